package com.qualerel.lib.serv.module.jump.core;

import com.qualerel.diary.web.URLRootDispatcher;
import com.qualerel.lib.serv.module.jump.core.base.AutoProjectGroupDispatcher;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.webapp.H5Parser;

/**
 * 内部链接转发器：internal/xxx 交给节点 "internal.xxx"
 */
@Node(name = "internal")
public class InternalDispatcher extends AutoProjectGroupDispatcher {

    @Override
    protected IParser dispatchChild(String[] patterns) throws Exception {
        IParser parser = super.dispatchChild(patterns);
        // H5Parser 需要完整链接
        if (parser instanceof H5Parser) {
            ((H5Parser) parser).setOriginalUrl(URLRootDispatcher.PREFIX_HTTP + getNodeName() + "/" + getDispatcherUrl());
        }
        return parser;
    }
}
