/*
 * Shows search results in a ListView. setData takes a snapshot of the caller's list and redraws,
 * and each row shows the song's name and its count followed by the downloads label, reusing rows
 * that the ListView hands back.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the search results: the song's name and its download count.
 */
public class ResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<SongInfo> mList;

    /**
     * Unlike setData, the constructor keeps the given list itself, so that first list is shared
     * with the caller until setData is first called.
     */
    public ResultAdapter(Context context, List<SongInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    /** Keeps a copy, since the caller clears and refills its list on every search. */
    public void setData(List<SongInfo> list) {
        this.mList = new ArrayList<>(list);
        notifyDataSetChanged();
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
        // Inflated only for a fresh row; recycled rows keep their layout and only get new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_result, parent, false);
        }
        SongInfo info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getRingName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(info.getDownTimes() + "次下载");
        return convertView;
    }
}
