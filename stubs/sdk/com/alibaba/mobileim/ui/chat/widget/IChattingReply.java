// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.chat.widget.IChattingReply), which can't be had.
package com.alibaba.mobileim.ui.chat.widget;

public interface IChattingReply {
    void onPrepareMsg(int type);
}
