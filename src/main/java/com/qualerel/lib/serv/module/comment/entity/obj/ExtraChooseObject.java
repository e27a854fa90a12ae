/*
 * Serializable string key-value pair.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 点评附加选项
 */
public class ExtraChooseObject implements Serializable {
    public String pKey;
    public String pValue;
}
