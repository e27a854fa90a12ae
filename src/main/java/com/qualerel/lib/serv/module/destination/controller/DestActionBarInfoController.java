/*
 * Builds and drives three action bar items on the destination screen: a follow toggle, a
 * message-center item and a "more" overflow popup. initView must run first, because it creates the
 * item infos and their click handlers. onSuccess then reads the project list response. It decides
 * whether the follow item is shown and whether the overflow item or the message item fills the
 * right slot, and it attaches the red-dot controller there. The overflow popup is built lazily
 * from the greenpoints that onSuccess saved. Follow clicks go through requestSubscribe, and the
 * alreadyClick flag blocks a second request until a network callback or the dialog's right button
 * clears it.
 */
package com.qualerel.lib.serv.module.destination.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.MessageBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.CopyWritingObject;
import com.qualerel.lib.serv.global.webservice.DestinationParameter;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.destination.entity.obj.DingYueObj;
import com.qualerel.lib.serv.module.destination.entity.obj.GreenPointItem;
import com.qualerel.lib.serv.module.destination.entity.reqbody.DingYueReqBody;
import com.qualerel.lib.serv.module.destination.entity.resbody.DingYueResBody;
import com.qualerel.lib.serv.module.destination.entity.resbody.GetProjectListResBody;
import com.qualerel.lib.serv.module.destination.event.DestEventUtil;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.message.MessagePopwindowItemEntity;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.PopwindowItemEntity;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarPopupWindow;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

/**
 * <p>
 * 描述：关注、消息、更多 ActionBar Item
 */
public class DestActionBarInfoController {
    /**
     * Message-center item. It fills the right slot when greenPointFlag is not "1".
     */
    private TCActionBarInfo imActionBarInfo;
    /**
     * "More" item. It fills the right slot when greenPointFlag is "1" and opens overFlowPopWindow.
     */
    private TCActionBarInfo overFlowActionBarInfo;
    /**
     * Created on the first tap of the "more" item and reused after that. While it is null, the
     * red-dot listener has nothing to update.
     */
    private TCActionBarPopupWindow overFlowPopWindow;
    /**
     * Greenpoints from the latest onSuccess. They are read only when the popup is first built, so
     * a later onSuccess does not change the entries of a popup that already exists.
     */
    private ArrayList<GreenPointItem> overFlowList;
    /**
     * Jump URLs for greenpoint types "1", "2" and "3", filled while getMoreItemList runs. If
     * several items share a type, the last one's URL is kept and every entry of that type opens
     * it.
     */
    private String mShouCangUrl;
    private String mLiShiUrl;
    private String mShouYeUrl;
    /**
     * itemFlag tags for popup entries. mMoreItemListener switches on these, and the message-center
     * entry always carries 3.
     */
    private static final int MENU_MODE_MESSAGE_CENTER = 3;
    private static final int MENU_MODE_SHOU_CANG = 4;
    private static final int MENU_MODE_LI_SHI = 5;
    private static final int MENU_MODE_SHOU_YE = 6;
    /**
     * Shared red-dot controller set in initView. onSuccess attaches it to the right item, and
     * getMoreItemList reads its counts.
     */
    private MessageRedDotController mController;
    /**
     * Records which right-slot layout onSuccess chose, for later use by updateSubscribe.
     */
    private boolean isShowOverFlow;

    private DestinationActivity mActivity;

