/*
 * One event record for upload. Its name is fixed from a Trend constant, its value starts as that
 * constant's default and can be replaced, and a map holds extra named columns added through put.
 */
package com.qualerel.lib.serv.trend.entity.obj;

import com.qualerel.lib.serv.trend.entity.Trend;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端轨迹节点
 */
public class TrendPoint {
    private final String name;

    private String value;

    /**
     * HashMap keyed by column name: putting a column again replaces its value, and column order is
     * not kept.
     */
    private final Map<String, String> tagList;

    /**
     * 私有构造方法，通过build创建
     */
    private TrendPoint(Trend trend) {
        name = trend.getName();
        value = trend.getValue();

        tagList = new HashMap<>();
    }

    public static TrendPoint build(Trend trend) {
        return new TrendPoint(trend);
    }

    public void setValue(String value) {
        this.value = value;
    }

    // 复用HashMap的put语义，返回该列之前的值
    public String put(String colName, String val) {
        return tagList.put(colName, val);
    }
}
