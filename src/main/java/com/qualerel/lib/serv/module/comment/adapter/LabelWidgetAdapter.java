/*
 * Supplies default ILabelWidget answers, so subclasses override only what differs: labels
 * clickable, single selection, no layout params or attributes.
 */
package com.qualerel.lib.serv.module.comment.adapter;

import android.widget.LinearLayout;

import com.qualerel.lib.serv.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.lib.serv.module.comment.prot.ILabelWidget;

public abstract class LabelWidgetAdapter implements ILabelWidget {

    /**
     * Paired flags for ClickMode: SUPPORT_CLICK is true, OPPOSE_CLICK is false.
     */
    protected static final boolean SUPPORT_CLICK = true;
    protected static final boolean OPPOSE_CLICK = false;

    /**
     * Values selectedMode returns: SINGLE_MODE is true, MULTIPLE_MODE is false.
     */
    protected static final boolean SINGLE_MODE = true;
    protected static final boolean MULTIPLE_MODE = false;

    @Override
    public boolean ClickMode() {
        return SUPPORT_CLICK;
    }

    @Override
    public boolean selectedMode() {
        return SINGLE_MODE;
    }

    @Override
    public LinearLayout.LayoutParams getRowParams() {
        return null;
    }

    @Override
    public LinearLayout.LayoutParams getLabelParams() {
        return null;
    }

    @Override
    public LabelWidgetAttributes getLabelAttributes(int label_position) {



        // Returns null for every label_position, including out-of-range ones.
        return null;
    }
}
