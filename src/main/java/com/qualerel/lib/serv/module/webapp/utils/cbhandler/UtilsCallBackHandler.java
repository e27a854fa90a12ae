/*
 * Serves native utility calls made from a web page: subHandler matches the call's jsApiName string
 * and routes it to a private handler here, to a helper object, to WebappPluginFactory, or to the
 * superclass when no branch matches. Each handler parses its own typed params with
 * getH5CallContentObject and mostly returns early when they are absent. Results go back to the
 * page through the IWebapp's callback handler, either cbObj for the same call or cbToH5 with
 * explicit plugin and tag names. GetDataTools, UploadPhotoTools and the card-coupon handler are
 * created on first use in synchronized getters and reused afterwards, while screen capture is
 * guarded by a shared isCaptureBmp flag.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.QRBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.onlinecustom.OnlineCustomDialog;
import com.qualerel.lib.serv.module.payment.paysuccess.ShareToGetRedActivity;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;
import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.GetClipboardCBData;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.GetNetworkObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.IndexConfigCBData;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.ScanCBData;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.WebappCacheCBData;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.BtnInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.CallTelParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.CaptureWebviewImgParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.GetIndexConfigParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.ScanParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.SetClipboardParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.ShowDialogParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.ShowFlashDialogParams;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.ShowOnlineDialogParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.ShowTipsDialogParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.ShowToastParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.WebappCacheParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.WebappPluginFactory;
import com.qualerel.lib.serv.module.webapp.plugin.weixincardcoupon.WeixinCardCouponHandler;
import com.qualerel.lib.serv.module.webapp.utils.GetDataTools;
import com.qualerel.lib.serv.module.webapp.utils.UploadPhotoTools;
import com.qualerel.lib.serv.module.webapp.utils.WebappCacheTools;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavbarIconTools;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.dialog.list.model.DialogBundle;
import com.qualerel.lib.serv.ui.dialog.list.model.URI;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工具回调 处理器
 *
 */
public class UtilsCallBackHandler extends ServiceWebappPlugin {

    /**
     * Created lazily by getGetDataUtils and then reused for every get_data call handled by this
     * instance.
     */
    private GetDataTools getDataUtils; // 获取公共数据
    /**
     * Stays null until the first upload_photo call, when getUploadPhotoUtils creates it.
     */
    private UploadPhotoTools uploadPhotoUtils; // 上传图片工具
    /**
     * Created by getWeixinCardCouponHandler on the first set_weixin_cardcoupon call and kept for
     * later ones.
     */
    private WeixinCardCouponHandler weixinCardCouponHandler;

    /**
     * The IWebapp goes to the superclass and supplies the activity, web view and callback handler
     * that every handler below uses, so it must be ready before subHandler runs.
     */
    public UtilsCallBackHandler(IWebapp iWebapp) {
        super(iWebapp);
    }

    /**
     * 显示弹窗
     */
    private void show_dialog(final H5CallContent h5CallContent) {
        // Nothing is shown when parsing fails, when params are absent, or when showList is null or
        // empty.
        final H5CallTObject<ShowDialogParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(ShowDialogParamsObject.class);
        if (h5CallContentObject == null || h5CallContentObject.param == null
                || h5CallContentObject.param.showList == null || h5CallContentObject.param.showList.size() <= 0) {
            return;
        }

        // 弹窗内容列表
        ArrayList<DialogBundle> datas = new ArrayList<>();
        DialogBundle onLineService;

        for (int i = 0; i < h5CallContentObject.param.showList.size(); i++) {

            // A new bundle is made on each pass because the list keeps a reference to every bundle
            // it receives.
            onLineService = new DialogBundle();
            onLineService.showText = h5CallContentObject.param.showList.get(i).showTitle;
            String jumpUrl = h5CallContentObject.param.showList.get(i).jumpUrl;
            // Entries with an empty jumpUrl are skipped entirely, so the dialog may show fewer
            // rows than showList has, or none at all.
            if (!TextUtils.isEmpty(jumpUrl)) {

                // A "tel:" link keeps only the part after the prefix and gets URI type 0, so
                // "tel:12345" becomes type 0 with "12345". Any other non-empty link is kept whole
                // with type 1.
                if (jumpUrl.startsWith("tel:")) {
                    onLineService.uri = new URI(0, jumpUrl.substring("tel:".length()));
                } else {
                    onLineService.uri = new URI(1, jumpUrl);
                }
                datas.add(onLineService);
            }
        }

        // This runs even when every entry was skipped; in that case ListDialogUtil receives an
        // empty list.
        ListDialogUtil.showDialog(iWebapp.getWebappActivity(), datas);

    }


