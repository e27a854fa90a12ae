// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.custom.IMChattingPageOperateion), which can't be had: the hooks the app overrides, with the SDK's
// default answers (nothing customised).
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.ui.chat.widget.IChattingReply;
import com.alibaba.mobileim.ui.multi.lightservice.MultiPickGalleryActivity;
import com.alibaba.mobileim.utility.IMFileTools;
import com.alibaba.mobileim.utility.IMMediaTools;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.mobileim.utility.IMUtil;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMChattingPageOperateion extends com.alibaba.mobileim.aop.BaseAdvice {
    public IMChattingPageOperateion(com.alibaba.mobileim.aop.Pointcut pointcut) {
        super(pointcut);
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) { return false; }
    public boolean showDefaultBarItems(YWConversation conversation) { return true; }
    public List<ReplyBarItem> getReplybarItems(Fragment pointcut, YWConversation conversation) { return null; }
    public void onReplyBarItemClick(Fragment pointcut, ReplyBarItem item, YWConversation conversation) {}
    public ReplyBarItem getCustomPhotoReplyBarItem() { return null; }
    public ReplyBarItem getCustomAlbumReplyBarItem() { return null; }
    public int getFastReplyResId(YWConversation conversation) { return 0; }
    public boolean onFastReplyClick(Fragment pointcut, YWConversation conversation) { return false; }
    public int getRecordResId(YWConversation conversation) { return 0; }
    public boolean onRecordItemClick(Fragment pointcut, YWConversation conversation) { return false; }
    public boolean onMessageClick(Fragment fragment, YWMessage message) { return false; }
    public boolean onMessageLongClick(Fragment fragment, YWMessage message) { return false; }
    public boolean useInCallMode(Fragment pointcut, YWMessage message) { return false; }
    public String messageToSendWhenOpenChatting(Fragment pointcut, YWConversation ywConversation) { return null; }
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation ywConversation, boolean isFirstCreated) { return null; }
    public int getCustomViewTypeCount() { return 0; }
    public int getCustomViewType(YWMessage message) { return 0; }
    public boolean needHideHead(int type) { return false; }
    public View getCustomView(Fragment fragment, YWMessage yWMessage, View convertView, int viewType, YWContactHeadLoadHelper mYwContactHeadLoadHelper) { return null; }
    public boolean enableDoubleClickEnlargeMessageText(Fragment pointcut) { return false; }
    public boolean onNumberClick(Activity activity, String clickString, View widget) { return false; }
}
