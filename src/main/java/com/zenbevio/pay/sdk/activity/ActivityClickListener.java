/*
 * Forwards taps on whatever view it is attached to into the owning activity's handleClick, so one
 * listener object serves any BaseActivity button.
 */
package com.zenbevio.pay.sdk.activity;

import android.view.View;

/**
 * 活动按钮点击
 */
class ActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /*
     * （non-Javadoc）
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View arg0) {
        activity.handleClick();
    }

}
