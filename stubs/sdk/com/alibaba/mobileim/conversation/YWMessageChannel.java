// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWMessageChannel), which can't be had: makes messages.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.lib.model.message.Message;

public class YWMessageChannel {
    public static YWMessage createTextMessage(String text) {
        YWCustomMessageBody body = new YWCustomMessageBody();
        body.setContent(text);
        body.setSummary(text);
        return new Message(0, body);
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new Message(66, body);
    }
}
