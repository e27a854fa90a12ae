// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.WxConversationFragment), which can't be had: the signed-in user's conversation
// list, built with the bound list advices (title, background, row views, row click and long press); a row the advice
// leaves to the SDK opens its chat. initAdapters re-reads the conversations.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class WxConversationFragment extends Fragment implements Pointcut {
    private YWIMKit kit;
    private IMConversationListUI uiAdvice;
    private IMConversationListOperation operationAdvice;
    private ListView listView;
    private final List<YWConversation> conversations = new ArrayList<>();
    private final Runnable refresh = this::initAdapters;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public YWConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, uiAdvice.getCustomItemViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return uiAdvice.getCustomItemViewType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return uiAdvice.getCustomItemView(WxConversationFragment.this, getItem(position), convertView,
                    getItemViewType(position), new YWContactHeadLoadHelper(getActivity(), null), parent);
        }
    };

    public void setIMKit(YWIMKit kit) {
        this.kit = kit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiAdvice = (IMConversationListUI) AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, this);
        operationAdvice = (IMConversationListOperation) AdviceBinder.getAdvice(
                PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, this);
        uiAdvice = uiAdvice != null ? uiAdvice : new IMConversationListUI(this);
        operationAdvice = operationAdvice != null ? operationAdvice : new IMConversationListOperation(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        if (uiAdvice.getCustomBackgroundResId() != 0) {
            root.setBackgroundResource(uiAdvice.getCustomBackgroundResId());
        }
        listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        View title = uiAdvice.getCustomConversationListTitle(this, getActivity(), inflater);
        if (title != null && !uiAdvice.needHideTitleView(this)) {
            root.addView(title);
        }
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            YWConversation conversation = conversations.get(position);
            if (!operationAdvice.onItemClick(this, conversation)) {
                openChat(conversation);
            }
        });
        listView.setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) ->
                operationAdvice.onConversationItemLongClick(this, conversations.get(position)));
        if (kit != null) {
            kit.getConversationService().addConversationListener(refresh);
        }
        initAdapters();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uiAdvice.onActivityCreated(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        uiAdvice.onResume(this);
        initAdapters();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (kit != null) {
            kit.getConversationService().removeConversationListener(refresh);
        }
    }

    public void initAdapters() {
        conversations.clear();
        if (kit != null) {
            conversations.addAll(kit.getConversationService().getConversationList());
        }
        adapter.notifyDataSetChanged();
    }

    /** The SDK's own handling of a row: its chat. */
    private void openChat(YWConversation conversation) {
        if (kit == null) {
            return;
        }
        if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            startActivity(kit.getChattingActivityIntent(contact.getUserId(), contact.getAppKey()));
        } else if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
            startActivity(kit.getTribeChattingActivityIntent(
                    ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId()));
        }
    }
}
