package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

/**
 * 扫描二维码返回结果
 *
 */
public class ScanCBData {
    /**
     * 序列化后的字符串
     */
    public String resultStr;
}
