/*
 * Shows songs named in the str_zd array as a list with random hot numbers and launches
 * PlaySongActivity on a tap. initData must fill mList before initView hands it to
 * ClassesSongAdapter, which is the order onCreateView calls them in. The layout is fragment_zd,
 * but the list view id is lv_yw. Each URL is the fixed prefix plus the name and ".mp3".
 */
package com.mx.lanvebex.fragment.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mx.lanvebex.R;
import com.mx.lanvebex.activity.PlaySongActivity;
import com.mx.lanvebex.adapter.ClassesSongAdapter;
import com.mx.lanvebex.base.BaseFragment;
import com.mx.lanvebex.bean.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ZdFragment extends BaseFragment{
    private ListView songListView;// 音乐列表
    /**
     * Built fresh in initData on every onCreateView, so earlier hot numbers are replaced each time
     * the view is rebuilt.
     */
    private List<SongInfo> mList;
    private ClassesSongAdapter mAdapter;
    private String[] songName;//歌曲名字
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zd, container, false);
        initData();
        initView(view);
        return view;
    }
    private void initData() {
        mList = new ArrayList<>();
        songName = getResources().getStringArray(R.array.str_zd);
        for(String name:songName){
            // A value from 0 to 99, independent for each song.
            int hotNum = new Random().nextInt(100);
            mList.add(new SongInfo(name, "https://www.ringtones.example/wp-content/uploads/2023/10/"+name+".mp3",hotNum));
        }
    }

    private void initView(View view) {
        // Looks up lv_yw inside the layout inflated from fragment_zd.
        songListView=view.findViewById(R.id.lv_yw);
        mAdapter=new ClassesSongAdapter(mContext,mList);
        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                //传参
                intent.putExtra("type", 12);
                // mList.get(position) works because the adapter shows mList rows in the same
                // order; tapping the third row reads index 2.
                intent.putExtra("url",mList.get(position).getRingPath());
                intent.putExtra("name",mList.get(position).getRingName());
                startActivity(intent);
            }
        });
        songListView.setAdapter(mAdapter);
    }
}
