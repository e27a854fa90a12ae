/*
 * Serializable bundle of independent feature switches, each stored as a string. Checking a switch
 * therefore means comparing its string with "1" rather than reading a boolean.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * 开关集合，"1" 为开
 */
public class SwitchObject implements Serializable {
    public String clientTrace;
    public String aPMSwitchV804;
    public String busTicketsOrder;
    public String movieTicketsOrder;
    public String payBackPrompt;
    public String saveWebappInstallInfo;
    public String iMessageV810;
    public String tdAdTrackingSDKV807;
    public String tdAnalyticsSDKV807;
}
