// Stand-in for the Baidu map SDK's MyLocationOverlay (the SDK is not served): a dot where the user is.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {

    private LocationData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLocationOverlay(MapView mapView) {
        paint.setColor(0xFF2F80ED);
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        if (data != null) {
            Point p = mapView.toPixels(new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }
}
