/*
 * Both counts arrive as strings, not numbers.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.cbdata;

/**
 * 消息数回调：IM 与站内信条数
 */
public class CheckImSummaryCBData {

    public String imCount;

    public String pmCount;
}
