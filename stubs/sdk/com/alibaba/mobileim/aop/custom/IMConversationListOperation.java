// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.custom.IMConversationListOperation), which can't be had: the hooks the app overrides, with the SDK's
// default answers (nothing customised).
package com.alibaba.mobileim.aop.custom;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;

public class IMConversationListOperation extends com.alibaba.mobileim.aop.BaseAdvice {
    public IMConversationListOperation(com.alibaba.mobileim.aop.Pointcut pointcut) {
        super(pointcut);
    }

    public boolean onItemClick(Fragment fragment, YWConversation conversation) { return false; }
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) { return false; }
}
