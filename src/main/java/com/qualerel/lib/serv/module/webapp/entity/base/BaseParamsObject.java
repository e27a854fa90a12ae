package com.qualerel.lib.serv.module.webapp.entity.base;

import java.io.Serializable;

/**
 * H5 调用参数的基类：param 中的 tagname 随回调带回 H5
 */
public class BaseParamsObject implements Serializable {

    public String tagname;
}
