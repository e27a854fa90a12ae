// Stand-in for the Baidu map SDK's ItemizedOverlay (the SDK is not served): markers at points; a tap on a marker
// calls onTap(index), a tap elsewhere onTap(point, mapView).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Keeps items in insertion order and draws each marker with its bottom centre on the item's point.
 * On a tap, it asks the last-drawn marker under the finger first and otherwise falls back to
 * onTap(point, mapView).
 */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final ArrayList<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void updateItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
        }
    }

    public void removeAll() {
        items.clear();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public ArrayList<T> getAllItem() {
        return items;
    }

    public int size() {
        return items.size();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    private Drawable markerOf(T item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        for (T item : items) {
            Drawable marker = markerOf(item);
            if (marker == null) {
                continue;
            }
            Point p = mapView.toPixels(item.getPoint());
            int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
            marker.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
            marker.draw(canvas);
        }
    }

    @Override
    boolean dispatchTap(int x, int y, GeoPoint point, MapView mapView) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Drawable marker = markerOf(items.get(i));
            Point p = mapView.toPixels(items.get(i).getPoint());
            int w = marker == null ? 40 : marker.getIntrinsicWidth(), h = marker == null ? 40 : marker.getIntrinsicHeight();
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
                return onTap(i);
            }
        }
        return onTap(point, mapView);
    }
}
