/*
 * Serializable pair of tip text and the URL that goes with it.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 配置文案：提示文字与链接
 */
public class CopyWritingObject implements Serializable {
    public String tips;
    public String url;
}
