/*
 * Shows a product's comments in two tabs: a built-in comment list fragment and an optional
 * third-party comment fragment that a subclass supplies. onCreate reads the intent extras, builds
 * the tab bar and action bar, and adds both fragments hidden behind a loading view. The two
 * fragments report back through hasTCComment and hasThirdComment, and showHeadTab then picks the
 * fragment to show and whether the tab header appears. Subclasses turn the third tab on by
 * overriding switchThirdFragment and getTripEnum, supply its fragment through
 * createThirdCommentFragment, and implement startWriteCommentActivity. A login launched from
 * notLogin returns through onActivityResult, which refreshes the comment list.
 */
package com.qualerel.lib.serv.module.comment.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.MessageBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.comment.adapter.CommentListAdapter;
import com.qualerel.lib.serv.module.comment.entity.obj.TripAdviserEnum;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.lib.serv.module.comment.thirdcomment.ThirdBaseFragment;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.FullScreenWindow;
import com.qualerel.lib.serv.ui.view.TabLayout;
import com.qualerel.lib.serv.ui.view.TabOnClickListener;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;

/**
 * 点评列表Activity
 *
 */
public abstract class CommentListActivity<T extends ThirdBaseFragment> extends BaseActionBarActivity implements CommentListAdapter.INotLoginListener {
    /**
     * tab头部
     */
    private LinearLayout mHeadTab;
    /**
     * 同程点评Fragment
     */
    protected CommentListFragment mCommentListFragment;
    /**
     * 第三方点评Fragment
     */
    private T mThirdCommentFragment;
    protected String mProductId;
    protected String mProjectTag;
    /**
     * 订单Id
     */
    protected String mOrderId;
    /**
     * 主订单号
     */
    protected String mOrderSerialId;
    protected String mProductType;

    /**
     * 主题Id
     */
    private String mThemeId;
    /**
     * 商品信息资源名称
     */
    protected String commentResourceInfoName;
    /**
     * 商品信息资源类型图片
     */
    protected String commentResourceInfoNameImage;
    /**
     * 商品信息资源价格
     */
    protected String commentResourceInfoPrice;
    /**
     * 可以发表点评
     */
    protected boolean showWriteComment = false;
    /**
     * Set only by showCommentSwimCoinsRules from the response flag; setActionBarInfo shows the
     * write-comment button only while it is true.
     */
    private boolean showWrite = false;
    /**
     * 包含第三方点评数据
     */
    private boolean mShowThirdTab = false;

    /**
     * True when the built-in list reported data; together with mShowThirdTab it decides whether
     * the tab header is shown.
     */
    private boolean mShowTCTab = false;
    /**
     * 同程点评请求完成
     */
    private boolean mTCRequestOver = false;
    /**
     * Set once the third-party fragment has reported; hasTCComment passes it to showHeadTab to
     * tell whether both answers are in.
     */
    private boolean mThirdRequestOver = false;

    private TabLayout mTabLayout;
    /**
     * 规则文案
     */
    protected String coinsRules;

    /**
     * 点评送游币说明文案
     */
    protected String dpCoinsRemark;

    public TextView mGoTopTv;
    private String mStrLabel;
    private MessageRedDotController mController;
    private LinearLayout mLoading;
    /**
     * Set after a login result asks for a refresh; it keeps showFragment from opening on the
     * third-party tab again.
     */
    private boolean mNeedRefle = false;

