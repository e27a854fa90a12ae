/*
 * Serializable share setting that holds a theme id and its parent id.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 分享配置
 */
public class ShareInfoEntity implements Serializable {
    public String themeId;
    public String parentId;
}
