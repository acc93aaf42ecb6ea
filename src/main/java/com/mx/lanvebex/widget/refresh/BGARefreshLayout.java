package com.mx.lanvebex.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh and load-more around one RecyclerView child. Pulling down while the list is at
 * its top shows the holder's header; releasing once the header is fully out begins refreshing.
 * Scrolling down to the end of the list shows the footer and begins loading more.
 */
public class BGARefreshLayout extends LinearLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private RecyclerView mRecyclerView;
    private View mHeaderView;
    private View mFooterView;
    private int mHeaderHeight;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mTouchSlop;
    private float mDownY;

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * @return false to end the loading at once, true to keep the footer until endLoadingMore
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) getChildAt(0);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // only a scroll down that reaches the end, not a layout pass; posted so the
                // delegate may change the list outside the scroll callback
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            beginLoadingMore();
                        }
                    });
                }
            }
        });
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Adds the holder's header above the list, hidden by a negative top padding, and its footer
     * (if any) below the list, gone.
     */
    public void setRefreshViewHolder(BGAMoocStyleRefreshViewHolder holder) {
        mHeaderView = holder.getRefreshHeaderView();
        mHeaderView.measure(0, 0);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView = holder.getLoadMoreFooterView();
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
            addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void endRefreshing() {
        mRefreshing = false;
        mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    private boolean canPull() {
        return !mRefreshing && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > mTouchSlop && canPull()) {
            // a downward drag at the top of the list is the pull, not the list's scroll
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        float pulled = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mHeaderView.setPadding(0, (int) Math.max(-mHeaderHeight, pulled - mHeaderHeight), 0, 0);
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= mHeaderHeight) {
                    beginRefreshing();
                } else {
                    endRefreshing();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endRefreshing();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void beginRefreshing() {
        mRefreshing = true;
        mHeaderView.setPadding(0, 0, 0, 0);
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    private void beginLoadingMore() {
        if (mLoadingMore || mFooterView == null) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setVisibility(VISIBLE);
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }
}
