// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.contact.IYWContactHeadClickCallback), which can't be had.
package com.alibaba.mobileim.contact;

import android.content.Context;
import android.content.Intent;

public interface IYWContactHeadClickCallback {
    Intent onShowProfileActivity(String userId, String appKey);

    Intent onDisposeProfileHeadClick(Context context, String userId, String appKey);
}
