// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWTribeConversationBody), which can't be had: a group chat.
package com.alibaba.mobileim.conversation;

public class YWTribeConversationBody extends YWConversationBody {
    private final YWTribe tribe;

    public YWTribeConversationBody(YWTribe tribe) {
        this.tribe = tribe;
    }

    public YWTribe getTribe() {
        return tribe;
    }
}
