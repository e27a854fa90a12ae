/*
 * Pay dispatcher whose child names use the full @Node name. The segment weixin resolves to
 * common.pay.weixin, where the inherited rule would build pay.weixin.
 */
package com.qualerel.lib.serv.module.jump.parser.common;

import com.qualerel.lib.serv.module.jump.core.base.AutoProjectGroupDispatcher;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.core.reflect.NodeUtil;

/**
 * 支付相关转发器
 * 
 */
@Node(name = "common.pay")
public class CommonPayDispatcher extends AutoProjectGroupDispatcher {

	@Override
	protected String getDispatchedNodeName(String[] patterns) {
		return NodeUtil.reflectNodeName(getClass()) + "." + patterns[0];
	}
}
