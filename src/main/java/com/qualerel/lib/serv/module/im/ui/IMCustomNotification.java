/*
 * Supplies the notification settings the IM SDK asks for when a message arrives. The quiet, sound
 * and vibrate flags are static, so init and every instance's setters share one copy. The need*
 * methods return those flags no matter which conversation or message is passed in. init should run
 * after the IM kit exists, because only then are the stored sound and vibration settings loaded.
 */
package com.qualerel.lib.serv.module.im.ui;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.qualerel.lib.serv.R;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.IMKVStore;

/**
 * 提供了getNotificationTips，needQuiet，needSound，needVibrator的默认实现，用户可以覆盖这些方法来实现自定义的需求
 *
 */
public class IMCustomNotification extends IMNotification {

	/**
	 * Defaults to false. init never sets it, so only setNeedQuiet changes it.
	 */
	private static boolean mNeedQuiet;

	private static boolean mNeedVibrator = true;

	private static boolean mNeedSound = true;

	public IMCustomNotification(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * Reads the stored enable switch and pushes it to the kit. When notifications are disabled, it
	 * first clears any notifications already showing. If the kit is null, the sound and vibrate
	 * flags keep their earlier values, which start out true.
	 */
	public static void init() {
		boolean isenable = IMKVStore.isNotificationEnable();
		// 是否使能新消息通知
		if (!isenable) {
			YWIMKit.clearNotification();
		}
		YWIMKit mIMKit = IMHelper.getInstance().getIMKit();
		if (mIMKit != null) {
			mIMKit.setEnableNotification(isenable);
			// Only a stored value of exactly 1 turns sound on; any other value turns it off. The
			// same rule applies to vibration on the next line.
			mNeedSound = IMKVStore.getNeedSound() == 1;
			mNeedVibrator =IMKVStore.getNeedVibration() == 1;
		}
	}
	
	/**
	 * Writes the shared static field, so the change applies to every instance.
	 */
	public void setNeedQuiet(boolean needQuiet) {
		mNeedQuiet = needQuiet;
	}

	public void setNeedVibrator(boolean needVibrator) {
		this.mNeedVibrator = needVibrator;
	}

	public void setNeedSound(boolean needSound) {
		this.mNeedSound = needSound;
	}

	@Override
	public boolean needQuiet(YWConversation conversation,
			YWMessage lastMessage) {
		// Returned for every conversation alike; nothing here is filtered per chat.
		return mNeedQuiet;
	}

	@Override
	public boolean needVibrator(YWConversation conversation,
			YWMessage lastMessage) {
		return mNeedVibrator;
	}

	@Override
	public boolean needSound(YWConversation conversation, YWMessage lastMessage) {
		return mNeedSound;
	}

	/**
	 * custom notification content;
	 * if return null, SDK default content will be used.
	 *
	 * @param lastMessage lastMessage
	 * @param totalUnReadCount total unread count
	 */
	@Override
	public String getNotificationTips(YWConversation conversation,
			YWMessage lastMessage, int totalUnReadCount) {
		return null;
	}

	@Override
	public Intent getCustomNotificationIntent(YWConversation conversation,
			YWMessage lastMessage, int totalUnReadCount) {
		// Returning null adds no custom intent to the notification.
		return null;
	}

	@Override
	public int getNotificationIconResID() {
		return R.drawable.notification_icon;
	}

	@Override
	public String getAppName() {
		// The app name is read from the application context's string resources, not from the
		// fragment or activity.
		return TongChengDiaryApplication.getInstance().getString(
				R.string.app_name);
	}

	@Override
	public int getNotificationSoundResId() {
		return 0;
	}

}
