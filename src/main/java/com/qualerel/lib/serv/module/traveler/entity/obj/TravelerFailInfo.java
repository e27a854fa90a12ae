/*
 * Holds the failure reason as one message string, passed to onModifyFail.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

/**
 * 旅客增删改失败的原因
 */
public class TravelerFailInfo {
    public String msg;
}
