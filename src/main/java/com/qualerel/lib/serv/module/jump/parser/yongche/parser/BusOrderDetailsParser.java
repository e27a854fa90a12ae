/*
 * Opens the bus order detail route for an order id taken from the second element of the data
 * array. The jump happens in directAction, which overrides the login-related base parser.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche.parser;

import android.app.Activity;

import com.qualerel.lib.serv.module.jump.BaseLoginRelatedParser;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.yongche.BusDispatcher;

@Node(name = "bus.orderdetails")
public class BusOrderDetailsParser extends BaseLoginRelatedParser {

	private String orderserialId;

	private String[] patterns;

	@Override
	public void setData(String[] data) {
		patterns = data;
	}

	@Override
	public boolean parse() {
		boolean flag = true;
		// Parsing fails when the array is null or has fewer than two elements; data {p, 42} gives
		// the id 42.
		if (patterns != null && patterns.length >= 2) {
			orderserialId = patterns[1];
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public void directAction(Activity activity, Object data) {
		String jumpUrl = BusDispatcher.busUrl + BusDispatcher.orderDetailRoute
				+ "/" + orderserialId;
		URLPaserUtils.parseURL(activity, jumpUrl);
	}

}
