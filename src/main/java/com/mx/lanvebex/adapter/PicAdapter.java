/*
 * Binds a list of PicInfo to a RecyclerView grid. Each cell's SimpleDraweeView is given the
 * picture's link for Fresco to load, and a tap passes the tapped view and its current adapter
 * position to the listener the owner set. setData swaps the whole list and redraws every cell.
 */
package com.mx.lanvebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.lanvebex.R;
import com.mx.lanvebex.bean.PicInfo;

import java.util.List;

/**
 * The wallpaper grid: each cell shows its picture's link; a tap reports the cell and its position.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {
    private Context mContext;
    private List<PicInfo> mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PicAdapter(Context context, List<PicInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the list reference itself and refreshes every cell, so the owner may pass the same
     * list or a new one each time.
     */
    public void setData(List<PicInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.ivPic.setImageURI(mList.get(position).getPicLink());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The holder's position is read at tap time rather than at bind time, so the
                    // value stays right after items move. With no listener set, the tap is
                    // ignored.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivPic;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