    /**
     * 显示提示弹窗
     */
    private void show_tips_dialog(final H5CallContent h5CallContent) {
        // A tip dialog needs desc text. Without it nothing is shown and no callback is ever sent.
        final H5CallTObject<ShowTipsDialogParamsObject> showTipsDialogObject = h5CallContent.getH5CallContentObject(ShowTipsDialogParamsObject.class);
        if (showTipsDialogObject == null || showTipsDialogObject.param == null
                || TextUtils.isEmpty(showTipsDialogObject.param.desc)) {
            return;
        }

        // vis controls the button row and drops to GONE when btnList is null or empty. Labels
        // default to "" for any side that has no button.
        int vis = View.VISIBLE;
        // left btn按钮的信息
        String leftBtnStr = "";
        BtnInfoObject tmpLeftBtn = null;
        final BtnInfoObject leftBtn;
        // right btn按钮的信息
        String rightBtnStr = "";
        BtnInfoObject tmpRightBtn = null;
        final BtnInfoObject rightBtn;

        // Buttons follow the list size. With two or more entries, index 0 fills the left button,
        // index 1 fills the right, and the rest are ignored. With exactly one entry, only the
        // right button is filled, leaving leftBtn null and its label empty.
        if (showTipsDialogObject.param.btnList == null) {
            vis = View.GONE;
        } else if (showTipsDialogObject.param.btnList.size() >= 2) {
            tmpLeftBtn = showTipsDialogObject.param.btnList.get(0);
            tmpRightBtn = showTipsDialogObject.param.btnList.get(1);

            leftBtnStr = tmpLeftBtn.showText;
            rightBtnStr = tmpRightBtn.showText;
        } else if (showTipsDialogObject.param.btnList.size() == 1) {
            tmpRightBtn = showTipsDialogObject.param.btnList.get(0);

            rightBtnStr = tmpRightBtn.showText;
        } else {
            vis = View.GONE;
        }
        // Copying into final locals lets the anonymous listener below capture whichever buttons
        // were chosen.
        leftBtn = tmpLeftBtn;
        rightBtn = tmpRightBtn;

        CommonShowInfoDialog dialog = new CommonShowInfoDialog(iWebapp.getWebappActivity(),
                new CommonShowInfoDialogListener() {
                    @Override
                    public void refreshUI(String sType) {
                        // A tap on a button reports that button's tagname to the page under the
                        // caller's CBPluginName and CBTagName. A tap on a side with no
                        // BtnInfoObject sends nothing. Cancel reports the tagname from the dialog
                        // params instead.
                        if (sType.equals("BTN_LEFT")) {
                            if(leftBtn != null) {
                                iWebapp.getWebappCallBackHandler().cbToH5(showTipsDialogObject.CBPluginName,showTipsDialogObject.CBTagName,leftBtn.tagname,null);
                            }
                        } else if (sType.equals("BTN_RIGHT")) {
                            if(rightBtn != null) {
                                iWebapp.getWebappCallBackHandler().cbToH5(showTipsDialogObject.CBPluginName,showTipsDialogObject.CBTagName,rightBtn.tagname,null);
                            }
                        } else if (sType.equals("BTN_CANCEL")) {
                            iWebapp.getWebappCallBackHandler().cbToH5(showTipsDialogObject.CBPluginName,showTipsDialogObject.CBTagName, showTipsDialogObject.param.tagname,null);
                        }
                    }
                }, vis, showTipsDialogObject.param.desc,
                leftBtnStr, rightBtnStr);

        // The show method follows the button decision: showdialog when there are no buttons,
        // showdialogWithoutClose when at least one exists.
        if (vis == View.GONE) {
            dialog.showdialog();
        } else {
            dialog.showdialogWithoutClose();
        }
    }

