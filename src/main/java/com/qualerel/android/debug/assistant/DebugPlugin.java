/*
 * Entry points that show and remove the debug assistant overlays. install does nothing when the
 * "debug_assistant_close" preference is true. Otherwise, only if the controller is not yet
 * attached, it attaches the hover and panel windows and applies the function settings, so repeated
 * calls add no second windows. uninstall detaches both windows and destroys the controller.
 */
package com.qualerel.android.debug.assistant;

import android.content.Context;

import com.qualerel.lib.core.annotation.NotProguard;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

/**
 * Debug 框架接口类（用于统一接入安装或者卸载）。
 */

@NotProguard
public final class DebugPlugin {

    public static void install(Context context) {
        if (SharedPreferencesUtils.getInstance().getBoolean("debug_assistant_close", false)) {
            return;
        }

        AssistantController controller = AssistantController.getInstance(context);
        if (!controller.isAttached()) {
            controller.attachHoverViewToWindow();
            controller.attachPanelViewToWindow();
            AssistantFunctionSettings.set(controller);
        }
    }

    public static void uninstall(Context context) {
        AssistantController controller = AssistantController.getInstance(context);
        controller.detachHoverViewFromWindow();
        controller.detachPanelViewFromWindow();
        controller.destroy();
    }

}