    /**
     * Request code used by notLogin; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_NEED_REFRESH_CODE = 20;
    /**
     * Result code that makes onActivityResult reload the comment list instead of only reporting a
     * login success.
     */
    public static final int RESULT_NEED_REFRESH_CODE = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the intent fields must be read before addFragment copies them into
        // fragment arguments, and initActionBarView must run before initMessageController, which
        // attaches to the action bar's right item.
        setContentView(R.layout.comment_activity_comment_list);
        findViews();
        getBundleData();
        createTabLayout();
        initActionBarView();
        initMessageController();
        addFragment(getSupportFragmentManager());
    }

    private void findViews() {
        mHeadTab = (LinearLayout) findViewById(R.id.head_tab);
        mLoading = (LinearLayout) findViewById(R.id.ll_loading);
        // The loading view stays visible until showHeadTab hides it once the data callbacks have
        // arrived.
        mLoading.setVisibility(View.VISIBLE);
        mGoTopTv = (TextView) findViewById(R.id.tv_goto_top);
    }

    private void showFragment(FragmentManager supportFragmentManager) {
        // The third-party tab opens first only when the subclass asks for it by default, the third
        // tab is enabled, and no refresh followed a login; otherwise the built-in list at index 0
        // is selected.
        if (defaultShowThirdFragment() && showThirdFragment() && !mNeedRefle) {
            showThirdFragment(supportFragmentManager);
            mTabLayout.setSelected(1);
        } else {
            showCommentList(supportFragmentManager);
            mTabLayout.setSelected(0);
        }
    }

    /**
     * 展示同程点评的里游币相关数据
     *
     * @param resBody
     */
    public void showCommentSwimCoinsRules(CommentListResBody resBody) {
        coinsRules = resBody.rulesContent;
        dpCoinsRemark = resBody.dpConinRemark;
        // This must be set before setActionBarInfo runs, because that method reads showWrite to
        // decide whether to reveal the write button.
        showWrite = "1".equals(resBody.isCanDianPingBefore);
        setActionBarInfo("1".equals(resBody.isShowConinsicon));

        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        // The rules popup is shown at most once: the first time the rules text is non-empty, the
        // window opens and "1" is stored under this key, so later calls find the value set and
        // skip it.
        String coinsValues = sharedPreferencesUtils.getString("comment_coins_rules", "");
        if (TextUtils.isEmpty(coinsValues) && !TextUtils.isEmpty(coinsRules)) {
            final FullScreenWindow window = new FullScreenWindow(this);
            View view = layoutInflater.inflate(R.layout.comment_give_conins_rules, null);
            TextView rules = (TextView) view.findViewById(R.id.tv_rules);
            view.findViewById(R.id.img_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            rules.setText(coinsRules);
            window.setContentView(view);
            // The full-screen window is anchored to the view_top_pop view of this layout.
            window.showFullScreen(this.findViewById(R.id.view_top_pop));
            sharedPreferencesUtils.putString("comment_coins_rules", "1");
            sharedPreferencesUtils.commitValue();
        }
    }

    /**
     * 获取参数
     */
    private void getBundleData() {
        Intent intent = getIntent();
        mProductId = intent.getStringExtra("productId");
        mProjectTag = intent.getStringExtra("projectTag");
        mOrderId = intent.getStringExtra("orderId");
        mOrderSerialId = intent.getStringExtra("orderSerialId");
        mProductType = intent.getStringExtra("productType");
        mThemeId = intent.getStringExtra("themeId");
        commentResourceInfoName = intent.getStringExtra("resourceName");
        commentResourceInfoPrice = intent.getStringExtra("resourcePrice");
        commentResourceInfoNameImage = intent.getStringExtra("resourceImage");
        // Only subItemId of these two is forwarded here, into the built-in fragment's arguments;
        // mProductData is kept for subclasses.
        mProductData = intent.getStringExtra("projectData");
        subItemId = intent.getStringExtra("subItemId");
        mStrLabel = intent.getStringExtra("commentLabel");

    }

    /**
     * 创建同程点评
     *
     * @param transaction
     */
    private void createCommentFragment(FragmentTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", mProductId);
        bundle.putString("projectTag", mProjectTag);
        // These arguments mirror the intent extras read in getBundleData, so that method must have
        // run first.
        bundle.putString("subItemId", subItemId);
        bundle.putString("productType", mProductType);
        bundle.putString("commentLabel", mStrLabel);
        bundle.putString("themeId", mThemeId);
        mCommentListFragment = new CommentListFragment();
        mCommentListFragment.setArguments(bundle);
        transaction.add(R.id.id_content, mCommentListFragment);
    }

    /**
     * 创建第三方点评
     *
     * @param transaction
     */
    private void createThirdFragment(FragmentTransaction transaction) {
        // The subclass builds this fragment from the launching intent; addFragment calls this only
        // when showThirdFragment is true.
        mThirdCommentFragment = createThirdCommentFragment(getIntent());
        transaction.add(R.id.id_content, mThirdCommentFragment);
    }

    /**
     * 加入Fragment
     */
    private void addFragment(FragmentManager supportFragmentManager) {
        FragmentTransaction tran = supportFragmentManager.beginTransaction();
        createCommentFragment(tran);
        // Both fragments are added hidden, so nothing shows until showHeadTab chooses one.
        tran.hide(mCommentListFragment);
        if (showThirdFragment()) {
            createThirdFragment(tran);
            // The third fragment exists only when the third tab is enabled, which is why the show
            // methods check it for null.
            tran.hide(mThirdCommentFragment);
        }
        tran.commit();
    }

    /**
     * 显示同城点评
     *
     * @param supportFragmentManager
     */
    private void showCommentList(FragmentManager supportFragmentManager) {
        FragmentTransaction tran = supportFragmentManager.beginTransaction();
        if (mThirdCommentFragment != null) {
            tran.hide(mThirdCommentFragment);
        }
        if (mCommentListFragment != null) {
            tran.show(mCommentListFragment);
        }
        // Unlike plain commit, this does not throw if called after
        // the activity's state was saved.
        tran.commitAllowingStateLoss();
    }

    /**
     * 显示第三方点评
     *
     * @param supportFragmentManager
     */
    private void showThirdFragment(FragmentManager supportFragmentManager) {
        FragmentTransaction tran = supportFragmentManager.beginTransaction();
        if (mCommentListFragment != null) {
            tran.hide(mCommentListFragment);
        }
        if (mThirdCommentFragment != null) {
            tran.show(mThirdCommentFragment);
        }
        // Lets the switch go through even after the state was saved, just like showCommentList.
        tran.commitAllowingStateLoss();
    }

    /**
     * 第三方点评类型，为空时不显示第三方点评
     *
     * @return
     */
    protected TripAdviserEnum getTripEnum() {
        // A null result disables the third tab, because showThirdFragment needs a non-null value;
        // the tab title also falls back to a fixed label.
        return null;
    }

    /**
     * 获取Tab
     */
    private void createTabLayout() {
        mTabLayout = new TabLayout(this,
                new String[]{"用户点评", getTripEnum() == null ? "合作点评" : getTripEnum().getCommentTitle()}, new TabOnClickListener() {
            @Override
            public void onClick(int Index) {
                mTabLayout.setSelected(Index);
                // Index 0 is the built-in list and index 1 the third-party fragment; each click
                // sends a tracking event whose label ends with the project tag.
                if (Index == 0) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "tab_ly_" + mProjectTag);
                    showCommentList(getSupportFragmentManager());
                } else if (Index == 1) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "tab_third_" + mProjectTag);
                    showThirdFragment(getSupportFragmentManager());
                }
            }
        });
        mTabLayout.setNeedWiden(true);
    }



    protected TCActionbarSelectedView actionbarView;

    /**
     * 初始化actionbar
     */
    private void initActionBarView() {
        actionbarView = new TCActionbarSelectedView(this.mActivity);
        actionbarView.setActionbarTitle(getResources().getString(R.string.total_comment_title));
        actionbarView.setMutipleActionbarItem(createLeftCommentBar(), createRightImBar());
        // The write-comment item starts hidden and only setActionBarInfo can reveal it.
        actionbarView.getLeftMenuItem().setVisibility(View.GONE);
    }

    /**
     * 点评送积分
     *
     */
    protected void setActionBarInfo(boolean showIcon) {
        // When showWrite is false nothing changes, so the item stays hidden; when true, the coin
        // drawable follows showIcon and the third-party fragment is told writing is allowed.
        if (showWrite) {
            actionbarView.getLeftMenuItem().setVisibility(View.VISIBLE);
            if (showIcon) {
                Track.getInstance(mActivity).sendCommonEvent(CommentListActivity.this, "a_1079", "youbi_" + mProjectTag);
            }
            actionbarView.getLeftMenuItem().showMenuItemDrawable(showIcon);
            refreshTripNoResultTip(true);
        }
    }

    /**
     * 跳转IM List
     */
    private TCActionBarInfo createRightImBar() {
        TCActionBarInfo info = new TCActionBarInfo();
        info.setIconRes(R.drawable.selector_icon_navi_detail_message_active);
        info.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1255", "IM_AllCommentList");
                URLBridge.get().bridge(mActivity, MessageBridge.CENTER);
            }
        });
        return info;
    }

    /**
     * 写点评
     */
    private TCActionBarInfo createLeftCommentBar() {
        TCActionBarInfo info = new TCActionBarInfo();
        info.setTitle(getResources().getString(R.string.write_comment_actionbar_title));
        info.setGravity(TCActionBarInfo.ItemDrawableGravity.TOP_RIGHT);
        info.setItemDrawableResId(R.drawable.icon_comment_coin);
        info.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                startWriteCommentActivity();
            }
        });
        // The coin drawable starts hidden; setActionBarInfo turns it on when the response asks for
        // the icon.
        actionbarView.getLeftMenuItem().showMenuItemDrawable(false);
        return info;
    }

    /**
     * 【抽象方法】开始去写点评
     */
    protected abstract void startWriteCommentActivity();

    /**
     * 创建第三方点评Fragment 数据 由子类实现
     *
     * @return
     */
    protected T createThirdCommentFragment(Intent extra) {
        return null;
    }

    /**
     * 初始化消息中心
     */
    private void initMessageController() {
        mController = MessageRedDotController.newInstance();
        // The red-dot badge goes on the right action-bar item, so actionbarView must already
        // exist.
        mController.attachMenu(actionbarView.getRightMenuItem());
    }

    /**
     * 刷新没有数据
     *
     * @param showWrite
     */
    protected void refreshTripNoResultTip(boolean showWrite) {
        // Stored so isShowWriteComment reports it; the third-party fragment, when present, also
        // updates its no-result tip.
        showWriteComment = showWrite;

        if (mThirdCommentFragment != null) {
            mThirdCommentFragment.refreshNoResultTips(showWrite);
        }

    }

    /**
     * Hook for subclasses; by default no resource info is shown.
     */
    public boolean showResourceInfo() {
        return false;
    }

    /**
     * 显示Tab
     */
    public void showHeadTab(boolean requestOver) {
        //另一个请求已返回，或不显示第三方点评时才处理
        if(requestOver || !showThirdFragment()){
            // The header appears only when both sides have comments; with only third-party
            // comments that fragment is shown without a header; in every other case, even with no
            // data at all, the built-in list is shown.
            if (mHeadTab != null && mShowThirdTab && mShowTCTab) {
                showFragment(getSupportFragmentManager());
                mHeadTab.setVisibility(View.VISIBLE);
            } else if (mHeadTab != null && mShowThirdTab) {
                showThirdFragment(getSupportFragmentManager());
            } else {
                showCommentList(getSupportFragmentManager());
            }

            // Hiding the loading view 100 ms later gives the fragment switch time to take effect
            // first.
            mLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoading.setVisibility(View.GONE);
                }
            }, 100);
            setEvent();
        }
    }

    private void setEvent() {
        // Tracking happens only when the third tab is enabled; if neither side has comments, no
        // event is sent.
        if (showThirdFragment()) {
            if (mShowThirdTab && mShowTCTab) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "show_all_" + mProjectTag);
            } else if (!mShowThirdTab && mShowTCTab) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "show_ly_" + mProjectTag);
            } else if (mShowThirdTab) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "show_third_" + mProjectTag);
            }
        }
    }

    /**
     * hasThirdComment
     *
     * @param result 包含第三方点评
     */
    public void hasThirdComment(Boolean result) {
        // Records the third-party answer, then lets showHeadTab proceed if the built-in list has
        // already reported.
        mShowThirdTab = result;
        mThirdRequestOver = true;
        showHeadTab(mTCRequestOver);
    }

    /**
     * hasTCComment
     *
     * @param result 包含同程点评
     */
    public void hasTCComment(boolean result) {
        // Mirror of hasThirdComment for the built-in list.
        mShowTCTab = result;
        mTCRequestOver = true;
        showHeadTab(mThirdRequestOver);
    }

    /**
     * 是否显示点赞
     *
     * @return
     */
    public boolean showThumbUp() {
        // Hook for subclasses; by default thumbs-up is shown.
        return true;
    }

    public boolean isShowWriteComment() {
        return showWriteComment;
    }

    /**
     * 商品数据
     */
    protected String mProductData;
    protected String subItemId;

    /**
     * 是否显示第三方点评
     */
    private boolean showThirdFragment() {
        // Both the subclass switch and a non-null type from getTripEnum are needed to enable the
        // third tab.
        return switchThirdFragment() && getTripEnum() != null;
    }

    /**
     * 是否显示第三方点评，true：显示，false：不显示
     *
     * @return
     */
    protected boolean switchThirdFragment() {
        // Subclasses override this to enable the third-party tab; by default it is off.
        return false;
    }

    /**
     * 第三方点评相关点评默认显示第三方点评
     *
     * @return
     */
    protected boolean defaultShowThirdFragment() {
        // Subclasses override this to open on the third-party tab when both tabs have data.
        return false;
    }

    @Override
    public void notLogin(Context context) {
        // Opens the login screen with REQUEST_NEED_REFRESH_CODE so that onActivityResult can react
        // to the outcome.
        URLBridge.get().bridge(this, AccountBridge.LOGIN, REQUEST_NEED_REFRESH_CODE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Clearing the support library's saved-fragment entry stops a recreated activity from
            // restoring old fragments; onCreate then adds fresh ones through addFragment.
            outState.putParcelable("android:support:fragments", null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is tracked with the project tag after the default back handling.
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "fanhui_" + mProjectTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mController != null) {
            // Resumes the red-dot controller so the message badge can update while the screen is
            // visible.
            mController.resume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh result sets mNeedRefle, so later tab selection favors the built-in list, and
        // reloads that list; a plain RESULT_OK only reports the login success to the fragment.
        if (requestCode == REQUEST_NEED_REFRESH_CODE && resultCode == RESULT_NEED_REFRESH_CODE) {
            if (mCommentListFragment != null) {
                mNeedRefle = true;
                mCommentListFragment.refreshList();
            }
        }else if (requestCode == REQUEST_NEED_REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            if (mCommentListFragment != null) {
                mCommentListFragment.loginSuccess();
            }
        }
    }
}
