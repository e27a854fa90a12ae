/*
 * Home tab web panel, hidden at first, with a title and start URL chosen by the caller and the
 * mark "mark_home_tab". The nav bar is hidden when the title is empty. The first show sets the
 * title and loads the URL. Every show sets the share parameter, resumes the handler and makes the
 * view visible. hide pauses the handler and hides the view. onResume and onStop resume and pause
 * the handler whether or not the panel is shown.
 */
package com.qualerel.lib.serv.module.webapp.view.webapp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.webapp.view.navbar.TCWebappActionBar;

/**
 * Home Webapp - 底部TAB webapp 有关布局
 */
public class HomeWebappTabLayout extends BaseWebViewLayout {

    private LayoutInflater layoutInflater;
    private LinearLayout ll_layout;
    private String redirectUrl = "";

    private String defaultTitle = "";// 默认标题

    private TCWebappActionBar webappActionBar;

    /**
     * Its initializer runs after the base constructor, so it is false at the first show, which
     * flips it true.
     */
    private boolean bSetUrl = false;

    public boolean bShow = false;

    public HomeWebappTabLayout(Activity activity, String title, String redirectUrl) {
        super(activity, "mark_home_tab");

        // These assignments run after initView, which saw the empty initial title; the title is
        // applied to the action bar only at the first show.
        this.defaultTitle = title;
        this.redirectUrl = redirectUrl;

        // ll_navbar was set during initView in the base constructor; e.g. a title of "" gives
        // GONE.
        ll_navbar.setVisibility(TextUtils.isEmpty(defaultTitle) ? View.GONE : View.VISIBLE);
        setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();

        layoutInflater = LayoutInflater.from(activity);
        // With a non-null root, inflate attaches the layout to this view and returns the root.
        containerLayout = (ViewGroup) layoutInflater.inflate(R.layout.webapp_include_home_subtab, this);

        ll_navbar = (ViewGroup) containerLayout.findViewById(R.id.ll_navbar);
        webappActionBar = new TCWebappActionBar(activity, ll_navbar);
        webappActionBar.setActionIconVis();

        ll_layout = (LinearLayout) containerLayout.findViewById(R.id.ll_layout);

        ll_layout.addView(mWebViewLayout);

    }

    public void initUrl() {
        setDefaultNavBar();
        // The base loadUrl sends the URL to URLPaserUtils with this layout's mark.
        this.loadUrl(redirectUrl);
    }

    private void setDefaultNavBar() {
        webappActionBar.setActionbarTitle(defaultTitle);
    }

    public void show() {
        show(null);
    }

    /**
     * A repeat show while visible only scrolls to the top and refreshes the share parameter; the
     * URL loads once.
     */
    public void show(String tcwvshare) {
        if (bShow) {
            mWebViewLayout.getWebView().scrollTo(0, 0);
        }

        bShow = true;

        if (!bSetUrl) {
            initUrl();
            bSetUrl = true;
        }

        getIHandlerProxy().setTcwvshare(tcwvshare);

        this.getIActivityCallBack().onResume();

        setVisibility(VISIBLE);
    }

    public void hide() {
        bShow = false;

        this.getIActivityCallBack().onPause();
        setVisibility(GONE);
    }

    public void onResume() {
        this.getIActivityCallBack().onResume();
    }

    public void onStop() {
        this.getIActivityCallBack().onPause();
    }

    @Override
    public String getWebViewTitle() {
        return defaultTitle;// 设置默认标题
    }

    /**
     * The new title is returned by getWebViewTitle before the nav bar tools update the action bar.
     */
    @Override
    public void setNavbarFromH5(String mTitle) {
        this.defaultTitle = mTitle;
        getWebappNavBarTools().setWebappActionBarInfo(webappActionBar);
    }

    @Override
    public boolean isShow() {
        return bShow;
    }

}
