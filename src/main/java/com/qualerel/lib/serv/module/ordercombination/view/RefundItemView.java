/*
 * Renders one refund record as a head area (title, apply time, optional detail link) above a
 * vertical timeline of progress steps. Callers pass raw data together with converter objects that
 * pull out display text and flags, so the view never touches the data type itself. bindList
 * creates an inner adapter on the embedded list the first time and reuses it afterwards, rebinding
 * data and converter on each call. Tapping a step row asks the converter to flip that step's
 * expand state and then refreshes the list.
 */
package com.qualerel.lib.serv.module.ordercombination.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.SimulateListView;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefundItemView extends LinearLayout {


    public TextView tv_refund_amount;
    public TextView tv_apply_time;
    public TextView tv_amount;
    public SimulateListView slv_list;

    /**
     * The adapter already on slv_list is reused when present, so projectTag only takes effect on
     * the first call; later calls replace only data and converter.
     */
    public void bindList(@NonNull List data, @NonNull IRefundListConverter converter, String projectTag) {
        RefundItemAdapter adapter = (RefundItemAdapter) slv_list.getAdapter();
        if (adapter == null) {
            adapter = new RefundItemAdapter(projectTag);
            slv_list.setAdapter(adapter);
        }
        adapter.bindList(data, converter);
    }

    /**
     * The detail text is hidden unless showDetail is true. A listener is attached only when
     * onDetailClick returns non-null, so a null return leaves any earlier listener in place.
     */
    public void bindHeadData(@NonNull Object data, @NonNull IRefundHeadConverter converter) {
        tv_refund_amount.setText(converter.getTitle(data));
        tv_apply_time.setText(converter.getApplyTime(data));
        tv_amount.setVisibility(converter.showDetail(data) ? VISIBLE : GONE);
        if(converter.onDetailClick(data) != null) {
            tv_amount.setOnClickListener(converter.onDetailClick(data));
        }
    }


    public RefundItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.list_item_order_refund_detail, this);
        tv_refund_amount = (TextView) ViewHolder.get(this, R.id.tv_refund_amount);
        tv_apply_time = (TextView) ViewHolder.get(this, R.id.tv_apply_time);
        tv_amount = (TextView) ViewHolder.get(this, R.id.tv_amount);
        slv_list = (SimulateListView) ViewHolder.get(this, R.id.slv_list);
    }

    public RefundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Pulls head-area content out of one record of type T; RefundHeadAdapter supplies defaults for
     * the detail link.
     */
    public interface IRefundHeadConverter<T> {
        CharSequence getTitle(T t);

        CharSequence getApplyTime(T t);

        boolean showDetail(T t);

        View.OnClickListener onDetailClick(T t);
    }

    public abstract static class RefundHeadAdapter<T> implements IRefundHeadConverter<T> {

        @Override
        public boolean showDetail(T t) {
            return false;
        }

        @Override
        public View.OnClickListener onDetailClick(T t) {
            return null;
        }
    }

    /**
     * Pulls per-step timeline content out of one record. The two progress methods are only ever
     * called with the list's first item, while the expand methods drive each row's collapsible
     * area and arrow.
     */
    public interface IRefundListConverter<T> {
        CharSequence getStatusTitle(T t);

        CharSequence getContent(T t);

        CharSequence getApplyTime(T t);

        CharSequence getHandleContent(T t);

        boolean getFirstProgressFinish(T t);

        boolean getFirstProgressResult(T t);

        // 是否展开
        boolean getExpandFlag(T t, int position);

        // 反转展开状态
        void reverseFlag(T t);

        // 是否可展开
        boolean canExpand(T t, int position);
    }

    /**
     * Default converter behaviour: no handler text, every row shown expanded, flipping does
     * nothing, and no arrow is shown, so a tap only triggers a refresh.
     */
    public abstract static class RefundListAdapter<T> implements IRefundListConverter<T> {

        @Override
        public CharSequence getHandleContent(T t) {
            return null;
        }

        @Override
        public boolean getExpandFlag(T t, int position) {
            return true;
        }

        @Override
        public void reverseFlag(T t) {
            // 默认不处理
        }

        @Override
        public boolean canExpand(T t, int position) {
            return false;
        }
    }

    /**
     * A non-static inner class, so it can use the outer view's inflate, getContext, getResources
     * and sendTrackEvent. The caller's list is stored by reference, so changes the caller makes
     * show up after the next notifyDataSetChanged.
     */
    protected class RefundItemAdapter<T> extends BaseAdapter {
        private List<T> data = new ArrayList<T>();
        private IRefundListConverter converter;
        private String projectTag;

        public RefundItemAdapter(String projectTag) {
            this.projectTag = projectTag;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView, so every visibility, colour and listener is
            // set again on each call; otherwise a recycled row would keep the state of the row it
            // showed before.
            if(convertView == null) {
                convertView = inflate(getContext(), R.layout.list_item_order_refund_detail_progress, null);
            }
            TextView tv_progress_title = (TextView) ViewHolder.get(convertView, R.id.tv_progress_title);
            TextView tv_progress_time = (TextView) ViewHolder.get(convertView, R.id.tv_progress_time);
            TextView tv_progress_content = (TextView) ViewHolder.get(convertView, R.id.tv_progress_content);
            TextView tv_progress_handler = (TextView) ViewHolder.get(convertView, R.id.tv_progress_handler);

            ImageView iv_progress = (ImageView) ViewHolder.get(convertView, R.id.iv_progress);
            final ViewGroup ll_collapse = (ViewGroup) ViewHolder.get(convertView, R.id.ll_collapse);
            final ImageView iv_arrow = (ImageView) ViewHolder.get(convertView, R.id.iv_arrow);
            View v_line_top = ViewHolder.get(convertView, R.id.v_line_top);
            View v_line_bottom = ViewHolder.get(convertView, R.id.v_line_bottom);

            final T t = (T) getItem(position);
            // The first item sets the state shown at the top: whether the refund application has a
            // result yet and whether it succeeded.
            final T firstT = (T) getItem(0);
            final CharSequence status = converter.getStatusTitle(t);

            tv_progress_title.setText(status);
            tv_progress_time.setVisibility(TextUtils.isEmpty(converter.getApplyTime(t)) ? GONE : VISIBLE);
            tv_progress_time.setText(converter.getApplyTime(t));
            tv_progress_content.setText(converter.getContent(t));
            tv_progress_handler.setText(converter.getHandleContent(t));
            tv_progress_handler.setVisibility(TextUtils.isEmpty(converter.getHandleContent(t)) ? GONE : VISIBLE);
            // 如果彩色的标题，改这个颜色
            tv_progress_title.setTextColor(position == 0 ? getResources().getColor(R.color.main_secondary) : getResources().getColor(R.color.main_hint));
            tv_progress_handler.setTextColor(getContentColor(position));
            tv_progress_content.setTextColor(getContentColor(position));

            // Example: if the first item is finished and its result is true, row 0 shows the
            // success icon, and if false the fail icon; if it is unfinished, row 0 shows the time
            // icon. Every row after 0 shows the point icon.
            if (converter.getFirstProgressFinish(firstT) && position == 0) { // 申请退款已产生结果
                iv_progress.setImageResource(converter.
                        getFirstProgressResult(firstT) ? R.drawable.icon_success_assistant_refund_page : R.drawable.icon_fail_assistant_refund_page);
            } else { // 申请退款未产生结果
                iv_progress.setImageResource(position == 0 ? R.drawable.icon_time_assistant_refund_page : R.drawable.icon_point_assistant_refund_page);
            }

            // Row 0 loses its top connector once the first step has a result. The bottom connector
            // is hidden only on the last row, for example position 2 when there are 3 items.
            if (position == 0) {
                v_line_top.setVisibility(converter.getFirstProgressFinish(firstT) ? GONE : VISIBLE);
            } else {
                v_line_top.setVisibility(VISIBLE);
            }
            v_line_bottom.setVisibility(position == getCount() - 1 ? GONE : VISIBLE);

            // The expand flag drives both the collapsible area and the arrow, which is rotated -90
            // degrees when expanded and 90 when collapsed. The arrow is set to INVISIBLE rather
            // than GONE, so it keeps its space in the row.
            ll_collapse.setVisibility(converter.getExpandFlag(t, position) ? VISIBLE : GONE);
            iv_arrow.setRotation(converter.getExpandFlag(t, position) ? -90f : 90f);
            iv_arrow.setVisibility(converter.canExpand(t, position) ? VISIBLE : INVISIBLE);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event fires only when the row was collapsed before this tap, meaning it
                    // is being opened, and the status title is non-empty; that title becomes the
                    // event label.
                    if (!converter.getExpandFlag(t, position) && !TextUtils.isEmpty(status)) {
                        sendTrackEvent(Track.packageData("2003", status.toString(), projectTag));
                    }
                    converter.reverseFlag(t);
                    // Expand state lives in the converter, not the adapter, so this full refresh
                    // is what re-reads each row's flag and redraws it.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Row 0 takes its colour from the first item's result: true gives main_secondary and false
         * gives main_orange. Every other row uses main_hint.
         */
        private int getContentColor(int position) {
            int colorId = R.color.main_hint;
            if (position == 0) {
                if (converter.getFirstProgressResult(getItem(position)))
                    colorId = R.color.main_secondary;
                else
                    colorId = R.color.main_orange;
            }
            return getResources().getColor(colorId);
        }

        public void bindList(List<T> data, IRefundListConverter converter) {
            this.data = data;
            this.converter = converter;
            notifyDataSetChanged();
        }

    }

    private void sendTrackEvent(String status) {
        Track.getInstance(getContext()).sendCommonEvent((Activity) getContext(), "a_2016", status);
    }

}
