// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingReplyBarItemAdvice2), which can't be had: the hooks the app overrides, with the SDK's
// default answers (nothing customised).
package com.alibaba.mobileim.aop.pointcuts.chatting;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomerReplyBarSenderMessageAdvice;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public interface CustomChattingReplyBarItemAdvice2 {
    int getFastReplyResId(YWConversation ywConversation);
    boolean onFastReplyClick(Fragment fragment, YWConversation ywConversation);
    int getRecordResId(YWConversation ywConversation);
    boolean onRecordItemClick(Fragment fragment, YWConversation ywConversation);
}
