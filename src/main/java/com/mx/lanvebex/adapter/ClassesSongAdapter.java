/*
 * Feeds a ListView from a list of songs, one row per entry. Each row inflates item_song_classes
 * only once and is then reused, with its two text views refilled with the song's name and its
 * count after the hot label.
 */
package com.mx.lanvebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.lanvebex.R;
import com.mx.lanvebex.bean.SongInfo;

import java.util.List;

/**
 * Rows of a category list: the song's name and its hot count.
 */
public class ClassesSongAdapter extends BaseAdapter {
    private Context mContext;
    private List<SongInfo> mList;

    /**
     * The list is kept by reference, not copied, so later changes to it appear only after the
     * owner calls notifyDataSetChanged.
     */
    public ClassesSongAdapter(Context context, List<SongInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_song_classes, parent, false);
        }
        SongInfo info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getRingName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("热度 " + info.getDownTimes());
        return convertView;
    }
}
