package com.qualerel.lib.serv.module.filter;

/**
 * What CommonFilterLayout asks of each of its filter rows.
 */
public interface IFilterInterface {

    void reset();

    String getFilterValue();

    String getTitle();

    void setParentView(CommonFilterLayout filterLayout);
}
