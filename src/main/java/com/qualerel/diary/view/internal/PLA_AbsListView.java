/*
 * Lets list subclasses react to scrolling through protected hooks, and forwards the same events to
 * a listener that receives this class instead of AbsListView. The constructor installs one
 * framework scroll listener that calls the hook first and then the registered OnScrollListener.
 */
package com.qualerel.diary.view.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 瀑布流列表的基类：在 ListView 之上提供以本类为参数的滚动监听
 */
public abstract class PLA_AbsListView extends ListView {

    public interface OnScrollListener {
        /**
         * These match AbsListView's scroll states, since the framework's scrollState is passed
         * through unchanged.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener mOnScrollListener;

    public PLA_AbsListView(Context context) {
        this(context, null);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inherited setter that takes an AbsListView.OnScrollListener would replace this
        // bridge, silencing both the hooks and mOnScrollListener; the overload below only swaps
        // the forwarded listener.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                PLA_AbsListView.this.onScrollStateChanged(scrollState);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                PLA_AbsListView.this.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** 子类在通知监听前看到滚动状态 */
    protected void onScrollStateChanged(int scrollState) {
    }

    /**
     * Called on every scroll before the listener; XMultiColumnListView overrides it for
     * auto-loading.
     */
    protected void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
