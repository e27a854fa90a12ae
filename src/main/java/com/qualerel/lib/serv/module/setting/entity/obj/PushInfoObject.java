/*
 * Holds a push task's tag and its expiry time, both kept as strings.
 */
package com.qualerel.lib.serv.module.setting.entity.obj;

import java.io.Serializable;

/**
 * 推送任务及文案
 */
public class PushInfoObject implements Serializable {
    public String taskTag;
    public String expireTime;
}
