/*
 * Blocks a bridge jump with a toast and returns -1 when the minimum SDK level in this
 * interceptor's value is above the device's API level.
 */
package com.qualerel.lib.serv.global.intercepts;

import android.content.Context;
import android.os.Build;

import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * 检查Android 的 SDK 版本号，如果过低则终止跳转
 */
public class VersionInterceptor extends Interceptor {
    @Override
    public int intercept(Context context, BridgeData data) {
        int sdk = StringConversionUtil.parseInt(mValue, -1);
        // With the fallback -1 the check passes; a value of "21" on an API 19 device stops the
        // jump.
        if(sdk > Build.VERSION.SDK_INT){
            UiKit.showToast("当前Android系统不支持此功能", context);
            return -1;
        }
        return 0;
    }
}
