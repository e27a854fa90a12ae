/*
 * Serializable pairing of an experiment key with the group it was assigned.
 */
package com.qualerel.lib.serv.module.abtest.entity.obj;

import java.io.Serializable;

/**
 * 一个AB实验的分组结果：实验key与分组（如"A"、"B"）
 */
public class ABTestResult implements Serializable {
    public String key;
    public String value;
}
