/*
 * Builds a pull-to-refresh list whose refreshable child is a DividerListView subclass. Empty-view
 * calls made on the inner list are sent to the outer widget's setEmptyView, while
 * setEmptyViewInternal reaches the list's own implementation through EmptyViewMethodAccessor.
 * Context menu info is read from the inner list, whose override makes that method public so the
 * outer class can call it.
 */
package com.qualerel.lib.serv.ui.view.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.qualerel.lib.serv.ui.view.pull.EmptyViewMethodAccessor;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

/**
 * 带有自定义分割线的PullToRefreshListView实现
 *
 */
public class PullToRefreshDividerListView extends PullToRefreshListView {

    public PullToRefreshDividerListView(Context context) {
        super(context);
    }

    public PullToRefreshDividerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new InternalDividerListView(context, attrs);
        // Gives the list the standard list id, so lookups by android.R.id.list find it.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    public ListView getRefreshableView() {
        return super.getRefreshableView();
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast relies on createRefreshableView having built an InternalDividerListView.
        return ((InternalDividerListView) getRefreshableView()).getContextMenuInfo();
    }

    class InternalDividerListView extends DividerListView implements EmptyViewMethodAccessor {

        public InternalDividerListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Sends the empty view to the outer widget instead of the list.
            PullToRefreshDividerListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Calls the list's own implementation; calling this.setEmptyView here would send it
            // back to the outer widget.
            super.setEmptyView(emptyView);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            // Overridden only to widen access so the enclosing class can call it.
            return super.getContextMenuInfo();
        }
    }
}
