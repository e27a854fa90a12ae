/*
 * Serializable status record with three string fields.
 */
package com.qualerel.lib.serv.module.destination.entity.obj;

import java.io.Serializable;

/**
 * 关注（订阅）状态
 */
public class DingYueObj implements Serializable {
    public String dingYueIsHas;
    public String dingYueSwitch;
    public String dingYueId;
}
