/*
 * One wallet option row: icon, title and its colour, amount text, right-side image and redirect
 * URL.
 */
package com.qualerel.diary.user.feedback.obj;

/**
 * 我的钱包选项
 */
public class WalletOptionObject {
    public String optionIcon;
    public String optionTitle;
    public String optionTitleColor;
    public String optionAmountText;
    public String optionRightImageUrl;
    public String optionRedirectUrl;
}
