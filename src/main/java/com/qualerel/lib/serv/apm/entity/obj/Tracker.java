/*
 * Plain record of one tracking entry: all seven fields are strings, including the millisecond
 * time. toString lists each field by name and prints null for unset ones.
 */
package com.qualerel.lib.serv.apm.entity.obj;

/**
 * 一条性能埋点记录
 */
public class Tracker {
    /** 类型 */
    public String cg;
    /** 内容 */
    public String vl;
    /** 定位城市名 */
    public String cty;
    /** 定位城市id */
    public String cId;
    /** 记录时间，毫秒 */
    public String rt;
    /** 网络类型 */
    public String nt;
    /** 运营商 */
    public String np;

    @Override
    public String toString() {
        return "Tracker{cg=" + cg + ", vl=" + vl + ", cty=" + cty + ", cId=" + cId + ", rt=" + rt + ", nt=" + nt
                + ", np=" + np + "}";
    }
}
