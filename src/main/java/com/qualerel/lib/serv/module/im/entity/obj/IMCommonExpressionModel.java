package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * 常用语
 */
public class IMCommonExpressionModel implements Serializable {
    public String ceId;
    public String expression;
}
