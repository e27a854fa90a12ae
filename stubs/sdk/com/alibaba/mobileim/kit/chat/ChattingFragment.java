// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.kit.chat.ChattingFragment), which can't be had: a chat page that builds the bound
// advices through their Pointcut constructor, sends the advice's opening message, lists the messages as text and shows
// the advice's reply-bar items as buttons.
// The app reads the private fields handler, chattingReplyBar and baseAdvice by reflection.
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import java.util.List;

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
    private TextView latest;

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
        latest = new TextView(getActivity());
        // the reply bar: the items the app's advice gives, each handled by the advice when tapped
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(latest);
        List<ReplyBarItem> items = operation == null ? null : operation.getReplybarItems(this, conversation);
        for (int i = 0; items != null && i < items.size(); i++) {
            final ReplyBarItem item = items.get(i);
            Button button = new Button(getActivity());
            button.setText(item.getItemLabel());
            button.setOnClickListener(v -> {
                if (item.getOnClicklistener() != null) {
                    item.getOnClicklistener().onClick(v);
                } else {
                    operation.onReplyBarItemClick(this, item, conversation);
                }
            });
            root.addView(button);
        }
        return root;
    }

    /** Shows the latest message, also one sent from a screen opened over the chat (a route card). */
    @Override
    public void onResume() {
        super.onResume();
        latest.setText(conversation == null ? "" : conversation.getLatestContent());
    }

    @Override
    public void onPrepareMsg(int type) {
        preparedType = type;
    }
}
