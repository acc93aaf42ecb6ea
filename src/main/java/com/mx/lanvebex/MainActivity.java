/*
 * Runs a four-tab bottom bar. Each tab button click picks a fragment by its fixed position in a
 * list, passes it to the inherited switchContent and unchecks the other three buttons. initView
 * wires the buttons and builds the list, then shows the song fragment in the content container.
 * The list order is what ties each button id to its fragment.
 */
package com.mx.lanvebex;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mx.lanvebex.base.BaseActivity;
import com.mx.lanvebex.fragment.AboutFragment;
import com.mx.lanvebex.fragment.SongFragment;
import com.mx.lanvebex.fragment.VideoFragment;
import com.mx.lanvebex.fragment.WallFragment;
import com.mx.lanvebex.widget.TabRadioButton;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TabRadioButton rbRing;
    private TabRadioButton rbWallpaper;
    private TabRadioButton rbMine;
    private TabRadioButton rbVideo;
    /**
     * Positions 0 to 3 hold the song, video, wall and about fragments in that order, and onClick
     * relies on these positions.
     */
    private List<Fragment> fragments;
    private SongFragment songFragment;
    private VideoFragment videoFragment;
    private WallFragment wallFragment;
    private AboutFragment aboutFragment;


    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        rbRing = findViewById(R.id.rb_ring);
        rbWallpaper = findViewById(R.id.rb_wallpaper);
        rbMine = findViewById(R.id.rb_mine);
        rbVideo = findViewById(R.id.rb_video);
        rbRing.setOnClickListener(this);
        rbWallpaper.setOnClickListener(this);
        rbMine.setOnClickListener(this);
        rbVideo.setOnClickListener(this);
        initFragment();
    }


    private void initFragment() {
        fragments = new ArrayList<>();
        songFragment = new SongFragment();
        videoFragment = new VideoFragment();
        wallFragment = new WallFragment();
        aboutFragment = new AboutFragment();
        fragments.add(songFragment);
        fragments.add(videoFragment);
        fragments.add(wallFragment);
        fragments.add(aboutFragment);
        // The inherited mCurrFragment is set to the fragment placed in the container, so it
        // matches what is shown.
        mCurrFragment = fragments.get(0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, mCurrFragment);
        // This commits even if the activity's state was already saved, but the change may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the four tabs changes nothing.
        int id = v.getId();
        if (id == R.id.rb_ring) {
            switchContent(fragments.get(0), R.id.content);
            // The other buttons are unchecked by hand so that only the clicked tab stays checked.
            rbVideo.setChecked(false);
            rbWallpaper.setChecked(false);
            rbMine.setChecked(false);
        } else if (id == R.id.rb_video) {
            switchContent(fragments.get(1), R.id.content);
            rbRing.setChecked(false);
            rbMine.setChecked(false);
            rbWallpaper.setChecked(false);
        } else if (id == R.id.rb_wallpaper) {
            switchContent(fragments.get(2), R.id.content);
            rbRing.setChecked(false);
            rbMine.setChecked(false);
            rbVideo.setChecked(false);
        } else if (id == R.id.rb_mine) {
            switchContent(fragments.get(3), R.id.content);
            rbRing.setChecked(false);
            rbWallpaper.setChecked(false);
            rbVideo.setChecked(false);
        }
    }
}
