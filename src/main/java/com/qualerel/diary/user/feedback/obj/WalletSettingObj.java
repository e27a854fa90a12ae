/*
 * Serializable wallet option with a display name and a jump URL.
 */
package com.qualerel.diary.user.feedback.obj;

import java.io.Serializable;

/**
 * 钱包选项
 * 
 */
public class WalletSettingObj implements Serializable {
    public String showName; // 名字
    public String jumpUrl; // 跳转URL
}
