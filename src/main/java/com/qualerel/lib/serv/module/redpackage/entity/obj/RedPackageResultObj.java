/*
 * Serializable holder of six public string fields with no behaviour, so any numeric text such as
 * parValue is left to callers to parse.
 */
package com.qualerel.lib.serv.module.redpackage.entity.obj;

import java.io.Serializable;

/**
 * 使用红包的返回Obj
 */
public class RedPackageResultObj implements Serializable {
    public String parValue;
    public String projectTag;
    public String useConditions;
    public String useStatus;
    public String expireTime;
    public String descriptions;

}
