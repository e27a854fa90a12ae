// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWTribe), which can't be had.
package com.alibaba.mobileim.conversation;

public class YWTribe {
    private final long tribeId;

    public YWTribe(long tribeId) {
        this.tribeId = tribeId;
    }

    public long getTribeId() {
        return tribeId;
    }
}
