/*
 * Bridge object whose annotated methods a WebView page calls from JavaScript, all working through
 * the IWebapp given at construction. The four setters only store share details on the object from
 * getIWebViewShare(), which showShare and shareToWeiXinFriend later read back, so a page must set
 * them first. Other methods read global state into JSON strings, start SMS, WeChat or share flows
 * on the attached context, or post page source to the message handler. WebView may invoke these
 * methods off the UI thread.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualerel.diary.web.DiaryWebViewActivity;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.share.MMShare;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.module.share.WXShareUtil;
import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.utils.UiKit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android 与JS交互时用的接口方法
 * 注意Android 4.2引入了@JavascriptInterface注解。为了兼容之前的版本
 * 我们需要将我们需要提供给JS调用的实现方法，都加上@JavascriptInterface 这个注解。
 */
public class WebViewJavaScript {
    /**
     * Supplies the message handler and share object; every method dereferences it, so it must not
     * be null.
     */
    private IWebapp iWebapp;

    public WebViewJavaScript(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
    }

    /**
     * JS调用接口方法，获取HTML源码
     *
     * @param source
     */
    @JavascriptInterface
    public void showSource(String source) {
        // Null or empty source is dropped. Otherwise it is posted as a message with what = 1 and
        // the string as obj, so the handler processes it later rather than during this call.
        if (!TextUtils.isEmpty(source)) {
            iWebapp.getWebappMsgHandler()
                    .sendMessage(iWebapp.getWebappMsgHandler().obtainMessage(1, source));
        }
    }

    /**
     * 为JS接口方法，设置URL分享
     *
     * @param tcshareurl
     */
    @JavascriptInterface
    public void setTcshareurl(String tcshareurl) {
        // Like the other three setters, this only stores the value; nothing is shown until a share
        // method reads it back.
        iWebapp.getIWebViewShare().setTcshareurl(tcshareurl);
    }

    /**
     * 为JS接口方法，设置图片URL
     *
     * @param tcshareimg
     */
    @JavascriptInterface
    public void setTcshareimg(String tcshareimg) {
        iWebapp.getIWebViewShare().setTcshareimg(tcshareimg);
    }

    /**
     * 为JS接口方法 设置分享文本
     *
     * @param tcsharetext
     */
    @JavascriptInterface
    public void setTcsharetext(String tcsharetext) {
        iWebapp.getIWebViewShare().setTcsharetext(tcsharetext);
    }

    /**
     * 为JS接口方法 设置分享描述
     *
     * @param shareDesc
     */
    @JavascriptInterface
    public void setTcsharedesc(String shareDesc) {
        iWebapp.getIWebViewShare().setTcsharedesc(shareDesc);

    }

