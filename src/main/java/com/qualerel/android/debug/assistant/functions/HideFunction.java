/*
 * Assistant entry that hides the debug floating ball. After a 500 ms delay it detaches both the
 * hover view and the panel view, shows a toast about how to turn the ball back on, and stores a
 * closed flag in shared preferences.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.qualerel.android.debug.assistant.AssistantController;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * Debug Assistant 工作功能：
 * 隐藏
 * <p>
 */

public class HideFunction implements AssistantFunction {

    @Override
    public String name() {
        return "隐藏";
    }

    @Override
    public int icon() {
        return R.drawable.debug_selector_icon_hide;
    }

    @Override
    public void call(final Context context, Bundle bundle) {
        // new Handler() binds to the calling thread's Looper, so call must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The hover view and the panel view are both removed, so neither stays on screen
                // after hiding.
                AssistantController.getInstance(context).detachHoverViewFromWindow();
                AssistantController.getInstance(context).detachPanelViewFromWindow();
                UiKit.showToast("Debug悬浮球已隐藏，长按首页标题栏在Debug中心可重新开启", context);
                // 设置控制器状态为关闭
                SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
                sp.putBoolean("debug_assistant_close", true);
                sp.commitValue();
            }
        }, 500);
    }
}
