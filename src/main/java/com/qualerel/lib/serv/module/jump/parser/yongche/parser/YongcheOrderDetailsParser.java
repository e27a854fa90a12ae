/*
 * Opens a yongche order detail page for the id taken from the second data element, choosing the
 * route from the subOrderType parameter. setData and parse have to run first to fill the id, and
 * setParameterMap has to run before directAction to supply the type.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche.parser;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.jump.BaseLoginRelatedParser;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.base.IKeyValueParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.yongche.YongcheDispatcher;
import com.qualerel.lib.serv.utils.HttpRequestParser;

import java.util.HashMap;

@Node(name = "yongche.orderdetails")
public class YongcheOrderDetailsParser extends BaseLoginRelatedParser
		implements IKeyValueParser {

	private String orderserialId;

	private String[] patterns;

	private HashMap<String, String[]> parameterMap;

	@Override
	public void setData(String[] data) {
		patterns = data;
	}

	@Override
	public boolean parse() {
		boolean flag = true;
		// Parsing fails when the array is null or has fewer than two elements.
		if (patterns != null && patterns.length >= 2) {
			orderserialId = patterns[1];
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public void directAction(Activity activity, Object data) {

		// When no user is logged in, this method does nothing.
		if (MemoryCache.Instance.isLogin()) {
			String subOrderType = HttpRequestParser.getParameter(parameterMap,
					"subOrderType");

			String moreUrl = "";
			// For example, subOrderType chuzu and id 42 give yongcheUrl plus
			// #/taxi/orderdetail/42; a missing or unmatched type leaves moreUrl empty, so no jump
			// is made.
			if ("chuzu".equals(subOrderType)) {
				moreUrl = "#/taxi/orderdetail/" + orderserialId;
			} else if ("zijia".equals(subOrderType)) {
				moreUrl = "#/rental/orderstatusrental/" + orderserialId;
			} else if ("jiesong".equals(subOrderType)) {
				moreUrl = "#/order/orderstatus/" + orderserialId;
			}

			if (!TextUtils.isEmpty(moreUrl)) {
				String jumpUrl = YongcheDispatcher.yongcheUrl + moreUrl;
				URLPaserUtils.parseURL(activity, jumpUrl);
			}
		}

	}

	@Override
	public void setParameterMap(HashMap<String, String[]> parameterMap) {

		this.parameterMap = parameterMap;
	}

}
