package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * 聊天插件
 */
public class PluginsObj implements Serializable {
    public String pluginType;
    public String pluginName;
    public String pluginJumpUrl;
}
