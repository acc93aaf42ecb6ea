package com.mx.lanvebex.widget.refresh;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mx.lanvebex.R;

/**
 * Gives BGARefreshLayout its header (the original image in the ultimate colour) and, when load
 * more is enabled, its footer.
 */
public class BGAMoocStyleRefreshViewHolder {
    private Context mContext;
    private boolean mLoadMoreEnabled;
    private int mOriginalImage;
    private int mUltimateColor;

    public BGAMoocStyleRefreshViewHolder(Context context, boolean loadMoreEnabled) {
        this.mContext = context;
        this.mLoadMoreEnabled = loadMoreEnabled;
    }

    public void setOriginalImage(int resId) {
        this.mOriginalImage = resId;
    }

    /**
     * @param colorRes a colour resource id, such as R.color.black
     */
    public void setUltimateColor(int colorRes) {
        this.mUltimateColor = colorRes;
    }

    View getRefreshHeaderView() {
        View header = View.inflate(mContext, R.layout.view_refresh_header_mooc_style, null);
        ImageView moocView = header.findViewById(R.id.moocView);
        if (mOriginalImage != 0) {
            moocView.setImageResource(mOriginalImage);
        }
        if (mUltimateColor != 0) {
            moocView.setColorFilter(ContextCompat.getColor(mContext, mUltimateColor));
        }
        return header;
    }

    /**
     * @return the footer, or null when load more is not enabled
     */
    View getLoadMoreFooterView() {
        if (!mLoadMoreEnabled) {
            return null;
        }
        return View.inflate(mContext, R.layout.view_normal_refresh_footer, null);
    }
}
