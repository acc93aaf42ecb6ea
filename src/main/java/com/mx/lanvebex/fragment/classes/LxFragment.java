/*
 * Lists the songs named in the str_lx string array, inflating fragment_yx, and opens
 * PlaySongActivity for the chosen song. initData builds mList first. initView then attaches a
 * ClassesSongAdapter over it and a click handler that reads mList by row position.
 */
package com.mx.lanvebex.fragment.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.mx.lanvebex.R;
import com.mx.lanvebex.activity.PlaySongActivity;
import com.mx.lanvebex.adapter.ClassesSongAdapter;
import com.mx.lanvebex.base.BaseFragment;
import com.mx.lanvebex.bean.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LxFragment extends BaseFragment {
    private ListView lvGq;
    private List<SongInfo> mList;
    private String[] songName;
    private ClassesSongAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yx,container,false);
        initData();
        initView(view);
        return view;
    }
    /**
     * One SongInfo per array name, in array order. An empty array yields an empty list.
     */
    private void initData() {
        mList = new ArrayList<>();
        songName = getResources().getStringArray(R.array.str_lx);
        for (String s:songName){
            // hotNum is random in 0 to 99 per song and is regenerated whenever onCreateView runs.
            int hotNum = new Random().nextInt(100);
            mList.add(new SongInfo(s,"https://files.example/wp-content/uploads/2023/10/"+s+".mp3",hotNum));
        }
    }


    private void initView(View view) {
        // The row list is looked up by lv_yw inside the inflated fragment_yx layout.
        lvGq = view.findViewById(R.id.lv_yw);
        mAdapter = new ClassesSongAdapter(mContext,mList);
        lvGq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The intent carries type 12 with the tapped song's link and name.
                int type = 12;
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("url",mList.get(position).getRingPath());
                intent.putExtra("name",mList.get(position).getRingName());
                startActivity(intent);
            }
        });
        lvGq.setAdapter(mAdapter);
    }
}
