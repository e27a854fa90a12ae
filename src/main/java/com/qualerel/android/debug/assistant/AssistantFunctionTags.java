/*
 * Fixed string keys under which functions are stored in a view's function map: the hover keys name
 * gestures and the panel keys name the nine slots. TAG_GLOBAL_TREND starts with "global", so a
 * function added under it is stored unwrapped and is called on every call to a wrapped function.
 */
package com.qualerel.android.debug.assistant;

/**
 * Assistant Function tags.
 *
 */
public final class AssistantFunctionTags {

	public final static String TAG_PRESS = "press";

	public final static String TAG_DOUBLE_TAP = "doubleTap";

	public final static String TAG_LONG_PRESS = "longPress";

	public final static String TAG_PANEL_ONE = "panel-01";

	public final static String TAG_PANEL_TWO = "panel-02";

	public final static String TAG_PANEL_THREE = "panel-03";

	public final static String TAG_PANEL_FOUR = "panel-04";

	public final static String TAG_PANEL_FIVE = "panel-05";

	public final static String TAG_PANEL_SIX = "panel-06";

	public final static String TAG_PANEL_SEVEN = "panel-07";

	public final static String TAG_PANEL_EIGHT = "panel-08";

	public final static String TAG_PANEL_NINE = "panel-09";

	// trend ,prefix
	public final static String TAG_GLOBAL_TREND = "global-trend";

}