    /**
     * Builds a JSON snapshot for the page. The keys version, memberId and refid are always put; a
     * null value leaves that key out. Every other key is added only when its value is present.
     */
    @JavascriptInterface
    public String getDataFromAndroid() {
        String version = Config.versionNumber;
        String memberId = MemoryCache.Instance.getExternalMemberId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", version);
            jsonObject.put("memberId", memberId);
            jsonObject.put("refid", MemoryCache.Instance.getRefId());
            String tag = TraceTag.getTag();
            if (!TextUtils.isEmpty(tag)) {
                jsonObject.put("tracktag", tag);
            }
            // A coordinate of exactly 0 counts as no fix, so a place on the equator or prime
            // meridian omits that key.
            if (LocationClient.getLastPlace().getLongitude() != 0d) {
                jsonObject.put("lon", LocationClient.getLastPlace().getLongitude());
            }
            if (LocationClient.getLastPlace().getLatitude() != 0d) {
                jsonObject.put("lat", LocationClient.getLastPlace().getLatitude());
            }
            if (!TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace().getCityId())) {
                jsonObject.put("cid", MemoryCache.Instance.getLocationPlace().getCityId());
            }
            // The selected city id is sent as scid only when the selected place is in China.
            if (MemoryCache.Instance.getSelectPlace().isChina() && !TextUtils.isEmpty(MemoryCache.Instance.getSelectPlace().getCityId())) {
                jsonObject.put("scid", MemoryCache.Instance.getSelectPlace().getCityId());
            }
            if (!TextUtils.isEmpty(MemoryCache.Instance.pushInfo)) {
                jsonObject.put("pushinfo", MemoryCache.Instance.pushInfo);
            }
            if (!TextUtils.isEmpty(MemoryCache.Instance.deviceId)) {
                jsonObject.put("deviceid", MemoryCache.Instance.deviceId);
            }
            // The share result is the only value guarded against a missing share object.
            if (iWebapp.getIWebViewShare() != null && !TextUtils.isEmpty(iWebapp.getIWebViewShare().getShareResult())) {
                jsonObject.put("share", iWebapp.getIWebViewShare().getShareResult());
            }
        } catch (JSONException e) {
            // On JSONException the keys already put are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns {"delta": value} using the offset DateGetter reports; if the put fails the string is
     * "{}".
     */
    @JavascriptInterface
    public String getCorrectLocalTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("delta", DateGetter.getInstance().delta());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        // Only logs; the page gets no reply and nothing else changes.
        LogCat.d("wrn video", "GOT IT");
    }

    /*
    * 通过callBackId获取缓存的对象
    *
    * @callBackId 缓存的键
    */
    @JavascriptInterface
    public String getCacheByKey(String callBackId) {
        // The cached value must be a String, or this cast throws ClassCastException.
        String cacheStrValue = (String) WebappCache.getCallBackCacheObject(callBackId);
        // Removing right after reading makes each key one-shot: a second call with the same id no
        // longer finds the first value.
        WebappCache.removeCallBackCacheObjectByKey(callBackId);//只能使用一次
        return cacheStrValue;
    }

    @JavascriptInterface
    public void sendMsg(String phoneNumber, String smsTxt) {
        // Both values must be non-empty, else nothing happens. For example, "123" and "hi" give
        // smsto:123 with sms_body "hi", opening a prefilled message rather than sending it. The
        // attached context must be an Activity.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(smsTxt)) {
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", smsTxt);
            ((Activity) iWebapp.getIWebViewShare().getAttached()).startActivity(sendIntent);
        }
    }

    @JavascriptInterface
    public void weixin() {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory
                .createWXAPI(iWebapp.getIWebViewShare().getAttached(), appId);
        // Registers the id with the WeChat API before checking whether the client is installed.
        api.registerApp(appId);

        if (!api.isWXAppInstalled()) {
            UiKit.showToast("未安装微信客户端",
                    iWebapp.getIWebViewShare().getAttached());
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri
                        .parse("http://weixin.qq.com/r/6nXL0xfEJkpZrVOw9yD4"));
                // Starts with NEW_TASK and request code 13. Any exception while building or
                // starting the intent shows a toast instead of reaching the page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) iWebapp.getIWebViewShare().getAttached()).startActivityForResult(intent, 13);
            } catch (Exception e) {
                UiKit.showToast("很抱歉，加载错误",
                        iWebapp.getIWebViewShare().getAttached());
            }
        }
    }

    @JavascriptInterface
    public void showShare() {
        ShareEntry mShareEntry = ShareEntry.getInstance(iWebapp.getIWebViewShare().getAttached());
        // The image stays null unless the stored image URL is non-empty, so an empty string is
        // never passed on.
        String shareImg = null;
        if (!TextUtils.isEmpty(iWebapp.getIWebViewShare().getWebViewShareEntity().tcshareimg)) {
            shareImg = iWebapp.getIWebViewShare().getWebViewShareEntity().tcshareimg;
        }
        // The stored share text fills both the title and the description slots.
        mShareEntry.showShare(iWebapp.getIWebViewShare().getWebViewShareEntity().tcsharetext, iWebapp.getIWebViewShare().getWebViewShareEntity().tcsharetext, shareImg, iWebapp.getIWebViewShare().getWebViewShareEntity().tcshareurl);
    }

    @JavascriptInterface
    public void shareInfoFromH5(String tcsharetext, String tcshareimg,
                                String tcshareurl, String trackArgus) {
        ShareEntry mShareEntry = ShareEntry.getInstance(iWebapp.getIWebViewShare().getAttached());
        // Uses the call's own arguments, not the stored share fields, with the text again in both
        // title and description.
        mShareEntry.showShare(tcsharetext, tcsharetext, tcshareimg, tcshareurl);
    }

    @JavascriptInterface
    public void shareToWeiXinFriend() {
        // Sends the stored text and URL with a null image.
        new MMShare(iWebapp.getIWebViewShare().getAttached()).shareToFriendAllWithMsgAndImg(iWebapp.getIWebViewShare().getWebViewShareEntity().tcsharetext, null, iWebapp.getIWebViewShare().getWebViewShareEntity().tcshareurl);
    }

    @JavascriptInterface
    public void shareToFriendSceneryWallet(String hydid, String nodelId) {
        // Passes true, hydid, nodelId twice, and the default share drawable, which is decoded
        // again on every call.
        WXShareUtil.getInstance(iWebapp.getIWebViewShare().getAttached()).sendWebpage(true, hydid, nodelId, nodelId, BitmapFactory.decodeResource(iWebapp.getIWebViewShare().getAttached().getResources(), R.drawable.img_share_default));
    }

    @JavascriptInterface
    public boolean isStop() {
        Context attached = iWebapp.getIWebViewShare().getAttached();
        // The attached context must be a DiaryWebViewActivity or a WebViewActivity; any other type
        // fails the cast below with ClassCastException.
        if (attached instanceof DiaryWebViewActivity) {
            return ((DiaryWebViewActivity) attached).isStop;
        }
        return ((WebViewActivity) attached).isStop;
    }


}
