/*
 * Customizes the IM kit's chat page as an IMChattingPageOperateion subclass. It builds the reply
 * bar (camera, album, then one item per plugin held by IMMessage), routes bar clicks, handles
 * bubble clicks and long-clicks, and draws custom messages whose JSON body parses into
 * TCTIMPluginMessageTypeObj. getReplybarItems fills IMMessage's plugin map under each item id, and
 * onReplyBarItemClick reads it back by the same id, so the two must stay in step.
 * getCustomViewType maps a message to one of eight view types and getCustomView inflates the
 * matching layout, so both must agree with getCustomViewTypeCount. When a one-to-one chat opens,
 * ywMessageToSendWhenOpenChatting registers user-type listeners, requests the peer's type, posts
 * the unbind-tip check and queries the consultant service that decides whether a top tip bar
 * appears.
 */
package com.qualerel.lib.serv.module.im.ui;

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
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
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
import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.IMBridge;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.IMKVStore;
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.IMSMSSender;
import com.qualerel.lib.serv.module.im.IMUserTypes;
import com.qualerel.lib.serv.module.im.IMUtils;
import com.qualerel.lib.serv.module.im.activity.IMCommonExpressionActivity;
import com.qualerel.lib.serv.module.im.activity.IMImageShowActivity;
import com.qualerel.lib.serv.module.im.activity.IMRouteActivity;
import com.qualerel.lib.serv.module.im.dialog.IMListDialog;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.IH5CallNativeIMMessage;
import com.qualerel.lib.serv.module.im.entity.obj.IMUserTypesModel;
import com.qualerel.lib.serv.module.im.entity.obj.PluginsObj;
import com.qualerel.lib.serv.module.im.entity.obj.TCTIMPluginMessageTypeObj;
import com.qualerel.lib.serv.module.im.entity.reqbody.GetTargetTravelConsultantByImIdReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.GetTargetTravelConsultantByImIdResBody;
import com.qualerel.lib.serv.module.im.listener.IMUserTypeListener;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.utils.ReflectUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面自定义操作：ReplyBar项、消息点击与长按、自定义消息视图
 */
public class IMOperationCustomSample extends IMChattingPageOperateion {
    private static final String TAG = IMOperationCustomSample.class.getSimpleName();
    /**
     * Item ids for the known plugin types. onReplyBarItemClick switches on them, and IMMessage's
     * plugin map uses them as keys alongside the ids generated from 100 upward for unknown types.
     */
    private static final int ITEM_TRAVEL_ROUTE = 1;                                 // 线路预定
    private static final int ITEM_SUGGEST_ROUTE = 2;                                // 推荐线路
    private static final int ITEM_RED_ENVELOPE = 3;                                 // 赠送红包
    private static final int ITEM_COMMON_STATEMENT = 4;                             // 常用话术
    private static final int ITEM_TYPE_LOCAL_INQUERY_SHEET = 5;                     // 询单
    private static final int ITEM_TRAVEL_GUIDE = 6;                                 // 旅游攻略
    /**
     * Static, so every instance shares it; useInCallMode returns it and nothing in this class
     * assigns it again.
     */
    private static boolean mUserInCallMode = true;
    /**
     * Ids for the fixed camera and album items. They stay apart from plugin ids 1 to 6 and from
     * generated ids as long as fewer than 5901 unknown plugins are listed, since those count up
     * from 100.
     */
    private static final int ITEM_DEFAULT_PHOTO = 6001; // 拍照
    private static final int ITEM_DEFAULT_ALBUM = 6002; // 相册
    /**
     * Main-looper handler for the delayed tip-bar, unbind and delete posts; the camera item uses
     * the fragment's own handler read by reflection instead.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    //定义消息类型说明
    private final int type_0 = 0;   //文本 、图片
    /**
     * Together with type_0 these are the values getCustomViewType returns and getCustomView
     * branches on; type_0 is the fallback, and it reaches the final else branch of getCustomView.
     */
    private final int type_1 = 1;   //开场白（文本框）
    private final int type_2 = 2;   //线路详情  （线路-item）
    private final int type_3 = 3;   //红包    （红包）
    private final int type_4 = 4;   //操作提示    （文本框）
    private final int type_5 = 5;   //自动回复（文本框）
    private final int type_6 = 6;   //客户解绑信息    （提示框）
    private final int type_7 = 7;   //旅游攻略  （线路-item）


    /**
     * 定义自定义消息类型总数
     */
    private final int typeCount = 8;


    /**
     * Only forwards the pointcut to the base class; the handler and the view-type constants are
     * the only other per-instance state.
     */
    public IMOperationCustomSample(Pointcut mPointcut) {
        super(mPointcut);
    }

