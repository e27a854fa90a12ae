/*
 * Serializable data holder; isCanReceive is a String rather than a boolean, and the four share
 * fields sit alongside the three show fields.
 */
package com.qualerel.lib.serv.module.redpackage.entity.obj;

import java.io.Serializable;

/**
 * 可领取的红包：弹窗文案、图片、分享信息，以及能否领取
 */
public class ReceiveRedPacObj implements Serializable {
    public String isCanReceive;
    public String receiveRedPacMsg;
    public String showTitle;
    public String showHint;
    public String showImg;
    public String shareUrl;
    public String shareTitle;
    public String shareText;
    public String shareImg;
}
