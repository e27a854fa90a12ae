/*
 * Serializable menu entry with a name, type and jump URL.
 */
package com.qualerel.lib.serv.module.destination.entity.obj;

import java.io.Serializable;

/**
 * 更多菜单条目
 */
public class GreenPointItem implements Serializable {
    public String name;
    public String type;
    public String jumpUrl;
}
