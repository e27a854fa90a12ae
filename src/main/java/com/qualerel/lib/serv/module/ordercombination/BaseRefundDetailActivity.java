/*
 * Base screen for a refund-detail page: subclasses supply intent parsing, the action bar, the data
 * fetch, the row adapter and the bottom entries, while this class owns the list and its loading,
 * success and error states. onCreate reads the project tag, builds a ListView with a summary
 * header and a footer of bottom entries, shows the loading state and calls getRefundData.
 * setSuccess and setError are the hooks a fetch result uses to leave loading, and the error
 * layout's retry goes back to loading and fetches again. A single full-screen dialog, created
 * once, shows popup content through showWindow.
 */
package com.qualerel.lib.serv.module.ordercombination;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.ordercombination.view.RefundHeadView;
import com.qualerel.lib.serv.module.ordercombination.view.RefundItemView;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.FullScreenCloseDialogFactory;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.SimulateListView;
import com.qualerel.lib.serv.ui.view.divider.DividerSimulateListView;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefundDetailActivity extends BaseActionBarActivity {
    /**
     * Intent extra key read into projectTag, which suffixes tracking labels and is handed to the
     * row adapter.
     */
    private static final String KEY_PROJECT_TAG = "projectTag";
    protected String projectTag;
    private RefundHeadView refundHeadView;
    private ListView lv_refund_detail;
    private LoadErrLayout rl_err;
    private View loadingProgressbar;
    protected OrderRefundAdapter mAdapter;
    protected DividerSimulateListView dslv_bottom;
    protected FullScreenCloseDialogFactory.FullScreenCloseDialog mWindow;
    protected BottomAdapter mBottomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("退款详情");
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.ordrer_comb_refund_detail_layout);
        // initBundle runs before initViews, so the subclass's initAdapter can use fields parsed
        // from the intent.
        initBundle();
        initViews();
        initActionbar();
        // Loading is shown before the first fetch so the empty list never appears.
        setLoading();
        getRefundData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed; with no projectTag extra the label ends in the text
        // null.
        sendTrackEvent("tkjdxq_fanhui_" + projectTag);
    }

    /**
     * With a null intent, projectTag stays null and the subclass initBundle hook is skipped.
     */
    private void initBundle() {
        Intent intent = getIntent();
        if (null != intent) {
            projectTag = intent.getStringExtra(KEY_PROJECT_TAG);

            initBundle(intent);
        }
    }

    protected abstract void initBundle(Intent intent);

    protected abstract void initActionbar();

    protected abstract void getRefundData();

    protected abstract OrderRefundAdapter initAdapter();

    protected abstract SimulateListView.OnItemClickListener getBottomItemClickListener();

    protected abstract List<String> getBottomList();

    protected void sendTrackEvent(String str) {
        // Every label from this screen goes under the one event id a_2016.
        Track.getInstance(getApplicationContext()).sendCommonEvent(mActivity, "a_2016", str);
    }

    private void initViews() {
        lv_refund_detail = (ListView) findViewById(R.id.lv_refund_detail);
        rl_err = (LoadErrLayout) findViewById(R.id.rl_err);
        loadingProgressbar = findViewById(R.id.loadingProgressbar);
        mAdapter = initAdapter();
        refundHeadView = new RefundHeadView(getApplicationContext());
        // Header and footer are added with isSelectable false and before setAdapter, which older
        // Android versions require for these views.
        lv_refund_detail.addHeaderView(refundHeadView, null, false);
        View footView = View.inflate(mActivity, R.layout.ordrer_comb_refund_detail_bottom, null);
        dslv_bottom = (DividerSimulateListView) footView.findViewById(R.id.dslv_bottom);
        mBottomAdapter = new BottomAdapter();
        dslv_bottom.setAdapter(mBottomAdapter);
        dslv_bottom.setOnItemClickListener(getBottomItemClickListener());
        lv_refund_detail.addFooterView(footView, null, false);
        lv_refund_detail.setAdapter(mAdapter);
        // Empty-result and no-network taps retry the same way: back to the loading state, then a
        // fresh fetch.
        rl_err.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                setLoading();
                getRefundData();
            }

            @Override
            public void noWifiState() {
                setLoading();
                getRefundData();
            }
        });

        // Created once here and reused by each showWindow call; dismissWindow checks for null
        // because this only exists after initViews.
        mWindow = FullScreenCloseDialogFactory.create(mActivity);
    }

    protected void showWindow(CharSequence title, CharSequence tips) {
        // A fresh content view is inflated on each call; the 1.2 multiplier widens the line
        // spacing of the tips text.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.ordrer_comb_refund_detail_window_layout, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setLineSpacing(0, 1.2f);
        tv_title.setText(title);
        tv_content.setText(tips);

        showWindow(contentView);
    }

    protected void showWindow(View contentView) {
        mWindow.setContentView(contentView);
        // Passing null still marks the view clickable in Android's View, so taps on the content
        // stop at it.
        contentView.setOnClickListener(null);
        mWindow.show();
    }

    protected void dismissWindow() {
        if (null != mWindow) {
            mWindow.dismiss();
        }
    }

    /**
     * The listener, if given, configures the error layout before it becomes the only visible
     * state.
     */
    protected void setError(IShowErrorListener iShowErrorListener) {
        if (null != iShowErrorListener) {
            iShowErrorListener.showError(rl_err);
        }
        lv_refund_detail.setVisibility(View.GONE);
        loadingProgressbar.setVisibility(View.GONE);
        rl_err.setVisibility(View.VISIBLE);
    }

    protected void setSuccess() {
        lv_refund_detail.setVisibility(View.VISIBLE);
        // Both adapters are notified: mAdapter for rows given through bindData, mBottomAdapter
        // because it rereads getBottomList.
        mAdapter.notifyDataSetChanged();
        mAdapter.setProjectTag(projectTag);
        mBottomAdapter.notifyDataSetChanged();
        loadingProgressbar.setVisibility(View.GONE);
        rl_err.setVisibility(View.GONE);
    }

    protected void setLoading() {
        lv_refund_detail.setVisibility(View.GONE);
        loadingProgressbar.setVisibility(View.VISIBLE);
        rl_err.setVisibility(View.GONE);
    }

    protected void bindHeadString(CharSequence totalMoney, CharSequence totalMessage) {
        // Text for the summary header shown above the refund rows.
        refundHeadView.bindHeadString(totalMoney, totalMessage);
    }

    /**
     * Callback that lets setError's caller configure the error layout before it is shown.
     */
    protected interface IShowErrorListener {
        void showError(LoadErrLayout rl_err);
    }

    /**
     * Row adapter: each item T becomes one RefundItemView, fed by subclass-supplied progress
     * entries and list and header adapters.
     */
    public abstract static class OrderRefundAdapter<T> extends BaseAdapter {
        /**
         * Starts empty so getCount is 0 before bindData; bindData keeps the passed list itself,
         * which must not be null.
         */
        private List<T> data = new ArrayList<T>();
        private String projectTag;

        public void setProjectTag(String projectTag) {
            this.projectTag = projectTag;
        }

        protected abstract List getProgressList(T t);

        public abstract RefundItemView.RefundListAdapter getRefundListAdapter();

        public abstract RefundItemView.RefundHeadAdapter getRefundHeadAdapter();

        public void bindData(List<T> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public T getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are cast to RefundItemView, which holds because this adapter only
            // ever creates RefundItemView rows.
            if (null == convertView) {
                convertView = new RefundItemView(parent.getContext());
            }

            // Each bind first passes the progress entries from getProgressList with the list
            // adapter and projectTag, then the header data for the same item.
            T t = getItem(position);
            ((RefundItemView) convertView).bindList(getProgressList(t), getRefundListAdapter(), projectTag);
            ((RefundItemView) convertView).bindHeadData(t, getRefundHeadAdapter());

            return convertView;
        }
    }


    /**
     * Footer adapter over getBottomList, called on every count and item lookup, so that method
     * must return the current list and not null.
     */
    private class BottomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getBottomList().size();
        }

        @Override
        public String getItem(int position) {
            return getBottomList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.list_item_order_refund_bottom, null);
            }

            TextView tv_detail = (TextView) ViewHolder.get(convertView, R.id.tv_detail);
            tv_detail.setText(getItem(position));

            return convertView;
        }
    }
}
