// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWCustomMessageBody), which can't be had.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
