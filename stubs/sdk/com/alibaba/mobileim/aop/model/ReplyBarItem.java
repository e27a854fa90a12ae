// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.model.ReplyBarItem), which can't be had: one item of the chat's "more" bar.
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private int itemId;
    private int itemImageRes;
    private String itemLabel;
    private View.OnClickListener onClickListener;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setOnClicklistener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClicklistener() {
        return onClickListener;
    }
}
