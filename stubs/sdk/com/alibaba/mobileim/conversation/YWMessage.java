// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWMessage), which can't be had. Sub types as the app reads them:
// 0 text, 1 image, 2 emoticon, 4 image (gif), 66 custom.
package com.alibaba.mobileim.conversation;

public abstract class YWMessage {
    public abstract int getSubType();

    public abstract YWMessageBody getMessageBody();

    public abstract String getContent();

    public abstract String getConversationId();
}
