/*
 * Lists songs in a RecyclerView, each row showing the name and the bare count, with three tap
 * targets. A tap on the row goes to OnItemClickListener, and taps on the listen and download icons
 * go to the two methods of OnEditClickListener. Every report carries only the holder's position at
 * tap time, so the receiver must resolve it against the list last given through the constructor or
 * setData.
 */
package com.mx.lanvebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.lanvebex.R;
import com.mx.lanvebex.bean.SongInfo;

import java.util.List;

/**
 * The player's list of other songs: a row tap plays it, the row's two buttons listen and download.
 */
public class TurnAdapter extends RecyclerView.Adapter<TurnAdapter.ViewHolder> {
    private final Context mContext;
    private List<SongInfo> mList;
    private OnItemClickListener onItemClickListener;
    private OnEditClickListener onEditClickListener;

    /**
     * Receives row taps. It is called with no null check, so it must be set before the list can be
     * tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives taps on a row's listen and download icons. Like the row listener, it must be set
     * before any tap, because it isn't checked for null.
     */
    public interface OnEditClickListener {
        void onListen(int position);

        void onDown(int position);
    }

    public TurnAdapter(Context context, List<SongInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void setData(List<SongInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        onEditClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_turn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SongInfo info = mList.get(position);
        holder.tvName.setText(info.getRingName());
        // String.valueOf is needed here, because passing the int directly would be read as a
        // string resource id.
        holder.tvNum.setText(String.valueOf(info.getDownTimes()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // Each bind replaces the handlers on all three targets, and each handler reads the
        // position only when tapped, so a recycled row reports its current song.
        holder.ivListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClickListener.onListen(holder.getAdapterPosition());
            }
        });
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClickListener.onDown(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvNum;
        final ImageView ivListen;
        final ImageView ivDown;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivListen = itemView.findViewById(R.id.iv_listene);
            ivDown = itemView.findViewById(R.id.iv_down);
        }
    }
}
