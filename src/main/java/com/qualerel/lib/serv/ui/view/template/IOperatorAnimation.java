package com.qualerel.lib.serv.ui.view.template;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cells with an operator label expose its views so callers can animate them.
 */
public interface IOperatorAnimation {

    LinearLayout getIndicatorContainer();

    ImageView getIndicatorView();

    TextView getOperatorView();
}
