// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWConversationBody), which can't be had.
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
