/*
 * Handles navigation-bar, toolbar, popup-menu and share requests from the web page, choosing a
 * handler by the exact jsApiName and passing unknown names to the superclass. Two pieces of share
 * state, shareInfoFromH5Object and wxH5CallContent, are set so that only one is active at a time.
 * Each share entry point clears the other, and respShared checks which one is set to decide how to
 * report the share result to the page. mMorePopupWindow and mController exist only while the popup
 * menu is open. The popup's dismiss listener and onDestroy release the controller.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.message.MessagePopwindowItemEntity;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.module.share.ISharedWithStatus;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.navbar.cbdata.ShareInfoFromH5CBData;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.NavBarParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.NavbarPopupParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.PopuplistBean;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.ShowNavbarCloseParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.user.params.ShareWeixinParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.ShareInfoFromH5ParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebSharePlatform;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavbarIconTools;
import com.qualerel.lib.serv.ui.view.tcactionbar.PopwindowItemEntity;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarPopupWindow;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏、工具栏
 */
public class NavBarCallBackHandler extends ServiceWebappPlugin implements IDestroyHandler {

	/**
	 * Parameters of the last shareInfoFromH5 call, kept until the result arrives. respShared uses
	 * them to build the cbToH5 reply only while wxH5CallContent is null, and share_weixin_msg sets
	 * this to null.
	 */
	private H5CallTObject<ShareInfoFromH5ParamsObject> shareInfoFromH5Object;
	/**
	 * The raw call from the last share_weixin_msg. When it is non-null, respShared answers it
	 * through cbObj and then clears it. shareInfoFromH5 clears it so the other reply path is used.
	 */
	private H5CallContent wxH5CallContent;

	/**
	 * Non-null only while the popup menu is showing. show_navbar_popup does nothing while it is
	 * set, so repeated calls do not stack popups. The dismiss listener sets it back to null.
	 */
	private TCActionBarPopupWindow mMorePopupWindow;
	/**
	 * Created lazily, and only when some popup item has imMark "true". Its counts feed the message
	 * item. It is destroyed and nulled on dismiss or in onDestroy.
	 */
	private MessageRedDotController mController;

