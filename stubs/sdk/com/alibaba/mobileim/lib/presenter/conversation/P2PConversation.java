// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.lib.presenter.conversation.P2PConversation), which can't be had: a one-to-one chat.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

public class P2PConversation extends YWConversation {
    private final YWP2PConversationBody body;

    public P2PConversation(IYWContact contact) {
        body = new YWP2PConversationBody(contact);
    }

    public String getConversationId() {
        return "p2p" + body.getContact().getAppKey() + body.getContact().getUserId();
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }
}
