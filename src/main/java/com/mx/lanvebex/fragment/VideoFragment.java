/*
 * Builds the video tab. The status-bar spacer is fitted, then a plain ListView shows one label per
 * clip, numbered from 1. Tapping a row saves that row's number as an int under label_data in the
 * ring_data preferences and confirms it with a toast.
 */
package com.mx.lanvebex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mx.lanvebex.R;
import com.mx.lanvebex.base.BaseFragment;
import com.mx.lanvebex.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Video tab: the 60 call clips (raw s1 to s60). A tap stores the clip's number, which
 * PhoneCallActivity reads to pick the video shown during a call.
 */
public class VideoFragment extends BaseFragment {

    /**
     * Rows run from 1 to CLIP_COUNT, so positions 0 to 59 map to the stored values 1 to 60.
     */
    private static final int CLIP_COUNT = 60;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        setStatusBarColor(view, R.id.tv_status_bar, Color.TRANSPARENT);
        List<String> names = new ArrayList<>();
        // Starts at 1 so the labels match the values stored on tap.
        for (int i = 1; i <= CLIP_COUNT; i++) {
            names.add("视频 " + i);
        }
        ListView lvData = view.findViewById(R.id.lv_data);
        lvData.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is clip s1.
                PreferenceHelper.put(mContext, "ring_data", "label_data", position + 1);
                // The toast repeats the 1-based number that was just stored; for example, a tap on
                // row 4 stores 5 and shows clip 5.
                Toast.makeText(mContext, "视频 " + (position + 1) + " 已设为来电视频", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
