/*
 * Supplies a GridView as the content of the list pull base. Its inner subclass sends setEmptyView
 * calls through the wrapper, so the empty view lands in the wrapper's holder.
 */
package com.qualerel.lib.serv.ui.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull-to-refresh GridView.
 */
public class PullToRefreshGridView extends PullToRefreshAbsListViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gv = new InternalGridView(context, attrs);
        // Gives the grid the platform list id, so lookups by android.R.id.list find it.
        gv.setId(android.R.id.list);
        return gv;
    }

    class InternalGridView extends GridView implements EmptyViewMethodAccessor {

        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Goes through the wrapper, which adds the view to its holder and then calls
            // setEmptyViewInternal. Calling super here would skip the holder.
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
