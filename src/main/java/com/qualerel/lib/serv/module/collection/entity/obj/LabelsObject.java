/*
 * Serializable label carrying only a name string.
 */
package com.qualerel.lib.serv.module.collection.entity.obj;

import java.io.Serializable;

/**
 * 收藏项的标签
 */
public class LabelsObject implements Serializable {
    public String name;
}
