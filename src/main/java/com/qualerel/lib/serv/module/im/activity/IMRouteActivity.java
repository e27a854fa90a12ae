/*
 * Hosts two tabs of route lists for the user id given in the launch intent, a browsing history
 * list and a collection list, in a pager kept in step with a tab strip. A tab tap moves the pager
 * and a page change marks the tab, so both paths end in the same selection. The adapter hands each
 * fragment the user id when the pager asks for it, and activity results are forwarded to every
 * route fragment held by the fragment manager.
 */
package com.qualerel.lib.serv.module.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import java.util.List;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.im.fragment.IMCollectionListFragment;
import com.qualerel.lib.serv.module.im.fragment.IMHistroyListFragment;
import com.qualerel.lib.serv.module.im.fragment.IMRouteBaseFragment;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.TabLayout;
import com.qualerel.lib.serv.ui.view.TabOnClickListener;

/**
 * 我的路线界面
 */
public class IMRouteActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    private static final String TAB_TYPE_HISTROY = "history";

    private static final String TAB_TYPE_COLLECTION = "collection";

    /**
     * These indexes match the order of titles in the tab strip and of fragments in the adapter.
     */
    private static final int TAB_INDEX_HISTROY = 0;

    private static final int TAB_INDEX_COLLECTION = 1;

    /**
     * Required extra; if it is empty or missing, the page finishes before any views are set up.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * 需要查看路线的用户ID
     */
    protected String userid;

    /**
     * viewpager
     */
    private ViewPager mViewPager;

    /**
     * fragment pager adapter
     */
    private FragmentPagerAdapter mPagerAdapter;

    /**
     * tab layout
     */
    private TabLayout mTabLayout;

    /**
     * 默认显示浏览历史
     */
    private int mSelectedTab = TAB_INDEX_HISTROY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_my_route);
        setActionBarTitle("我的路线");

        if (!checkArgs()) {
            finish();
        } else {
            initViews();
            initData();
        }
    }

    /**
     * 检查参数，若不符合要求则关闭该界面
     */
    private boolean checkArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            userid = intent.getStringExtra(EXTRA_USER_ID);
        }
        return !TextUtils.isEmpty(userid);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The number of titles here sets the adapter's page count, so each title needs a fragment
        // at the same index.
        mTabLayout = new TabLayout(IMRouteActivity.this,new String[]{"浏览历史","我的收藏"}, new TabOnClickListener() {
            @Override
            public void onClick(int position) {
                mTabLayout.setSelected(position);
                mViewPager.setCurrentItem(position);
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.route_viewpager);
        // The adapter's getCount reads mTabLayout, so the tab strip has to exist before the
        // adapter is attached.
        mPagerAdapter = new RoutePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(IMRouteActivity.this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Setting the pager to the item it already shows does not fire onPageSelected, so for the
        // default history tab the callback is called directly to mark that tab.
        mViewPager.setCurrentItem(mSelectedTab);
        if (mSelectedTab == TAB_INDEX_HISTROY) {
            onPageSelected(mSelectedTab);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabLayout.setSelected(position);
        // Rebuilds the options menu each time the visible page changes.
        invalidateOptionsMenu();
    }

    /**
     * 对viewpager各个fragment的{@link Fragment#onActivityResult(int, int, Intent)}进行处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The route fragments held by the fragment manager are the ones on screen, including
        // those restored after recreation, so every added tab gets the result.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof IMRouteBaseFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends a tracking event through Track, with this activity as the context.
     */
    public void sendCommonEvent(String event, String label) {
        Track.getInstance(this).sendCommonEvent(this, event, label);
    }

    /**
     * ViewPager adapter
     */
    private class RoutePagerAdapter extends FragmentPagerAdapter {
        /**
         * Index 0 is the history list and index 1 the collection list, matching the tab titles.
         */
        private IMRouteBaseFragment[] fragments = new IMRouteBaseFragment[]{new IMHistroyListFragment(), new IMCollectionListFragment()};

        public RoutePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called only when the fragment manager has no fragment for that position
            // yet, so init passes the user id just before the fragment is first added.
            IMRouteBaseFragment fragment = fragments[position];
            fragment.init(userid);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows the tab titles, two here, and must not exceed the length of the
            // fragments array.
            return mTabLayout.getList().length;
        }

    }
}
