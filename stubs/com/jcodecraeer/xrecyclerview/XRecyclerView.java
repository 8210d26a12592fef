// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): a RecyclerView with an optional pull-down refresh gesture.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter is set as it is (no header or footer rows), so adapter positions stay the data index.
 * A pull down while the list is at its top, or refresh(), reports onRefresh once until refreshComplete();
 * reaching the bottom reports onLoadMore when load-more is enabled.
 */
public class XRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private LoadingListener mLoadingListener;
    private float downY = -1;
    private final float pullDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Starts a refresh as the pull gesture would: only with pull refresh on and a listener set. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            refreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull that started at the top and went down far enough.
                if (downY >= 0 && ev.getRawY() - downY > pullDistance && !canScrollVertically(-1) && !refreshing) {
                    refresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || refreshing) {
            return;
        }
        if (!canScrollVertically(1)) {
            if (!loadingMore) {
                loadingMore = true;
                mLoadingListener.onLoadMore();
            }
        } else {
            loadingMore = false;
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
