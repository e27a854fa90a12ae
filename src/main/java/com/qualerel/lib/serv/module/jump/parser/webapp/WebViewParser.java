/*
 * Opens an arbitrary URL given to the constructor, either in an external app, in the current web
 * view, or in a new WebViewActivity. action first checks for the tcwvclogin marker. For a
 * logged-out user it stores the activity and message, subscribes to EventBus and starts
 * LoginActivity. onEventMainThread then resumes with directAction once a "login" event arrives
 * with the user logged in. Path segments are ignored, and parse always succeeds.
 */
package com.qualerel.lib.serv.module.jump.parser.webapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.LoginActivity;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebappActivityHandler;

import de.greenrobot.event.EventBus;

public class WebViewParser implements IParser {
    private static final String NODE_LOGIN = "login";
    private String url;
    private Activity mActivity;
    private Object mData;

    public WebViewParser(String url) {
        this.url = url;
    }

    @Override
    public boolean parse() {
        return true;
    }


    @Override
    public void action(Activity activity, Object message) {
        //判断需要登录才能跳转的url  有tcwvclogin标示的才去校验用户是否登录
        if (url.contains("tcwvclogin") && !MemoryCache.Instance.isLogin()) {
            //若未登录，调用登录页面，并监听登录结果广播
            this.mActivity = activity;
            this.mData = message;
            // Registering before the login screen starts lets the result event, delivered on the
            // main thread to onEventMainThread, reach this object.
            EventBus.getDefault().register(this);
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("loginSource", NODE_LOGIN);//登录来源
            activity.startActivity(intent);
        } else {
            directAction(activity, message);
        }

    }

    /**
     * @param node 监听登录界面传过来的参数 用于判断登录是否成功
     */
    public void onEventMainThread(String node) {
        // Any String event ends the wait, because unregistering follows whether or not the event
        // was "login" and whether login succeeded. A cancelled login therefore drops the pending
        // jump.
        if (!TextUtils.isEmpty(node)) {
            if (TextUtils.equals(node, NODE_LOGIN)) {
                if (MemoryCache.Instance.isLogin() && mActivity != null) {
                    directAction(mActivity, mData);
                }
            }
        }
        EventBus.getDefault().unregister(this);
    }

    private void directAction(Activity activity, Object message) {
        //所有通过schema跳转至webview的url参数做一次集中替换
        url = URLPaserUtils.replaceUrl(url);
        String iwebViewTag = null;
        if(message instanceof String){
            iwebViewTag = (String)message;
        }
        IWebapp iWebapp = null;
        if(activity instanceof IWebappActivityHandler){
            iWebapp = ((IWebappActivityHandler)activity).getIWebapp(iwebViewTag);
            if(iWebapp != null){
                // When a matching web view is found, the tag is cleared so it is not used as a
                // page title below.
                message = null;
            }
        }
        // 判断是否需要跳转到外部应用
        if (url.contains("tcwvcexurl")) { // 打开外部应用
            // tcwvcexurl hands the whole URL to the system as ACTION_VIEW; if parsing or starting
            // fails, the exception is caught and nothing opens.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) { // URL was malformed.
                // 若出现异常，不去做处理。程序继续执行
            }
        } else if ((activity instanceof WebViewActivity) && !url.contains("tcwvcnew")) {
            ((WebViewActivity) activity).getIHandlerProxy().getMsgHandler().sendMessage(((WebViewActivity) activity).getIHandlerProxy().getMsgHandler().obtainMessage(24, url));
        } else if((activity instanceof IWebappActivityHandler)&& iWebapp != null && !url.contains("tcwvcnew")){
            // Without tcwvcnew, a matched IWebapp loads the URL straight into its web view, while
            // a WebViewActivity in the branch above gets it as message 24 on its handler.
            iWebapp.getWebView().loadUrl(url);
        }
        else {
            // tcwvcnew forces a new screen. Every occurrence is rewritten, so "?tcwvcnew=1"
            // becomes "?tcwvcopen=1" and the new page's URL no longer carries the new-screen
            // marker.
            url = url.replace("tcwvcnew", "tcwvcopen");
            String title = "";
            // The title is the String message when one is left, otherwise it stays empty.
            if (message != null && message instanceof String) {
                title = (String) message;
            }
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);  // 标题默认为空串
            bundle.putString("url", url);
            bundle.putBoolean("fromTools", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void setData(String[] patterns) {
    }
}