    /**
     * Only stores the activity. No view is touched until initView.
     */
    public DestActionBarInfoController(DestinationActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Must be called before onSuccess and before any tap, since both dereference the three item
     * infos and mController.
     */
    public void initView(MessageRedDotController controller) {
        // 设置更多Item
        mController = controller;
        overFlowActionBarInfo = new TCActionBarInfo();
        overFlowActionBarInfo.setIconRes(R.drawable.selector_icon_navi_home_more);
        overFlowActionBarInfo.setTitle("更多");
        overFlowActionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // Tracking is sent on every tap, before the popup is shown.
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "o_1002", "yichukuang");
                DestEventUtil.sendDestCommonEvent(mActivity, "yichukuang", "", "");
                // Built once. If overFlowList is null or empty at that moment, getMoreItemList
                // returns null and the popup keeps that null list.
                if (overFlowPopWindow == null) {
                    overFlowPopWindow = new TCActionBarPopupWindow(mActivity,
                            getMoreItemList(), mMoreItemListener, null, false);
                }
                // The x offset is screen width minus popup list width minus 5.5dp, so the popup's
                // right edge sits near the screen's right edge. For example, width 1080px, list
                // 400px and 5.5dp at density 2 (about 11px) give an offset of about 669px. The y
                // offset is 5.
                overFlowPopWindow.showAsDropDown(
                        mActivity.getActionBarView().getActionbarView(),
                        mActivity.dm.widthPixels
                                - overFlowPopWindow.getListViewWidth() - DimenUtils.dip2px(mActivity, 5.5f), 5);
            }
        });
        // 关注或已关注
        subscribeActionBarInfo = new TCActionBarInfo();
        subscribeActionBarInfo.setTitle("关注");
        subscribeActionBarInfo.setIconRes(R.drawable.icon_guanzhu);
        subscribeActionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // When logged out, the login page opens with request code 1 and no request is
                // sent, so the user must tap again after logging in.
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.get().bridge(mActivity, AccountBridge.LOGIN, 1);
                } else {
                    // alreadyClick is set before the request starts. It is cleared by every
                    // network callback and by the dialog's right button, so taps made meanwhile
                    // are ignored.
                    if (!alreadyClick) {
                        alreadyClick = true;
                        requestSubscribe();
                    }
                }
            }
        });
        // 我的消息
        imActionBarInfo = new TCActionBarInfo();
        imActionBarInfo.setIconRes(R.drawable.selector_icon_navi_detail_message_active);
        imActionBarInfo.setTitle("我的消息");
        imActionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // Same tracking and navigation as the message-center entry in the overflow popup.
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1255", "IM_Destination_List");
                DestEventUtil.sendDestCommonEvent(mActivity, "wode_xiaoxi", "", "");
                URLBridge.get().bridge(mActivity, MessageBridge.CENTER);
            }
        });

    }

    /**
     * A null body is ignored, and the bar keeps whatever items it already had.
     */
    public void onSuccess(GetProjectListResBody resBody) {
        if (resBody != null) {
            overFlowList = resBody.greenpoints;//传给 更多popUp
            // The follow state and subscribeId are taken from the response only when the follow
            // item will be shown.
            boolean isShowSubscribe = isShowSubscribe(resBody.dingYue);
            if (isShowSubscribe) {
                // Kept so that a later unfollow request can name this subscription.
                subscribeId = resBody.dingYue.dingYueId;
                modifySubscribeActionInfo(resBody.dingYue);
            }
            // There are four layouts. Flag "1" with follow gives [follow, more]. Flag "1" alone
            // gives a single "more" item. Any other flag gives [follow, message] or a single
            // message item.
            if (TextUtils.equals("1", resBody.greenPointFlag)) {
                isShowOverFlow = true;
                if (isShowSubscribe) {
                    mActivity.getActionBarView().setMutipleActionbarItem(subscribeActionBarInfo, overFlowActionBarInfo);
                } else {
                    mActivity.getActionBarView().setSingleActionbarItem(overFlowActionBarInfo);
                    // In single-item mode the left slot is hidden. updateSubscribe writes into the
                    // left slot only when getLeftMenuItem is non-null.
                    mActivity.getActionBarView().getLeftMenuItem().setVisibility(View.GONE);
                }

                // The red dot goes on the right item, whichever of "more" or message it holds.
                mController.attachMenuResumeImmediately(mActivity.getActionBarView().getRightMenuItem());

                // Registered only in the overflow layout. It pushes new counts into the message
                // entries of an already-built popup.
                mController.setRedDotListener(new MessageRedDotController.RedDotListener() {
                    @Override
                    public void onChanged(int imCount, int pmCount) {
                        if (overFlowPopWindow != null) {
                            for (PopwindowItemEntity itemEntity : overFlowPopWindow.getItems()) {
                                if (itemEntity instanceof MessagePopwindowItemEntity) {
                                    ((MessagePopwindowItemEntity) itemEntity).update(imCount, pmCount);
                                }
                            }

                            // Passing the same list back to the popup makes its rows redraw with
                            // the counts just written into the entries.
                            overFlowPopWindow.setItems(overFlowPopWindow.getItems());
                        }
                    }
                });
            } else {
                // The message item itself shows the badge here, so no popup listener is needed.
                isShowOverFlow = false;
                if (isShowSubscribe) {
                    mActivity.getActionBarView().setMutipleActionbarItem(subscribeActionBarInfo, imActionBarInfo);
                } else {
                    mActivity.getActionBarView().setSingleActionbarItem(imActionBarInfo);
                    mActivity.getActionBarView().getLeftMenuItem().setVisibility(View.GONE);
                }

                mController.attachMenuResumeImmediately(mActivity.getActionBarView().getRightMenuItem());
            }
        }
    }


    /**
     * 关注Item点击切换图标
     */
    private TCActionBarInfo subscribeActionBarInfo;

    /**
     * Returns null when there are no greenpoints. Otherwise the message-center entry comes first,
     * then one entry per greenpoint in order. Example: types ["1","3"] give [message(3), item(4),
     * item(6)]. An item of any other type keeps the default icon and flag and gets only its title,
     * so tapping it matches no branch and just dismisses the popup.
     */
    private ArrayList<PopwindowItemEntity> getMoreItemList() {
        if (overFlowList == null || overFlowList.isEmpty()) {
            return null;
        }
        ArrayList<PopwindowItemEntity> moreOverFlowArrayList = new ArrayList<PopwindowItemEntity>();
        // 添加消息中心Item
        moreOverFlowArrayList.add(MessagePopwindowItemEntity.build(MENU_MODE_MESSAGE_CENTER, mController.getImCount(), mController.getPmCount()));
        // 添加动态获取的Item
        for (int i = 0; i < overFlowList.size(); i++) {
            PopwindowItemEntity tmpItem = new PopwindowItemEntity();
            GreenPointItem item = overFlowList.get(i);
            // Each known type also records its URL, which overwrites any earlier item of the same
            // type.
            if ("1".equals(item.type)) {
                tmpItem.itemIcon = R.drawable.icon_shoucang;
                tmpItem.itemFlag = MENU_MODE_SHOU_CANG;
                mShouCangUrl = item.jumpUrl;
            } else if ("2".equals(item.type)) {
                tmpItem.itemIcon = R.drawable.icon_lishi;
                tmpItem.itemFlag = MENU_MODE_LI_SHI;
                mLiShiUrl = item.jumpUrl;
            } else if ("3".equals(item.type)) {
                tmpItem.itemIcon = R.drawable.icon_shouye;
                tmpItem.itemFlag = MENU_MODE_SHOU_YE;
                mShouYeUrl = item.jumpUrl;
            }
            // Every greenpoint gets a title from the server, unknown types included.
            tmpItem.itemTitle = item.name;
            moreOverFlowArrayList.add(tmpItem);
        }
        return moreOverFlowArrayList;
    }

    /**
     * 隐藏所有Button
     */
    public void hideAllActionButton() {
        // Returns quietly while the activity or its bar is absent.
        if (mActivity == null || mActivity.getActionBarView() == null) {
            return;
        }
        // Each slot is checked on its own, because a layout may lack any of them.
        if (mActivity.getActionBarView().getLeftMenuItem() != null) {
            mActivity.getActionBarView().getLeftMenuItem().setVisibility(View.GONE);
        }
        if (mActivity.getActionBarView().getMiddleMenuItem() != null) {
            mActivity.getActionBarView().getMiddleMenuItem().setVisibility(View.GONE);
        }
        if (mActivity.getActionBarView().getRightMenuItem() != null) {
            mActivity.getActionBarView().getRightMenuItem().setVisibility(View.GONE);
        }
    }

    /**
     * 更多Item点击响应事件监听
     */
    private AdapterView.OnItemClickListener mMoreItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // An empty string is the default, so an unmatched flag leads to no navigation.
            String jumpUrl = "";
            // getItems is the list held by the popup, including any red-dot counts written into
            // it.
            if (overFlowPopWindow.getItems() != null) {
                ArrayList<PopwindowItemEntity> list = overFlowPopWindow.getItems();
                // An out-of-range position skips all handling but still reaches the dismiss at the
                // end.
                if (!list.isEmpty() && (position >= 0 && position < list.size())) {
                    PopwindowItemEntity item = overFlowPopWindow.getItems().get(position);
                    if (item != null) {
                        // The message center navigates through the bridge rather than a URL, and
                        // it dismisses and returns early.
                        if (item.itemFlag == MENU_MODE_MESSAGE_CENTER) {
                            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1255", "IM_Destination_List");
                            DestEventUtil.sendDestCommonEvent(mActivity, "wode_xiaoxi", "", "");
                            URLBridge.get().bridge(mActivity, MessageBridge.CENTER);
                            overFlowPopWindow.dismiss();
                            return;
                        } else if (item.itemFlag == MENU_MODE_SHOU_CANG) {
                            Track.getInstance(mActivity).sendCommonEvent(mActivity, "o_1002", "wode_shoucang");
                            DestEventUtil.sendDestCommonEvent(mActivity, "wode_shoucang", "", "");
                            jumpUrl = mShouCangUrl;
                        } else if (item.itemFlag == MENU_MODE_LI_SHI) {
                            Track.getInstance(mActivity).sendCommonEvent(mActivity, "o_1002", "liulanlishi");
                            DestEventUtil.sendDestCommonEvent(mActivity, "liulanlishi", "", "");
                            jumpUrl = mLiShiUrl;
                        } else if (item.itemFlag == MENU_MODE_SHOU_YE) {
                            Track.getInstance(mActivity).sendCommonEvent(mActivity, "o_1002", "shouye");
                            DestEventUtil.sendDestCommonEvent(mActivity, "shouye", "", "");
                            jumpUrl = mShouYeUrl;
                        }
                        // A null or empty URL, for example a type whose URL was never sent, skips
                        // navigation. The popup is still dismissed below.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            URLPaserUtils.parseURL(mActivity, jumpUrl);
                        }
                    }
                }
            }
            // Dismisses the popup on every path except the message-center branch, which dismisses
            // before returning.
            overFlowPopWindow.dismiss();
        }

    };

    /**
     * 是否显示 关注Item
     */
    private boolean isShowSubscribe(DingYueObj dingYue) {
        // All three must hold: cached settings contain the myRSSV808 copy, that copy has a
        // non-empty tips or url, and dingYue is non-null with dingYueSwitch "1". Example: tips
        // empty, url set, switch "1" gives true, but tips and url both empty gives false whatever
        // the switch is.
        SettingResBody settingResBody = MemoryCache.Instance.getSettingResBody();
        if (settingResBody != null && settingResBody.writeList != null
                && settingResBody.writeList.myRSSV808 != null) {
            CopyWritingObject tmp = settingResBody.writeList.myRSSV808;
            if (!TextUtils.isEmpty(tmp.tips) || !TextUtils.isEmpty(tmp.url)) {
                if (dingYue != null) {
                    return TextUtils.equals("1", dingYue.dingYueSwitch);
                }
            }
        }
        return false;
    }

    /**
     * Set by onSuccess and overwritten by every successful follow response that has a body. The
     * unfollow request sends it only when it is non-empty.
     */
    private String subscribeId;
    /**
     * Current follow state. It chooses between the dialog and a direct request and picks the
     * success toast, and it is flipped only on success.
     */
    private boolean isSubscribe;

    // 修改menu关注图标
    private void modifySubscribeActionInfo(DingYueObj dingYue) {
        // "1" means followed. Any other value, null included, shows the unfollowed state.
        if (TextUtils.equals("1", dingYue.dingYueIsHas)) {
            subscribeActionBarInfo.setTitle("已关注");
            subscribeActionBarInfo.setIconRes(R.drawable.icon_yiguanzhu);
            isSubscribe = true;
        } else {
            subscribeActionBarInfo.setTitle("关注");
            subscribeActionBarInfo.setIconRes(R.drawable.icon_guanzhu);
            isSubscribe = false;
        }
    }

    /**
     * In-flight guard for the follow item. See the click handler in initView.
     */
    private boolean alreadyClick;

    /**
     * Redraws the follow item from isSubscribe rather than from a response. It is called after a
     * successful request flips that flag.
     */
    private void updateSubscribe() {
        if (isSubscribe) {
            subscribeActionBarInfo.setTitle("已关注");
            subscribeActionBarInfo.setIconRes(R.drawable.icon_yiguanzhu);
        } else {
            subscribeActionBarInfo.setTitle("关注");
            subscribeActionBarInfo.setIconRes(R.drawable.icon_guanzhu);
        }
        // The refreshed subscribe info always goes to the left slot, whatever isShowOverFlow
        // is. Nothing is refreshed when the left slot is absent.
        if (mActivity.getActionBarView().getLeftMenuItem() != null) {
            if (isShowOverFlow) {
                mActivity.getActionBarView().getLeftMenuItem()
                        .setMenuItemInfo(subscribeActionBarInfo);
            } else {
                mActivity.getActionBarView().getLeftMenuItem()
                        .setMenuItemInfo(subscribeActionBarInfo);
            }
        }
    }

    /**
     * 已关注则取消关注
     */
    public void requestSubscribe() {
        // This method does not check login or alreadyClick; the click handler in initView does
        // both before calling it.
        if (isSubscribe) {
            showCancelSubscribeDialog();
        } else {
            requestSubscribe("1");
        }
    }

    /**
     * 取消关注Dialog
     */
    private void showCancelSubscribeDialog() {
        // The name comes from the activity bundle. If it is missing, Java string concatenation
        // shows "null" in the message.
        String destName = mActivity.getStringFromBundle("destName");
        String showName = "您要取消对目的地“" + destName + "”的关注吗？";
        CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(mActivity,
                new CommonShowInfoDialogListener() {

                    @Override
                    public void refreshUI(String sType) {
                        // The left button tracks "1" and sends the unfollow, and its callback
                        // later clears alreadyClick. The right button tracks "0" and clears
                        // alreadyClick itself, since no request follows.
                        if (sType.equals("BTN_LEFT")) {

                            Track.getInstance(mActivity).sendCommonEvent(
                                    mActivity,
                                    "o_1002",
                                    Track.packageData(
                                            MemoryCache.Instance.getSelectPlace()
                                                    .getProvinceName(),
                                            MemoryCache.Instance.getSelectPlace()
                                                    .getCityName(), "xzqx_dingyue", "1"));
                            DestEventUtil.sendDestCommonEvent(mActivity, "qx_dingyue", "xzqx_dingyue", "1");

                            requestSubscribe("0");
                        } else if (sType.equals("BTN_RIGHT")) {
                            Track.getInstance(mActivity).sendCommonEvent(
                                    mActivity,
                                    "o_1002",
                                    Track.packageData(
                                            MemoryCache.Instance.getSelectPlace()
                                                    .getProvinceName(),
                                            MemoryCache.Instance.getSelectPlace()
                                                    .getCityName(), "xzqx_dingyue", "0"));
                            DestEventUtil.sendDestCommonEvent(mActivity, "qx_dingyue", "xzqx_dingyue","0");
                            alreadyClick = false;
                        }
                    }
                }, 0, showName, "取消关注", "再看看");
        showInfoDialog.showdialog();
        // Called after showdialog, so the close button is hidden on a dialog that is already
        // showing.
        showInfoDialog.setCloseBtnGone();
    }

    /**
     * 关注请求网络
     *
     * @param isDingYue "1"表示关注 ,"0"表示取消
     */
    private void requestSubscribe(String isDingYue) {
        // Captured before sending, so both toasts name the destination as it was at tap time.
        final String dingYueContent = mActivity.getStringFromBundle("destName");
        DingYueReqBody destReqBody = new DingYueReqBody();
        destReqBody.memberId = MemoryCache.Instance.getMemberId();
        destReqBody.isDingYue = isDingYue;
        // A follow request sends the current location's city and province (not the selected place
        // used by tracking), a one-element list with the destination name, dingYueType "1" and
        // entranceType "0".
        if (TextUtils.equals("1", destReqBody.isDingYue)) {
            destReqBody.cityId = MemoryCache.Instance.getLocationPlace()
                    .getCityId();
            destReqBody.cityName = MemoryCache.Instance.getLocationPlace()
                    .getCityName();
            destReqBody.provinceId = MemoryCache.Instance.getLocationPlace()
                    .getProvinceId();
            destReqBody.provinceName = MemoryCache.Instance.getLocationPlace()
                    .getProvinceName();
            ArrayList<String> dingYueList = new ArrayList<String>();
            dingYueList.add(dingYueContent);
            destReqBody.dingYueList = dingYueList;
            destReqBody.dingYueType = "1";
            destReqBody.entranceType = "0";
        } else {
            // An unfollow sends the id only when one is known. Otherwise the body carries just
            // memberId and the flag.
            if (!TextUtils.isEmpty(subscribeId)) {
                ArrayList<String> dingYueIdList = new ArrayList<String>();
                dingYueIdList.add(subscribeId);
                destReqBody.dingYueIdList = dingYueIdList;
            }
        }
        WebService webService = new WebService(DestinationParameter.DING_YUE_ACTION);
        Requester request = RequesterFactory.create(mActivity, webService,
                destReqBody);
        // No loading dialog is shown, so alreadyClick is the only guard against repeat taps.
        mActivity.sendRequestWithNoDialog(request,
                new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse response,
                                          RequestInfo requestInfo) {
                        // The id is replaced only when a body is parsed. The field may then become
                        // null if the body lacks it.
                        DingYueResBody resBody = response.getResponseBody(DingYueResBody.class);
                        if (resBody != null) {
                            subscribeId = resBody.dingYueId;
                        }
                        // The state is flipped from its previous value, not from isDingYue. The
                        // toast matches the action just finished.
                        if (isSubscribe) {
                            UiKit.showToast("已取消对目的地“" + dingYueContent + "”的关注！", mActivity);
                            isSubscribe = false;
                        } else {
                            UiKit.showToast("已关注“" + dingYueContent + "”目的地，记得在“定制特惠”中查看哦！", mActivity);
                            isSubscribe = true;
                        }
                        // 刷新关注Item
                        updateSubscribe();
                        alreadyClick = false;
                    }

                    @Override
                    public void onBizError(JsonResponse response,
                                           RequestInfo requestInfo) {
                        // On either error, the state and icon stay unchanged and the guard is
                        // cleared so the user can retry.
                        UiKit.showToast("加载失败，再试一下！", mActivity);
                        alreadyClick = false;
                    }

                    @Override
                    public void onError(ErrorInfo errInfo,
                                        RequestInfo requestInfo) {
                        UiKit.showToast("网络未开启，请检查网络设置！", mActivity);
                        alreadyClick = false;
                    }
                });

        // Tracking uses the selected place's names and runs right after sending, before any reply
        // arrives, so it fires whatever the result.
        if (TextUtils.equals("1", destReqBody.isDingYue)) {
            Track.getInstance(mActivity).sendCommonEvent(
                    mActivity,
                    "o_1002",
                    Track.packageData(MemoryCache.Instance.getSelectPlace()
                                    .getProvinceName(),
                            MemoryCache.Instance.getSelectPlace().getCityName(),
                            "dingyue"));
            DestEventUtil.sendDestCommonEvent(mActivity, "dingyue", "", "");
        } else if (TextUtils.equals("0", destReqBody.isDingYue)) {
            Track.getInstance(mActivity).sendCommonEvent(
                    mActivity,
                    "o_1002",
                    Track.packageData(MemoryCache.Instance.getSelectPlace()
                                    .getProvinceName(),
                            MemoryCache.Instance.getSelectPlace().getCityName(),
                            "qx_dingyue"));
            DestEventUtil.sendDestCommonEvent(mActivity, "qx_dingyue", "", "");
        }
    }


}
