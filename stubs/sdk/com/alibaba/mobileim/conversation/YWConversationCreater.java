// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWConversationCreater), which can't be had.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;

public class YWConversationCreater {
    private final IYWConversationService service;

    YWConversationCreater(IYWConversationService service) {
        this.service = service;
    }

    public YWConversation createConversationIfNotExist(String userId) {
        YWConversation conversation = service.getConversationByUserId(userId);
        if (conversation == null) {
            conversation = new P2PConversation(new Contact(userId, service.appKey, userId, null));
            service.conversations.add(conversation);
        }
        return conversation;
    }
}
