/*
 * Creates a PayWebViewLayout in onCreate and forwards resume, stop, destroy and activity results
 * to it. Subclasses can use mPayWebview once super.onCreate has returned.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebappActivityHandler;

public class BasePayWebViewActivity extends BaseActionBarActivity implements IWebappActivityHandler {
    protected PayWebViewLayout mPayWebview;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayWebview = new PayWebViewLayout(this);
    }
//----Webview---//

    /**
     * IWebappActivityHandler
     */
    @Override public IWebapp getIWebapp(String webappID) {
        // Any non-empty webapp id maps to the same single web view; an empty or null id gives
        // null.
        return !TextUtils.isEmpty(webappID) ? mPayWebview : null;

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The destroy and result callbacks go through the layout's activity callback, while stop
        // and resume are called on the layout directly.
        mPayWebview.getIActivityCallBack().onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPayWebview.getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onStop() {
        super.onStop();
        mPayWebview.onStop();
    }

    @Override protected void onResume() {
        super.onResume();
        mPayWebview.onResume();
    }
}
