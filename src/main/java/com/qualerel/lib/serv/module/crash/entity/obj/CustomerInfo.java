package com.qualerel.lib.serv.module.crash.entity.obj;

/**
 * crash 用户信息
 */

public class CustomerInfo {
    /**
     * CrashHandler fills only sc and sid; the other fields stay null.
     */
    public String pid;
    public String pn;// 应用当前进程名称
    public String pt;// 进程类型
    public String sc;// app访问session个数
    public String sid;// session标识
    public String ls;
}
