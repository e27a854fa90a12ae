/*
 * Assistant function named 设置 that opens the system app-details page for this app, addressed by a
 * package-scheme URI built from the context's own package name.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.qualerel.diary.R;

/**
 * Debug Assistant 工作功能：
 * 设置（打开本应用的系统设置页：权限、清除数据、强行停止）
 */

public class SettingFunction implements AssistantFunction {

    @Override
    public String name() {
        return "设置";
    }

    @Override
    public int icon() {
        return R.drawable.debug_selector_icon_setting;
    }

    @Override
    public void call(Context context, Bundle bundle) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the passed context may not be an activity, and starting an activity from
        // a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
