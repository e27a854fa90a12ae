// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.lib.model.message.Message), which can't be had: one message of a conversation.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

public class Message extends YWMessage {
    private final int subType;
    private final YWMessageBody body;
    private String from;
    private String conversationId;

    public Message(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public String getContent() {
        return subType == 66 ? body.getSummary() : body.getContent();
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
