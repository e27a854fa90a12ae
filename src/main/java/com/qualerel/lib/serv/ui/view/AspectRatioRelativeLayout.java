/*
 * Reads aspectRatio from XML, with 0 as the default. When the ratio is positive, it replaces the
 * height spec with an exact height derived from the offered width before normal measuring runs.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;

/**
 * RelativeLayout whose height is its width times aspectRatio (when the ratio is above 0).
 */
public class AspectRatioRelativeLayout extends RelativeLayout {

    private float aspectRatio;

    public AspectRatioRelativeLayout(Context context) {
        super(context);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        aspectRatio = a.getFloat(R.styleable.AspectRatioView_aspectRatio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 300 with ratio 0.5 gives an exact height of 150. The cast
            // truncates, so 0.33 on a width of 100 gives 33. The width spec's mode is ignored, so
            // an UNSPECIFIED width of size 0 gives a height of 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