	public NavBarCallBackHandler(IWebapp iWebapp) {
		super(iWebapp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void subHandler(H5CallContent h5CallContent) {
		if ("set_navbar".equals(h5CallContent.jsApiName)) {// Navbar 设置
			set_navbar(h5CallContent);
		} else if ("set_webview_back".equals(h5CallContent.jsApiName)) {// webview后退
			set_webview_back(h5CallContent);
		} else if ("set_webview_forward".equals(h5CallContent.jsApiName)) {// webview前进
			set_webview_forward(h5CallContent);
		} else if ("set_navbar_hidden".equals(h5CallContent.jsApiName)) {// 隐藏头部Navbar
			set_navbar_hidden(h5CallContent);
		} else if ("set_toolbar_hidden".equals(h5CallContent.jsApiName)) {// 隐藏尾部
			set_toolbar_hidden(h5CallContent);
		} else if ("show_navbar_popup".equals(h5CallContent.jsApiName)) {// 显示头部弹出框
			show_navbar_popup(h5CallContent);
		} else if ("check_im_summary".equals(h5CallContent.jsApiName)) {
			check_im_summary(h5CallContent);
		} else if ("show_navbar_close_icon".equals(h5CallContent.jsApiName)){//显示或者隐藏导航条上的关闭按钮
			show_navbar_close_icon(h5CallContent);
		}else if ("shareInfoFromH5".equals(h5CallContent.jsApiName)) {// 分享信息
			shareInfoFromH5(h5CallContent);
		}else if("share_weixin_msg".equals(h5CallContent.jsApiName)){//纯微信分享，即直接分享到微聊、朋友圈
			share_weixin_msg(h5CallContent);
		}else{
			super.subHandler(h5CallContent);
		}
	}

	/**
	 * Builds one menu item per popupList entry, in list order, so the click position maps straight
	 * back to popupList. Nothing is shown, and no state changes, when the params or list are
	 * missing or empty, or when no anchor view exists.
	 */
	private void show_navbar_popup(H5CallContent h5CallContent) {
		if(mMorePopupWindow == null) {
			H5CallTObject<NavbarPopupParamsObject> h5CallTObject =
					h5CallContent.getH5CallContentObject(NavbarPopupParamsObject.class);
			if(h5CallTObject != null && h5CallTObject.param != null &&
					h5CallTObject.param.popupList != null && h5CallTObject.param.popupList.size() > 0) {
				ArrayList<PopwindowItemEntity> titles = new ArrayList<>();
				final List<PopuplistBean> popupList = h5CallTObject.param.popupList;
				String popupLocation = h5CallTObject.param.popupLocation;
				// popupLocation picks the anchor view. If it is null the method ends with
				// mMorePopupWindow still null, so a later call can try again.
				View popupView = iWebapp.getWebappNavBarTools().getPopupView(popupLocation);

				if(popupView != null){
					for (int index = 0, n = popupList.size(); index < n ; index ++){
						PopuplistBean bean = popupList.get(index);
						if("true".equals(bean.imMark)) {//我的消息
							if(mController == null) {
								mController = MessageRedDotController.newInstance();
							}
							// Message entries get their flag from build(index, …) and take their
							// starting counts from the controller. Other entries set itemFlag =
							// index and get a red point when hotMark is "true".
							MessagePopwindowItemEntity entity =
									MessagePopwindowItemEntity.build(index, mController.getImCount(), mController.getPmCount());
							buildPopwindowEntity(entity, bean);
							titles.add(entity);
						}else {
							PopwindowItemEntity entity = new PopwindowItemEntity();
							buildPopwindowEntity(entity, bean);
							entity.itemFlag = index;
							if ("true".equals(bean.hotMark)) {//是否显示红点
								entity.isShowPoint = true;
							}
							titles.add(entity);
						}
					}

					mMorePopupWindow = new TCActionBarPopupWindow(
							iWebapp.getWebappActivity(), titles, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Bounds check on position. The clicked bean's tagname goes back to
							// the page with null data, and the popup is then closed.
							if(popupList.size() > position) {
								String tagname = popupList.get(position).tagname;
								iWebapp.getWebappCallBackHandler().cbToH5(h5CallTObject.CBPluginName,
										h5CallTObject.CBTagName, tagname, null);
							}

							if(mMorePopupWindow != null) {
								mMorePopupWindow.dismiss();
							}
						}
					}, null, false);

					// Resetting the fields on dismiss lets the next show_navbar_popup build a
					// fresh popup with current counts. It also stops the controller's callbacks
					// for a popup that is gone.
					mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							mMorePopupWindow = null;

							// 取消监听
							if(mController != null){
								mController.destroy();
								mController = null;
							}
						}
					});
					// The x offset is relative to the anchor's left edge. Example: a popup
					// measured at 300 px with 41 dp = 82 px at density 2 gives an offset of -218,
					// so the popup's right edge lands 82 px right of the anchor's left edge.
					int xoff = DimenUtils.dip2px(iWebapp.getWebappActivity(), 41.0F);

					// The content view has no width until it is laid out, so it is measured
					// UNSPECIFIED first to get a usable width.
					mMorePopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					int popW = mMorePopupWindow.getContentView().getMeasuredWidth();

					mMorePopupWindow.showAsDropDown(popupView, xoff - popW, 0);

					// 注册消息变化回调
					if(mController != null) {
						// The listener is registered, and resume called, only after the popup is
						// shown. onChanged updates message entries in place, and setItems hands
						// back the same list to redraw them. It does nothing once the popup is
						// dismissed.
						mController.setRedDotListener(new MessageRedDotController.RedDotListener() {
							@Override
							public void onChanged(int imCount, int pmCount) {
								if(mMorePopupWindow != null){
									for(PopwindowItemEntity itemEntity : mMorePopupWindow.getItems()){
										if(itemEntity instanceof MessagePopwindowItemEntity){
											((MessagePopwindowItemEntity) itemEntity).update(imCount, pmCount);
										}
									}

									mMorePopupWindow.setItems(mMorePopupWindow.getItems());
								}
							}
						});
						mController.resume();
					}
				}
			}
		}
	}

	/**
	 * Icon order: the base64 dataImage is tried first, and imagePath is used only if that returns
	 * null; both are given 23. itemIcon is resolved separately from bean.icon. A null entity or
	 * bean leaves everything unchanged.
	 */
	private void buildPopwindowEntity(PopwindowItemEntity entity, PopuplistBean bean){
		if(entity != null && bean != null){
			entity.itemTitle = bean.name;
			Drawable drawable = WebappNavbarIconTools.getDrawableFromBase64(
					TongChengDiaryApplication.getInstance(), bean.dataImage, 23);
			if(drawable ==null){
				drawable = WebappNavbarIconTools.getDrawableFromImgPath(
						TongChengDiaryApplication.getInstance(), bean.imagePath, 23);
			}
			entity.drawable_2 = drawable;
			entity.itemIcon = WebappNavbarIconTools.getPopupIconRes(bean.icon);
		}
	}

	private void check_im_summary(H5CallContent h5CallContent) {
		iWebapp.getIHandlerProxy().getWebappImController().setWebappController(h5CallContent);
	}

	private void set_navbar(H5CallContent h5CallContent) {
		// Stores whatever was parsed, possibly null, on the nav bar tools, then
		// setNavbarFromH5("") applies it.
		iWebapp.getWebappNavBarTools().navBar = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
		iWebapp.setNavbarFromH5("");
	}

	/**
	 * With no back history the activity is finished instead. The H5-set navbar is cleared before
	 * navigating so the previous page's buttons are not carried over.
	 */
	private void set_webview_back(H5CallContent h5CallContent) {
		if (iWebapp.getWebView().canGoBack()) {
			iWebapp.getWebappNavBarTools().clearNavBar();
			iWebapp.getWebView().goBack();
		} else {
			iWebapp.getWebappActivity().finish();
		}
	}

	private void set_webview_forward(H5CallContent h5CallContent) {
		// Clears the navbar the same way as going back, then moves forward in the WebView history.
		iWebapp.getWebappNavBarTools().clearNavBar();
		iWebapp.getWebView().goForward();
	}

	private void set_navbar_hidden(H5CallContent h5CallContent) {
		// Missing params leave the navbar visibility unchanged.
		H5CallTObject<NavBarParamsObject> navBarObject = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
		if (navBarObject != null && navBarObject.param !=null) {
			if (navBarObject.param.isNavbarHidden) {
				iWebapp.setNavBarVisible(false);
			} else {
				iWebapp.setNavBarVisible(true);
			}
		}
	}

	private void set_toolbar_hidden(H5CallContent h5CallContent) {
		// The same parsing as set_navbar_hidden, but driven by isToolbarHidden, and it toggles the
		// WebView layout's bottom area.
		H5CallTObject<NavBarParamsObject> navBarObject = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
		if (navBarObject != null && navBarObject.param !=null) {
			if (navBarObject.param.isToolbarHidden) {
				iWebapp.getWebViewLayout().hideBottomLayout();
			} else {
				iWebapp.getWebViewLayout().showBottomLayout();
			}
		}
	}

	private void show_navbar_close_icon(H5CallContent h5CallContent) {
		H5CallTObject<ShowNavbarCloseParamsObject> showNavbarCloseObject = h5CallContent.getH5CallContentObject(ShowNavbarCloseParamsObject.class);
		if (showNavbarCloseObject == null) {
			return;
		}
		ShowNavbarCloseParamsObject showNavbarCloseParamsObject = showNavbarCloseObject.param;
		// canShowClose changes only for a non-empty value: "1" sets it true and any other
		// non-empty string sets it false. Null or empty keeps the previous value.
		if (showNavbarCloseParamsObject != null && !TextUtils.isEmpty(showNavbarCloseParamsObject.canShowCloseIcon)) {
			if ("1".equals(showNavbarCloseParamsObject.canShowCloseIcon)) {
				iWebapp.getWebappNavBarTools().canShowClose = true;
			} else {
				iWebapp.getWebappNavBarTools().canShowClose = false;
			}
		}
	}

	private void shareInfoFromH5(H5CallContent h5CallContent) {
		// Clearing wxH5CallContent makes respShared take the tagname-based reply path for this
		// share.
		wxH5CallContent = null;
		shareInfoFromH5Object =	h5CallContent.getH5CallContentObject(ShareInfoFromH5ParamsObject.class);
		if (shareInfoFromH5Object != null && shareInfoFromH5Object.param !=null  && iWebapp != null && iWebapp.getIWebViewShare() !=null) {

			iWebapp.getIWebViewShare().setTcshareimg(shareInfoFromH5Object.param.tcshareimg);
			iWebapp.getIWebViewShare().setTcsharetext(shareInfoFromH5Object.param.tcsharetxt);
			iWebapp.getIWebViewShare().setTcshareurl(shareInfoFromH5Object.param.tcshareurl);
			iWebapp.getIWebViewShare().setTcsharedesc(shareInfoFromH5Object.param.tcsharedesc);
			// When tcsharetype is true the share goes to one platform: hideToast "1" gives
			// setPYQStatus(true, true), otherwise (true, false). Otherwise the general share with
			// WebSharePlatform.ALL is started.
			if (shareInfoFromH5Object.param.tcsharetype) {
				if("1".equals(shareInfoFromH5Object.param.hideToast)){//设置是否屏蔽弹出
					iWebapp.getIWebViewShare().setPYQStatus(true, true);
				}else{
					iWebapp.getIWebViewShare().setPYQStatus(true, false);
				}
				if("haoyou".equals(shareInfoFromH5Object.param.shareType)){
					iWebapp.getIWebViewShare().startShare(WebSharePlatform.WEIXIN_SESSION);
				}else{
					// Any shareType other than "haoyou", including null, is rewritten here so that
					// respShared reports the platform actually used.
					shareInfoFromH5Object.param.shareType = "pengyouquan";
					iWebapp.getIWebViewShare().startShare(WebSharePlatform.WEIXIN_CIRCLE);
				}
			} else {
				iWebapp.getIWebViewShare().startShare(WebSharePlatform.ALL);
			}
		}
	}

    /**
     * Reads the EShareStatus stored under "obj" in the message data. If a share_weixin_msg call is
     * pending, the page gets the status and desc through cbObj. Otherwise a JSON reply goes to the
     * stored tagname, but only when the last shareInfoFromH5 had tcsharetype true; an empty
     * shareType is reported as "pengyouquan".
     */
    public void respShared(Message msg) {
		ISharedWithStatus.EShareStatus eShareStatus = (ISharedWithStatus.EShareStatus)msg.getData().getSerializable("obj");

		if(wxH5CallContent != null){//纯微信分享，需要H5弹窗形式
			ShareInfoFromH5CBData cbObj = new ShareInfoFromH5CBData();
			cbObj.status = eShareStatus.getStatus();
			cbObj.desc = eShareStatus.getDesc();
			iWebapp.getWebappCallBackHandler().cbObj(wxH5CallContent, cbObj);
			// Cleared so a later share result does not answer the same call twice.
			wxH5CallContent = null;
		}else{
			if (shareInfoFromH5Object != null && shareInfoFromH5Object.param != null) {
				if(shareInfoFromH5Object.param.tcsharetype){
					String tagname = shareInfoFromH5Object.param.tagname;

					ShareInfoFromH5CBData cbObj = new ShareInfoFromH5CBData();
					if(!TextUtils.isEmpty(shareInfoFromH5Object.param.shareType)){
						cbObj.shareType = shareInfoFromH5Object.param.shareType;
					}else{
						cbObj.shareType = "pengyouquan";
					}
					cbObj.status = eShareStatus.getStatus();
					cbObj.desc = eShareStatus.getDesc();

					String cbData = JsonHelper.getInstance().toJson(cbObj);
					iWebapp.getWebappCallBackHandler().cbToH5(shareInfoFromH5Object.CBPluginName,
							shareInfoFromH5Object.CBTagName, tagname, cbData);
				}
			}
		}
    }

    @Override
    public void onDestroy() {
        // 当Activity 销毁时，取消消息数量变化回调
		if(mController != null){
			// Same release as in the popup's dismiss listener, for an activity destroyed while the
			// popup is still open.
			mController.destroy();
			mController = null;
		}
    }

    /**
	 * 直接将消息分享到微信指定的会话，分享后的状态回调将在弹窗上显示（H5）
	 */
	private void share_weixin_msg(H5CallContent h5CallContent) {
		// A null call object returns early and leaves the earlier share state as it was.
		H5CallTObject<ShareWeixinParamsObject> shareWeixinObject = h5CallContent.getH5CallContentObject(ShareWeixinParamsObject.class);
		if (shareWeixinObject == null) {
			return;
		}
		shareInfoFromH5Object = null;
		// Storing the call makes respShared reply through cbObj. setPYQStatus(true, true) matches
		// the hideToast "1" case of shareInfoFromH5.
		wxH5CallContent = h5CallContent;

		ShareWeixinParamsObject shareWeixinParamsObject =
				shareWeixinObject.param;
		iWebapp.getIWebViewShare().setPYQStatus(true, true);
		iWebapp.getIWebViewShare().startWxShare(shareWeixinParamsObject);
	}

}
