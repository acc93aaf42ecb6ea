/*
 * Builds the tab's view: the spacer view at the top is sized to the system status bar and left
 * transparent, and tapping the rl_help row starts OpinBackActivity.
 */
package com.mx.lanvebex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mx.lanvebex.R;
import com.mx.lanvebex.activity.OpinBackActivity;
import com.mx.lanvebex.base.BaseFragment;

/**
 * 我的: its entry opens the feedback screen.
 */
public class AboutFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // This runs on the freshly inflated view before it is returned, because the fragment's own
        // getView is still null inside onCreateView.
        setStatusBarColor(view, R.id.tv_status_bar, Color.TRANSPARENT);
        view.findViewById(R.id.rl_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, OpinBackActivity.class));
            }
        });
        return view;
    }
}
