/*
 * An item overlay for a map view that passes taps to optional listeners. A tap on an item sends
 * its index and item to the focus listener, and a tap anywhere on the map sends the point to the
 * tap listener. Each listener has a single slot: a setter replaces the old one, and null turns it
 * off.
 */
package com.qualerel.lib.serv.lbs.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	
	private OnFocusChangedListener focusChangeListener;// 监听器
	private onTapListener tapListener;

	public MyItemizedOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}

	@Override
	protected boolean onTap(int index) {

		if (focusChangeListener != null) {
			focusChangeListener.onFocusChanged(index, getItem(index));
		}

		// Reports an item tap as handled whether or not a focus listener is set.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
        if (getTapListener() != null) {
            // The listener's boolean result is ignored.
            getTapListener().onTap(pt, mapView);
        }
		// Returns false even after the listener has run, so the map view treats this tap as not
		// handled.
		return false;
	}

	public OnFocusChangedListener getFocusChangeListener() {
		return focusChangeListener;
	}

	public void setFocusChangedListener(OnFocusChangedListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}
	
	public interface OnFocusChangedListener {
		public void onFocusChanged(int indx, OverlayItem overlayItem);
	}

    public onTapListener getTapListener() {
        return tapListener;
    }

    public void setTapListener(onTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public interface onTapListener {
        public boolean onTap(GeoPoint pt, MapView mapView);
    }
}
