/*
 * Hosts the main screen: a content frame whose fragment is swapped by three bottom tabs, and a
 * left drawer that scales and slides the content as it opens. onCreate first handles a jumpUrl
 * extra, starts a version check, sizes the drawer, shows the first tab, may switch to the user
 * tab, logs in automatically, installs the drawer listener and finally follows a redirectUrl
 * extra. The version-check listener shows an upgrade dialog whose upgrade button hands the
 * response to VersionUpdater. Back presses go through a two-second double-press exit.
 */
package com.qualerel.diary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.resbody.CheckVersionResBody;
import com.qualerel.diary.home.MainFragment;
import com.qualerel.diary.home.entity.reqbody.CheckVersionReqBody;
import com.qualerel.diary.home.update.VersionUpdater;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.user.UserFragment;
import com.qualerel.diary.utils.DiaryAccountEntry;
import com.qualerel.diary.utils.ScreenSizeUtil;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.module.setting.SettingUtil;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

public class DiaryMainActivity extends DiaryBaseActionBarActivity implements View.OnClickListener {

    /**
     * Fragment for tab1 and the default tab; it is the only fragment that receives
     * onActivityResult.
     */
    private Fragment youJiFragment;

    /**
     * Fragment for tab2, a separate MainFragment instance from youJiFragment.
     */
    private Fragment homeFragment;
    private Fragment userFragment;


    private ImageView tab1;
    private ImageView tab2;
    private ImageView tab3;

    private Intent intent;
    private static final String LOGIN_TAG = "login";

    private FrameLayout fl_left;

    private View id_left_menu;
    /**
     * Opens the left drawer when invoked; exposed publicly as a
     * MainFragment.UserIconOnClickListener.
     */
    public MainFragment.UserIconOnClickListener listener = new MainFragment.UserIconOnClickListener() {
        @Override
        public void click() {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    };
    private String itemTag;

    private DrawerLayout mDrawerLayout;
    /**
     * Reassigned on each tab click; each transaction is committed once within the same call.
     */
    private FragmentTransaction transaction;
    private DiaryAccountEntry mAccountEntry;
    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_main);

        // Set by DiaryLoadingActivity when its ad image is tapped; a missing or empty value is
        // ignored.
        String jumpUrl = getIntent().getStringExtra("jumpUrl");
        if (!TextUtils.isEmpty(jumpUrl)) {
            URLPaserUtils.parseURL(this, jumpUrl);
        }

        checkVersion();
        SettingUtil.getInstance().init();
        SettingUtil.getInstance().load(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_main);
        // The right drawer starts unlocked and becomes locked closed after any drawer closes, and
        // only onCreate unlocks it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                Gravity.RIGHT);
        // A transparent scrim leaves the content undimmed; the slide listener animates it instead.
        mDrawerLayout.setScrimColor(0x00000000);

        fl_left = ((FrameLayout) findViewById(R.id.fl_left));

        id_left_menu = mDrawerLayout.getChildAt(0);
        ViewGroup.LayoutParams params = id_left_menu.getLayoutParams();
        // Both the drawer child and fl_left take five sixths of the screen width, e.g. 900 px on a
        // 1080 px screen.
        params.width = ScreenSizeUtil.getScreenWidth(this) * 5 / 6;

        fl_left.getLayoutParams().width = ScreenSizeUtil.getScreenWidth(this) * 5 / 6;
        ScreenSizeUtil.getScreenHeight(this);

        // Must run before onClick(tab3) below, which replaces this fragment in the same container.
        setDefaultFragment();

        tab1 = (ImageView) findViewById(R.id.tab1);
        tab1.setOnClickListener(this);
        tab2 = (ImageView) findViewById(R.id.tab2);
        tab2.setOnClickListener(this);
        tab3 = (ImageView) findViewById(R.id.tab3);
        tab3.setOnClickListener(this);

