/*
 * Resolves child handlers by reflection. The first path segment is joined to the node name,
 * NodeUtil maps that name to an @Node class, and a new instance of that class is returned.
 */
package com.qualerel.lib.serv.module.jump.core.base;

import com.qualerel.lib.serv.module.jump.core.reflect.NodeUtil;

import java.util.Arrays;

/**
 * 使用反射，自动递归分析二级、三级路径
 * 
 */
public class AutoProjectGroupDispatcher extends ProjectGroupDispatcher {

	@Override
	protected IParser dispatchChild(final String[] patterns) throws Exception {
		// 根据规则动态拼接反射获取类的完整路径
		final Class<?> clazz = NodeUtil.reflectDispacherOrParserClass(getDispatchedNodeName(patterns));
		final IParser parser = (IParser) clazz.newInstance();
		// 剩余的下级路径交给解析器
		if (patterns.length > 1) {
			// Segments after the first go to the parser, so [native, web] passes [web]. A single
			// segment leaves setData uncalled.
			parser.setData(Arrays.copyOfRange(patterns, 1, patterns.length));
		}
		return parser;
	}

	/**
	 * 规则：动态拼接 1级路径.2级路径 <br/>
	 * 如：common.native   /native/web
	 * 
	 * @param patterns 路径数组
	 * @return 节点名
	 */
	protected String getDispatchedNodeName(final String[] patterns) {
		return getNodeName() + "." + patterns[0];
	}
}
