// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.kit.chat.ChattingFragment), which can't be had: a chat page that builds the bound
// advices through their Pointcut constructor, sends the advice's opening message, shows the other side's head (a plain
// placeholder that calls the contact service's head-click callback), lists the messages as bubbles that the advice
// handles when tapped or held, and shows the advice's reply-bar items as buttons; a photo picked in the SDK's picker
// is sent as an image message.
// The app reads the private fields handler, chattingReplyBar and baseAdvice by reflection.
package com.alibaba.mobileim.kit.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import java.io.File;
import java.util.List;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickCallback;
import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.ui.chat.widget.IChattingReply;
import com.alibaba.mobileim.ui.multi.lightservice.MultiPickGalleryActivity;

public class ChattingFragment extends Fragment implements IChattingReply, Pointcut {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChattingReplayBar chattingReplyBar = new ChattingReplayBar();
    private BaseAdvice baseAdvice;
    private IMChattingPageOperateion operation;
    private YWConversation conversation;
    private int preparedType = -1;
    private LinearLayout bubbles;
    private final Runnable refresh = () -> handler.post(this::showMessages);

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
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;
        // the other side's head: a touch asks the app's head-click callback for the profile to show
        if (conversation != null && conversation.getConversationBody() instanceof YWP2PConversationBody) {
            View head = new View(getActivity());
            head.setId(android.R.id.icon1);
            head.setBackgroundColor(Color.rgb(0x3A, 0x7B, 0xE0));
            head.setOnClickListener(v -> showProfile(((YWP2PConversationBody) conversation.getConversationBody()).getContact()));
            LinearLayout.LayoutParams size = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
            size.setMargins(8 * dp, 8 * dp, 8 * dp, 8 * dp);
            root.addView(head, size);
        }
        // the messages, one bubble each, handled by the advice when tapped or held
        bubbles = new LinearLayout(getActivity());
        bubbles.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(bubbles);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (conversation != null) {
            conversation.addMessageListener(refresh);
        }
        showMessages();
        // the reply bar: the items the app's advice gives, each handled by the advice when tapped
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (conversation != null) {
            conversation.removeMessageListener(refresh);
        }
    }

    private void showMessages() {
        bubbles.removeAllViews();
        int dp = (int) getResources().getDisplayMetrics().density;
        List<YWMessage> messages = conversation == null ? null : conversation.getMessageLoader().getLoadedMessages();
        for (int i = 0; messages != null && i < messages.size(); i++) {
            final YWMessage message = messages.get(i);
            TextView bubble = new TextView(getActivity());
            bubble.setText(message.getSubType() == 1 || message.getSubType() == 4 ? "[图片]" : message.getContent());
            bubble.setTextColor(Color.BLACK);
            bubble.setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xFF));
            bubble.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
            bubble.setOnClickListener(v -> {
                if (operation != null) {
                    operation.onMessageClick(this, message);
                }
            });
            bubble.setOnLongClickListener(v -> operation != null && operation.onMessageLongClick(this, message));
            LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            margins.setMargins(8 * dp, 4 * dp, 56 * dp, 4 * dp);
            bubbles.addView(bubble, margins);
        }
    }

    /** The profile the app's head-click callback gives, if it gives one (it may open its own). */
    private void showProfile(IYWContact contact) {
        IYWContactHeadClickCallback callback = YWAPI.getLoggedInKit() == null ? null
                : ((YWContactService) YWAPI.getLoggedInKit().getContactService()).getContactHeadClickCallback();
        Intent profile = callback == null ? null : callback.onShowProfileActivity(contact.getUserId(), contact.getAppKey());
        if (profile != null) {
            startActivity(profile);
        }
    }

    /** The photos picked in the SDK's picker (the reply bar's album item) go into the chat as image messages. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = data == null ? null : data.getStringArrayListExtra(MultiPickGalleryActivity.EXTRA_PATHS);
        if (resultCode == Activity.RESULT_OK && paths != null && conversation != null) {
            for (String path : paths) {
                YWCustomMessageBody body = new YWCustomMessageBody();
                body.setContent(Uri.fromFile(new File(path)).toString());
                conversation.getMessageSender().sendMessage(new Message(1, body), 120, null);
            }
        }
    }

    @Override
    public void onPrepareMsg(int type) {
        preparedType = type;
    }
}