        intent = getIntent();
        if (intent != null) {
            String tag = intent.getStringExtra("tag");
            // A "login" tag opens the user tab at startup by calling onClick directly.
            if (LOGIN_TAG.equals(tag)) {
                onClick(tab3);
            }
        }
        autoLogin();
        initEvents();
        // Runs last, after fragments, login and the drawer listener are set up.
        redirect(getIntent());

    }

    /***
     * 判断是否需要重定向页面
     */
    private boolean redirect(Intent intent) {
        if (intent != null) {
            // Filled by DiaryLoadingActivity from its launch intent's data URI; only null is
            // checked here.
            String url = intent.getStringExtra("redirectUrl");
            if (url != null) {
                URLBridge.get().bridge(mActivity, url);
                return true;
            }
        }
        return false;
    }

    private void initEvents() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerStateChanged(int newState)
            {

            }

            // Scales the menu and main content while the left drawer slides
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                View mMenu = drawerView;
                View mContent = mDrawerLayout.getChildAt(0);
                View shadowView = mDrawerLayout.getChildAt(1);
                View mContentView = mDrawerLayout.getChildAt(2);
                // slideOffset goes from 0 (closed) to 1 (open), so scale goes from 1 to 0,
                // rightScale from 1.0 to 0.8, and leftScale below from 0.7 to 1.0.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;

                // Only a drawer tagged "LEFT" animates the other views.
                if (drawerView.getTag().equals("LEFT"))
                {
                    // Example at slideOffset 0.5 with a 900 px menu: scale 0.5, leftScale 0.85,
                    // rightScale 0.9; child 2 moves 450 px right and child 1 moves 442 px.
                    float leftScale = 1 - 0.3f * scale;

                        ViewHelper.setScaleX(mContent, leftScale);
                        ViewHelper.setScaleY(mContent, leftScale);
                        ViewHelper.setScaleX(mMenu, leftScale);
                        ViewHelper.setScaleY(mMenu, leftScale);
                        ViewHelper.setTranslationX(mContentView,
                                mMenu.getMeasuredWidth() * (1 - scale));
                        ViewHelper.setTranslationX(shadowView,
                                mMenu.getMeasuredWidth() * (1 - scale) - 8);
                        // A pivot at the left edge keeps the shrinking views attached to the
                        // translated position next to the menu.
                        ViewHelper.setPivotX(mContentView, 0);
                        ViewHelper.setPivotX(shadowView, 0);
                        mContentView.invalidate();
                        shadowView.invalidate();
                        ViewHelper.setScaleX(mContentView, rightScale);
                        ViewHelper.setScaleY(mContentView, rightScale);
                        ViewHelper.setScaleX(shadowView, rightScale);
                        ViewHelper.setScaleY(shadowView, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {

            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                        Gravity.RIGHT);
            }
        });

    }

    private void autoLogin() {
        // The entry is kept so onDestroy can call destroy on it.
        mAccountEntry = DiaryAccountEntry.getInstance(this);
        mAccountEntry.login();
    }

    private void setDefaultFragment() {

        FragmentManager fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();

        youJiFragment = new MainFragment();
        transaction.replace(R.id.id_content, youJiFragment);
        transaction.commit();
    }


    @Override
    public void onClick(View view) {
        // A fresh transaction per click; reSetStatus first shows all three icons unselected, then
        // the matching case marks its tab selected.
        transaction = getSupportFragmentManager().beginTransaction();
        reSetStatus();
        // An id other than the three tabs commits an empty transaction and leaves every icon
        // unselected.
        switch (view.getId()) {
            case R.id.tab1:
                if (youJiFragment == null) {
                   youJiFragment = new MainFragment();
                }
                transaction.replace(R.id.id_content, youJiFragment);
                tab1.setImageResource(R.drawable.icon_home_shouye_selected);
                break;
            case R.id.tab2:
                if (homeFragment == null) {
                    homeFragment = new MainFragment();
                }
                transaction.replace(R.id.id_content, homeFragment);
                tab2.setImageResource(R.drawable.icon_home_camera_selected);
                break;
            case R.id.tab3:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                }
                transaction.replace(R.id.id_content, userFragment);
                tab3.setImageResource(R.drawable.icon_home_user_selected);
                break;
        }
        transaction.commit();

    }

    private void reSetStatus() {
        tab1.setImageResource(R.drawable.icon_home_shouye);
        tab2.setImageResource(R.drawable.icon_home_camera);
        tab3.setImageResource(R.drawable.icon_home_user);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of back is handled, so each press counts once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // A second back press within two seconds closes the app
    private void handleBackPressed() {
        // Example: the first press at t shows the toast and stores t; a press at t+1500 finishes,
        // while a press at t+2500 shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            UiKit.showToast("再按一次退出同程攻略", this);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAccountEntry != null) {
            mAccountEntry.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (youJiFragment != null) {
            // Only the tab1 fragment gets results, even when another tab is showing.
            youJiFragment.onActivityResult(requestCode, resultCode, data);

        }
    }
    private void checkVersion() {
        CheckVersionReqBody reqBody = new CheckVersionReqBody();
        // The current app version and configured version type are sent so the response can set
        // isNeedUpgrade and upgradeType.
        reqBody.versionNumber = AppUtils.getVersion(mActivity);
        reqBody.versionType = Config.VersionType;
        WebService webService = new WebService(WeiyoujiParameter.CHECK_VERSION);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(requester, getUpListenter);
    }

    private IRequestListener getUpListenter = new IRequestListener() {

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            ResponseContent<CheckVersionResBody> responseContent = jsonResponse.getResponseContent(CheckVersionResBody.class);
            final CheckVersionResBody resBody = responseContent.getBody();
            // "1" means an upgrade is needed; any other value, or a null body, shows nothing.
            if (resBody != null && "1".equals(resBody.isNeedUpgrade)) {
                // Type "2" gets a cancel button and shows the latest version plus tips, with
                // literal backslash-n sequences turned into line breaks; any other type gets an
                // empty left label and the tips unchanged.
                if ("2".equals(resBody.upgradeType)) {
                    CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(
                            mActivity, 0, "最新版本："+resBody.latestVersionNum + "\n\n" +resBody.upgradeTips.replace("\\n", "\n"),
                            "取消", "升级");
                    locationDialog.setCancelable(false);
                    locationDialog.setListener(new CommonShowInfoDialogListener()
                    {

                        @Override
                        public void refreshUI(String sType)
                        {
                            // The condition reduces to sType equal to "BTN_RIGHT", so only the
                            // upgrade button starts VersionUpdater with the full response.
                            if (!sType.equals("BTN_LEFT") && sType.equals("BTN_RIGHT"))
                            {
                                VersionUpdater mVersionUpdater = new VersionUpdater(mActivity, true);
                                mVersionUpdater.load(resBody);
                            }
                        }
                    });
                    locationDialog.showdialog();

                } else {
                    CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(
                            mActivity, 0, resBody.upgradeTips, "", "升级");
                    locationDialog.setCancelable(false);
                    locationDialog.setListener(new CommonShowInfoDialogListener()
                    {

                        @Override
                        public void refreshUI(String sType)
                        {
                            if (!sType.equals("BTN_LEFT") && sType.equals("BTN_RIGHT"))
                            {
                                VersionUpdater mVersionUpdater = new VersionUpdater(mActivity, true);
                                mVersionUpdater.load(resBody);
                            }
                        }
                    });
                    locationDialog.showdialog();
                }
            }
        }

        // Errors, cancels and business errors are ignored, so startup continues without an upgrade
        // prompt.
        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
        }
    };
}
