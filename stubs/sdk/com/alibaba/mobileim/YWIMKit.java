// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.YWIMKit), which can't be had: one signed-in user's services and the intents of the
// SDK's own chat and conversation screens (stand-ins in com.alibaba.mobileim.ui).
package com.alibaba.mobileim;

import android.content.Intent;
import android.view.View;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.ui.WxConversationActivity;

public class YWIMKit {
    public static final String EXTRA_USER_ID = "extraUserId";
    public static final String EXTRA_APP_KEY = "extraAppKey";
    public static final String EXTRA_TRIBE_ID = "extraTribeId";

    private static boolean notificationShown;

    private final String userId;
    private final YWIMCore core;
    private final IYWLoginService loginService;
    private final IYWConversationService conversationService;
    private final YWContactService contactService;
    private boolean enableNotification = true;
    private View customView;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        core = new YWIMCore(appKey);
        loginService = new IYWLoginService(core);
        conversationService = new IYWConversationService(appKey);
        contactService = new YWContactService();
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public Intent getConversationActivityIntent() {
        return new Intent(YWAPI.application, WxConversationActivity.class).putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_APP_KEY, core.getAppKey());
    }

    public Intent getChattingActivityIntent(String targetUserId, String appKey) {
        return new Intent(YWAPI.application, WxChattingActvity.class).putExtra(EXTRA_USER_ID, targetUserId)
                .putExtra(EXTRA_APP_KEY, appKey);
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent(YWAPI.application, WxChattingActvity.class).putExtra(EXTRA_TRIBE_ID, tribeId);
    }

    /**
     * Only stored and read back by isEnableNotification; this stub posts no notification at all,
     * whereas the SDK uses the switch to decide whether incoming messages raise one.
     */
    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    /**
     * Only resets a flag that nothing in this stub reads, and it cancels no system notification,
     * unlike the SDK, which clears the message notifications it posted.
     */
    public static void clearNotification() {
        notificationShown = false;
    }

    public void showCustomView(View view) {
        customView = view;
    }

    public void hideCustomView() {
        customView = null;
    }

    public View getCustomView() {
        return customView;
    }
}