    /**
     * 获取网络类型
     */
    private void get_network_type(final H5CallContent h5CallContent) {
        // BaseParamsObject is parsed only to confirm that params arrived; the reply does not
        // depend on their contents.
        H5CallTObject<BaseParamsObject> getNetworkTypeObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);
        if (getNetworkTypeObject == null || getNetworkTypeObject.param == null) {
            return;
        }
        GetNetworkObject resObj = new GetNetworkObject();
        // The type reported by Network.getNetWorkType for the webapp activity is wrapped in a
        // GetNetworkObject and answered through cbObj for this same call.
        resObj.networkType = Network.getNetWorkType(iWebapp.getWebappActivity());
        iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, resObj);
    }

    /**
     * 显示Toast信息
     */
    private void show_toast(H5CallContent h5CallContent) {
        // The toast is the only effect; the page receives no reply.
        H5CallTObject<ShowToastParamsObject> showToastObject = h5CallContent.getH5CallContentObject(ShowToastParamsObject.class);
        if (showToastObject == null || showToastObject.param == null) {
            return;
        }
        UiKit.showToast(showToastObject.param.showInfo, iWebapp.getWebappActivity());
    }

    /**
     * 展示 闪电礼包弹窗
     */
    private void show_flash_dialog(final H5CallContent h5CallContent) {
        H5CallTObject<ShowFlashDialogParams> showFlashDialogObject = h5CallContent.getH5CallContentObject(ShowFlashDialogParams.class);
        if (showFlashDialogObject == null || showFlashDialogObject.param == null) {
            return;
        }
        // Starts ShareToGetRedActivity with showType under "redType" and price under "redTitle".
        // Nothing is returned to the page.
        Intent it = new Intent(iWebapp.getWebappActivity(), ShareToGetRedActivity.class);
        it.putExtra("redType", showFlashDialogObject.param.showType);
        it.putExtra("redTitle", showFlashDialogObject.param.price);
        iWebapp.getWebappActivity().startActivity(it);
    }

    /**
     * 扫码
     */
    private void scan(final H5CallContent h5CallContent) {
        H5CallTObject<ScanParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(ScanParamsObject.class);
        // needResult stays "" when params are missing, which leads to the plain scan branch below.
        String needResult = "";
        if(h5CallTObject != null && h5CallTObject.param != null){
            needResult = h5CallTObject.param.needResult;
        }

        // Only the exact string "1" requests a result. The scanner is then opened with needResult
        // "true" in its bundle, and the value returned by addResultCallBack is passed to the
        // bridge so the activity result can be routed back here.
        if ("1".equals(needResult)) {
            Bundle bundle = new Bundle();
            bundle.putString("needResult", "true");
            URLBridge.get().bridge(iWebapp.getWebappActivity(),
                    QRBridge.MAIN,
                    bundle,
                    iWebapp.getWebappCallBackHandler().addResultCallBack(new WebappCallBackHandler.IWebappResultCallBack() {
                        @Override
                        public void onWebappResult(int requestCode, int resultCode, Intent data) {
                            // The page is answered only on RESULT_OK with non-null data, so a
                            // cancelled scan sends no callback at all.
                            if (Activity.RESULT_OK == resultCode && null != data) {
                                String resultStr = data.getStringExtra("resultStr");
                                // 扫码回调 对象
                                ScanCBData cbData = new ScanCBData();
                                cbData.resultStr = resultStr;
                                iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, cbData);
                            }
                        }
                    }));
        } else {
            // In this branch the scanner opens with no bundle and no callback, so scanned text
            // never reaches the page.
            URLBridge.get().bridge(iWebapp.getWebappActivity(),
                    QRBridge.MAIN);
        }
    }


    /***************************************  get 口子  ************************************/
    private synchronized GetDataTools getGetDataUtils() {
        // The method is synchronized so two first calls cannot create two GetDataTools; every
        // later call returns the cached one.
        if (getDataUtils == null) {
            getDataUtils = new GetDataTools(iWebapp);
        }
        return getDataUtils;
    }

    /**
     * Uses the same lazy, synchronized creation as getGetDataUtils.
     */
    private synchronized WeixinCardCouponHandler getWeixinCardCouponHandler(){
        if(weixinCardCouponHandler == null){
            weixinCardCouponHandler = new WeixinCardCouponHandler(iWebapp);
        }
        return weixinCardCouponHandler;
    }

    /**
     * Routing is an exact, case-sensitive match on jsApiName, and the first matching branch wins.
     */
    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        if ("get_data".equals(h5CallContent.jsApiName)) {// 获取公共数据
            getGetDataUtils().get_data(h5CallContent);
        } else if ("show_item_list".equals(h5CallContent.jsApiName)) {// 显示选项列表
            show_item_list(h5CallContent);
        } else if ("upload_photo".equals(h5CallContent.jsApiName)) {// 上传图片
            upload_photo(h5CallContent);
        } else if ("choose_photo".equals(h5CallContent.jsApiName)) {// 选择图片
            choose_photo(h5CallContent);
        } else if ("show_online_dialog".equals(h5CallContent.jsApiName)) {// 弹出在线自定义浮层
            show_online_dialog(h5CallContent);
        } else if ("check_online_entry".equals(h5CallContent.jsApiName)) {// 查询在线自定义入口
            // 不处理
        } else if ("set_weixin_cardcoupon".equals(h5CallContent.jsApiName)) {// 微信优惠券
            getWeixinCardCouponHandler().set_weixin_cardcoupon(h5CallContent);
        } else if ("check_installed_packages".equals(h5CallContent.jsApiName)) {// 查询手机已安装之APP包
            // 不处理
        } else if ("set_webview_info".equals(h5CallContent.jsApiName)) {
            // 不处理
        } else if ("set_alarm_info".equals(h5CallContent.jsApiName)) {// 设置提醒
            // The alarm, keyword_search, set_city and choose_photo branches reach thin wrappers
            // that hand the unchanged call to WebappPluginFactory.
            set_alarm_info(h5CallContent);
        } else if ("get_alarm_info".equals(h5CallContent.jsApiName)) {// 读取提醒
            get_alarm_info(h5CallContent);
        } else if ("cancel_alarm_info".equals(h5CallContent.jsApiName)) {// 取消提醒
            cancel_alarm_info(h5CallContent);
        } else if ("keyword_search".equals(h5CallContent.jsApiName)) {// 搜索
            keyword_search(h5CallContent);
        } else if ("set_city".equals(h5CallContent.jsApiName)) {// 更改城市
            set_city(h5CallContent);
        } else if ("show_dialog".equals(h5CallContent.jsApiName)) {// 显示弹窗
            show_dialog(h5CallContent);
        } else if ("show_tips_dialog".equals(h5CallContent.jsApiName)) {// 显示提示弹窗
            show_tips_dialog(h5CallContent);
        } else if ("get_network_type".equals(h5CallContent.jsApiName)) {// 获取网络类型
            get_network_type(h5CallContent);
        } else if ("show_toast".equals(h5CallContent.jsApiName)) {// 显示Toast
            show_toast(h5CallContent);
        } else if ("show_flash_dialog".equals(h5CallContent.jsApiName)) {// 展示 闪电礼包弹窗
            show_flash_dialog(h5CallContent);
        } else if ("scan".equals(h5CallContent.jsApiName)) { // 扫码
            scan(h5CallContent);
        } else if ("create_qrimage".equals(h5CallContent.jsApiName)) {
            // 不处理
        } else if ("get_app_info".equals(h5CallContent.jsApiName)) { //获取APP信息
            // 不处理
        } else if ("get_index_config".equals(h5CallContent.jsApiName)) { //获取APP首页的一些配置
            get_index_config(h5CallContent);
        } else if ("get_webapp_cache".equals(h5CallContent.jsApiName)) { //获取本地的缓存数据
            get_webapp_cache(h5CallContent);
        } else if ("set_webapp_cache".equals(h5CallContent.jsApiName)) { //存储本地缓存数据
            set_webapp_cache(h5CallContent);
        } else if ("set_clipboard".equals(h5CallContent.jsApiName)) { //设置剪切板
            set_clipboard(h5CallContent);
        } else if ("get_clipboard".equals(h5CallContent.jsApiName)) { //获取剪切板
            get_clipboard(h5CallContent);
        } else if ("capture_webview_img".equals(h5CallContent.jsApiName)) { //截屏
            capture_webview_img(h5CallContent);
        } else if ("call_tel".equals(h5CallContent.jsApiName)) { //拨号
            call_tel(h5CallContent);
        }
        //未处理的，注意
        else {
            // Only names matched by no branch above reach the superclass. Names with empty
            // branches, such as check_online_entry or get_app_info, stop here with no reply.
            super.subHandler(h5CallContent);
        }
    }

    /**
     * Re-entry guard for capture_webview_img. While it is true, a further request only shows a
     * busy toast.
     */
    private boolean isCaptureBmp = false;

    /**
     * 截屏
     */
    private void capture_webview_img(final H5CallContent h5CallContent) {
        H5CallTObject<CaptureWebviewImgParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(CaptureWebviewImgParamsObject.class);
        // The flag is set before any capture and cleared in finally, so an exception in any branch
        // still leaves it false for the next request.
        if (isCaptureBmp) {
            UiKit.showToast("正在处理中。。。", iWebapp.getWebappActivity());
        } else {
            isCaptureBmp = true;
            try {
                if (h5CallTObject.param != null) {
                    // captureType selects the source: "1" is the whole activity window, "2" is the
                    // web view's drawing cache, "3" is the full web content, and "4" decodes the
                    // supplied base64 dataImage. Any other value captures nothing.
                    if ("1".equals(h5CallTObject.param.captureType)) {
                        captureScreen(iWebapp.getWebappActivity());
                    } else if ("2".equals(h5CallTObject.param.captureType)) {
                        captureWebViewVisibleSize(iWebapp.getWebView());
                    } else if ("3".equals(h5CallTObject.param.captureType)) {
                        captureWebView(iWebapp.getWebView());
                    } else if ("4".equals(h5CallTObject.param.captureType)) {
                        // 将base64图片转成bitmap
                        WebappNavbarIconTools.getBitmapFromBase64(h5CallTObject.param.dataImage);
                    }

                    if (!TextUtils.isEmpty(h5CallTObject.param.type)) {
                        if ("1".equals(h5CallTObject.param.type)) {
                        } else if ("2".equals(h5CallTObject.param.type)) {
                        }
                    }
                    if ("2".equals(h5CallTObject.param.type)) {
                    } else if ("3".equals(h5CallTObject.param.type)) {
                    }
                }
            } catch (Exception e) {
            } finally {
                isCaptureBmp = false;
            }
        }
    }

    /**
     * 获取手机屏当前显示内容的截屏
     */
    private Bitmap captureScreen(Activity activity) {
        // Draws the decor view, which holds the whole window, into a bitmap of its current size.
        // If the view has not been laid out, its width or height is 0, Bitmap.createBitmap throws,
        // and the caller's catch absorbs it.
        View cv = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        cv.draw(canvas);
        return bmp;
    }

    /**
     * 获取WebView完整截屏
     */
    private Bitmap captureWebView(WebView webView) {
        // getContentHeight is in CSS pixels, so it is scaled by the current zoom and rounded. For
        // example, content height 1000 at scale 1.5 gives (int)(1500 + 0.5) = 1500 rows, while the
        // width stays the view's on-screen width.
        float scale = webView.getScale();
        int webViewHeight = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * 获取WebView可视区域的截屏
     */
    private Bitmap captureWebViewVisibleSize(WebView webView) {
        // getDrawingCache returns the view's cached bitmap and returns null when drawing cache is
        // not enabled and none was built earlier.
        Bitmap bitmap = webView.getDrawingCache();
        return bitmap;
    }

    /**
     * 设置剪切板
     */
    private void set_clipboard(final H5CallContent h5CallContent) {
        H5CallTObject<SetClipboardParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(SetClipboardParamsObject.class);
        // Only non-empty text is copied; missing or empty text leaves the clipboard untouched. No
        // reply is sent to the page in either case.
        if (h5CallTObject != null && h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.text)) {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and the clip is labelled
            // "webapp".
            ClipboardManager cmb = (ClipboardManager) iWebapp.getWebappActivity().getSystemService("clipboard");
            ClipData textCd = ClipData.newPlainText("webapp", h5CallTObject.param.text);
            cmb.setPrimaryClip(textCd);
        }
    }

    /**
     * 获取剪切板
     */
    private void get_clipboard(final H5CallContent h5CallContent) {
        // text stays null unless a primary clip exists, is described as text/plain, and its first
        // item carries text. In every case the page still gets a GetClipboardCBData, possibly with
        // null text.
        String text = null;
        ClipboardManager clipboard = (ClipboardManager) iWebapp.getWebappActivity().getSystemService("clipboard");
        if (clipboard != null && clipboard.hasPrimaryClip() &&
                clipboard.getPrimaryClipDescription().
                        hasMimeType("text/plain")) {
            // Only the first item of a multi-item clip is read.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                text = item.getText().toString();
            }
        }
        // 剪切板 回调 对象
        GetClipboardCBData cbData = new GetClipboardCBData();
        cbData.text = text;
        iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, cbData);
    }

    /**
     * 存储本地缓存数据
     */
    private void set_webapp_cache(final H5CallContent h5CallContent) {
        H5CallTObject<WebappCacheParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(WebappCacheParamsObject.class);
        if (h5CallTObject != null && h5CallTObject.param != null) {
            // Stores setMap under projectTag in the WebappCacheTools singleton, then acknowledges
            // with an empty WebappCacheCBData. With missing params nothing is stored and no reply
            // is sent.
            WebappCacheTools.getInstance().setWebappCache(h5CallTObject.param.projectTag, h5CallTObject.param.setMap);
            // webapp缓存 回调 对象
            WebappCacheCBData cbData = new WebappCacheCBData();
            iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, cbData);
        }
    }

    /**
     * 获取本地的缓存数据
     */
    private void get_webapp_cache(final H5CallContent h5CallContent) {
        H5CallTObject<WebappCacheParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(WebappCacheParamsObject.class);
        if (h5CallTObject != null && h5CallTObject.param != null) {
            // Reads the requested keys for projectTag from the same singleton that
            // set_webapp_cache writes to, and returns them as caches.
            HashMap<String, String> map = WebappCacheTools.getInstance().getWebappCache(h5CallTObject.param.projectTag, h5CallTObject.param.keys);
            // webapp缓存 回调 对象
            WebappCacheCBData cbData = new WebappCacheCBData();
            cbData.caches = map;
            iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, cbData);
        }

    }

    /**
     * 获取APP首页的一些配置
     */
    private void get_index_config(final H5CallContent h5CallContent) {
        H5CallTObject<GetIndexConfigParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(GetIndexConfigParamsObject.class);
        IndexConfigCBData indexConfigCBData = new IndexConfigCBData();
        // The settings body comes from MemoryCache and may be null, which each use below checks.
        SettingResBody resBody = MemoryCache.Instance.getSettingResBody();
        // imOn is "false" only when iMessageV810 is exactly "0". A missing body, a missing
        // switchList or any other value reports "true".
        if (resBody != null && resBody.switchList != null && "0".equals(resBody.switchList.iMessageV810)) {
            indexConfigCBData.imOn = "false";
        } else {
            indexConfigCBData.imOn = "true";
        }
        // Flags are sent to the page as the strings "true" and "false", not as booleans.
        indexConfigCBData.isHomeABTestB = MemoryCache.Instance.isHomeABTestB() ? "true" : "false";
        // The whole switchList is attached only when getSwitchList is "true" and a settings body
        // exists; otherwise that field is left unset.
        if (h5CallTObject.param != null && "true".equals(h5CallTObject.param.getSwitchList)) {
            if (resBody != null) {
                indexConfigCBData.switchList = resBody.switchList;
            }
        }
        iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, indexConfigCBData);
    }

    /**
     * 设置提醒
     */
    private void set_alarm_info(final H5CallContent h5CallContent) {
        // Forwards the unchanged call so the plugin resolved by WebappPluginFactory handles it;
        // the wrappers below do the same.
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    /**
     * 读取提醒
     */
    private void get_alarm_info(final H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    /**
     * 取消提醒
     */
    private void cancel_alarm_info(final H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    /**
     * 搜索
     */
    private void keyword_search(final H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    /**
     * 更改城市
     */
    private void set_city(final H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }
    /*************************************  上传口子   ***************************************/

    private void show_item_list(H5CallContent h5CallContent) {
    }

    private void upload_photo(final H5CallContent h5CallContent) {
        // Every upload goes through the single UploadPhotoTools returned by the lazy getter.
        getUploadPhotoUtils().uploadPhoto(h5CallContent);
    }

    /**
     * The method is synchronized so concurrent first uploads share one UploadPhotoTools instance.
     */
    private synchronized UploadPhotoTools getUploadPhotoUtils() {
        if (uploadPhotoUtils == null) {
            uploadPhotoUtils = new UploadPhotoTools(iWebapp);
        }
        return uploadPhotoUtils;
    }

    private void choose_photo(H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    /*************************************  其他口子   ***************************************/

    private void show_online_dialog(H5CallContent h5CallContent) {
        H5CallTObject<ShowOnlineDialogParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(ShowOnlineDialogParamsObject.class);
        // No dialog is built when params are absent.
        ShowOnlineDialogParamsObject showOnlineParamsObject = h5CallTObject.param;
        if (showOnlineParamsObject != null) {
            // projectgTag and pageTag go into the constructor. resourceId, orderId and
            // orderSerialId are passed only when non-empty, while replaceMap is passed as it
            // stands.
            OnlineCustomDialog onlineCustomDialog = new OnlineCustomDialog(
                    iWebapp.getWebappActivity(), showOnlineParamsObject.projectgTag,
                    showOnlineParamsObject.pageTag);
            if (!TextUtils.isEmpty(showOnlineParamsObject.resourceId)) {
                onlineCustomDialog.setResourceId(showOnlineParamsObject.resourceId);
            }
            if (!TextUtils.isEmpty(showOnlineParamsObject.orderId)) {
                onlineCustomDialog.setOrderId(showOnlineParamsObject.orderId);
            }
            if (!TextUtils.isEmpty(showOnlineParamsObject.orderSerialId)) {
                onlineCustomDialog.setOrderSerialId(showOnlineParamsObject.orderSerialId);
            }
            onlineCustomDialog.setReplaceMap(showOnlineParamsObject.replaceMap);
            // On error the listener only logs, and the page receives no callback.
            onlineCustomDialog
                    .setOnLineCustomDialogError(new OnlineCustomDialog.OnLineCustomDialogError() {
                        @Override
                        public void onLineCustomDialogError() {
                            LogCat.i("wrn utils cb",
                                    "onlineCustomDialog  err cb");
                        }
                    });
            // buildDialog is called last, after every setter above has been applied.
            onlineCustomDialog.buildDialog();
        }
    }

    /**
     * 拨号
     */
    private void call_tel(H5CallContent h5CallContent) {
        try {
            H5CallTObject<CallTelParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(CallTelParamsObject.class);
            if (h5CallTObject != null && h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.phone)) {
                // A "tel:" prefix is added when missing: "12345" becomes "tel:12345", and
                // "tel:12345" is used as given. ACTION_DIAL opens the dialer with the number
                // filled in rather than placing the call.
                String s = h5CallTObject.param.phone.startsWith("tel:") ? h5CallTObject.param.phone : "tel:" + h5CallTObject.param.phone;
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
                iWebapp.getWebappActivity().startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, such as having no activity that can handle the dial intent, ends in
            // the err_phone_tip toast instead of propagating.
            UiKit.showToast(iWebapp.getWebappActivity().getString(R.string.err_phone_tip), iWebapp.getWebappActivity());
        }
    }

}