    /**
     * Every tapped URL goes to URLPaserUtils with the fragment's activity, so the fragment must be
     * attached when the callback fires.
     */
    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        URLPaserUtils.parseURL(fragment.getActivity(),url);
        return true; //返回true，表示此处点击事件被拦截了
    }

    /**
     * With false returned, the bar holds only the two items from addDefaultReplyBarItem and the
     * plugin items built in getReplybarItems.
     */
    @Override
    public boolean showDefaultBarItems(YWConversation conversation) {
        return false;   //不显示默认的bar
    }

    /**
     * Builds the bar in a fixed order: camera, album, then one item per plugin in list order. A
     * known pluginType gets its constant id; each unknown type gets the next id from 100, so
     * plugins [RedEnvelope, Foo, Bar] get ids 3, 100 and 101. Each id is also registered with its
     * plugin through setPluginsMap, which onReplyBarItemClick reads back with getPluginsByType.
     */
    @Override
    public List<ReplyBarItem> getReplybarItems(Fragment pointcut, YWConversation conversation) {
        List<ReplyBarItem> replyBarItems = new ArrayList<ReplyBarItem>();
        addDefaultReplyBarItem(pointcut, replyBarItems);
        // With no plugin list only the camera and album items are returned, and setPluginsMap is
        // not called at all.
        if (IMMessage.getInstance().getPlugins() == null) {
            return replyBarItems;
        }
        // The size is read once before the loop, so the plugin list must not shrink while the
        // items are built.
        int length = IMMessage.getInstance().getPlugins().size();
        // Counter for unknown plugin types; it restarts at 100 on each call, so the same plugin
        // order yields the same ids every time.
        int typeMore = 100;
        for (int i = 0; i < length; i++) {
            PluginsObj pluginsObj = IMMessage.getInstance().getPlugins().get(i);
            ReplyBarItem item = new ReplyBarItem();
            int type;
            if ("TravelRoute".equals(pluginsObj.pluginType)) { //预定线路
                type = ITEM_TRAVEL_ROUTE;
                item.setItemImageRes(R.drawable.icon_lin_im);
                item.setItemLabel(pluginsObj.pluginName);

            } else if ("SuggestRoute".equals(pluginsObj.pluginType)) { //推荐线路
                type = ITEM_SUGGEST_ROUTE;
                item.setItemImageRes(R.drawable.icon_lin_im);
                item.setItemLabel(pluginsObj.pluginName);

            } else if ("RedEnvelope".equals(pluginsObj.pluginType)) { //赠送红包
                type = ITEM_RED_ENVELOPE;
                item.setItemImageRes(R.drawable.im_red_envelope);
                item.setItemLabel(pluginsObj.pluginName);

            } else if ("CommonStatement".equals(pluginsObj.pluginType)) { //常用语
                type = ITEM_COMMON_STATEMENT;
                item.setItemImageRes(R.drawable.icon_language_im);
                item.setItemLabel(pluginsObj.pluginName);

            } else if ("LocalInquerySheet".equals(pluginsObj.pluginType)) { //询单
                type = ITEM_TYPE_LOCAL_INQUERY_SHEET;
                item.setItemImageRes(R.drawable.im_gonglve);
                item.setItemLabel(pluginsObj.pluginName);

            } else if ("TravelGuide".equals(pluginsObj.pluginType)) { //旅游攻略
                type = ITEM_TRAVEL_GUIDE;
                item.setItemImageRes(R.drawable.im_gonglve);
                item.setItemLabel(pluginsObj.pluginName);

            } else {
                // The counter advances only in this branch, so known types never use up a
                // generated id.
                type = typeMore;
                item.setItemImageRes(R.drawable.icon_default_im);
                item.setItemLabel(pluginsObj.pluginName);
                typeMore++;
            }

            item.setItemId(type);
            replyBarItems.add(item);
            // A second plugin of a known type, such as two TravelRoute entries, gets the same id 1
            // and is passed to setPluginsMap under that same key.
            IMMessage.getInstance().setPluginsMap(type, pluginsObj);
        }

        return replyBarItems;
    }

    /**
     * 默认的ReplyBar项（拍照、相册）
     * 图标和名称来自 {@link #getCustomPhotoReplyBarItem()},{@link #getCustomAlbumReplyBarItem()}
     *
     * @param pointcut
     * @param replyBarItems
     */
    private void addDefaultReplyBarItem(final Fragment pointcut, @NonNull List<ReplyBarItem> replyBarItems) {
        // Reads the fragment's private handler and chattingReplyBar fields by reflection; this
        // local handler hides the class field. If either is null, the camera click still passes
        // the space check but no camera is started.
        Handler handler = (Handler) ReflectUtils.getFieldValue(pointcut, "handler");
        final ChattingReplayBar chattingReplyBar = (ChattingReplayBar) ReflectUtils.getFieldValue(pointcut, "chattingReplyBar");
        // Icon and label come from the overridable getCustomPhotoReplyBarItem; only the id and the
        // click listener are set here.
        ReplyBarItem item = getCustomPhotoReplyBarItem();
        item.setItemId(ITEM_DEFAULT_PHOTO);

        // The camera permission is requested first, and all further work runs only in the
        // onSuccess callback.
        item.setOnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestPermissionUtil.requestCameraPermission(pointcut, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        // getSDFreeSize is compared with 2 in whatever unit it returns. A value of
                        // 0 or 1 shows the low-space toast, and a negative value does not block
                        // the camera.
                        long freeSize = IMUtil.getSDFreeSize();
                        if (freeSize >= 0
                                && freeSize < 2) {
                            IMNotificationUtils.showToast(R.string.aliwx_no_enough_sdcard_size, pointcut.getContext());
                        } else {
                            // The temp image file is created on a pool thread, then the camera
                            // launch is posted back through the fragment's handler.
                            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {

                                @Override
                                public void run() {
                                    if (handler != null && chattingReplyBar != null) {
                                        final File imageTempFile = IMFileTools
                                                .createImageFile(StorageConstant.getFilePath());
                                        // Writes the new file into the reply bar's private
                                        // imageTempFile field by reflection before the camera
                                        // starts, so the field holds this file while the camera is
                                        // open.
                                        ReflectUtils.setFieldValue(chattingReplyBar, "imageTempFile", imageTempFile);
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (imageTempFile != null) {
                                                    // The click is tracked only on this path, after a
                                                    // file has actually been created.
                                                    IMMediaTools.startCameraActivity(pointcut.getActivity(),
                                                            pointcut, imageTempFile, 1);
                                                    Track.getInstance(pointcut.getContext()).sendCommonEvent(pointcut.getActivity(), "a_1256","IM_Tools_photo");
                                                } else {
                                                    // 临时图片文件创建失败，提示插入SD卡
                                                    Toast.makeText(pointcut.getContext(),
                                                            R.string.aliwx_insert_sdcard, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            // Runs as soon as the background task is queued, not after the camera
                            // opens, so onPrepareMsg(1) is called even when the file cannot be
                            // created. The test is on ChattingFragment but the cast is to
                            // IChattingReply, so this relies on ChattingFragment implementing that
                            // interface.
                            if (pointcut instanceof ChattingFragment) {
                                ((IChattingReply) pointcut).onPrepareMsg(1);
                            }
                        }
                    }

                    // Permission denial and progress are ignored, so the user sees nothing when
                    // permission is refused.
                    @Override
                    public void onError(int errCode, String errMsg) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        });
        replyBarItems.add(item); //添加到列表里
        item = getCustomAlbumReplyBarItem();    //再把自己的放进去
        item.setItemId(ITEM_DEFAULT_ALBUM);
        // Album click: storage read permission first, then the same free-space check as the
        // camera, then the multi-pick gallery.
        item.setOnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This callback is the IWxCallback from the wxlib util package, not the channel
                // event one the camera item uses.
                RequestPermissionUtil.requestReadSdCardPermission(pointcut, new com.alibaba.wxlib.util.IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        long freeSize = IMUtil.getSDFreeSize();
                        if (freeSize >= 0
                                && freeSize < 2) {
                            IMNotificationUtils.showToast(R.string.aliwx_no_enough_sdcard_size, pointcut.getContext());
                        } else {
                            // The cap and the toast text come from the same variable, so with 6
                            // the toast reads 最多选择6张图片.
                            int mMaxCount = 6;
                            Intent intent = new Intent(pointcut.getContext(), MultiPickGalleryActivity.class);
                            intent.putExtra("maxCount", mMaxCount);
                            intent.putExtra("max_toast", "最多选择"+mMaxCount+"张图片");
                            // Started from the fragment, so the pick result with request code 10
                            // goes to the fragment's onActivityResult rather than only to the
                            // activity's.
                            pointcut.startActivityForResult(intent, 10);
                            if (pointcut instanceof ChattingFragment) {
                                ((IChattingReply) pointcut).onPrepareMsg(1);
                            }
                            Track.getInstance(pointcut.getContext()).sendCommonEvent(pointcut.getActivity(), "a_1256","IM_Tools_pic");
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });

            }
        });
        replyBarItems.add(item);
    }


    /**
     * Acts only in P2P conversations; clicks in any other conversation type do nothing. Ids 1 and
     * 4 open native activities with the peer's user id. Every other id, generated ones included,
     * reads the plugin's pluginJumpUrl, stores a new IH5CallNativeIMMessage for the peer in
     * WebappCache, and opens the URL after passing it through replaceUrl with that user id.
     */
    @Override
    public void onReplyBarItemClick(Fragment pointcut, ReplyBarItem item, YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.P2P) {
            if (item.getItemId() == ITEM_TRAVEL_ROUTE) {
                if (pointcut != null) {
                    Track.getInstance(pointcut.getActivity()).sendCommonEvent(pointcut.getActivity(), "a_1256","IM_Tools_route");
                    Activity context = pointcut.getActivity();
                    // The activity is null-checked only here, after the tracking call above has
                    // already run with it.
                    if (pointcut.getActivity() != null) {
                        Intent intent = new Intent(context, IMRouteActivity.class);
                        intent.putExtra("extra_user_id", IMUtils.getInstance().getUserId(conversation));
                        context.startActivity(intent);
                    }
                }

            } else if (item.getItemId() == ITEM_SUGGEST_ROUTE) {
                if (pointcut != null) {
                    Track.getInstance(pointcut.getActivity()).sendCommonEvent(pointcut.getActivity(), "a_1256","IM_content_click");
                    // getPluginsByType is dereferenced directly, so an entry for this id must
                    // exist; getReplybarItems registers it when it builds the item.
                    String plugins = IMMessage.getInstance().getPluginsByType(item.getItemId()).pluginJumpUrl;
                    if (!TextUtils.isEmpty(plugins)) {
                        String userid = IMUtils.getInstance().getUserId(conversation);
                        // The static WebappCache.ih5CallNative is replaced on every jump, so it
                        // holds the peer of the most recent one.
                        WebappCache.ih5CallNative = new IH5CallNativeIMMessage(userid);
                        URLPaserUtils.parseURL(pointcut.getActivity(), IMUtils.getInstance().replaceUrl(userid, plugins));
                    }
                }

            } else if (item.getItemId() == ITEM_RED_ENVELOPE) {
                if (pointcut != null) {
                    Track.getInstance(pointcut.getActivity()).sendCommonEvent(pointcut.getActivity(), "a_1256","IM_Tools_hongbao");
                    // Looks up by the constant rather than by item.getItemId(); both are 3 in this
                    // branch.
                    String plugins = IMMessage.getInstance().getPluginsByType(ITEM_RED_ENVELOPE).pluginJumpUrl;
                    if (!TextUtils.isEmpty(plugins)) {
                        String userid = IMUtils.getInstance().getUserId(conversation);
                        WebappCache.ih5CallNative = new IH5CallNativeIMMessage(userid);
                        URLPaserUtils.parseURL(pointcut.getActivity(), IMUtils.getInstance().replaceUrl(userid, plugins));
                    }
                }

            } else if (item.getItemId() == ITEM_COMMON_STATEMENT) {
                if (pointcut != null) {
                    // Unlike the route item, tracking here runs with the activity fetched first,
                    // and the peer id goes into the intent under extra_user_id.
                    Activity context = pointcut.getActivity();
                    Track.getInstance(context).sendCommonEvent(context, "a_1256","IM_Tools_used");
                    if (pointcut.getActivity() != null) {
                        String userid = IMUtils.getInstance().getUserId(conversation);
                        Intent intent = new Intent(context, IMCommonExpressionActivity.class);
                        intent.putExtra("extra_user_id", userid);
                        context.startActivity(intent);
                    }
                }

            } else if (item.getItemId() == ITEM_TYPE_LOCAL_INQUERY_SHEET) { //询单
                if (pointcut != null) {
                    Track.getInstance(pointcut.getContext()).sendCommonEvent(pointcut.getActivity(), "a_1256","IM_Tools_zxd");
                    String plugins = IMMessage.getInstance().getPluginsByType(item.getItemId()).pluginJumpUrl;
                    if (!TextUtils.isEmpty(plugins)) {
                        String userid = IMUtils.getInstance().getUserId(conversation);
                        WebappCache.ih5CallNative = new IH5CallNativeIMMessage(userid);
                        URLPaserUtils.parseURL(pointcut.getActivity(), IMUtils.getInstance().replaceUrl(userid, plugins));
                    }
                }
            } else if (item.getItemId() == ITEM_TRAVEL_GUIDE) { //攻略
                if (pointcut != null) {
                    Track.getInstance(pointcut.getContext()).sendCommonEvent(pointcut.getActivity(), "a_1256","IM_Tools_gl");
                    String plugins = IMMessage.getInstance().getPluginsByType(item.getItemId()).pluginJumpUrl;
                    if (!TextUtils.isEmpty(plugins)) {
                        String userid = IMUtils.getInstance().getUserId(conversation);
                        WebappCache.ih5CallNative = new IH5CallNativeIMMessage(userid);
                        URLPaserUtils.parseURL(pointcut.getActivity(), IMUtils.getInstance().replaceUrl(userid, plugins));
                    }
                }
            } else {
                // Generated ids from 100 upward land here; no tracking event is sent, and only the
                // jump URL is followed.
                if (pointcut != null) {
                    String plugins = IMMessage.getInstance().getPluginsByType(item.getItemId()).pluginJumpUrl;
                    if (!TextUtils.isEmpty(plugins)) {
                        String userid = IMUtils.getInstance().getUserId(conversation);
                        WebappCache.ih5CallNative = new IH5CallNativeIMMessage(userid);
                        URLPaserUtils.parseURL(pointcut.getActivity(), IMUtils.getInstance().replaceUrl(userid, plugins));
                    }
                }
            }
        }
    }

    @Override
    public ReplyBarItem getCustomPhotoReplyBarItem() {
        // A new item is built on each call, so addDefaultReplyBarItem can set its id and listener
        // without touching an item held elsewhere.
        ReplyBarItem item = new ReplyBarItem();
        item.setItemImageRes(R.drawable.icon_photo_im);
        item.setItemLabel("拍照");
        return item;
    }

    @Override
    public ReplyBarItem getCustomAlbumReplyBarItem() {
        // Same pattern as the photo item; 图片 is the label shown on the album button.
        ReplyBarItem item = new ReplyBarItem();
        item.setItemImageRes(R.drawable.icon_picture_im);
        item.setItemLabel("图片");
        return item;
    }

    @Override
    public int getFastReplyResId(YWConversation conversation) {
        // Supplies the kit's own face background drawable for the fast-reply button.
        return R.drawable.aliwx_reply_bar_face_bg;
    }

    @Override
    public boolean onFastReplyClick(Fragment pointcut, YWConversation conversation) {
        return false;   //不处理快捷回复事件
    }

    @Override
    public int getRecordResId(YWConversation conversation) {
        // Returns 0 as the resource id for the record button in every conversation.
        return 0;
    }

    @Override
    public boolean onRecordItemClick(Fragment pointcut, YWConversation conversation) {
        return false;   //不处理录音点击事件
    }


    /**
     * Three subtypes are consumed: 66, 1 when the fragment is a ChattingFragment, and 4. Every
     * other bubble, and an image shown in any other fragment, returns false and is left to the
     * kit.
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        /**
         * 聊天页面-点击某个气泡时候的回调
         * @return true表示已处理点击事件
         */

        if(message.getSubType() == 66){//自定义消息
            // Parse errors are swallowed and leave obj null, so a malformed body still returns
            // true but opens nothing.
            TCTIMPluginMessageTypeObj obj = null;
            try {
                obj = JsonHelper.getInstance().fromJson(message.getMessageBody().getContent(),TCTIMPluginMessageTypeObj.class);
            } catch (Exception e) {
            }
            if(obj != null && !TextUtils.isEmpty(obj.jumpURL)){
                // The conversation is looked up only to refresh ih5CallNative. The URL is still
                // opened when that lookup fails, and the previous cached value stays in place.
                YWConversation ywConversation = IMMessage.getInstance().getConversationByConversationId(message.getConversationId());
                if (ywConversation != null) {
                    String userid = IMUtils.getInstance().getUserId(ywConversation);
                    WebappCache.ih5CallNative = new IH5CallNativeIMMessage(userid);
                }
                URLPaserUtils.parseURL(fragment.getActivity(),obj.jumpURL);
            }
            return true;
        }
        if (message.getSubType() == 1) { //图片
            if( fragment instanceof ChattingFragment) { //查看大图
                openImageShow(fragment, message);
                return true;  //不往下走，阻止其继续执行会话中其他的点击事件了
            }
        }
        if(message.getSubType() == 4){
            return true;  //不往下走，阻止其继续执行会话中其他的点击事件了
        }

        return false;

    }

    /**
     * Returns quietly when the IM kit or the conversation is missing. Otherwise it waits for
     * loadAllImageMessage to call back with a non-null result, then shows only this message's
     * content as a one-item list.
     */
    private void openImageShow(final Fragment fragment, final YWMessage message) {
        if (IMHelper.getInstance().getIMKit() == null) {
            return;
        }
        YWConversation ywConversation = IMMessage.getInstance().getConversationByConversationId(message.getConversationId());
        if (ywConversation == null){
            return;
        }
        ywConversation.getMessageLoader().loadAllImageMessage(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                if (objects == null) {
                    return;
                }

                // The callback can arrive after the user has left the page, so a missing or
                // finishing activity stops the launch.
                FragmentActivity activity = fragment.getActivity();
                if (activity == null || activity.isFinishing()){
                    return;
                }

                // Index into imageUrls; with the single entry added below it is always 0.
                int currentIndex = 0;

                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(message.getContent());

                Bundle bundle = new Bundle();
                // IMImageShowActivity gets the list as a JSON string under imageUris and the index
                // as a string under imageIndex, for example a one-element array holding the
                // message content and "0".
                bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrls, new TypeToken<List<String>>(){}.getType()));
                bundle.putString("imageIndex", String.valueOf(currentIndex));

                Intent intent = new Intent(activity, IMImageShowActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i) {

            }
        });

    }

    /**
     * Always returns true, so the kit's own long-press handling never runs, even for subtypes that
     * show no menu. Subtype 0 gets copy and delete; subtypes 2, 1 and 4 get delete only; subtype
     * 66 gets delete only for TravelRoute, SuggestRoute, RedEnvelope and UnbindTip, and no menu
     * for other custom types such as GreetMessage or AutoReply.
     */
    @Override
    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        /**
         * 聊天页面-长按某个气泡时候的回调
         */
        if (message.getSubType() == 0) { // 文本
            selectLongItem(fragment.getActivity(), message);
        }else if(message.getSubType() == 2){//表情
            selectLongItemDelete(fragment.getActivity(), message);
        } else {
            if(message.getSubType() == 66) {//自定义
                TCTIMPluginMessageTypeObj obj = null;
                try {
                    obj = JsonHelper.getInstance().fromJson(message.getMessageBody().getContent(), TCTIMPluginMessageTypeObj.class);
                } catch (Exception e) {
                }
                if (obj != null) {
                    if ("TravelRoute".equals(obj.messageType) //线路预定
                            || "SuggestRoute".equals(obj.messageType)) { //推荐线路
                        selectLongItemDelete(fragment.getActivity(), message);

                    } else if ("RedEnvelope".equals(obj.messageType)) { //赠送红包
                        selectLongItemDelete(fragment.getActivity(), message);
                    }else if ("UnbindTip".equals(obj.messageType)) { //解绑
                        selectLongItemDelete(fragment.getActivity(), message);
                    }
                }
            } else if (message.getSubType() == 1 || message.getSubType() == 4){ //图片等
                selectLongItemDelete(fragment.getActivity(), message);
            }
        }

        return true;
    }

    /**
     * Shows a titleless list with one entry; choosing it deletes the message through its
     * conversation's message loader and closes the dialog. If the conversation can no longer be
     * found, the dialog still closes and the message stays.
     */
    private void selectLongItemDelete(final Activity activity, final YWMessage message) {
        final String[] items = {"删除消息"};
        IMListDialog dialog = new IMListDialog(activity);
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which_food) {
                switch (which_food) {
                    case 0://删除

                        YWConversation ywConversation = IMMessage.getInstance().getConversationByConversationId(message.getConversationId());
                        if (ywConversation != null) {
                            ywConversation.getMessageLoader().deleteMessage(message);
                        }
                        dialog.cancel();
                        break;
                }
            }
        });
        dialog.hideTitle(true); // true 隐藏title
        dialog.show();
    }

    /**
     * Two-entry variant: position 0 copies the message body as plain text, and position 1 deletes
     * the message the same way selectLongItemDelete does. The case numbers must follow the order
     * of the items array.
     */
    private void selectLongItem(final Activity activity, final YWMessage message) {
        final String[] items = {"复制", "删除消息"};
        IMListDialog dialog = new IMListDialog(activity);
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which_food) {
                switch (which_food) {
                    case 0://复制

                        // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the label content
                        // only describes the clip and is not pasted.
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService("clipboard");
                        ClipData textCd = ClipData.newPlainText("content", message.getMessageBody().getContent());
                        cm.setPrimaryClip(textCd);

                        dialog.cancel();
                        break;
                    case 1://删除
                        YWConversation ywConversation = IMMessage.getInstance().getConversationByConversationId(message.getConversationId());
                        if (ywConversation != null) {
                            ywConversation.getMessageLoader().deleteMessage(message);
                        }
                        dialog.cancel();
                        break;
                }
            }
        });
        dialog.hideTitle(true); // true 隐藏title
        dialog.show();
    }

    @Override
    public boolean useInCallMode(Fragment pointcut, YWMessage message) {
        // Gives the same static value for every message and fragment.
        return mUserInCallMode;
    }

    @Override
    public String messageToSendWhenOpenChatting(Fragment pointcut, YWConversation ywConversation) {
        // Returns null for every conversation, so no plain text is sent when the chat opens; the
        // type value is still read, so the conversation must have a type.
        int mCvsType = ywConversation.getConversationType().getValue();

        if (mCvsType == YWConversationType.P2P.getValue()) {
        }
        return null;
    }

    /**
     * Always returns null; all of its work is side effects for P2P chats with a
     * YWP2PConversationBody. Both user-type listeners are registered before reqIMUserType is
     * called, then the unbind check and the tip-bar setup follow.
     */
    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, final YWConversation ywConversation, boolean isFirstCreated) {
        if (ywConversation.getConversationType() == YWConversationType.Tribe) { //群

        }else if (ywConversation.getConversationType() == YWConversationType.P2P) {  //单聊
            if(ywConversation.getConversationBody() instanceof YWP2PConversationBody){
                final String userId = IMUtils.getInstance().getUserId(ywConversation);
                // On first creation only: a listener that sends IMMessage's first message when the
                // peer's cached memberType is "2", and the peer id is handed to the fragment's
                // advice through setAutoReplyMessageFlag.
                if(isFirstCreated){
                    IMUserTypes.getInstance().addIMUserTypeListener(new IMUserTypeListener() {
                        @Override
                        public void onNotify() {
                            IMUserTypesModel userType = IMUserTypes.getInstance().getCacheUserType(userId);
                            if(userType != null && "2".equals(userType.memberType)){
                                // Sends only when a cached type exists and memberType equals "2";
                                // a missing cache entry sends nothing.
                                ywConversation.getMessageSender().sendMessage(IMMessage.getInstance().getFirstMessage(), 120L, null);
                            }
                        }
                    });
                    setAutoReplyMessageFlag(fragment, userId);

                }
                // Registered on every open, first or not. When memberType is "2" and memberId is
                // empty, it calls sendSMSForConsultant with the cached mobile.
                IMUserTypes.getInstance().addIMUserTypeListener(new IMUserTypeListener() {
                    @Override
                    public void onNotify() {
                        IMUserTypesModel userType = IMUserTypes.getInstance().getCacheUserType(userId);
                        if(userType != null) {
                            if ("2".equals(userType.memberType) && TextUtils.isEmpty(userType.memberId)) { //没有绑定
                                IMSMSSender.getInstance().sendSMSForConsultant(userType.mobile);
                            }
                        }
                    }
                });

                // Requests the peer's user type; the listeners above read the result back from
                // getCacheUserType when they are notified.
                IMUserTypes.getInstance().reqIMUserType(userId);
                // Posts the unbind-tip check 500 ms later on the main handler rather than running
                // it now.
                unbind(ywConversation); //客户解绑信息

                // A tip bar left from an earlier chat is hidden first. getConsultant then queries
                // with the peer id when getIsConsultant() is "1" and with the own account when it
                // is "0"; any other value starts no query.
                YWIMKit ywimKit = IMHelper.getInstance().getIMKit();
                if (ywimKit != null) {
                    ywimKit.hideCustomView();

                    if ("1".equals(MemoryCache.Instance.getIsConsultant())) { // 用户为顾问
                        getConsultant(fragment.getActivity(), userId, true);
                    } else if ("0".equals(MemoryCache.Instance.getIsConsultant())) { // 用户为会员
                        getConsultant(fragment.getActivity(), userId, false);
                    }
                }

            }
        }
        return null;
    }
    
    /**
     * Builds the top tip bar. It inflates im_top_tips, turns the first occurrence of the
     * im_click_here string inside content into a link-coloured clickable span that opens a chat
     * with resBody's memberId and mobile, and passes the view to the IM kit. Content "abcXYZ" with
     * change "XYZ" gives start 3 and end 6; if change is absent, start is -1 and the text shows
     * with no link.
     */
    private void addTipView(final Activity activity,
            final GetTargetTravelConsultantByImIdResBody resBody, String content) {
        YWIMKit ywimKit = IMHelper.getInstance().getIMKit();
        if (ywimKit != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.im_top_tips, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            
            String change = activity.getResources().getString(R.string.im_click_here);
            int start = content.indexOf(change);
            int end = start + change.length();
            
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
            SpannableStringBuilder tips = new SpannableStringBuilder(change);
            // Both spans cover all of tips, from 0 to its length, before it is spliced in, so they
            // carry over with it into contentBuilder.
            tips.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                                gotoChat(activity,resBody.memberId, resBody.mobile);
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);    //去掉下划线
                }
             }, 0, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_link)), 0, tips.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // replace keeps the spans of tips, so only the replaced part is clickable and
            // coloured.
            if(start != -1)contentBuilder.replace(start,end,tips);
           
            
            tv_content.setText(contentBuilder);
            // Without LinkMovementMethod the TextView does not pass touches on to the
            // ClickableSpan, so the link would not respond.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance()) ;// 不要缺少这一句
            ywimKit.showCustomView(view);
        }
    }
    
    /**
     * Decides after the consultant lookup whether the tip bar appears; nothing shows when both
     * memberId and mobile are empty. For getIsConsultant() "1" the bar shows unless resBody.imId
     * equals the own account name. For "0" it shows only when IMUserTypes reports the peer as a
     * consultant and isNoMyConsultant is true. In both cases addTipView runs 500 ms later.
     */
    private void isNeedShowTipView(Activity activity,String userId, GetTargetTravelConsultantByImIdResBody resBody) {
        if (TextUtils.isEmpty(resBody.memberId) && TextUtils.isEmpty(resBody.mobile)) {
            // memberId 和 mobile 都为空，不显示
        } else {
            if ("1".equals(MemoryCache.Instance.getIsConsultant())) { // 用户为顾问
                if (!TextUtils.equals(IMKVStore.getAccountName(), resBody.imId) && handler != null) { // 和自己聊天的时候不显示
                    // Posting through the main-looper handler keeps the view inflation on the UI
                    // thread, whatever thread delivers the network callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addTipView(activity,resBody,activity.getResources().getString(R.string.im_reminder_consultant));
                        }
                    }, 500);
                }
            } else if ("0".equals(MemoryCache.Instance.getIsConsultant())) { // 用户为会员
                if (IMUserTypes.getInstance().isConsultant(userId) && IMUserTypes.getInstance().isNoMyConsultant(userId) && handler != null) { // 是顾问，会员没绑定过此顾问
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addTipView(activity,resBody,activity.getResources().getString(R.string.im_reminder_member));
                        }
                    }, 500);
                }
            }
            
        }
    }
    
    /**
     * Opens a chat through URLBridge with IMBridge.CHAT, passing memberid and mobile in the
     * bundle; either one may be empty, because isNeedShowTipView requires only one of them.
     */
    private void gotoChat(Activity activity,String memberid, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("memberid", memberid);
        bundle.putString("mobile", mobile);
        URLBridge.get().bridge(activity, IMBridge.CHAT, bundle);
    }
    
    /**
     * Queries the consultant for an IM id: the peer's userId when isConsultant is true, otherwise
     * the own account name from IMKVStore. A non-null response body goes on to isNeedShowTipView
     * with the original userId. Network and business errors only reach the default callback
     * handling, so no tip bar appears.
     */
    private void getConsultant(final Activity activity,final String userId, final boolean isConsultant) {
        GetTargetTravelConsultantByImIdReqBody reqBody = new GetTargetTravelConsultantByImIdReqBody();
        reqBody.imId = isConsultant ? userId : IMKVStore.getAccountName();
        
        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                new WebService(IMParameter.GET_TARGET_TRAVEL_CONSULTANT_BY_IM_ID), reqBody);
        // The request is built on the application instance, while the task helper is tied to the
        // activity and to the task type held in MemoryCache.
        TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(activity, MemoryCache.Instance.getHttpTaskType());

        mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetTargetTravelConsultantByImIdResBody resBody = jsonResponse
                        .getResponseBody(GetTargetTravelConsultantByImIdResBody.class);
                if (resBody != null) {
                    isNeedShowTipView(activity,userId,resBody);
                }
            }
            
            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
            }
            
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
            }
        });
    }

    /**
     * After 500 ms on the main handler, it checks the conversation's messages. If isShowUnbind
     * says the tip is due and getUnbindMessage finds none, IMMessage's unbind message is sent, so
     * a second copy is never added while one is in the list. Otherwise an existing unbind message
     * is removed through deleteMessage.
     */
    private void unbind(final YWConversation ywConversation){
        if(handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<YWMessage> messageList = IMUtils.getInstance().getMessageList(ywConversation);
                    String userid = IMUtils.getInstance().getUserId(ywConversation);

                    if(IMUtils.getInstance().isShowUnbind(userid, messageList)){
                        if(IMUtils.getInstance().getUnbindMessage(messageList) == null){
                            ywConversation.getMessageSender().sendMessage(IMMessage.getInstance().getUnbindMessage(), 120L, null);
                        }

                    }else {
                        YWMessage message = IMUtils.getInstance().getUnbindMessage(messageList);
                        if(message != null){
                            deleteMessage(ywConversation, message);
                        }
                    }


                }
            }, 500);
        }
    }

    /**
     * Deletes after a further 500 ms, so an unbind tip removed by unbind disappears about one
     * second after the chat opens.
     */
    private void deleteMessage(final YWConversation ywConversation, final YWMessage message){
        if(handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ywConversation.getMessageLoader().deleteMessage(message);
                }
            }, 500);
        }
    }

    /**
     * 通过Java反射取得baseAdvice，设置顾问的userid
     * @param fragment
     * @param userid
     */
    private void setAutoReplyMessageFlag(Fragment fragment, String userid){
        // Reads the fragment's private baseAdvice field by reflection and acts only when it is an
        // IMChattingFragmentPointcut; a null or different advice leaves everything unchanged.
        BaseAdvice baseAdvice = (BaseAdvice) ReflectUtils.getFieldValue(fragment, "baseAdvice");
        if(baseAdvice != null && baseAdvice instanceof IMChattingFragmentPointcut){
            IMChattingFragmentPointcut fragmentPointcut = (IMChattingFragmentPointcut) baseAdvice;
            fragmentPointcut.setConsultantUserid(userid);
        }



    }

