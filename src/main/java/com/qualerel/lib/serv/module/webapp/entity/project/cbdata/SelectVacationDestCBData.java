package com.qualerel.lib.serv.module.webapp.entity.project.cbdata;

/**
 * 选择旅游目的地返回结果表
 *
 */
public class SelectVacationDestCBData {
    /**
     * 目的地名称，例如：北京
     */
    public String dest;
}
