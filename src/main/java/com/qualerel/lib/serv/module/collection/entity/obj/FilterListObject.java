/*
 * Plain holder for one collection filter tab, with all fields as strings.
 */
package com.qualerel.lib.serv.module.collection.entity.obj;

/**
 * 收藏筛选标签（项目）
 */
public class FilterListObject {
    public String tagText;
    public String projectName;
    public String projectTag;
    public String projectEmptyUrl;
}
