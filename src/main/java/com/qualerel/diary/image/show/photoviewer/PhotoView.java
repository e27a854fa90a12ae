/*
 * Displays an image fitted to the view and toggles a 2x zoom on double tap by setting the view's
 * own scale and pivot, so the tapped point stays in place. Touch events go to a GestureDetector
 * first and fall back to ImageView handling.
 */
package com.qualerel.diary.image.show.photoviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The large image of a viewer page: shown fitted, a double tap zooms it to twice the size around
 * the tapped point and back.
 */
public class PhotoView extends ImageView {

    private static final float ZOOM = 2f;
    private final GestureDetector mDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent report the down event as consumed, so the
                // later events of the double tap still reach this view.
                return true;
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                // Zooms in only when the view is unscaled; any other scale goes back to 1.
                final boolean zoomIn = getScaleX() == 1f;
                Compat.postOnAnimation(PhotoView.this, new Runnable() {
                    @Override
                    public void run() {
                        setPivotX(e.getX());
                        setPivotY(e.getY());
                        setScaleX(zoomIn ? ZOOM : 1f);
                        setScaleY(zoomIn ? ZOOM : 1f);
                    }
                });
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