//--------------------------------定制聊天页自定义item--start------------------

    @Override
    public int getCustomViewTypeCount() {
        /**
         * 定制聊天页自定义item的类型总数
         */
        return typeCount;
    }

    /**
     * 根据不同类型:yWMessage，返回出去自定义的viewType
     *
     * @param message
     * @return
     */
    @Override
    public int getCustomViewType(YWMessage message) {
        // Only subtype 66 bodies that parse and carry a known messageType get types 1 to 7, and
        // TravelRoute and SuggestRoute share type 2. A parse failure, an unknown messageType or
        // any other subtype gives type_0. Every result stays within 0 to 7, which fits the count
        // of 8.
        if (message.getSubType() == 66) { // 自定义消息
            TCTIMPluginMessageTypeObj obj = null;
            try {
                obj = JsonHelper.getInstance().fromJson(message.getMessageBody().getContent(), TCTIMPluginMessageTypeObj.class);
            } catch (Exception e) {
            }
            if (obj != null) {
                if ("TravelRoute".equals(obj.messageType)  //预定线路
                        || "SuggestRoute".equals(obj.messageType)) { //推荐线路
                    return type_2;
                }else if ("GreetMessage".equals(obj.messageType)) {//开场白
                    return type_1;
                }else if ("RedEnvelope".equals(obj.messageType)) { //赠送红包
                    return type_3;
                }else if ("ActionTip".equals(obj.messageType)) { //操作提示
                    return type_4;
                }else if ("AutoReply".equals(obj.messageType)) { //自动回复
                    return type_5;
                }else if ("UnbindTip".equals(obj.messageType)) { //解绑
                        return type_6;
                }else if ("TravelGuide".equals(obj.messageType)) { //旅游攻略
                    return type_7;
                }

            }
        }
        /**
         * 不返回-1，避免 getItemViewType specified an invalid viewType 错误
         */
        return type_0;
    }

    /**
     * 若返回true,则不显示头像
     *
     * @param type
     * @return
     */
    @Override
    public boolean needHideHead(int type) {
        // Heads are shown only for the route, red-envelope and travel-guide cards (types 2, 3 and
        // 7); types 0, 1, 4, 5 and 6 hide them.
        if (type == type_2 || type == type_3 || type == type_7) {
            return false;
        }
        return true;
    }

    /**
     * Each branch follows one pattern: when convertView is null it inflates a layout and tags a
     * new holder, otherwise it reuses the holder from the tag, then binds data parsed from the
     * message body. The cast in each else branch assumes convertView was built for the same
     * viewType. Types 1, 4 and 5 use ViewHolder1, types 2 and 7 use ViewHolder2, and type 6 and
     * the fallback use ViewHolder0.
     */
    @Override
    public View getCustomView(final Fragment fragment, final YWMessage yWMessage, View convertView, int viewType, YWContactHeadLoadHelper mYwContactHeadLoadHelper) {

        ViewHolder1 holder1;
        ViewHolder2 holder2;
        ViewHolder3 holder3;
        ViewHolder0 holder0;
        if(viewType == type_1){ // 开场白
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = View.inflate(fragment.getActivity(), com.qualerel.lib.serv.R.layout.im_first_call_item,
                        null);
                holder1.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder1.img_left = (ImageView) convertView.findViewById(R.id.img_left);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }
            // The greeting text is fixed; the message body is not read for type 1.
            holder1.tv_content.setText("旅游顾问为您提供一对一的专业咨询服务，欢迎咨询。");

        }else if(viewType == type_2) { //推荐线路，预定线路
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = View.inflate(fragment.getActivity(), com.qualerel.lib.serv.R.layout.im_line_item,
                        null);
                holder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder2.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder2.img_left = (ImageView) convertView.findViewById(R.id.img_left);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            // If parsing fails or the type does not match, a reused view keeps whatever an earlier
            // message put into it.
            TCTIMPluginMessageTypeObj obj = null;
            try {
                obj = JsonHelper.getInstance().fromJson(yWMessage.getMessageBody().getContent(),
                        TCTIMPluginMessageTypeObj.class);
            } catch (Exception e) {
            }
            if (obj != null && ("TravelRoute".equals(obj.messageType) //线路预定
                    || "SuggestRoute".equals(obj.messageType))) { //推荐线路
                holder2.tv_price.setText("立即预订");
                if (!TextUtils.isEmpty(obj.title)) {
                    // The title is trimmed and every space is removed, so " Day 1 Tour " shows as
                    // "Day1Tour".
                    holder2.tv_name.setText(obj.title.trim().replace(" ", ""));
                }
                if (!TextUtils.isEmpty(obj.iconURL)) {
                    ImageLoader.getInstance().displayImage(obj.iconURL, holder2.img_left,
                            R.drawable.bg_default_common);
                }
            }

        }else if(viewType == type_3) { //赠送红包

            if (convertView == null) {
                holder3 = new ViewHolder3();
                convertView = View.inflate(fragment.getActivity(), R.layout.im_red_envelope_item,
                        null);
                holder3.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder3.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder3.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
                convertView.setTag(holder3);
            } else {
                holder3 = (ViewHolder3) convertView.getTag();
            }

            TCTIMPluginMessageTypeObj obj = null;
            try {
                obj = JsonHelper.getInstance().fromJson(yWMessage.getMessageBody().getContent(),
                        TCTIMPluginMessageTypeObj.class);
            } catch (Exception e) {
            }
            if (obj != null && "RedEnvelope".equals(obj.messageType)) { //赠送红包
                // A ￥ sign is added unless price already contains one anywhere: "88" shows as
                // "￥88", and "￥88" stays as it is. An empty price leaves the previous text in
                // place.
                if (!TextUtils.isEmpty(obj.price)){
                    if(obj.price.contains("￥"))holder3.tv_price.setText(obj.price);
                    else holder3.tv_price.setText("￥"+obj.price);
                }
                // title and detail are set even when null, and TextView shows null as empty text,
                // which clears a reused view.
                holder3.tv_name.setText(obj.title);
                holder3.tv_info.setText(obj.detail);
            }

        }else if(viewType == type_4) { //操作提示

            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = View.inflate(fragment.getActivity(), com.qualerel.lib.serv.R.layout.im_action_tip_item,
                        null);
                holder1.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            TCTIMPluginMessageTypeObj obj = null;
            try {
                obj = JsonHelper.getInstance().fromJson(yWMessage.getMessageBody().getContent(),
                        TCTIMPluginMessageTypeObj.class);
            } catch (Exception e) {
            }
            // Only the title is bound; an empty title keeps the text of a reused view.
            if(obj != null && "ActionTip".equals(obj.messageType)) {

                if(!TextUtils.isEmpty(obj.title)) {
                    holder1.tv_content.setText(obj.title);
                }
            }

        }else if(viewType == type_5) { //自动回复
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = View.inflate(fragment.getActivity(), R.layout.im_auto_reply_item,
                        null);
                holder1.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder1.img_left = (ImageView) convertView.findViewById(R.id.img_left);

                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            // phone starts empty, so without a valid AutoReply body the fixed text shows with an
            // empty link span appended.
            String  phone = "";
            TCTIMPluginMessageTypeObj obj = null;
            try {
                obj = JsonHelper.getInstance().fromJson(yWMessage.getMessageBody().getContent(),
                        TCTIMPluginMessageTypeObj.class);
            } catch (Exception e) {
            }
            if(obj != null && "AutoReply".equals(obj.messageType)){
                if(!TextUtils.isEmpty(obj.title)) {
                    phone = obj.title;
                }
            }

            String content = "您好！由于近期咨询旅游路线的客人太多，您有什么问题，请先留言，也可以电话联系我：";
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
            final String finalPhone = phone;
            SpannableStringBuilder tips = new SpannableStringBuilder(phone);
            // Tapping the number opens a confirm dialog that shows it; only a BTN_RIGHT result
            // from that dialog dials the number through ListDialogUtil.
            tips.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    new CommonShowInfoDialog(fragment.getActivity(), new CommonShowInfoDialogListener() {
                        @Override
                        public void refreshUI(String sType) {
                            if (sType.equals("BTN_RIGHT")) {
                                ListDialogUtil.dailTcPhone(fragment.getActivity(), finalPhone);
                            }
                        }
                    }, 0, finalPhone, "取消", "确认").showdialog(Gravity.CENTER);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);    //去掉下划线
                }
            }, 0, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.setSpan(new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.main_link)), 0, tips.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Unlike the unbind tip and the top tip bar, the link is appended to the end of the
            // text instead of replacing part of it.
            contentBuilder.append(tips);

            holder1.tv_content.setText(contentBuilder);
            holder1.tv_content.setMovementMethod(LinkMovementMethod.getInstance()) ;// 不要缺少这一句

        }else if(viewType == type_6) { //客户解绑
            if (convertView == null) {
                holder0 = new ViewHolder0();
                convertView = View.inflate(fragment.getActivity(), R.layout.im_unbind_tip_item,
                        null);
                holder0.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

                convertView.setTag(holder0);
            } else {
                holder0 = (ViewHolder0) convertView.getTag();
            }
            // This plain setText is replaced below by the spanned text. The link covers the first
            // occurrence of unbindChangeText in unbindText; if it does not occur, start is -1 and
            // the text stays plain.
            holder0.tv_content.setText(IMUtils.unbindText);
            String content = IMUtils.unbindText;
            final String change = IMUtils.unbindChangeText;
            int start = content.indexOf(change);
            int end = start + change.length();

            SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
            SpannableStringBuilder tips = new SpannableStringBuilder(change);
            tips.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // unbindLink is read at click time, not when the view is bound, and the click
                    // does nothing while it is empty.
                    if(!TextUtils.isEmpty(IMUtils.unbindLink)){
                        URLPaserUtils.parseURL(fragment.getActivity(),IMUtils.unbindLink);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);    //去掉下划线
                }
            }, 0, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.setSpan(new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.main_link)), 0, tips.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(start != -1)contentBuilder.replace(start,end,tips);


            holder0.tv_content.setText(contentBuilder);
            holder0.tv_content.setMovementMethod(LinkMovementMethod.getInstance()) ;// 不要缺少这一句

        }else if(viewType == type_7) { //旅游攻略
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = View.inflate(fragment.getActivity(), com.qualerel.lib.serv.R.layout.im_line_item,
                        null);
                holder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder2.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder2.img_left = (ImageView) convertView.findViewById(R.id.img_left);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            TCTIMPluginMessageTypeObj obj = null;
            try {
                obj = JsonHelper.getInstance().fromJson(yWMessage.getMessageBody().getContent(),
                        TCTIMPluginMessageTypeObj.class);
            } catch (Exception e) {
            }
            // Type 7 reuses im_line_item and the same title and icon binding as type 2, with 立即查看
            // in place of 立即预订.
            if(obj != null  && "TravelGuide".equals(obj.messageType)) {
                holder2.tv_price.setText("立即查看");
                if (!TextUtils.isEmpty(obj.title)) {
                    holder2.tv_name.setText(obj.title.trim().replace(" ", ""));
                }
                if (!TextUtils.isEmpty(obj.iconURL)) {
                    ImageLoader.getInstance().displayImage(obj.iconURL, holder2.img_left, R.drawable.bg_default_common);
                }
            }

        } else {

            // Fallback for type_0 and any other value: it inflates im_unsupport_item and sets no
            // text.
            if (convertView == null) {
                holder0 = new ViewHolder0();
                convertView = View.inflate(fragment.getActivity(), com.qualerel.lib.serv.R.layout.im_unsupport_item,
                        null);
                holder0.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

                convertView.setTag(holder0);
            } else {
                holder0 = (ViewHolder0) convertView.getTag();
            }
        }
        return convertView;
    }

    /**
     * View holders stored in each row's tag; ViewHolder0 serves type 6 and the fallback layout.
     */
    public class ViewHolder0 {
        TextView tv_content;
    }

    /**
     * Used by types 1, 4 and 5; img_left stays null for type 4, whose setup never looks it up.
     */
    public class ViewHolder1 {
        TextView tv_content;
        ImageView img_left;
    }


    /**
     * Shared by types 2 and 7, which are both inflated from im_line_item.
     */
    public class ViewHolder2 {
        TextView tv_name;
        TextView tv_price;
        ImageView img_left;
    }

    /**
     * Holder for the red-envelope card, type 3.
     */
    public class ViewHolder3 {
        TextView tv_name;
        TextView tv_price;
        TextView tv_info;
    }


