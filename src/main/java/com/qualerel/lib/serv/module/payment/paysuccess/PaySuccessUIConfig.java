/*
 * Plain settings for the success page. headerIconId starts at -1 and both show flags start true,
 * so a config left untouched keeps every part shown.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

/**
 * 支付成功页的界面配置：空文字沿用默认文案，图标 -1 沿用布局自带图标
 */
public class PaySuccessUIConfig {
    public String actionBarTitle;
    public String headerTitle;
    public String headerContent;
    public int headerIconId = -1;
    public boolean isShowHeaderTitle = true;
    public String leftBtnText;
    public String rightBtnText;
    public boolean isShowRightBtn = true;
}
