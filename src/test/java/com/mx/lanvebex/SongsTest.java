/*
 * Checks the ring tab that MainActivity opens on: SongFragment sits in R.id.content and holds a
 * ViewPager of eleven category fragments. page() moves the pager and fetches the live child
 * fragment, so each test reads the ListView that fragment built and compares it with the string
 * array resource it lists. A row tap must start PlaySongActivity with the row's name, a url ending
 * in that name, and a type extra; the search entry must start SearchActivity.
 */
package com.mx.lanvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mx.lanvebex.activity.PlaySongActivity;
import com.mx.lanvebex.activity.SearchActivity;
import com.mx.lanvebex.fragment.SongFragment;
import com.mx.lanvebex.fragment.classes.DjFragment;
import com.mx.lanvebex.fragment.classes.GxFragment;
import com.mx.lanvebex.fragment.classes.JdFragment;
import com.mx.lanvebex.fragment.classes.LxFragment;
import com.mx.lanvebex.fragment.classes.NsFragment;
import com.mx.lanvebex.fragment.classes.QxFragment;
import com.mx.lanvebex.fragment.classes.RmFragment;
import com.mx.lanvebex.fragment.classes.YwFragment;
import com.mx.lanvebex.fragment.classes.YxFragment;
import com.mx.lanvebex.fragment.classes.ZdFragment;
import com.mx.lanvebex.fragment.classes.ZxFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ring tab: SongFragment's pager of the eleven categories, each listing its string array.
 */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    private MainActivity activity;
    private SongFragment songFragment;
    private ViewPager pager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only while SongFragment is the fragment MainActivity shows first in
        // R.id.content.
        songFragment = (SongFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        pager = songFragment.getView().findViewById(R.id.view_pager);
    }

    /**
     * setCurrentItem with smooth scroll off switches at once, and the idle lets the adapter attach
     * the page. The lookup uses the "android:switcher:" tag that FragmentPagerAdapter gives its
     * pages, built from the pager id and the item id, so it assumes item ids equal positions; it
     * returns null for a page that was never created.
     */
    private Fragment page(int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return songFragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    @Test
    public void categoryListsItsArrayAndTapOpensPlayer() {
        String[] names = activity.getResources().getStringArray(R.array.str_rs);
        ListView lv = page(0).getView().findViewById(R.id.lv_wl);
        // getChildCount counts laid-out rows, so this holds only while every name of str_rs fits
        // on screen; the second test compares with the adapter count instead.
        assertEquals(names.length, lv.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView tv = lv.getChildAt(i).findViewById(R.id.tv_name);
            assertEquals(names[i], tv.getText().toString());
        }

        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), started.getComponent().getClassName());
        // The first category's rows carry type 10; 0 is the default when the extra is missing, so
        // an absent extra fails here.
        assertEquals(10, started.getIntExtra("type", 0));
        assertEquals(names[1], started.getStringExtra("name"));
        assertTrue(started.getStringExtra("url").endsWith("/" + names[1] + ".mp3"));
    }

    @Test
    public void pagerHoldsAllElevenCategories() {
        // classes and arrays are parallel: index i pairs the fragment at pager position i with the
        // array resource it should list.
        Class<?>[] classes = {RmFragment.class, ZxFragment.class, YxFragment.class, ZdFragment.class,
                DjFragment.class, GxFragment.class, JdFragment.class, LxFragment.class, NsFragment.class,
                QxFragment.class, YwFragment.class};
        int[] arrays = {R.array.str_rs, R.array.str_xzb, R.array.str_yx, R.array.str_zd, R.array.str_dj,
                R.array.str_gx, R.array.str_jd, R.array.str_lx, R.array.str_ns, R.array.str_qx, R.array.str_yw};
        assertEquals(classes.length, pager.getAdapter().getCount());
        for (int i = 0; i < classes.length; i++) {
            Fragment f = page(i);
            assertEquals(classes[i], f.getClass());
            assertEquals(i, pager.getCurrentItem());
            // The cast expects each category's root view to be the ListView itself.
            ListView lv = (ListView) f.getView();
            String[] names = activity.getResources().getStringArray(arrays[i]);
            assertEquals(names.length, lv.getAdapter().getCount());
            assertEquals(names[0], ((com.mx.lanvebex.bean.SongInfo) lv.getAdapter().getItem(0)).getRingName());
        }
    }

    @Test
    public void searchEntryOpensSearch() {
        songFragment.getView().findViewById(R.id.tv_search).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
    }
}
