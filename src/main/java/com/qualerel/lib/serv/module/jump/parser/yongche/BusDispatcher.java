/*
 * Registers the bus dispatcher node and holds the bus web page address and order-detail route that
 * the bus parsers join into jump URLs.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche;

import com.qualerel.lib.serv.module.jump.core.base.AutoProjectGroupDispatcher;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;

@Node(name = "internal.bus")
public class BusDispatcher extends AutoProjectGroupDispatcher {

	public static String busUrl = "http://h5.travel.example/internal/h5/file/16/index.html?wvc1=1&wvc2=1";
	public static String orderDetailRoute = "#/busOrderDetail";

}
