/*
 * Shows an order's tracking status and time in a row by inflating order_list_tracking_view and
 * adding it as the only child. The two setters write straight into its text views, and the class
 * has only a Context constructor, so it is built in code.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class OrderListTrackingView extends RelativeLayout {
    private TextView tv_order_track_status;
    private TextView tv_order_track_time;
    private Context context;
    private View view;

    public OrderListTrackingView(Context context) {
        super(context);
        this.context = context;
        initView();
        addView(view);
    }

    // 初始化数据，加载控件
    private void initView() {
        // With a null root, the layout's own root layout params are dropped, and addView gives
        // default ones instead.
        view = LayoutInflater.from(context).inflate(R.layout.order_list_tracking_view, null);
        tv_order_track_status = (TextView) view.findViewById(R.id.tv_order_track_status);// 订单跟踪状态
        tv_order_track_time = (TextView) view.findViewById(R.id.tv_order_track_time);// 订单跟踪时间
    }

    // 设置订单跟踪状态
    public void setOrderTrackStatus(String ordertrackstatus) {
        tv_order_track_status.setText(ordertrackstatus);
    }

    // 设置订单跟踪时间
    public void setOrderTrackTime(String ordertracktime) {
        tv_order_track_time.setText(ordertracktime);
    }

}
