/*
 * A POI search overlay that keeps the parent's drawing but returns false from item taps instead of
 * running the parent's tap handling.
 */
package com.qualerel.lib.serv.lbs.map;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;

/**
 *
 * MyPoiOverLay
 * @use 自定义poi 搜索覆盖层
*/
public class MyPoiOverLay extends PoiOverlay {
	public MyPoiOverLay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}
	
	/**
	 * 重写父类方法，屏蔽点击处理
	 */
	@Override
	protected boolean onTap(int index) {
		return false;
	}
}
