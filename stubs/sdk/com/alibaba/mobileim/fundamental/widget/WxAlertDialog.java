// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.fundamental.widget.WxAlertDialog), which can't be had: a plain AlertDialog.
package com.alibaba.mobileim.fundamental.widget;

import android.app.AlertDialog;
import android.content.Context;

public class WxAlertDialog {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
