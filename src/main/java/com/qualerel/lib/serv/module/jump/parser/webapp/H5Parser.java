/*
 * Opens a packaged H5 module in a web view, either inside the current page or in a new
 * WebViewActivity. Callers must give the raw URL through setOriginalUrl and the path segments
 * through setData before action, because action and directAction read both. Segment 0 selects the
 * open mode and segment 1 names the module. action sends URLs marked tcwvclogin to the base class
 * while the user is logged out and opens everything else at once. directAction describes the page
 * in a WebViewBundle and delivers it by handler message 16 or by an intent.
 */
package com.qualerel.lib.serv.module.jump.parser.webapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.jump.BaseLoginRelatedParser;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebappActivityHandler;
import com.qualerel.lib.serv.module.webapp.utils.pak.H5FileUtils;

@Node(name = "internal.h5")
public class H5Parser extends BaseLoginRelatedParser implements IParser {
    private String[] patterns;  //Schema如果按照atom://home/patterns[0]/patterns[1]...的规则传值，则每个项目自行定义含义。
    private String mUrl;
    @Override
    public void setData(String[] patterns) {

        this.patterns = patterns;
    }

    @Override
    public boolean parse() {

        // parse needs at least two segments, for example {"file", "abc"}; a single segment fails
        // just like none.
        if (patterns == null || patterns.length < 1) {
            return false;
        }
        if (patterns.length > 1){
            return true;
        }else {
            return false;
        }

    }

    @Override
    public void action(Activity activity, Object message) {
        //判断需要登录才能跳转的url  有tcwvclogin标示的才去校验用户是否登录
        if(mUrl.contains("tcwvclogin") && !MemoryCache.Instance.isLogin()){
            super.action(activity, message);
        }else{
            directAction(activity, message);
        }
    }

    @Override
    public void directAction(Activity activity, Object message) {
        String url = mUrl;

        WebViewBundle bundle = new WebViewBundle();
        bundle.url = url;
        bundle.title = "";
        bundle.modelName = patterns[1];
        bundle.openPath = url.replaceFirst("http://app.example/internal/h5/" + patterns[0] + "/", "");
        // "file" and any unmatched value keep the bundle's default openType; "dd" selects
        // DOWN_MODE, and the FILE2_MODE text selects FILE2_MODE.
        if (!"file".equals(patterns[0])) {
            if ("dd".equals(patterns[0])) {
                bundle.openType = WebViewBundle.DOWN_MODE;
            }else if(WebViewBundle.FILE2_MODE.equals(patterns[0])){
                bundle.openType = WebViewBundle.FILE2_MODE;
            }
        }
        String iwebViewTag = null;
        // A String message is a tag that picks which IWebapp of a multi-webview activity receives
        // the page.
        if(message instanceof String){
            iwebViewTag = (String)message;
        }
        IWebapp iWebapp = null;
        if(activity instanceof IWebappActivityHandler){
            iWebapp = ((IWebappActivityHandler)activity).getIWebapp(iwebViewTag);
        }
        // A WebViewActivity with no URL loaded yet gets the bundle in message 16 on its handler
        // instead of a new screen.
        if ((activity instanceof WebViewActivity) && TextUtils.isEmpty(((WebViewActivity) activity).getWebView().getUrl())) {
            Message msg = Message.obtain();
            msg.what = 16;
            Bundle bd = new Bundle();
            bd.putSerializable("webViewBundle", bundle);
            msg.setData(bd);
            ((WebViewActivity) activity).getIHandlerProxy().getMsgHandler().sendMessage(msg);
        } else if((activity instanceof IWebappActivityHandler) && iWebapp != null  && TextUtils.isEmpty(iWebapp.getWebView().getUrl()) ){
            // The same hand-off goes to an IWebapp found by the tag whose web view has no URL yet.
            Message msg = Message.obtain();
            msg.what = 16;
            Bundle bd = new Bundle();
            bd.putSerializable("webViewBundle", bundle);
            msg.setData(bd);
            iWebapp.getWebappMsgHandler().sendMessage(msg);
        }else {
            // Otherwise a new WebViewActivity starts with the bundle under the extra
            // "webViewBundle".
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("webViewBundle", bundle);
            if (shouldOpenWebViewHardwareAcceleration("file://" + H5FileUtils.getWebappDir(activity) + "/" + bundle.openPath)) {
                intent.putExtra("hardware", true);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * @return true 需要开启硬件加速 ；false 不需要开启硬件加速
     */
    private boolean shouldOpenWebViewHardwareAcceleration(String openUrl){
        boolean bShouldOpen = false;
        if(TextUtils.isEmpty(openUrl)){
            return bShouldOpen;
        }
        // Any path containing "wsq" asks for hardware acceleration; an empty path never does.
        if(openUrl.contains("wsq")){
            bShouldOpen = true;
        }
        return bShouldOpen;
    }

    /**
     * Must be called before action, which reads this URL first.
     */
    public void setOriginalUrl(String originalUrl) {
        this.mUrl = originalUrl;
    }
}
