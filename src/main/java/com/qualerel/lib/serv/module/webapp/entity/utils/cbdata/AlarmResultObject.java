package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

/**
 * 闹钟操作返回结果
 *
 */
public class AlarmResultObject {
    
    /**
     * <string>
     * 结果状态
     * </string>
     */
    public String status;
}
