/*
 * Scales each child by its distance from the gallery's centre. Static transformations are switched
 * on in the constructor, so getChildStaticTransformation is asked for each child's matrix.
 */
package com.qualerel.lib.serv.ui.view.scaleanimgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery whose items shrink to unselectedScale as they move away from the centre.
 */
public class ScaleAnimGallery extends Gallery {

    private float mUnselectedScale = 1f;

    public ScaleAnimGallery(Context context) {
        this(context, null);
    }

    public ScaleAnimGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedScale(float scale) {
        mUnselectedScale = scale;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        super.getChildStaticTransformation(child, t);
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // Distance is measured in child widths and capped at 1. With a 200 px child centred 100 px
        // off, distance is 0.5, and an unselected scale of 0.8 gives 1 - 0.2 * 0.5 = 0.9. A zero
        // width is treated as centred to avoid dividing by zero.
        float distance = child.getWidth() == 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / (float) child.getWidth());
        float scale = 1f - (1f - mUnselectedScale) * distance;
        Matrix matrix = t.getMatrix();
        // Pivoting on the child's centre shrinks it in place rather than toward its top-left
        // corner.
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        t.setTransformationType(Transformation.TYPE_BOTH);
        return true;
    }
}
