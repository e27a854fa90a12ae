// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.pointcuts.chatting.CustomerReplyBarSenderMessageAdvice), which can't be had: the hooks the app overrides, with the SDK's
// default answers (nothing customised).
package com.alibaba.mobileim.aop.pointcuts.chatting;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingReplyBarItemAdvice2;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public interface CustomerReplyBarSenderMessageAdvice {
    void beforeSendMessage(YWConversation ywConversation, YWMessage ywMessage);
    void afterSendMessage(YWConversation ywConversation, YWMessage ywMessage);
}
