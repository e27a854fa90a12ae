/*
 * A TextView styled as a single-line label from a LabelWidgetAttributes object.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.qualerel.lib.serv.module.comment.entity.obj.LabelWidgetAttributes;

public class LabelTextView extends TextView {

    public LabelTextView(Context context) {
        super(context);
    }

    public void setAttributes(LabelWidgetAttributes labelAttributes) {
        setSingleLine();

        // textSize is taken as raw pixels, and text past the width is cut with an ellipsis at the
        // end.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, labelAttributes.textSize);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(labelAttributes.stateColor);
        // Without a background drawable, the existing background and gravity are kept; padding is
        // applied in both cases.
        if (labelAttributes.backGroundDrawable != null) {
            setBackgroundDrawable(labelAttributes.backGroundDrawable);
            setGravity(Gravity.CENTER);
        }

        setPadding(labelAttributes.left, labelAttributes.top, labelAttributes.right, labelAttributes.bottom);
    }
}
