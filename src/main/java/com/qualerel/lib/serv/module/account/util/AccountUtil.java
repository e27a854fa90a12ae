/*
 * Static helpers for account screens: clearing in-memory login state on exit, choosing and
 * resizing avatar URLs, masking phone numbers and email addresses with asterisks, and showing two
 * prompt dialogs.
 */
package com.qualerel.lib.serv.module.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

import java.io.File;

/**
 * 用户功能工具类
 */
public final class AccountUtil {
    /**
     * 用户退出时，取消登录缓存
     */
    public static void exitApp() {
        LoginDataStore.clearInMemory();
        AccountUserInfo.clearInMemory();
    }

    /**
     * 获取用户头像（优先返回本地头像）
     *
     * @return 头像地址
     */
    public static String getAvatarUri() {
        AccountUserInfo info = MemoryCache.Instance.getAccountUserInfo();
        String localAvatar = info.avatarFileUri;
        if (localAvatar != null && localAvatar.startsWith("file://")) {
            File avatarFile = new File(localAvatar.replace("file://", ""));
            if (avatarFile.exists()) {
                return localAvatar;
            }
        }
        return info.avatarNetUri;
    }

    /**
     * 获取小头像url
     */
    public static String getMiniHeadImg(String headImgUrl) {
        if (TextUtils.isEmpty(headImgUrl)) {
            return headImgUrl;
        }
        if (!headImgUrl.startsWith("http://pic3.")) {
            return headImgUrl;
        }
        String[] postfix = {".jpg", ".png", ".bmp", ".jpeg", ".gif"};
        for (String p : postfix) {
            if (headImgUrl.endsWith(p)) {
                StringBuffer sb = new StringBuffer(headImgUrl);
                int pIndex = headImgUrl.indexOf(p);
                sb.insert(pIndex, "_120x120_00");
                return sb.toString();
            }
        }
        return headImgUrl;
    }

    /**
     * 对手机号进行字符加密
     *
     * @param mobile 手机号码
     */
    public static String mobileCharEncrypt(String mobile) {
        // Keeps three characters at each end, so "12345678901" becomes "123*****901"; strings of
        // six or fewer characters come back unchanged.
        return charEncrypt(mobile, 3, 3);
    }

    /**
     * 对email进行字符加密
     *
     * @param eMail 邮箱
     */
    public static String emailCharEncrypt(String eMail) {
        String encrptedEmail = "";
        if (!TextUtils.isEmpty(eMail) && eMail.contains("@")) {
            String usrName = eMail.substring(0, eMail.indexOf("@"));
            String domainName = eMail.substring(eMail.indexOf("@"), eMail.length());
            if (usrName.length() > 3) {
                usrName = charEncrypt(usrName, usrName.length() - 3, 0);
            } else if (usrName.length() == 3 || usrName.length() == 2) {
                usrName = charEncrypt(usrName, 1, 0);
            } else if (usrName.length() == 1) {
                return eMail;
            }
            encrptedEmail = usrName + domainName;
        }
        return encrptedEmail;
    }

    /**
     * 对字符串加密
     *
     * @param string   要加密的字符串
     * @param frontInt 前面要保留的字符个数
     * @param endInt   后面要保留的字符个数
     */
    public static String charEncrypt(String string, int frontInt, int endInt) {
        // Replaces every character between the first frontInt and the last endInt with '*', so
        // ("abcdefg", 2, 1) gives "ab****g". When the kept counts cover the whole string, it is
        // returned unchanged.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        char[] strings = string.toCharArray();
        int length = strings.length;
        if (frontInt + endInt >= length) {// 保留的字符数不小于string的长度时，直接返回string
            return string;
        }
        int hide = length - (frontInt + endInt);
        for (int i = 0; i < hide; i++) {// 隐藏掉中间的符号
            strings[i + frontInt] = '*';
        }
        return String.valueOf(strings);
    }

    /**
     * 提示弹窗
     *
     * @param desc       提示文案
     * @param leftButton 按钮文案
     */
    public static void showReminderDialog(Context context, String desc, String leftButton) {
        CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(
                context, null, 0, desc, "", leftButton);
        showInfoDialog.showdialog();
    }

    /**
     * 语音验证码提示弹窗
     */
    public static void showVoiceVerificationDialog(Context context,
                                                   CommonShowInfoDialogListener commonShowInfoDialogListener) {
        CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(
                context, commonShowInfoDialogListener, 0, "验证码会以电话形式通知给您，请留意来电", "", "知道了");
        // Unlike showReminderDialog, this dialog cannot be dismissed with back or an outside
        // touch, and it is shown with show() rather than showdialog().
        showInfoDialog.setCancelable(false);
        showInfoDialog.setCanceledOnTouchOutside(false);
        showInfoDialog.show();
    }
}
