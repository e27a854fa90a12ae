/*
 * Bottom bar with a left and a right text button inflated from one layout; each build method fills
 * a button, makes it visible and attaches its click listener, returning this so both calls can be
 * chained.
 */
package com.qualerel.lib.serv.ui.view.ordersubmitbottom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class OrderSubmitButtonView extends LinearLayout{
    private TextView tv_left;
    private TextView tv_right;
    private View.OnClickListener leftButtonClick;
    private View.OnClickListener rightButtonClick;

    public OrderSubmitButtonView(Context context) {
        super(context);
        initButtonView(context);
    }


    private void initButtonView(Context context) {
        inflate(context, R.layout.order_submit_button_bottom_layout, OrderSubmitButtonView.this);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * Only this and buildOrginButtonView change visibility; the plain text setters below leave it
     * as it is.
     */
    public OrderSubmitButtonView buildWhiteButtonView(final CharSequence leftDesc, final View.OnClickListener leftClickListen) {
        tv_left.setText(leftDesc);
        tv_left.setVisibility(VISIBLE);
        tv_left.setOnClickListener(leftClickListen);

        return this;
    }

    public OrderSubmitButtonView buildOrginButtonView(final CharSequence rightDesc, final View.OnClickListener rightClickListen) {
        tv_right.setText(rightDesc);
        tv_right.setVisibility(VISIBLE);
        tv_right.setOnClickListener(rightClickListen);

        return this;
    }

    /**
     * Changes the label only; the listener from buildWhiteButtonView stays attached.
     */
    public void setWhiteButtonText(CharSequence leftDesc) {
        tv_left.setText(leftDesc);
    }

    /**
     * Changes the label only; the listener from buildOrginButtonView stays attached.
     */
    public void setOrginButtonText(CharSequence rightDesc) {
        tv_right.setText(rightDesc);
    }
}
