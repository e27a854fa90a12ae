/*
 * Shows a refund summary header: every constructor inflates the layout into this LinearLayout and
 * stores the amount and count text views, so bindHeadString can set both texts any time after
 * construction.
 */
package com.qualerel.lib.serv.module.ordercombination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class RefundHeadView extends LinearLayout {


    public TextView tv_head_amount;
    public TextView tv_head_count;

    public RefundHeadView(Context context) {
        super(context);
        initView();
    }

    /**
     * Shared by all three constructors, and it must run before bindHeadString, because both text
     * fields stay null until the layout is inflated and looked up here.
     */
    private void initView() {
        inflate(getContext(), R.layout.ordrer_comb_refund_detail_head_layout, this);
        tv_head_amount = (TextView) ViewHolder.get(this, R.id.tv_head_amount);
        tv_head_count = (TextView) ViewHolder.get(this, R.id.tv_head_count);
    }

    public RefundHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefundHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 绑定退款合计
     */
    public void bindHeadString(CharSequence amount, CharSequence count) {
        tv_head_amount.setText(amount);
        tv_head_count.setText(count);
    }
}
