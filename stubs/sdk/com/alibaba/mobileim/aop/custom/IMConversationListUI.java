// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.custom.IMConversationListUI), which can't be had: the hooks the app overrides, with the SDK's
// default answers (nothing customised).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.ui.WxConversationFragment;
import com.alibaba.mobileim.utility.IMSmilyCache;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMConversationListUI extends com.alibaba.mobileim.aop.BaseAdvice {
    public IMConversationListUI(com.alibaba.mobileim.aop.Pointcut pointcut) {
        super(pointcut);
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {}
    public void onResume(Fragment fragment) {}
    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) { return null; }
    public boolean needHideTitleView(Fragment fragment) { return false; }
    public int getCustomBackgroundResId() { return 0; }
    public int getCustomItemViewTypeCount() { return 0; }
    public int getCustomItemViewType(YWConversation conversation) { return -1; }

    /** The SDK's own row: the other side's id and the latest message. */
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType, YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        // A bare TextView is reused or made here. It shows the other side's id (empty for a
        // conversation whose body is not P2P, such as a tribe) and the latest content, with no
        // head image, time or unread count, unlike the row the SDK draws for a conversation.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.getActivity());
        String name = conversation.getConversationBody() instanceof YWP2PConversationBody
                ? ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId() : "";
        row.setText(name + "  " + conversation.getLatestContent());
        return row;
    }
}
