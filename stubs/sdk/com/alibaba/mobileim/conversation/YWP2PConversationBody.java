// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWP2PConversationBody), which can't be had: the other side of a chat.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody extends YWConversationBody {
    private final IYWContact contact;

    public YWP2PConversationBody(IYWContact contact) {
        this.contact = contact;
    }

    public IYWContact getContact() {
        return contact;
    }
}
