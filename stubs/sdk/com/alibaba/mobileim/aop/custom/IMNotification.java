// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.custom.IMNotification), which can't be had: the hooks the app overrides, with the SDK's
// default answers (nothing customised).
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotification extends com.alibaba.mobileim.aop.BaseAdvice {
    public IMNotification(com.alibaba.mobileim.aop.Pointcut pointcut) {
        super(pointcut);
    }

    public boolean needQuiet(YWConversation conversation, YWMessage lastMessage) { return false; }
    public boolean needVibrator(YWConversation conversation, YWMessage lastMessage) { return false; }
    public boolean needSound(YWConversation conversation, YWMessage lastMessage) { return false; }
    public String getNotificationTips(YWConversation conversation, YWMessage lastMessage, int totalUnReadCount) { return null; }
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage lastMessage, int totalUnReadCount) { return null; }
    public int getNotificationIconResID() { return 0; }
    public String getAppName() { return null; }
    public int getNotificationSoundResId() { return 0; }
}
