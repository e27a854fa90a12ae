/*
 * Adds list behaviour to the pull container. The inner AbsListView is wrapped in a FrameLayout so
 * an empty view can be stacked over it, and common list calls are forwarded to it. The wrapper
 * registers itself as the list's scroll listener. Each scroll event is checked for the last row
 * being visible, which calls onReachBottom, before it is passed on to the client's listener. The
 * two readiness checks decide from child positions whether a drag at the top or bottom may start a
 * pull.
 */
package com.qualerel.lib.serv.ui.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.AdapterView;

/**
 * Pull-to-refresh for list-like views: ready for pull down at the first row's top, for pull up at
 * the last row's bottom, and reports the last row coming into view for automatic loading.
 */
public abstract class PullToRefreshAbsListViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    /** Scroll listener of the inner list, set through the wrapper. */
    public interface PullToRefreshOnScrollListener extends AbsListView.OnScrollListener {
    }

    /**
     * The client's listener. The list's real listener is always this wrapper, so client events
     * reach this one only through onScroll and onScrollStateChanged.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private FrameLayout refreshableViewHolder;
    private View emptyView;

    public PullToRefreshAbsListViewBase(Context context) {
        super(context);
        // refreshableView already exists here, because the base constructor's init created it.
        // Registering here is what lets onScroll detect the bottom.
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAbsListViewBase(Context context, int mode) {
        super(context, mode);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAbsListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    @Override
    protected void addRefreshableView(Context context, T refreshableView) {
        // The holder lets the empty view share the list's space. addContentView places the holder,
        // not the bare list, between the header and footer.
        refreshableViewHolder = new FrameLayout(context);
        refreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(refreshableViewHolder);
    }

    /**
     * Stored rather than set on the list. Replacing the list's listener would cut off bottom
     * detection.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return refreshableView.getAdapter();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshableView.setOnItemLongClickListener(listener);
    }

    public Object getItemAtPosition(int position) {
        return refreshableView.getItemAtPosition(position);
    }

    public int getFirstVisiblePosition() {
        return refreshableView.getFirstVisiblePosition();
    }

    public void setSelection(int position) {
        refreshableView.setSelection(position);
    }

    /** Shows the view in place of the list while the adapter is empty. */
    public void setEmptyView(View newEmptyView) {
        // The previous empty view is taken out of the holder first, so repeated calls leave only
        // the newest one in it.
        if (emptyView != null) {
            refreshableViewHolder.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // A view can have only one parent. Detaching it from its old one lets the addView
            // below succeed.
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            refreshableViewHolder.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The inner lists override setEmptyView to call back into this method, so calling it here
        // would loop. setEmptyViewInternal reaches AbsListView's own implementation instead.
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 10, visible 5 and total 15 gives 15 >= 15, so the bottom is reached.
        // This fires on every scroll event while the last row shows, so onReachBottom must filter
        // repeats. totalItemCount > 0 skips empty lists.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onReachBottom();
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        // An empty list counts as being at the top, so an empty page can still be pulled to
        // refresh.
        if (refreshableView.getCount() == 0) {
            return true;
        }
        if (refreshableView.getFirstVisiblePosition() == 0) {
            View first = refreshableView.getChildAt(0);
            // Position 0 being visible is not enough: its top must not be above the list's edge. A
            // null child, before any layout, counts as not ready.
            return first != null && first.getTop() >= 0;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        int count = refreshableView.getCount();
        if (count == 0) {
            return true;
        }
        int last = refreshableView.getLastVisiblePosition();
        if (last >= count - 1) {
            // getChildAt takes an index among visible children. With first 20 and last 27, the
            // last row is child 7. It must end within the list's height to be fully shown.
            View lastChild = refreshableView.getChildAt(last - refreshableView.getFirstVisiblePosition());
            return lastChild != null && lastChild.getBottom() <= refreshableView.getHeight();
        }
        return false;
    }
}
