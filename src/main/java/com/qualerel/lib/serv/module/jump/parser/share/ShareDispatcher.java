/*
 * Registers the "internal.share" group node; all dispatch behavior comes from
 * AutoProjectGroupDispatcher.
 */
package com.qualerel.lib.serv.module.jump.parser.share;

import com.qualerel.lib.serv.module.jump.core.base.AutoProjectGroupDispatcher;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;

@Node(name = "internal.share")
public class ShareDispatcher extends AutoProjectGroupDispatcher {
}
