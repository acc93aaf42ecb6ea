/*
 * Shows the preset keywords as a RecyclerView grid, one text cell per SongInfo showing its name. A
 * tap is reported only as a position, which the receiver must look up in the list it supplied. The
 * list is kept by reference and there is no setData, so the keywords shown change only if the
 * owner edits that list and notifies the adapter.
 */
package com.mx.lanvebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.lanvebex.R;
import com.mx.lanvebex.bean.SongInfo;

import java.util.List;

/**
 * The grid of preset search keywords; a tap reports the keyword's position.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context mContext;
    private List<SongInfo> mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SearchAdapter(Context context, List<SongInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Only the name is shown; the number a keyword carries isn't used here.
        holder.tvName.setText(mList.get(position).getRingName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the cell is tapped, not when it is bound, so it
                    // stays right if cells shift. Without a listener the tap does nothing.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
