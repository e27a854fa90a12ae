/*
 * Registers the default actions on a controller: three gesture tags on the hover view and nine
 * numbered slots on the panel. It must run after attachHoverViewToWindow and
 * attachPanelViewToWindow, since the controller ignores functions for a view that is not attached.
 * No tag used here starts with "global", so every function is wrapped in the proxy that reports
 * each call to the global functions.
 */
package com.qualerel.android.debug.assistant;

import android.os.Build;

import com.qualerel.android.debug.assistant.functions.AccountFunction;
import com.qualerel.android.debug.assistant.functions.BackHomeFunction;
import com.qualerel.android.debug.assistant.functions.HideFunction;
import com.qualerel.android.debug.assistant.functions.MoreFunction;
import com.qualerel.android.debug.assistant.functions.OpenPanelFunction;
import com.qualerel.android.debug.assistant.functions.ScreenRecordFunction;
import com.qualerel.android.debug.assistant.functions.ScreenShotFunction;
import com.qualerel.android.debug.assistant.functions.SettingFunction;
import com.qualerel.android.debug.assistant.functions.UIBoxFunction;
import com.qualerel.android.debug.assistant.functions.VersionFunction;
import com.qualerel.android.debug.assistant.functions.WebappDebugFunction;

/**
 * Assistant Function settings
 *
 */
public final class AssistantFunctionSettings {

	/**
	 * Each call creates new function instances; calling again replaces the entries under the same
	 * tags.
	 */
	public static void set(AssistantController controller) {
		controller.addHoverFunction(AssistantFunctionTags.TAG_PRESS, new OpenPanelFunction());
		controller.addHoverFunction(AssistantFunctionTags.TAG_DOUBLE_TAP, new BackHomeFunction());
		// MoreFunction and BackHomeFunction are also used for panel slots, as separate instances.
		controller.addHoverFunction(AssistantFunctionTags.TAG_LONG_PRESS, new MoreFunction());

		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_ONE, new AccountFunction());
		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_TWO, new VersionFunction());
		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_THREE, new HideFunction());
		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_FOUR, new WebappDebugFunction());
		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_FIVE, new MoreFunction());
		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_SIX, new BackHomeFunction());
		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_SEVEN, new ScreenShotFunction());

		// only support android 4.4 and later.
		if (Build.VERSION.SDK_INT >= 19) {
			controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_EIGHT, new ScreenRecordFunction());
		} else {
			controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_EIGHT, new UIBoxFunction());
		}
		controller.addPanelFunction(AssistantFunctionTags.TAG_PANEL_NINE, new SettingFunction());
	}

}
