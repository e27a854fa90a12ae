/*
 * Shows a single-column adapter as two-column rows, with a pull-down refresh header and a
 * load-more footer. setAdapter wraps the data in ColumnAdapter. onTouchEvent stretches the header
 * while the list sits at the top and starts a refresh when the finger is released past the
 * threshold. onScroll and footer clicks start a load while the footer is shown. Callers report
 * completion with stopRefresh and stopLoadMore, which clear the busy flags that keep duplicate
 * requests out.
 */
package com.qualerel.diary.view.refresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.qualerel.diary.R;
import com.qualerel.diary.view.internal.PLA_AbsListView;

/**
 * 两列瀑布流列表，带下拉刷新（XHeaderView）和上拉/滚到底自动加载更多
 */
public class XMultiColumnListView extends PLA_AbsListView {

    private static final int COLUMNS = 2;
    /**
     * Drag damping: the header grows by the finger's travel divided by this, so 90px of drag adds
     * 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnXScrollListener extends PLA_AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    private XHeaderView mHeader;
    private View mFooter;
    private TextView mFooterHint;
    private View mFooterProgress;

    private IXListViewListener mListener;
    private OnXScrollListener mXScrollListener;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    /**
     * This flag and mPullLoading stay true from the start of a request until the caller's stop
     * call; while one is true, the matching start is ignored, and a load cannot start during a
     * refresh.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;

    /**
     * The list length at the last automatic load; -1 allows the next one.
     */
    private int mLastLoadTotal = -1;

    /**
     * -1 means no touch is being tracked; it is set on down and cleared on any action other than
     * down or move.
     */
    private float mLastY = -1;
    private int mHeaderHeight;

    public XMultiColumnListView(Context context) {
        this(context, null);
    }

    public XMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new XHeaderView(context);
        // The header is a non-selectable list row, so it counts in getHeaderViewsCount.
        addHeaderView(mHeader, null, false);
        // The refresh threshold, and also the header's height while refreshing: 60dp, which is
        // 180px at density 3.
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mFooter = LayoutInflater.from(context).inflate(R.layout.vw_footer, null);
        mFooterHint = (TextView) mFooter.findViewById(R.id.footer_hint_text);
        mFooterProgress = mFooter.findViewById(R.id.footer_progressbar);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setDividerHeight(0);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The caller's adapter is wrapped so that each list row holds two items.
        super.setAdapter(adapter == null ? null : new ColumnAdapter(adapter));
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable && !mFooterAdded) {
            addFooterView(mFooter, null, false);
            mFooterAdded = true;
        } else if (!enable && mFooterAdded) {
            removeFooterView(mFooter);
            mFooterAdded = false;
        }
        // The hint is reset whether the footer was added or removed.
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setOnScrollListener(OnXScrollListener listener) {
        mXScrollListener = listener;
        // OnXScrollListener extends the PLA listener, so this reaches the PLA overload, and the
        // same object also gets the plain scroll callbacks.
        super.setOnScrollListener(listener);
    }

    /** 刷新结束：收起头部 */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeader.setState(XHeaderView.STATE_NORMAL);
            // A refresh may change the list length, so the auto-load guard is reset.
            mLastLoadTotal = -1;
        }
        // Collapses the header even when no refresh was running.
        mHeader.setVisibleHeight(0);
    }

    /** 加载更多结束 */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterProgress.setVisibility(View.GONE);
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
    }

    /** 模拟下拉后松手，开始刷新 */
    public void autoRefresh() {
        // Opens the header to its refreshing height before starting, as a pull released past the
        // threshold would.
        mHeader.setVisibleHeight(mHeaderHeight);
        startRefresh();
    }

    private void startRefresh() {
        if (mEnablePullRefresh && !mPullRefreshing) {
            mPullRefreshing = true;
            mHeader.setState(XHeaderView.STATE_REFRESHING);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading && !mPullRefreshing) {
            mPullLoading = true;
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterHint.setText(R.string.xlistview_footer_hint_loading);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    protected void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mXScrollListener != null) {
            mXScrollListener.onXScrolling(this);
        }
        // Needs at least one data row beyond the header and footer, and the last position on
        // screen: e.g. first 8 + visible 4 >= total 12.
        if (mEnableAutoLoad && mFooterAdded && getAdapter() != null
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount > 0
                && totalItemCount != mLastLoadTotal) {
            // 每个列表长度只自动加载一次，最后一页之后不再反复请求
            mLastLoadTotal = totalItemCount;
            startLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                // Raw screen coordinates keep the delta unaffected by the list's own scrolling.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Stretching starts only with a downward drag at the top; once the header is open,
                // upward moves shrink it too.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: with the header open 60px, a further 36px drag gives 60 + 36/1.8 =
                    // 80px.
                    int height = (int) (mHeader.getVisibleHeight() + deltaY / OFFSET_RADIO);
                    mHeader.setVisibleHeight(height);
                    // Past the full header height, the header shows the release-to-refresh state.
                    mHeader.setState(height > mHeaderHeight ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                    // Keeps the list pinned at the header while it stretches.
                    setSelection(0);
                }
                break;
            // Up, cancel and any other action end the drag.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && !mPullRefreshing) {
                    // A release beyond the threshold snaps back to the full height and refreshes;
                    // otherwise the header closes.
                    if (mHeader.getVisibleHeight() > mHeaderHeight) {
                        mHeader.setVisibleHeight(mHeaderHeight);
                        startRefresh();
                    } else {
                        mHeader.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 把单列适配器排成两列：每行放两个相邻的条目，各自保持自己的高度
     */
    private static class ColumnAdapter extends BaseAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        ColumnAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards the wrapped adapter's changes so the list recounts its rows.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            // Rounds up: 5 items give 3 rows, the last holding one item and an empty filler.
            return (mAdapter.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's left item.
            return mAdapter.getItem(position * COLUMNS);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is built on every call, and each item's view is created without a
            // convertView.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < COLUMNS; i++) {
                int index = position * COLUMNS + i;
                // Zero width with weight 1 splits the row evenly between the columns.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (index < mAdapter.getCount()) {
                    row.addView(mAdapter.getView(index, null, row), lp);
                } else {
                    // An empty placeholder keeps the last item at half width when the count is
                    // odd.
                    row.addView(new View(parent.getContext()), lp);
                }
            }
            return row;
        }
    }
}
