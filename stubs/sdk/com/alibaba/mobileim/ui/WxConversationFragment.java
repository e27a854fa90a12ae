// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.WxConversationFragment), which can't be had: the conversation list, built with the
// bound list advices; initAdapters re-reads the signed-in user's conversations.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;
import java.util.List;

public class WxConversationFragment extends Fragment implements Pointcut {
    private YWIMKit kit;
    private Object uiAdvice;
    private Object operationAdvice;
    private ListView listView;

    public void setIMKit(YWIMKit kit) {
        this.kit = kit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiAdvice = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, this);
        operationAdvice = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        initAdapters();
        return listView;
    }

    public void initAdapters() {
        if (listView == null) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (kit != null) {
            for (YWConversation c : kit.getConversationService().getConversationList()) {
                rows.add(c.getLatestContent());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
