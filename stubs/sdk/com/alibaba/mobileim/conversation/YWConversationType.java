// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWConversationType), which can't be had.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P(1), Tribe(3);

    private final int value;

    YWConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
