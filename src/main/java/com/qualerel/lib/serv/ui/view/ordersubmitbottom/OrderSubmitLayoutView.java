/*
 * Order submit bar with a description, an amount, an order button and an arrow, inflated from one
 * layout. The order button is set up through buildOrderButtonView, which returns this for
 * chaining, while the arrow's icon, visibility and click area are changed by separate setters.
 */
package com.qualerel.lib.serv.ui.view.ordersubmitbottom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class OrderSubmitLayoutView extends LinearLayout{
    private TextView tv_order_desc;
    private TextView tv_money;
    private TextView tv_right_order;
    private ImageView iv_arrow;
    private RelativeLayout rl_left_click;

    public OrderSubmitLayoutView(Context context) {
        super(context);
        initLayoutView(context);
    }


    private void initLayoutView(Context context) {
        inflate(context, R.layout.order_submit_bottom_layout, OrderSubmitLayoutView.this);
        tv_order_desc = (TextView) findViewById(R.id.tv_order_desc);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_right_order = (TextView) findViewById(R.id.tv_right_order);
        iv_arrow = (ImageView)findViewById(R.id.iv_arrow);
        rl_left_click = (RelativeLayout)findViewById(R.id.rl_left_click);
    }


    public OrderSubmitLayoutView buildOrderButtonView(final CharSequence orderButtonText, final View.OnClickListener orderButtonClickListen) {
        tv_right_order.setText(orderButtonText);
        tv_right_order.setOnClickListener(orderButtonClickListen);
        return this;
    }
    public void setOrderMoneyText(final CharSequence orderMoney){
        // Null or empty amounts show "0" rather than a blank field.
        if (TextUtils.isEmpty(orderMoney)){
            tv_money.setText("0");
        } else {
            tv_money.setText(orderMoney);
        }
    }
    public void setArrowClickListen(View.OnClickListener arrowClickListen){
        // The listener goes on the RelativeLayout rl_left_click rather than on the arrow image
        // itself.
        rl_left_click.setOnClickListener(arrowClickListen);
    }
    public void setArrowUp(){
        iv_arrow.setImageResource(R.drawable.arrow_filter_up_rest);
    }
    public void setArrowDown(){
        iv_arrow.setImageResource(R.drawable.arrow_filter_down_rest);
    }
    public void setUnClickOrderButton(){
        // Only the background changes, a flat color here and a drawable selector in
        // setClickOrderButton; the click listener stays attached in both states.
        tv_right_order.setBackgroundColor(getResources().getColor(R.color.main_unclick));
    }
    public void setClickOrderButton(){
        tv_right_order.setBackgroundResource(R.drawable.selector_order_submit_orange);
    }
    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setArrowVisible(int visible){
        iv_arrow.setVisibility(visible);
    }
    public ImageView getArrowView(){
        return iv_arrow;
    }
}