//--------------------------------定制聊天页自定义item--end------------------


    /**
     * 本方法决定消息内容是否支持放大
     *
     * @return
     */
    @Override
    public boolean enableDoubleClickEnlargeMessageText(Fragment pointcut) {
        return true;
    }

    /**
     *
     * @param clickString
     * @return true：该方法消耗当前事件 ；false：不消耗当前事件的动作
     */
    @Override
    public boolean onNumberClick(final Activity activity, final String clickString, final View widget) {
        // Shows a three-entry menu for a tapped number and always consumes the event. The chosen
        // entry is matched by its label text, not by its position, so renaming a label also means
        // changing the matching string in the listener below.
        ArrayList<String> list = new ArrayList<String>();
        list.add("呼叫");
        list.add("添加到手机通讯录");
        list.add("复制到剪贴板");
        // Copying into a final array lets the listener compare items[which] with each label.
        final String items[] = new String[list.size()];
        list.toArray(items);

        Dialog dialog = new WxAlertDialog.Builder(activity).setItems(items,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(TextUtils.equals(items[which],"呼叫")){

                            //调用系统的拨号服务实现电话拨打功能
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only fills the dialer with tel: followed by the number;
                            // the user still places the call.
                            intent.setData(Uri.parse("tel:" + clickString));
                            activity.startActivity(intent);

                        }else if (TextUtils.equals(items[which],"添加到手机通讯录")){
                            // Each setType call replaces the one before, so only
                            // vnd.android.cursor.item/raw_contact reaches the intent; the number
                            // travels in the phone extra.
                            Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
                            intent.setType("vnd.android.cursor.item/person");
                            intent.setType("vnd.android.cursor.item/contact");
                            intent.setType("vnd.android.cursor.item/raw_contact");
                            intent.putExtra("phone", clickString);
                            activity.startActivity(intent);

                        }else if (TextUtils.equals(items[which],"复制到剪贴板")){
                            // Uses the older android.text.ClipboardManager, whose setText stores
                            // plain text without a clip label, unlike the ClipData path in
                            // selectLongItem.
                            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
                            clipboardManager.setText(clickString);
                        }
                    }
                }).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Invalidates the tapped widget when the dialog closes, so the number's text is redrawn.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                widget.invalidate();
            }
        });
        // A freshly created dialog is not yet showing, so show() runs on every call here.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        return true;
    }

}
