/*
 * Web page activity whose action-bar title comes from the "title" intent extra; it also hides the
 * layout's bottom part and adds a network-dependent cache policy to the parent's WebView settings.
 */
package com.qualerel.diary.web;

import android.webkit.WebSettings;

import com.qualerel.lib.serv.component.activity.web.WebSettingsUtils;

/**
 * 可由外界传入标题的网页界面.
 *
 */
public class StaticWebViewActivity extends BaseWebViewActivity {
    public static final String KEY_TITLE = "title";

    @Override
    protected void initDataFromBundle() {
        super.initDataFromBundle();
        mWebViewLayout.hideBottomLayout();

        String title = getIntent().getStringExtra(KEY_TITLE);//外界传入的title
        setActionBarTitle(title);
    }

    @Override
    public void initWebViewSettings(WebSettings settings) {
        // Runs after the parent's settings, so the cache policy is applied last.
        super.initWebViewSettings(settings);
        WebSettingsUtils.dynamicNetStateCachePolicy(settings, getApplicationContext());
    }
}
