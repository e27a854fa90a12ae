// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWMessageBody), which can't be had.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    String content;
    String summary;

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }
}
