/*
 * Builds the ring tab's view. The spacer at the top is sized to the status bar, the search box
 * starts SearchActivity, and a ViewPager on the child fragment manager holds one category fragment
 * per entry of TITLES. The page count and the titles both come from TITLES, while getItem maps
 * each index to a fragment class by hand, so the two must be edited together.
 */
package com.mx.lanvebex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mx.lanvebex.R;
import com.mx.lanvebex.activity.SearchActivity;
import com.mx.lanvebex.base.BaseFragment;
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

/**
 * The ring tab: the eleven song categories as pages of a ViewPager, titled by its tab strip,
 * and a search entry that opens SearchActivity.
 */
public class SongFragment extends BaseFragment {

    /**
     * Page titles in page order; their count sets the number of pages.
     */
    private static final String[] TITLES = {"热门", "最新", "游戏", "震动", "DJ", "搞笑", "经典", "流行", "男声", "情侣", "英文"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        setStatusBarColor(view, R.id.tv_status_bar, Color.TRANSPARENT);
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, while the
        // pages kept beside it stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // FragmentPagerAdapter calls this only when a page is first needed. The fragment
            // manager then keeps that instance and reuses it, so a swipe back doesn't create a new
            // fragment.
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Same order as TITLES.
                switch (position) {
                    case 0: return new RmFragment();
                    case 1: return new ZxFragment();
                    case 2: return new YxFragment();
                    case 3: return new ZdFragment();
                    case 4: return new DjFragment();
                    case 5: return new GxFragment();
                    case 6: return new JdFragment();
                    case 7: return new LxFragment();
                    case 8: return new NsFragment();
                    case 9: return new QxFragment();
                    // Index 10, the last title, lands here, and so would any index beyond it.
                    default: return new YwFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Supplies each page's label, taken from TITLES by the same index as the page.
                return TITLES[position];
            }
        });
        return view;
    }
}
