/*
 * Flash sale web panel, hidden at first, with a title bar and the shared WebViewLayout inflated
 * into it. The first show loads a fixed start URL under the mark "mark_rob". Every show scrolls to
 * the top if already shown, sets the share parameter on the handler proxy, resumes the handler and
 * makes the view visible. hide and onStop pause the handler. bShow records the shown state, so
 * isShow and onResume follow it and onResume resumes the handler only while shown.
 */
package com.qualerel.lib.serv.module.webapp.view.webapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.view.navbar.TCWebappActionBar;

/**
 * 抢购 webapp
 */
public class FlashSaleLayout extends BaseWebViewLayout implements IWebapp {

    private LayoutInflater layoutInflater;
    private LinearLayout ll_layout;
    private String defaultTitle = "抢购";// 默认标题

    private TCWebappActionBar webappActionBar;

    /**
     * Its initializer runs after the base constructor returns, so it is still false at the first
     * show, which sets it true.
     */
    private boolean bSetUrl = false;

    public boolean bShow = false;

    public FlashSaleLayout(Activity activity) {
        super(activity, "mark_rob");

        setVisibility(GONE);
    }

    /**
     * Called from the base constructor before this class's field initializers run; the fields set
     * here have no initializers, so their values survive.
     */
    @Override
    protected void initView() {
        super.initView();

        layoutInflater = LayoutInflater.from(activity);
        //TODO xml名称需要改变
        containerLayout = (ViewGroup) layoutInflater.inflate(R.layout.webapp_include_home_subtab, this);

        ll_navbar = (ViewGroup) containerLayout.findViewById(R.id.ll_navbar);
        webappActionBar = new TCWebappActionBar(activity, ll_navbar);
        webappActionBar.setActionIconVis();

        ll_layout = (LinearLayout) containerLayout.findViewById(R.id.ll_layout);

        ll_layout.addView(mWebViewLayout);

    }

    private void setDefaultNavBar() {

        webappActionBar.setActionbarTitle(defaultTitle);
    }

    public void initUrl() {
        setDefaultNavBar();
        String testUrl = "http://mobile.example/internal/h5/file/12/main.html";
        // Uses the same mark that the constructor gave the base layout.
        URLPaserUtils.parseURL(activity, testUrl, "mark_rob");// TODO 上线时去掉硬编码
    }

    public void show() {
        show(null);
    }

    /**
     * tcwvshare may be null, as the no-argument show passes it. A repeat show while visible
     * scrolls to the top; only the first show loads the URL.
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
        if (bShow) {
            this.getIActivityCallBack().onResume();
        }
    }

    public void onStop() {
        this.getIActivityCallBack().onPause();
    }

    @Override
    public String getWebViewTitle() {
        return defaultTitle;// 设置默认标题
    }

    /**
     * Stores the page's title so getWebViewTitle returns it, then lets the handler's nav bar tools
     * update the action bar.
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
