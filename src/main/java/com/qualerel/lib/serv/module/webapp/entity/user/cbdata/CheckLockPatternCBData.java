package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

/**
 * 手势密码校验结果："0" 通过，"1" 未通过，"2" 未设置
 */
public class CheckLockPatternCBData {

    public String status;
}
