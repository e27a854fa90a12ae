// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.IYWConversationService), which can't be had: the signed-in user's
// conversations in memory, top ones first.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class IYWConversationService {
    final String appKey;
    final List<YWConversation> conversations = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public IYWConversationService(String appKey) {
        this.appKey = appKey;
    }

    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>();
        for (YWConversation c : conversations) {
            if (c.top) {
                list.add(c);
            }
        }
        for (YWConversation c : conversations) {
            if (!c.top) {
                list.add(c);
            }
        }
        return list;
    }

    public YWConversation getConversationByUserId(String userId) {
        for (YWConversation c : conversations) {
            if (c.getConversationBody() instanceof YWP2PConversationBody
                    && ((YWP2PConversationBody) c.getConversationBody()).getContact().getUserId().equals(userId)) {
                return c;
            }
        }
        return null;
    }

    public YWConversation getConversationByConversationId(String conversationId) {
        for (YWConversation c : conversations) {
            if (c.getConversationId().equals(conversationId)) {
                return c;
            }
        }
        return null;
    }

    public YWConversationCreater getConversationCreater() {
        return new YWConversationCreater(this);
    }

    public void setTopConversation(YWConversation conversation) {
        conversation.top = true;
        changed();
    }

    public void removeTopConversation(YWConversation conversation) {
        conversation.top = false;
        changed();
    }

    public void deleteConversation(YWConversation conversation) {
        conversations.remove(conversation);
        changed();
    }

    /** Told when the list changes (a conversation topped or deleted). */
    public void addConversationListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeConversationListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
