/*
 * Serializable paging state: current page, total pages and total items, all stored as strings.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {
    public String page;
    public String totalPage;
    public String totalCount;
}
