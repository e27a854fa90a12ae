package com.qualerel.lib.serv.ui.view.divider;

import android.graphics.Rect;

/**
 * Gives the bounds a divider is drawn in, from the bounds its container asked for.
 */
public interface DividerBounds {
    Rect getBounds(Rect out, int left, int top, int right, int bottom);
}
