// Stand-in for the Baidu map SDK's MapView (the SDK and its native engine are not served): a plain map plane
// (equirectangular, 256 px per 360 degrees at zoom 0) with overlays, views pinned to points and zoom buttons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out child 0 as the full plane, the zoom buttons at the bottom right, and each child with a
 * point so that it stands on that point's pixel. It draws no map imagery, unlike the SDK: only the
 * background, then the overlays, then the other visible children. Points map linearly to pixels
 * around center, so pinned views and overlays move only after requestLayout or invalidate. An
 * ACTION_UP is offered to the overlays from last to first until one consumes it.
 */
public class MapView extends ViewGroup {

    /** Layout of a child view pinned at a map point (alignment: Gravity flags, e.g. 81 = bottom | center). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }

    float zoom = 12;
    GeoPoint center = new GeoPoint(39915000, 116404000);
    boolean clickable = true;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final ZoomControls zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEAE2);
        addView(new View(context)); // 0: the map plane
        addView(new View(context)); // 1: the logo
        zoomControls = new ZoomControls(context); // 2: the zoom buttons
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setZoom(Math.min(19, zoom + 1));
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setZoom(Math.max(3, zoom - 1));
            }
        });
        addView(zoomControls);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void setBuiltInZoomControls(boolean on) {
        zoomControls.setVisibility(on ? VISIBLE : GONE);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    /**
     * Empty here, while the SDK's map view uses onResume and onPause to resume and pause its map
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        overlays.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putFloat("map_zoom", zoom);
        outState.putInt("map_lat", center.getLatitudeE6());
        outState.putInt("map_lon", center.getLongitudeE6());
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state != null && state.containsKey("map_lat")) {
            zoom = state.getFloat("map_zoom", zoom);
            center = new GeoPoint(state.getInt("map_lat"), state.getInt("map_lon"));
        }
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360.0;
    }

    /** The view pixel of a map point. */
    public Point toPixels(GeoPoint p) {
        double ppd = pixelsPerDegree();
        int x = (int) (getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * ppd);
        int y = (int) (getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * ppd);
        return new Point(x, y);
    }

    private GeoPoint fromPixels(int x, int y) {
        double ppd = pixelsPerDegree();
        return new GeoPoint((int) (center.getLatitudeE6() - (y - getHeight() / 2) / ppd * 1e6),
                (int) (center.getLongitudeE6() + (x - getWidth() / 2) / ppd * 1e6));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        getChildAt(0).layout(0, 0, w, h);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (child == zoomControls) {
                child.layout(w - cw, h - ch, w, h);
            } else if (child.getLayoutParams() instanceof LayoutParams
                    && ((LayoutParams) child.getLayoutParams()).point != null) {
                Point p = toPixels(((LayoutParams) child.getLayoutParams()).point);
                // bottom | center: the view stands on the point
                child.layout(p.x - cw / 2, p.y - ch, p.x + cw - cw / 2, p.y);
            } else {
                child.layout(0, 0, cw, ch);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        getChildAt(0).draw(canvas);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this);
        }
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                drawChild(canvas, getChildAt(i), getDrawingTime());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX(), y = (int) event.getY();
            GeoPoint point = fromPixels(x, y);
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).dispatchTap(x, y, point, this)) {
                    break;
                }
            }
        }
        return true;
    }
}
