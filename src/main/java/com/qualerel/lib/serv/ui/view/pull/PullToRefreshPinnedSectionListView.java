/*
 * Wraps a PinnedSectionListView subclass in a pull-to-refresh container. The base class obtains
 * the scrolling child from createRefreshableView and keeps it in refreshableView. Most public
 * methods forward list setup to that child: adapter, click listeners, headers, footers, dividers,
 * selection and scrolling. Empty-view calls made on the inner list are sent to the wrapper's
 * setEmptyView, while setEmptyViewInternal reaches the list's own implementation.
 */
package com.qualerel.lib.serv.ui.view.pull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.qualerel.lib.serv.ui.view.PinnedSectionListView;

public class PullToRefreshPinnedSectionListView extends
        PullToRefreshAbsListViewBase<PinnedSectionListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);

        // Each constructor passes false only after the base constructor has returned, so the
        // setting is the same whichever constructor builds the view.
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshPinnedSectionListView(Context context, int mode) {
        super(context, mode);

        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDisableScrollingWhileRefreshing(false);
    }


    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView only ever returns an InternalListView. That
        // class re-declares getContextMenuInfo as public, so the wrapper can read the inner list's
        // menu info.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected final PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedSectionListView lv;

        lv = new InternalListView(context, attrs);

        // Gives the inner list the platform's standard list id, so lookups by android.R.id.list
        // find it.
        lv.setId(android.R.id.list);
        return lv;
    }


    public void setAdapter(ListAdapter adapter) {
        // The wrapper keeps no adapter of its own; getAdapter reads this same value back from the
        // inner list.
        refreshableView.setAdapter(adapter);
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }


    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshableView.setOnItemLongClickListener(listener);
    }

    public int getHeaderViewsCount() {
        return refreshableView.getHeaderViewsCount();
    }


    public void setDivider(Drawable divider) {
        refreshableView.setDivider(divider);
    }


    public void setDividerHeight(int height) {
        refreshableView.setDividerHeight(height);
    }


    public void setDrawSelectorOnTop(boolean onTop) {
        refreshableView.setDrawSelectorOnTop(onTop);
    }


    public void setSelector(int resID) {
        refreshableView.setSelector(resID);
    }


    public void addHeaderView(View v) {
        refreshableView.addHeaderView(v);
    }


    public boolean removeHeaderView(View v) {
        return refreshableView.removeHeaderView(v);
    }


    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Overrides View's method so the listener is attached to the inner list instead of to this
        // wrapper.
        refreshableView.setOnTouchListener(l);
    }

    public void setSelection(int position) {
        refreshableView.setSelection(position);
    }

    public void setSelectionFromTop(int position, int offset) {
        refreshableView.setSelectionFromTop(position, offset);
    }

    public void smoothScrollToPositionFromTop(int position, int offset) {
        refreshableView.smoothScrollToPositionFromTop(position, offset);
    }

    public void smoothScrollToPosition(int position) {
        refreshableView.smoothScrollToPosition(position);
    }

    public void addFooterView(View v) {
        refreshableView.addFooterView(v);
    }

    /**
     * Like the one-argument overload, but it also passes the header's data object and whether the
     * header can be selected.
     */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        refreshableView.addHeaderView(v, data, isSelectable);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        refreshableView.addFooterView(v, data, isSelectable);
    }

    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        refreshableView.setHeaderDividersEnabled(headerDividersEnabled);
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        refreshableView.setFooterDividersEnabled(footerDividersEnabled);
    }

    public int getDividerHeight() {
        return refreshableView.getDividerHeight();
    }

    public void removeFooterView(View v) {
        refreshableView.removeFooterView(v);
    }

    public int getFooterViewsCount() {
        return refreshableView.getFooterViewsCount();
    }
    
    public ListAdapter getAdapter() {
        return refreshableView.getAdapter();
    }


    /**
     * List view that routes setEmptyView through the pull-to-refresh wrapper,
     * while setEmptyViewInternal sets it on the list itself.
     */
    class InternalListView extends PinnedSectionListView implements EmptyViewMethodAccessor {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Redirects every empty-view request made on the list to the enclosing wrapper.
            PullToRefreshPinnedSectionListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Calls the superclass directly, skipping the override above, which would send the
            // view back to the wrapper instead of setting it on the list.
            super.setEmptyView(emptyView);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            // Widens the inherited protected method to public so the enclosing class can call it.
            return super.getContextMenuInfo();
        }
    }
}
