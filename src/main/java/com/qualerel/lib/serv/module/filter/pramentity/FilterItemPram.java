package com.qualerel.lib.serv.module.filter.pramentity;

/**
 * Base of the parameters CommonFilterLayout.setFilterData turns into filter rows (by subclass).
 */
public class FilterItemPram {
}
