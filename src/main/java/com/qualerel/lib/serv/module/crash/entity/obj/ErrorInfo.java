package com.qualerel.lib.serv.module.crash.entity.obj;

/**
 * crash 错误堆栈信息
 */
public class ErrorInfo {
    /**
     * Filled by CrashHandler.buildErrorInfo; tp is null when no thread is given.
     */
    public String t;// 异常发生时间点
    public String tp;// 崩溃线程
    public String rk;// 当前进程名称及PID
    public String st;// 堆栈信息
}
