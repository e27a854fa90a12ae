// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper), which can't be had: shows the default head.
package com.alibaba.mobileim.kit.contact;

import android.app.Activity;
import android.widget.ImageView;

public class YWContactHeadLoadHelper {
    private final Activity activity;

    public YWContactHeadLoadHelper(Activity activity, Object callback) {
        this.activity = activity;
    }

    public void setCustomHeadView(ImageView view, int defaultRes, String avatarPath) {
        view.setImageResource(defaultRes);
        view.setTag(avatarPath);
    }
}
