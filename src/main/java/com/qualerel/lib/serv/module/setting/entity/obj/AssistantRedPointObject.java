package com.qualerel.lib.serv.module.setting.entity.obj;

import java.io.Serializable;

/**
 * 行程助手红点浮层
 */
public class AssistantRedPointObject implements Serializable {
}
