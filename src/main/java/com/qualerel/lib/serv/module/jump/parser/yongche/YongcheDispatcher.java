/*
 * Registers the yongche dispatcher node and holds the yongche web page address and the hash routes
 * that the yongche parsers append to it. When asked for its own node name, it returns the home
 * parser.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche;

import android.text.TextUtils;

import com.qualerel.lib.serv.module.jump.core.base.AutoProjectGroupDispatcher;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.yongche.parser.YongcheHomeParser;

@Node(name = "internal.yongche")
public class YongcheDispatcher extends AutoProjectGroupDispatcher {

	/**
	 * 用车主页
	 */
	public static String yongcheUrl = "http://h5.travel.example/internal/h5/file/13/main.html?wvc1=1&wvc2=1";
	/**
	 * 租车
	 */
	public static String zucheRoute = "#/rental/rentcar";
	/**
	 * 送机
	 */
	public static String songjiRoute = "#/airplane/songji";
	/**
	 * 接机
	 */
	public static String jiejiRoute = "#/airplane/jieji";
	/**
	 * 预约
	 */
	public static String yuyueRoute = "#/taxi/reservation";

	@Override
	public IParser dispatch(String pattern) throws Exception {
		// A pattern equal to this node's own name opens the home page; any other pattern goes to
		// the inherited lookup.
		if (TextUtils.equals(getNodeName(), pattern))
			return new YongcheHomeParser();
		else
			return super.dispatch(pattern);
	}
}
