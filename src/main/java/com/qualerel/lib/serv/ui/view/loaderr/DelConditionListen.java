/*
 * Callback with the removed condition and the rows repacked without it.
 */
package com.qualerel.lib.serv.ui.view.loaderr;

import android.widget.LinearLayout;

import java.util.ArrayList;

public interface DelConditionListen {
    void onDelCondition(ConditionEntity delCondition, ArrayList<LinearLayout> layouts);
}
