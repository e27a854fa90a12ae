/*
 * Opens an external map app at a point given as a map SDK GeoPoint, with a label for the place.
 * The point's degrees times one million are turned into degrees, converted from Baidu to GCJ-02
 * and then to WGS84, and sent as a geo: URI with the label as its query.
 */
package com.qualerel.lib.serv.lbs.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qualerel.lib.serv.lbs.entity.obj.GPS;
import com.qualerel.lib.serv.lbs.utils.GPSUtil;

/**
 *
 * MapUtil
 * @use 地图操作工具
 */
public class MapUtil {

	/**
	 * 调用第三方APP中的地图
	 * 
	 * @param context
	 * @param mGeoPoint
	 * @param markName
	 * @throws android.content.ActivityNotFoundException	
	 */
	public static void gotoThirdMap(Context context, GeoPoint mGeoPoint, String markName) throws ActivityNotFoundException{
		// 百度坐标 -> 国测局坐标 -> WGS84坐标
		GPS gcj = GPSUtil.bdToGcj(
				mGeoPoint.getLatitudeE6() / 1e6,
				mGeoPoint.getLongitudeE6() / 1e6);
		GPS worldGPS = GPSUtil.gcj_decrypt_exact(gcj.lat, gcj.lon);
		// For example, latitude 39.9, longitude 116.4 and the label "A B" give
		// geo:39.9,116.4?q=A%20B, because Uri.encode escapes spaces and reserved characters.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:"+worldGPS.lat+","+worldGPS.lon+"?q="+Uri.encode(markName)));
		// Throws ActivityNotFoundException when no installed app can handle the geo: intent, so
		// callers must catch it.
		context.startActivity(intent);
	}

}
