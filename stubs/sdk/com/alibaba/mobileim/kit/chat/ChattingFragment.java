// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.kit.chat.ChattingFragment), which can't be had: a chat page that builds the bound
// advices through their Pointcut constructor, sends the advice's opening message and lists the messages as text.
// The app reads the private fields handler, chattingReplyBar and baseAdvice by reflection.
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.ui.chat.widget.IChattingReply;

public class ChattingFragment extends Fragment implements IChattingReply, Pointcut {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChattingReplayBar chattingReplyBar = new ChattingReplayBar();
    private BaseAdvice baseAdvice;
    private IMChattingPageOperateion operation;
    private YWConversation conversation;
    private int preparedType = -1;

    public void setConversation(YWConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseAdvice = (BaseAdvice) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, this);
        operation = (IMChattingPageOperateion) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, this);
        if (operation != null && conversation != null) {
            YWMessage first = operation.ywMessageToSendWhenOpenChatting(this, conversation, savedInstanceState == null);
            if (first != null) {
                conversation.getMessageSender().sendMessage(first, 120, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        StringBuilder text = new StringBuilder();
        if (conversation != null) {
            text.append(conversation.getLatestContent());
        }
        view.setText(text);
        return view;
    }

    @Override
    public void onPrepareMsg(int type) {
        preparedType = type;
    }
}
