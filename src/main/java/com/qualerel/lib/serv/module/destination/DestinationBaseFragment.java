/*
 * Base for the tab fragments shown inside DestinationActivity. Data loads lazily: requestData runs
 * from both onActivityCreated and setUserVisibleHint and calls loadData only once the tab is
 * visible and its view exists. hasLoadedData then blocks repeats until the view is destroyed.
 * Arguments passed through setArguments fill the tag, title and flag fields and keep the bundle
 * whose projectId drives the isFrom checks. When visible, the fragment pushes its action bar and
 * filter bar to the activity, and its touch and scroll callbacks show or hide the activity's
 * filter bar.
 */
package com.qualerel.lib.serv.module.destination;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qualerel.lib.serv.component.fragment.BaseFragment;
import com.qualerel.lib.serv.module.destination.utils.DestUtil;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshAbsListViewBase;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;

public abstract class DestinationBaseFragment extends BaseFragment
                implements View.OnTouchListener, PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener {

    /**
     * Arguments last passed to initBundle. While this is null, every isFrom check returns false.
     */
    private Bundle bundle;
    private boolean isPrepared;// 视图是否已创建
    public boolean hasLoadedData;
    public String mProjectTag; // 列表标识
    public String mTabTitle;   // titleBar文字
    public String mUniqueFlag; // 列表状态
    /**
     * Y of the previous touch event. 0 means the current gesture has no earlier point.
     */
    private int mLastY = 0;

    public DestinationActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restoring from saved state, the fields are refilled from the restored arguments. On
        // a fresh creation, setArguments has already filled them.
        mActivity = (DestinationActivity) getActivity();
        if (savedInstanceState != null) {
            initBundle(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. isPrepared turns true here, but loading waits for
        // onActivityCreated, after initView has finished.
        View view = inflater.inflate(getContentViewId(),null);
        isPrepared = true;
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        initBundle(args);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreate, while mActivity is still null. setActionBar checks
        // mActivity, and the filter bar and data steps wait for isPrepared.
        super.setUserVisibleHint(isVisibleToUser);
        setActionBar();
        setFilterBar();
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, so data must load again once a new view is created.
        isPrepared = false;
        hasLoadedData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hasLoadedData = false;
    }

    /**
     * 页面可见且视图已创建时只加载一次数据
     */
    private void requestData() {
        // Example: a tab built off-screen gets its view but is not visible, so nothing loads. When
        // it is swiped in, the visibility call loads once and sets hasLoadedData, so swiping away
        // and back does not reload.
        if (getUserVisibleHint() && isPrepared && !hasLoadedData) {
            loadData();
            hasLoadedData = true;
        }
    }

    public abstract View getFilterBar();
    public abstract int getContentViewId();
    public abstract void loadData();
    public abstract void initView(View rootView);
    public abstract void clearData();
    public abstract boolean isFilterViewShown();// 判断筛选项是否出现
    public abstract void changeDestinationByFilter();// 筛选完后执行特定操作


    public void sendTabClickEvent() {
    }

    public void sendPageFirstSelectEvent() {
    }

    public void initBundle(Bundle params) {
        if (params != null) {
            bundle = params;
            mProjectTag = params.getString("projectTag");
            mTabTitle = params.getString("projectName");
            mUniqueFlag = params.getString("uniqueFlag");
        }
    }

    public final boolean isFromDestination() {
        // True when projectId is the destination id "37", the search id "33", or the
        // travel-destination case below.
        return bundle != null && (TextUtils.equals(DestUtil.getStringFromBundle(bundle, "projectId"), DestinationMapping.DESTINATION_PROJECT_ID) ||
                TextUtils.equals(DestUtil.getStringFromBundle(bundle, "projectId"), DestinationMapping.DESTINATION_SEARCH_PROJECT_ID) ||
                isFromLvYouDestination());
    }

    public final boolean isFromSearchDest() {
        return bundle != null && TextUtils.equals(DestUtil.getStringFromBundle(bundle, "projectId"), DestinationMapping.DESTINATION_SEARCH_PROJECT_ID)
                && TextUtils.equals(DestUtil.getStringFromBundle(bundle, "type"), "1");
    }

    /**
     * 旅游目的地
     */
    private boolean isFromLvYouDestination() {
        // Only reached through isFromDestination, after its null check on bundle. Needs projectId
        // "470" together with sourceType "999".
        return TextUtils.equals(DestUtil.getStringFromBundle(bundle,"projectId"), DestinationMapping.DESTINATION_LVYOU) &&
                TextUtils.equals(DestUtil.getStringFromBundle(bundle, "sourceType"), "999");
    }

    /**
     * 是否来自TCLine
     */
    public final boolean isFromTCLine() {
        boolean isTCLineItem = false;
        if (bundle == null) return isTCLineItem;
        isTCLineItem = TextUtils.equals(DestUtil.getStringFromBundle(bundle, "projectId"), DestinationMapping.DESTINATION_TCLINE_PROJECT_ID);
        return isTCLineItem;
    }

    public final void setFilterBar(){
        if (getUserVisibleHint() && isPrepared) {
            // mActivity is set in onCreate, which runs before the view exists, so once isPrepared
            // is true it has been assigned.
            mActivity.setFilterBar(getFilterBar());
        }
    }

    public View getActionBar() {return null;}

    private void setActionBar() {
        if(getUserVisibleHint() && mActivity != null) {
            mActivity.setActionBar(getActionBar());
            mActivity.setActionBarMenuInfo(this);
            mActivity.setActionBarTitle(getActionBarTitle());
        }
    }

    public boolean isShowOtherActionBar() {
        return true;
    }

    public TCActionBarInfo getLeftActionbarInfo(){return null;}
    public TCActionBarInfo getRightActionbarInfo(){return null;}
    public TCActionBarInfo getMiddleActionbarInfo(){return null;}
    public String getActionBarTitle(){return "";}

    public boolean handleBackPressed() {return false;}

    public final String getTabTitle() {
        return mTabTitle;
    }

    public final String getProjectTag() {
        return mProjectTag;
    }

    public final String getUniqueFlag() {
        return mUniqueFlag;
    }

    // MARK: - Filter

    public void prepareRefreshParamsLinkage() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (mActivity != null) {
            // Example: y 300 then 280 gives -20, a finger moving up, which hides the filter bar. A
            // move down or no change shows it if it is hidden. The first event of a gesture only
            // records its y.
            int y = (int) event.getY();

            if (mLastY != 0) {
                if (y - mLastY < 0) {
                    mActivity.showFilterAnim(false);
                } else {
                    if (!mActivity.isFilterShowing()) {
                        mActivity.showFilterAnim(true);
                    }
                }
            }

            mLastY = y;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Reset on ACTION_UP so the next gesture does not compare against this one.
                // Returning false leaves the event to the view's own handling.
                mLastY = 0;
            }
        }
        return false;
    }

    public ViewPager.OnPageChangeListener obtainPageChangeListener() {return null;}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停止时显示筛选栏
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Shows the bar when scrolling stops, passing 600 as the second argument. Hiding is
            // left to onTouch.
            mActivity.showFilterAnim(true, 600);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

}
