package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

/**
 * 请求服务端测试结果
 * 
 *
 */
public class IndexConfigCBData {
    /**
     * app拉起im开关
     */
    public String imOn;
    /**
     * 首页ABTest，1为A，2为B
     */
    public String isHomeABTestB;
    /**
     * 所有开关集合
     */
    public Object switchList;
}
