/*
 * Response wrapper with one list, orderRecList, initialised to an empty ArrayList rather than
 * null.
 */
package com.qualerel.lib.serv.module.recommend.entity.resbody;

import com.qualerel.lib.serv.module.recommend.entity.obj.OrderRecBody;

import java.util.ArrayList;

public class GetOrderSuccessRecListRes {
	public ArrayList<OrderRecBody> orderRecList = new ArrayList<OrderRecBody>();
}
