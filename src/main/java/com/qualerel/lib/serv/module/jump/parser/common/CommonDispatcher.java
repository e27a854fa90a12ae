package com.qualerel.lib.serv.module.jump.parser.common;

import com.qualerel.lib.serv.module.jump.core.base.AutoProjectGroupDispatcher;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;

/**
 * 母APP转发器 
 * 
 */
@Node(name = "internal.common")
public class CommonDispatcher extends AutoProjectGroupDispatcher {
}
