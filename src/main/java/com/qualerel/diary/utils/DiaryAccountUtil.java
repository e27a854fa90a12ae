/*
 * Static account helpers: clearing the in-memory login and user data, choosing an avatar URI,
 * deriving a thumbnail URL, masking phone numbers and emails with asterisks, and showing simple
 * dialogs.
 */
package com.qualerel.diary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

import java.io.File;

public final class DiaryAccountUtil {
	
	/**
	 * 退出程序，清除内存数据
	 */
	public static void exitApp(){
		// Clears only the in-memory copies; nothing here touches stored data.
		LoginDataStore.clearInMemory();
		AccountUserInfo.clearInMemory();
	}
	
	/**
	 * 获取头像uri
	 * @return
	 */
	public static String getAvatarUri(){
		AccountUserInfo accountUserInfo = MemoryCache.Instance.getAccountUserInfo();
		String avatarUri = accountUserInfo.avatarFileUri;
		if (avatarUri != null && avatarUri.startsWith("file://")) {
			File file = new File(avatarUri.replace("file://", ""));
			if (file.exists()) {
				return avatarUri;
			}
		}
		avatarUri = accountUserInfo.avatarNetUri;

		return avatarUri;
	}
	
    /**
     * 获取小图头像地址
     * @param headImg
     * @return
     */
    public static String getMiniHeadImg(String headImg) {
		if(!TextUtils.isEmpty(headImg) && headImg.startsWith("http://pic3.")){
			String tmp[] = {".jpg",".png",".bmp",".jpeg",".gif"};
			for(String str : tmp){
				if(headImg.endsWith(str)){
					headImg = new StringBuffer(headImg).insert(headImg.indexOf(str), "_120x120_00").toString();
					break;
				}
			}
		}
		return headImg;
	}
    
	/**
     * 对手机号码进行星号保护
     * @param oriMobileCode 手机号码
     * @return 星号保护过的手机号码
     */
    public static String mobileCharEncrypt(String oriMobileCode) {
    	// Keeps the first and last three characters, e.g. "13812345678" becomes "138*****678".
    	return charEncrypt(oriMobileCode, 3, 3);
    }
    
    /**
     * 
     * @param oriEmailAddress 邮箱地址
     * @return 星号保护并包括后缀的邮箱名
     */
    public static String emailCharEncrypt(String oriEmailAddress) {
    	
    	/*
    	 * 拆分出【@】前的账号名与【@】及后面的后缀，方便后续对账号名操作
    	 */
    	String emailAccountName = "";
    	String emailAccount = "";
    	// An empty address, or one without "@", returns "". The suffix keeps the "@" itself.
    	if (!TextUtils.isEmpty(oriEmailAddress) && oriEmailAddress.contains("@")) {
    		emailAccountName = oriEmailAddress.substring(0, oriEmailAddress.indexOf("@"));
    		
    		emailAccount = oriEmailAddress.substring(oriEmailAddress.indexOf("@"), oriEmailAddress.length());
		}else {
			return emailAccountName;
		}
    	
    	/*
    	 * 对长度大于3字符的，直接进行加*处理
    	 * 等于3或2的只保留前一个
    	 * 等于1的不做处理
    	 */
    	if (emailAccountName.length() > 3) {
    		emailAccountName = charEncrypt(emailAccountName, emailAccountName.length() - 3, 0);
		}else if (emailAccountName.length() == 3 || emailAccountName.length() == 2) {
			emailAccountName = charEncrypt(emailAccountName, 1, 0);
		}else if (emailAccountName.length() == 1) {
			return oriEmailAddress;
		}
    	
    	/*
    	 * 加入后缀名
    	 */
    	emailAccountName += emailAccount;
    	
    	return emailAccountName;
    }
    
    /**
     * 保留前front个和后behind个字符不变，中间的替换为星号
     * 
     * @param originStr userName or MobileCode
     * @return oriStr After eccrypt(String);
     */
    public static String charEncrypt(String originStr, int front, int behind) {
		// TextUtils.isEmpty also treats null as empty, so null input returns "".
		if (TextUtils.isEmpty(originStr)) {
			return "";
		}

		char[] chars = originStr.toCharArray();
		int len = chars.length;

		// Nothing is masked when the kept parts cover the whole string, e.g. "abc" with 3 and 3 is
		// returned unchanged.
		if (front + behind >= len) {
			return originStr;
		}

		int encryptedLen = len - (front + behind);
		// Example: "abcdefg" with front 2 and behind 1 gives encryptedLen 4, filling indexes 2 to
		// 5, so the result is "ab****g".
		for (int i = 0; i < encryptedLen; i++) {
			chars[i + front] = '*';
		}

		return String.valueOf(chars);
	}

    /**
     * 显示提示对话框界面
     * @param context
	 * @param txt 提示文字
	 * @param btn_text 提示按钮文字
     */
    public static void showReminderDialog(final Context context, String txt, String btn_text) {

        // Passes a null listener, so a button press gives the caller no callback.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(context, null, 0, txt, "", btn_text);
        dialog.showdialog();
    }

	public static void showVoiceVerificationDialog(Context context,CommonShowInfoDialogListener commonShowInfoDialog) {
		// Cannot be cancelled by back or by an outside touch; button presses go to the listener
		// supplied by the caller.
		CommonShowInfoDialog commonShowDialog = new CommonShowInfoDialog(context, commonShowInfoDialog,0, "验证码会以电话形式通知给您，请留意来电", "", "知道了");
		commonShowDialog.setCancelable(false);
		commonShowDialog.setCanceledOnTouchOutside(false);
		commonShowDialog.show();
	}
}
