/*
 * Describes one element of a guide overlay: its view, the side of the target it anchors to, how it
 * aligns along that side, and x/y offsets.
 */
package com.qualerel.diary.view.guide;

import android.view.LayoutInflater;
import android.view.View;

public interface Component{
	public static final int ANCHOR_LEFT=1;
	public static final int ANCHOR_TOP=2;
	public static final int ANCHOR_RIGHT=3;
	public static final int ANCHOR_BOTTOM=4;
	public static final int ANCHOR_OVER=5;

	public static final int CIRCLE=1;
	public static final int ROUNDRECT=0;
	/**
	 * Fit values are single bits apart from the anchor codes, and FIT_END's 48 is FIT_START plus
	 * FIT_CENTER (16 + 32).
	 */
	public static final int FIT_START=1<<4;
	public static final int FIT_CENTER=1<<5;
	public static final int FIT_END=48;

	public View getView(LayoutInflater inflater);
	public int getAnchor();
	public int getFitPosition();
	public int getXOffset();
	public int getYOffset();
}
