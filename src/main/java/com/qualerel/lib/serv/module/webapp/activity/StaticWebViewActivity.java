/*
 * Web-view activity for plain pages. It hides the web view's bottom layout and takes the
 * action-bar title from the "title" extra. It also applies a cache policy that WebSettingsUtils
 * chooses from the network state.
 */
package com.qualerel.lib.serv.module.webapp.activity;

import android.webkit.WebSettings;

import com.qualerel.lib.serv.component.activity.web.BaseWebViewActivity;
import com.qualerel.lib.serv.component.activity.web.WebSettingsUtils;

public class StaticWebViewActivity extends BaseWebViewActivity {

    public static final String KEY_TITLE = "title";

    @Override
    protected void initDataFromBundle() {
        super.initDataFromBundle();
        // 隐藏底部Webview功能框
        mWebViewLayout.hideBottomLayout();
        // A missing title extra gives null, which is passed to setActionBarTitle as it is.
        String title = getIntent().getStringExtra(KEY_TITLE);
        setActionBarTitle(title);
    }

    @Override
    public void initWebViewSettings(WebSettings settings) {
        // The base settings are applied first, and then the cache policy is set on top of them.
        super.initWebViewSettings(settings);
        WebSettingsUtils.dynamicNetStateCachePolicy(settings, getApplicationContext());
    }

}
