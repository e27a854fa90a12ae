package com.qualerel.lib.serv.module.collection.entity.obj;

/**
 * 收藏项的标签
 */
public class LabelsObject {
    public String name;
}
