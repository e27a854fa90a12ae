/*
 * Base screen for an order-tracking timeline. onCreate inflates the layout, finds its views and
 * reads a string extra named orderTrackList, which the subclass turns into a list of T through
 * create. A non-empty list is shown in a ListView through an inner adapter that asks the subclass
 * for each row's description and time. A null or empty result, or any exception while parsing,
 * swaps the list area for an error panel. Row 0 is drawn with the active indicator and primary
 * colour, and later rows with the disabled indicator and hint colour.
 */
package com.qualerel.lib.serv.module.ordertrack;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

import java.util.ArrayList;

/**
 * 订单跟踪
 *
 * @Discription 此类用于进入此订单跟踪页面的父类
 */

public abstract class OrderBaseTrackActivity<T> extends
        BaseActionBarActivity implements View.OnClickListener {

    float density;
    // listview
    private ListView mOrderTrackListView;

    // 订单跟踪列表元素
    private ArrayList<T> orderStateTrackList;

    // 订单跟踪适配器
    private OrderStateTrackAdapter mOrderStateTrackAdapter;

    private LinearLayout scenery_order_state_track_nodate;

    private TextView scenery_order_state_track_tip;

    private Button scenery_order_state_track_goto_seach_scenery;

    private LinearLayout scenery_order_track_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_order_tracking);
        setActionBarTitle("订单跟踪");

        density = mActivity.getResources().getDisplayMetrics().density;

        mOrderTrackListView = (ListView) findViewById(R.id.scenery_order_tracking_listview);
        scenery_order_state_track_nodate = (LinearLayout) findViewById(R.id.scenery_order_state_track_nodate);
        scenery_order_state_track_tip = (TextView) findViewById(R.id.scenery_order_state_track_tip);
        scenery_order_track_main = (LinearLayout) findViewById(R.id.scenery_order_track_main);
        // Must come after the findViewById calls, because every path through getIntentData writes
        // to these views.
        getIntentData();
    }

    private void getIntentData() {
        // Any exception from reading the extra or from the subclass's create, such as malformed
        // input, leads to the error panel instead of escaping onCreate.
        try {
            String orderTrackList = getIntent().getStringExtra("orderTrackList");
            orderStateTrackList = create(orderTrackList);
            // An empty list gets the same error panel as a failed parse, and no adapter is set in
            // that case.
            if (orderStateTrackList == null || orderStateTrackList.size() <= 0) {
                showORhideView(true);
            } else {
                mOrderStateTrackAdapter = new OrderStateTrackAdapter(
                        orderStateTrackList);
                mOrderTrackListView.setAdapter(mOrderStateTrackAdapter);
                showORhideView(false);
            }
        } catch (Exception e) {
            showORhideView(true);
        }
    }

    /**
     * true hides the main area and shows the no-data panel, with the common no-results image above
     * the error message; false does the reverse. Both branches set both containers, so the call
     * can be repeated in either direction.
     */
    private void showORhideView(boolean flag) {
        if (flag) {
            scenery_order_track_main.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(
                    R.drawable.img_noresults_common);
            scenery_order_state_track_tip.setCompoundDrawablesWithIntrinsicBounds(null,
                    drawable, null, null);
            scenery_order_state_track_tip.setText("对不起，订单数据获取失败，请您稍后再试。");
            scenery_order_state_track_nodate.setVisibility(View.VISIBLE);
        } else {
            scenery_order_track_main.setVisibility(View.VISIBLE);
            scenery_order_state_track_nodate.setVisibility(View.GONE);
        }
    }

    /**
     * 订单跟踪适配器
     */
    class OrderStateTrackAdapter extends BaseAdapter {
        private ArrayList<T> orderStateTrackList;

        public OrderStateTrackAdapter(ArrayList<T> orderStateTrackList) {
            this.orderStateTrackList = orderStateTrackList;
        }

        @Override
        public int getCount() {
            return orderStateTrackList == null
                    || orderStateTrackList.size() <= 0 ? 0
                    : orderStateTrackList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: views are looked up once when a row is inflated and kept in the
            // row's tag, so recycled rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(
                        R.layout.scenery_order_tracking_item, null);
                holder.scenery_order_track_item_icon_point = (ImageView) convertView
                        .findViewById(R.id.scenery_order_track_item_icon_point);
                holder.scenery_order_track_item_line = (ImageView) convertView
                        .findViewById(R.id.scenery_order_track_item_line);
                holder.scenery_order_track_item_state = (TextView) convertView
                        .findViewById(R.id.scenery_order_track_item_state);
                holder.scenery_order_track_item_time = (TextView) convertView
                        .findViewById(R.id.scenery_order_track_item_time);
                holder.scenery_bootom_ll = (LinearLayout) convertView
                        .findViewById(R.id.scenery_bootom_ll);
                holder.img_line_top = (ImageView) convertView
                        .findViewById(R.id.img_line_top);
                holder.relativeLayout1 = (RelativeLayout) convertView
                        .findViewById(R.id.relativeLayout1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The connector line is hidden only on the last row, for example position 3 of 4
            // entries. It is set back to visible otherwise, because rows are recycled.
            if (position == orderStateTrackList.size() - 1) {
                holder.scenery_order_track_item_line.setVisibility(View.GONE);
            } else {
                holder.scenery_order_track_item_line.setVisibility(View.VISIBLE);
            }

            holder.img_line_top.setVisibility(View.VISIBLE);

            // Position 0 gets the active indicator and main_primary text, and every other row gets
            // the disabled indicator and main_hint. Both branches set all three views, so a
            // recycled row never keeps the wrong style.
            if (position == 0) {
                holder.scenery_order_track_item_icon_point
                        .setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_indicator_ordertracking));
                holder.scenery_order_track_item_state.setTextColor(OrderBaseTrackActivity.this
                        .getResources().getColor(R.color.main_primary));
                holder.scenery_order_track_item_time.setTextColor(OrderBaseTrackActivity.this
                        .getResources().getColor(R.color.main_primary));
            } else {
                holder.scenery_order_track_item_icon_point
                        .setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_indicator_ordertracking_disable));
                holder.scenery_order_track_item_state.setTextColor(OrderBaseTrackActivity.this
                        .getResources().getColor(R.color.main_hint));
                holder.scenery_order_track_item_time.setTextColor(OrderBaseTrackActivity.this
                        .getResources().getColor(R.color.main_hint));
            }

            // Both texts come from the subclass hooks, which are called with the list entry at
            // this position.
            holder.scenery_order_track_item_state.setText(getCodeDesc(orderStateTrackList.get(position)));
            holder.scenery_order_track_item_time.setText(getCreateTime(orderStateTrackList.get(position)));
            return convertView;
        }

        class ViewHolder {
            LinearLayout scenery_bootom_ll;
            ImageView scenery_order_track_item_icon_point;
            ImageView scenery_order_track_item_line;
            TextView scenery_order_track_item_state;
            TextView scenery_order_track_item_time;
            ImageView img_line_top;
            RelativeLayout relativeLayout1;
        }

    }

    /**
     * Text shown as the state label of one track entry.
     */
    public abstract String getCodeDesc(T data);

    public abstract String getCreateTime(T data);

    /**
     * Turns the raw extra string into the entry list; the string is null when the extra is absent.
     * Returning null or an empty list, or throwing, shows the error panel.
     */
    public abstract ArrayList<T> create(String trackList);

    @Override
    public void onClick(View v) {
    }
}
