/*
 * Supplies a ListView as the content and forwards ListView-only calls to it: header and footer
 * rows, dividers, selection, smooth scrolling and choice mode. Its inner subclass sends
 * setEmptyView through the wrapper and makes getContextMenuInfo public, so the wrapper can return
 * the list's context-menu info as its own.
 */
package com.qualerel.lib.serv.ui.view.pull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView; list calls are forwarded to the inner list.
 */
public class PullToRefreshListView extends PullToRefreshAbsListViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    /**
     * The mode is set before init. With no attrs, a pullmode attribute cannot override it.
     */
    public PullToRefreshListView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new InternalListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView always builds an InternalListView. Its
        // public override is what makes this protected call reachable.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    public int getHeaderViewsCount() {
        return refreshableView.getHeaderViewsCount();
    }

    /**
     * These are rows inside the inner list, unlike the wrapper's pull header, so they shift
     * adapter positions. getHeaderViewsCount reports how many there are.
     */
    public void addHeaderView(View v) {
        refreshableView.addHeaderView(v);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        refreshableView.addHeaderView(v, data, isSelectable);
    }

    public boolean removeHeaderView(View v) {
        return refreshableView.removeHeaderView(v);
    }

    public void addFooterView(View v) {
        refreshableView.addFooterView(v);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        refreshableView.addFooterView(v, data, isSelectable);
    }

    public boolean removeFooterView(View v) {
        return refreshableView.removeFooterView(v);
    }

    public int getFooterViewsCount() {
        return refreshableView.getFooterViewsCount();
    }

    public void setDivider(Drawable divider) {
        refreshableView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        refreshableView.setDividerHeight(height);
    }

    public void setSelector(int resID) {
        refreshableView.setSelector(resID);
    }

    public void setSelectionFromTop(int position, int y) {
        refreshableView.setSelectionFromTop(position, y);
    }

    public void smoothScrollToPosition(int position) {
        refreshableView.smoothScrollToPosition(position);
    }

    public void smoothScrollToPositionFromTop(int position, int offset) {
        refreshableView.smoothScrollToPositionFromTop(position, offset);
    }

    public void setChoiceMode(int choiceMode) {
        refreshableView.setChoiceMode(choiceMode);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Goes to the inner list, so the wrapper's own pull handling in onInterceptTouchEvent and
        // onTouchEvent stays in place.
        refreshableView.setOnTouchListener(l);
    }

    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Routed to the wrapper so the empty view is placed in its holder before AbsListView
            // is told about it.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            // Only widens the inherited protected method to public for the wrapper's call above.
            return super.getContextMenuInfo();
        }
    }
}
