/*
 * Runs a tabbed destination screen whose tabs come from a project-list request built from one
 * shared argument Bundle, mBundle. onCreate fills mBundle from the saved state or the Intent
 * extras, creates and wires the view-frame, action-bar, filter, popup and hot-recommend
 * controllers, then calls requestTabList. Each later refresh (filter commit, hot recommendation,
 * city switch, keyword linkage, retry) edits mBundle and calls requestTabList again. On success
 * handleData stores the tabs in projectList, builds one fragment per tab from a
 * uniqueFlag-to-class-name map and hands them to the view-frame controller. The projectId checks
 * on mBundle decide which events are tracked and whether the action bar may be changed.
 */
package com.qualerel.lib.serv.module.destination;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.webservice.DestinationParameter;
import com.qualerel.lib.serv.module.destination.controller.DestActionBarController;
import com.qualerel.lib.serv.module.destination.controller.DestActionBarInfoController;
import com.qualerel.lib.serv.module.destination.controller.DestFilterContainerController;
import com.qualerel.lib.serv.module.destination.controller.DestFilterController;
import com.qualerel.lib.serv.module.destination.controller.DestHotRecommendController;
import com.qualerel.lib.serv.module.destination.controller.DestPopupController;
import com.qualerel.lib.serv.module.destination.controller.DestViewFrameController;
import com.qualerel.lib.serv.module.destination.entity.obj.DestHotRecommendItem;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationCityNode;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationProjectTab;
import com.qualerel.lib.serv.module.destination.entity.obj.ResetParam;
import com.qualerel.lib.serv.module.destination.entity.reqbody.GetProjectListReqBody;
import com.qualerel.lib.serv.module.destination.entity.resbody.GetProjectListResBody;
import com.qualerel.lib.serv.module.destination.event.DestEventUtil;
import com.qualerel.lib.serv.module.destination.filter.DestinationFilterLayout;
import com.qualerel.lib.serv.module.destination.filter.DestinationFilterListener;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.TabPageIndicator;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarLeftSelectedView;
import com.qualerel.lib.serv.utils.ReflectUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 目的地频道页，按接口返回的项目列表配置导航tab
 */

public class DestinationActivity extends BaseActionBarActivity
{
    /**
     * Key under which mBundle is nested in the saved instance state; initData reads it back under
     * the same key.
     */
    public static final String BUNDLE_SAVE_BUNDLE = "bundle";
    /**
     * Fragments in tab order; getCurrentFragment indexes this list with the pager's current item
     * index.
     */
    protected ArrayList<DestinationBaseFragment> mFragments = new ArrayList<>();
    /**
     * Kept from onCreate so initFragments can try to reuse restored fragments;
     * restoreSavedFragments sets it to null once they match, so later tab reloads build new
     * fragments.
     */
    protected Bundle savedInstanceState;
    /**
     * Working copy of the screen arguments; every request field is read from it, and every tab
     * fragment receives a copy of it.
     */
    protected Bundle mBundle;
    /**
     * Cached by isAllowedChangeActionBar the first time it finds a fragment whose project tag
     * equals projectId; onActivityResult falls back to it.
     */
    private DestinationBaseFragment currentMainFragment = null;
    private HashMap<String, String> destMap;// uniqueFlag对应的Fragment类名
    private HashMap<String, String> destEventMap;// 目的地频道子页面事件标识
    private HashMap<String, String> projectEventIdMap;// 项目ID对应的事件ID

    private DestActionBarController destActionBarController;
    private DestActionBarInfoController destActionBarInfoController;
    private DestFilterContainerController destFilterContainerController;
    private DestFilterController destFilterController;
    private DestHotRecommendController destHotRecommendController;
    protected DestPopupController destPopupController;
    protected DestViewFrameController destViewFrameController;
    protected LoadErrLayout err_layout;
    /**
     * Assigned at the end of onCreate; read by restoreSavedFragments and passed to the view-frame
     * controller in handleData.
     */
    private FragmentManager fm;
    private LinearLayout mProgressBarView;
    /**
     * Created in initController, resumed in onResume and destroyed in onDestroy.
     */
    private MessageRedDotController mController;
    /**
     * Tabs from the latest successful response; initFragments does nothing more than clear its
     * lists when this is empty.
     */
    private ArrayList<DestinationProjectTab> projectList = new ArrayList<>();
    /**
     * Page listeners supplied by the fragments; rebuilt together with mFragments and given every
     * pager callback.
     */
    private ArrayList<ViewPager.OnPageChangeListener> onPageChangeListenerList = new ArrayList<>();
    private TextView tv_tab_shadow;
    /**
     * Sent as uniqueFlag in each request; starts from the bundle and is replaced by the current
     * tab's flag on filter commit and on keyword linkage.
     */
    private String uniqueFlag;
    public boolean isProjectLinkage = false;// 是否是项目联动

    /**
     * Calls run in a fixed order: initData builds mBundle, which the controllers and the request
     * read, and initView must assign the progress view, err_layout and tv_tab_shadow before
     * requestTabList calls showLoadingView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destination_activity);
        // Stored before initData, which prefers the saved bundle over the Intent extras when this
        // is non-null.
        this.savedInstanceState = savedInstanceState;

        initData();
        initController();
        initView();
        requestTabList();

        // Set after the request is issued; only the request's callbacks and the fragment restore
        // read it.
        fm = getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null-checked before use, so resume is skipped if no controller was created.
        if (mController != null) {
            mController.resume();
        }
    }

    /**
     * Creates every controller and connects their callbacks back to this activity; showLoadingView
     * and handleData call into all of them, so all must exist before requestTabList runs.
     */
    private void initController() {
        destViewFrameController = new DestViewFrameController(this);
        destViewFrameController.initView();
        destViewFrameController.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any real drag, meaning a non-zero offset in both fraction and pixels, hides the
                // filter bar at once; onPageScrollStateChanged can bring it back when the pager is
                // idle.
                if (positionOffset > 0 && positionOffsetPixels > 0) {
                    showFilterAnim(false);
                }

                // Forwards every callback to the listeners the fragments supplied, in fragment
                // order.
                if (onPageChangeListenerList != null && !onPageChangeListenerList.isEmpty()) {
                    for (ViewPager.OnPageChangeListener pageListener : onPageChangeListenerList) {
                        pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected tab with the selected place's province and city and the
                // tab's event tag, then sends the common event and the page view.
                setEvent(Track.packageData(MemoryCache.Instance.getSelectPlace().getProvinceName(), MemoryCache.Instance.getSelectPlace().getCityName(), getCurrFragEventTag()));
                DestEventUtil.sendDestCommonEvent(DestinationActivity.this, "", "", "");
                sendPageTrack(getCurrFragEventTag());

                if (onPageChangeListenerList != null && !onPageChangeListenerList.isEmpty()) {
                    for (ViewPager.OnPageChangeListener pageListener : onPageChangeListenerList) {
                        pageListener.onPageSelected(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The filter bar comes back, with a delay argument of 600, only when the pager is
                // idle and the filter container has a child view; any other state hides it.
                if (state == ViewPager.SCROLL_STATE_IDLE && destFilterContainerController.filterContainerHasChild()) {
                    showFilterAnim(true, 600);
                } else {
                    showFilterAnim(false);
                }

                if (onPageChangeListenerList != null && !onPageChangeListenerList.isEmpty()) {
                    for (ViewPager.OnPageChangeListener pageListener : onPageChangeListenerList) {
                        pageListener.onPageScrollStateChanged(state);
                    }
                }
            }
        });

        destViewFrameController.setOnTabClickListener(new TabPageIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int newPosition) {
                // Null before the first successful response, while mFragments is still empty.
                if (getCurrentFragment() != null) {
                    getCurrentFragment().sendTabClickEvent();
                }
            }
        });

        destActionBarController = new DestActionBarController(this);
        destActionBarController.initView();

        destFilterContainerController = new DestFilterContainerController(this);
        destFilterContainerController.initView();

        destPopupController = new DestPopupController(this);
        destPopupController.initView();
        destPopupController.setTabGridItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 切换到选中的项目
                destViewFrameController.setCurrentItem(position);
                if (getCurrentFragment() != null) {
                    getCurrentFragment().sendTabClickEvent();
                }
            }
        });

        // Created before the action-bar info controller, whose initView receives it.
        mController = MessageRedDotController.newInstance();

        destActionBarInfoController = new DestActionBarInfoController(this);
        destActionBarInfoController.initView(mController);

        destFilterController = new DestFilterController(this);
        destFilterController.initView();
        destFilterController.getDestinationFilterLayout().setFilterListener(new DestinationFilterListener() {
            @Override
            public void commitFilter(DestinationCityNode nodeItem) {
                if (getCurrentFragment() != null) {
                    // The current tab's flag is saved first, so the next requestTabList sends it;
                    // the fragment then reacts to the new filter city.
                    uniqueFlag = getCurrentFragment().getUniqueFlag();
                    getCurrentFragment().changeDestinationByFilter();
                }
            }
        });

        destHotRecommendController = new DestHotRecommendController(this);
        destHotRecommendController.initView();
        destHotRecommendController.setHotRecommendListener(new DestHotRecommendController.IHotRecommendListener() {
            @Override
            public void selected(DestHotRecommendItem hotRecommendItem, int position, String keyword) {
                // Tracks the chosen recommendation with the keyword, its position and the
                // destination name, and also sends the search-no-result event for it.
                Track.getInstance(mActivity).sendCommonEvent(mActivity,
                        "o_2001",
                        Track.packageData(keyword, String.valueOf(position), hotRecommendItem.destName));

                DestEventUtil.sendSearchNoResultEvent(DestinationActivity.this, hotRecommendItem.destName, String.valueOf(position), "/mdd/list");

                // The recommendation is written into mBundle, the title reset from defaultTitle
                // and filter selections cleared before the reload, so the new request is built
                // from the updated bundle.
                destHotRecommendController.updateBundle(mBundle, hotRecommendItem);
                destActionBarController.setActionBarTitle(getStringFromBundle("defaultTitle"));
                destFilterController.clearSelectedMap();
                requestTabList();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only mBundle is saved here; the fragments are restored by the FragmentManager and
        // matched back in restoreSavedFragments.
        outState.putBundle(BUNDLE_SAVE_BUNDLE, mBundle);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads the three lookup maps, then builds mBundle from the saved state or from the Intent
     * extras.
     */
    protected void initData() {
        DestinationMapping mapping = new DestinationMapping();
        destMap = mapping.getDestMap();
        destEventMap = mapping.getDestEventMap();
        projectEventIdMap = mapping.getProjectEventIdMap();

        if (savedInstanceState != null) {
            // After recreation the saved bundle already holds every default and edit made before,
            // so no defaults are applied again.
            mBundle = savedInstanceState.getBundle(BUNDLE_SAVE_BUNDLE);
        } else {
            // getExtras can be null; mBundle then stays null, getStringFromBundle returns empty
            // strings and the put helpers do nothing.
            mBundle = getIntent().getExtras();
            if (mBundle != null) {
                // 出发地默认是当前城市
                if (TextUtils.isEmpty(getStringFromBundle("startCityId")) &&
                        TextUtils.isEmpty(getStringFromBundle("startCityName"))) {
                    mBundle.putString("startCityId", MemoryCache.Instance.getSelectPlace().getCityId());
                    mBundle.putString("startCityName", MemoryCache.Instance.getSelectPlace().getCityName());
                    // The current place is used only when both startCityId and startCityName are
                    // empty; if the caller passed either one, neither is replaced.
                    mBundle.putString("startCityIsOverSea", MemoryCache.Instance.getSelectPlace().isOversea() ? "1" : "0");
                }

                // 目的地城市名取传入的目的地名
                mBundle.putString("destHomeCityName", mBundle.getString("destName"));
                mBundle.putString("destCityName", mBundle.getString("destName"));

                // 原始的查询目的地Key值
                mBundle.putString("originSearchKey", mBundle.getString("searchKey"));
            }
        }
        // Read only after mBundle is settled; gives an empty string when the key or the bundle is
        // missing.
        uniqueFlag = getStringFromBundle("uniqueFlag");
    }

    private void initView() {
        mProgressBarView = (LinearLayout) findViewById(R.id.ll_progress_bar);
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        tv_tab_shadow = (TextView) findViewById(R.id.tv_tab_shadow);

        // Only the no-network state retries the request; the no-result state has no action.
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {

            }

            @Override
            public void noWifiState() {
                // Retries with the same bundle and uniqueFlag as the failed request.
                requestTabList();
            }
        });
    }

    public TCActionbarLeftSelectedView getActionBarView() {
        return destActionBarController.getActionBarView();
    }

    /**
     * 获取目的地频道页Tab列表
     */
    protected void requestTabList() {
        // Every content area is hidden and the progress view shown before each request, so earlier
        // tabs, filters and recommendations disappear until a callback decides what to show.
        showLoadingView();
        GetProjectListReqBody reqbody = new GetProjectListReqBody();
        // The keyword comes from originSearchKey, not searchKey; refreshParamsLinkage writes both,
        // while resetParam can change searchKey alone.
        reqbody.keyword = getStringFromBundle("originSearchKey");
        reqbody.type = getStringFromBundle("type");
        reqbody.cityId = getStringFromBundle("destCityId");
        reqbody.countryId = getStringFromBundle("destCountryId");
        reqbody.provinceId = getStringFromBundle("destProvinceId");
        reqbody.sourceType = getStringFromBundle("sourceType");
        reqbody.projectId = getStringFromBundle("projectId");
        reqbody.destinationName = getStringFromBundle("destName");
        reqbody.startCity = getStringFromBundle("startCityId");
        reqbody.startCityName = getStringFromBundle("startCityName");
        // The over-sea flag is taken from the selected place in MemoryCache, not from the
        // startCityIsOverSea value initData stored in the bundle.
        reqbody.startCityIsOverSea = MemoryCache.Instance.getSelectPlace().isOversea() ? "1" : "0";
        reqbody.filterDestId = getStringFromBundle("filterDestId");
        reqbody.filterDestName = getStringFromBundle("filterDestName");
        reqbody.filterDestCountryId = getStringFromBundle("filterDestCountryId");
        // The field, not the bundle key, so updates from filter commits and keyword linkage are
        // sent.
        reqbody.uniqueFlag = uniqueFlag;
        reqbody.categoryId = getStringFromBundle("categoryId");
        reqbody.categoryName = getStringFromBundle("categoryName");
        reqbody.memberId = MemoryCache.Instance.getMemberId();

        Requester requester = RequesterFactory.create(mActivity, new WebService(DestinationParameter.GET_PROJECT_LIST), reqbody);
        sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetProjectListResBody resBody = jsonResponse.getResponseBody(GetProjectListResBody.class);
                handleData(resBody);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The business-error body is still parsed and passed to the hot-recommend
                // controller before the no-result view is shown.
                super.onBizError(jsonResponse, requestInfo);
                GetProjectListResBody resBody = jsonResponse.getResponseBody(GetProjectListResBody.class);
                destHotRecommendController.showHotRecommend(resBody);
                handleBizError(jsonResponse);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                handleError(err);
            }
        });
    }

    private void resetParam(ResetParam resetParam) {
        // Server values overwrite the destination keys: the four destination keys are always
        // written, as an empty string when the server sends none, while start city, keyword and
        // over-sea flag replace the bundle only when present. Example: an empty destName clears
        // the bundle's destName, but an empty startCityName keeps the old one.
        if (mBundle == null || resetParam == null)
            return;
        if (!TextUtils.isEmpty(resetParam.destCityId)) {
            mBundle.putString("destCityId", resetParam.destCityId);
        } else {
            mBundle.putString("destCityId", "");
        }
        if (!TextUtils.isEmpty(resetParam.destName)) {
            mBundle.putString("destName", resetParam.destName);
        } else {
            mBundle.putString("destName", "");
        }
        if (!TextUtils.isEmpty(resetParam.destProvinceId)) {
            mBundle.putString("destProvinceId", resetParam.destProvinceId);
        } else {
            mBundle.putString("destProvinceId", "");
        }
        if (!TextUtils.isEmpty(resetParam.destCountryId)) {
            mBundle.putString("destCountryId", resetParam.destCountryId);
        } else {
            mBundle.putString("destCountryId", "");
        }
        if (!TextUtils.isEmpty(resetParam.startCityId)) {
            mBundle.putString("startCityId", resetParam.startCityId);
        }
        if (!TextUtils.isEmpty(resetParam.startCityName)) {
            mBundle.putString("startCityName", resetParam.startCityName);
        }
        // A non-null empty keyword still clears searchKey; only a null keyword leaves it
        // unchanged.
        if (resetParam.keyword != null) {
            mBundle.putString("searchKey", resetParam.keyword);
        }
        if (!TextUtils.isEmpty(resetParam.isOverSea)) {
            mBundle.putString("isOverSea", resetParam.isOverSea);
        }
        // A null or empty keyword sets type to "0"; for the four destination-channel entries
        // originSearchKey is cleared too, so the next request sends no keyword.
        if (TextUtils.isEmpty(resetParam.keyword)) {
            mBundle.putString("type", "0");
            // from目的地频道跳转该页面，则不需要显示用户选择的搜索参数
            if (isFromDestination()) {
                mBundle.putString("originSearchKey", "");
            }
        }
    }

    public DestinationFilterLayout getDestinationFilterLayout() {
        return destFilterController.getDestinationFilterLayout();
    }

    /**
     * 隐藏loading窗口
     *
     * @param isShowDestTitle true:显示当前界面选择的目的地；
     *                        false:显示默认标题
     */
    protected void hideLoadingView(boolean isShowDestTitle) {
        // The title is left alone for the destination-channel and TCLine entries; otherwise it
        // shows destName or defaultTitle as the flag picks.
        mProgressBarView.setVisibility(View.GONE);
        if (isFromDestination() || isFromTCLine()) {
            // 目的地频道页和TCLine不处理actionbar
        } else {
            destActionBarController.setActionBarTitle(isShowDestTitle ? getStringFromBundle("destName")
                    : getStringFromBundle("defaultTitle"));
        }
    }

    protected void showLoadingView() {
        // 显示loading
        destFilterContainerController.hideFilterContainer();
        // Hidden first so stale tabs are not shown while the new list loads.
        destViewFrameController.hideViewFrame();
        destHotRecommendController.hideHotRecommend();
        err_layout.setViewGone();

        mProgressBarView.setVisibility(View.VISIBLE);
        tv_tab_shadow.setVisibility(View.GONE);
    }

    protected void initFragments() {
        // Both lists are cleared first so repeated requests do not pile up fragments or duplicate
        // page listeners.
        mFragments.clear();
        onPageChangeListenerList.clear();
        // With no tabs both lists stay empty, and getCurrentFragment then returns null.
        if (projectList.isEmpty())
            return;
        /**
         * Activity重建时savedInstanceState非空，先尝试还原已有的Fragment
         */
        if (savedInstanceState != null) {
            // Restore is tried only after recreation; it may leave mFragments empty, which falls
            // through to building new fragments.
            restoreSavedFragments();
        }

        // Fragments are built fresh only when restoring produced none; tabs whose fragment comes
        // back null are skipped.
        if (mFragments.isEmpty()) {
            for (int i = 0; i < projectList.size(); i++) {
                DestinationProjectTab obj = projectList.get(i);
                DestinationBaseFragment frag = initFragment(obj, i);
                if (frag != null) {
                    if (frag.obtainPageChangeListener() != null) {
                        onPageChangeListenerList.add(frag.obtainPageChangeListener());
                    }
                    mFragments.add(frag);
                }
            }
        }
    }

    /**
     * 还原数据
     */
    protected void restoreSavedFragments() {
        // Restored fragments are reused only when their count equals the tab count: with 3 tabs
        // and 3 restored fragments they are taken in list order, but with 3 tabs and 2 fragments
        // mFragments stays empty and initFragments creates new ones. Restored fragments that are
        // not DestinationBaseFragment are skipped.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && projectList.size() == fragments.size()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag instanceof DestinationBaseFragment) {
                    DestinationBaseFragment destFrag = (DestinationBaseFragment) frag;
                    if (destFrag.obtainPageChangeListener() != null) {
                        onPageChangeListenerList.add(destFrag.obtainPageChangeListener());
                    }
                    mFragments.add(destFrag);
                }
            }
            // Cleared only after a count match, so later reloads such as a city switch always
            // create new fragments.
            savedInstanceState = null;
        }
    }

    /**
     * 初始化Fragment
     */
    private DestinationBaseFragment initFragment(DestinationProjectTab obj, int position) {
        DestinationBaseFragment fragment;
        if (obj == null) {
            fragment = null;
        } else {
            // The class name is looked up by the tab's uniqueflag and instantiated through
            // ReflectUtils; arguments are set only on a created fragment.
            String className = destMap.get(obj.uniqueflag);
            fragment = (DestinationBaseFragment) ReflectUtils.getTarget(className);

            if (fragment != null) {
                setFragArguments(fragment, obj, position);
            }
        }
        return fragment;
    }

    public int getCurrentItemIndex() {
        return destViewFrameController.getCurrentItemIndex();
    }

    private DestinationBaseFragment getCurrentFragment() {
        // The index comes from the view-frame controller; the list is only checked for null or
        // empty before it is read.
        return mFragments != null && !mFragments.isEmpty() ? mFragments.get(destViewFrameController.getCurrentItemIndex()) : null;
    }

    private void setFragArguments(DestinationBaseFragment frag, DestinationProjectTab obj, int position) {
        Bundle bundle = new Bundle();
        // The whole bundle is copied first and the tab keys are written after it, so a tab key
        // overrides a bundle key of the same name; position is the tab's index in projectList.
        bundle.putAll(mBundle);
        bundle.putString("projectName", obj.projectName);
        bundle.putString("uniqueFlag", obj.uniqueflag);
        bundle.putString("subCategory", obj.subCategory);
        bundle.putString("projectTag", obj.projectTag);
        bundle.putString("projectUrl", obj.projectUrl);
        bundle.putInt("position", position);

        frag.setArguments(bundle);
    }

    public boolean isFromDestination() {
        // True when any one of the four projectId checks below matches.
        return isFromDest() || isFromSearchDestination() || isFromTC321()
                || isFromLvYouDestination();
    }

    private boolean isFromDest() {
        return TextUtils.equals(getStringFromBundle("projectId"), "37");
    }

    /**
     * from query->destination
     */
    private boolean isFromSearchDestination() {
        return TextUtils.equals(getStringFromBundle("projectId"), "33");
    }

    private boolean isFromLvYouDestination() {
        // Both projectId and sourceType must match; projectId alone is not enough.
        return TextUtils.equals(getStringFromBundle("projectId"), "470")
                && TextUtils.equals(getStringFromBundle("sourceType"), "999");
    }

    private boolean isFromTCLine() {
        return TextUtils.equals(getStringFromBundle("projectId"), "48");
    }

    /**
     * 页面类型标识，判断当前页面是否属于查询流程
     */
    public boolean isFromSearchEntry() {
        // Search flow: the search-destination entry with type "1", or the TC321 entry.
        return (isFromSearchDestination() && TextUtils.equals(getStringFromBundle("type"), "1")) || isFromTC321();
    }

    public boolean isFromTC321() {
        return TextUtils.equals(getStringFromBundle("projectId"), "321");
    }

    public String getStringFromBundle(String key) {
        // Returns "" both when mBundle is null and when the key is absent, so callers can compare
        // without null checks; a key stored with a null value still returns null.
        return mBundle != null && mBundle.containsKey(key) ? mBundle.getString(key) : "";
    }

    public void putStringToBundle(String key, String value) {
        // Silently ignored while mBundle is null; the same holds for both putValueToBundle
        // overloads.
        if (mBundle != null) {
            mBundle.putString(key, value);
        }
    }

    public void putValueToBundle(String key, boolean value) {
        if (mBundle != null) {
            mBundle.putBoolean(key, value);
        }
    }

    public void putValueToBundle(String key, int value) {
        if (mBundle != null) {
            mBundle.putInt(key, value);
        }
    }

    public void refreshParamsLinkage(String keyword) {
        // Restarts the tab request for a new keyword: each fragment is notified first, then the
        // keyword replaces both search keys and the destination ids and name are cleared, so the
        // request carries only the keyword.
        if (mBundle != null) {
            // 提供供参数联动刷新的条件
            prepareLinkage();

            // 关键字,更换关键字,只需要替换搜索项
            mBundle.putString("searchKey", TextUtils.isEmpty(keyword) ? "" : keyword);

            // A null keyword is stored as "", like an empty one.
            mBundle.putString("originSearchKey", TextUtils.isEmpty(keyword) ? "" : keyword);

            // 查询目的地
            mBundle.putString("destCityId", "");
            // Cleared rather than removed, so getStringFromBundle returns "" for these keys.
            mBundle.putString("destName", "");
            mBundle.putString("destProvinceId", "");
            mBundle.putString("destCountryId", "");
        }

        // The flag is set before the reload; the current tab's uniqueFlag is then kept so the new
        // request names it, and the old value stays when there are no fragments.
        isProjectLinkage = true;

        // 获取当前uniqueFlag
        uniqueFlag = getCurrentFragment() != null ? getCurrentFragment().getUniqueFlag() : uniqueFlag;

        requestTabList();
    }

    private void prepareLinkage() {
        // With no fragments there is nothing to notify, and the keyword refresh still goes ahead.
        if (mFragments == null || mFragments.isEmpty()) {
            return;
        }
        DestinationBaseFragment frag;
        // Null entries in the list are skipped.
        for (int i = 0; i < mFragments.size(); i++) {
            frag = mFragments.get(i);
            if (frag != null) {
                frag.prepareRefreshParamsLinkage();
            }
        }
    }

    /**
     * 城市切换刷新对应Tab
     */
    public void crossRefreshTab(DestinationCityNode nodeItem) {
        // Applies a city picked in the filter: in the search flow only the filterDest keys change,
        // otherwise the destination keys are replaced. Both branches track the pick with event
        // "o_1003" and reload the tabs; a null node does nothing.
        if (nodeItem == null)
            return;
        if (isFromSearchEntry() || isFromTC321()) {
            if (mBundle != null) {
                // Every occurrence of "全部" is removed from the name, so "全部X" is stored as "X".
                if (nodeItem.name != null && nodeItem.name.startsWith("全部")) {
                    mBundle.putString("filterDestName", nodeItem.name.replace("全部", ""));
                } else {
                    mBundle.putString("filterDestName", nodeItem.name);
                }

                // The filter shows the stored name, which may have had the prefix removed.
                destFilterController.setSelectedDest(getStringFromBundle("filterDestName"));

                // A "0" id is sent as an empty string, for both the city and the country.
                if (TextUtils.equals("0", nodeItem.cityId)) {
                    mBundle.putString("filterDestId", "");
                } else {
                    mBundle.putString("filterDestId", nodeItem.cityId);
                }
                if (TextUtils.equals("0", nodeItem.countryId)) {
                    mBundle.putString("filterDestCountryId", "");
                } else {
                    mBundle.putString("filterDestCountryId", nodeItem.countryId);
                }
            }
            Track.getInstance(this).sendCommonEvent(this, "o_1003",
                    Track.packageData(MemoryCache.Instance.getSelectPlace().getProvinceName(), MemoryCache.Instance.getSelectPlace().getCityName(), getCurrFragEventTag(), nodeItem.name));
            requestTabList();
        } else {
            if (mBundle != null) {
                if (nodeItem.name != null && nodeItem.name.startsWith("全部")) {
                    mBundle.putString("destName", nodeItem.name.replace("全部", ""));
                } else {
                    mBundle.putString("destName", nodeItem.name);
                }
                destFilterController.setSelectedDest(getStringFromBundle("destName"));

                mBundle.putString("destCityName", mBundle.getString("destName"));

                // Unlike the search branch, the node ids are copied as given, "0" included.
                mBundle.putString("destCityId", nodeItem.cityId);
                mBundle.putString("destProvinceId", nodeItem.provinceId);
                mBundle.putString("destCountryId", nodeItem.countryId);
            }
            // The title changes only for the dest entry, the search-destination entry whose type
            // is not "1", and the LvYou entry.
            if (isFromDest() || (isFromSearchDestination() && !TextUtils.equals("1", getStringFromBundle("type")))
                    || isFromLvYouDestination()) {
                destActionBarController.setActionBarTitle(mBundle.getString("destName"));
            }
            Track.getInstance(this).sendCommonEvent(this, "o_1003",
                    Track.packageData(MemoryCache.Instance.getSelectPlace().getProvinceName(), MemoryCache.Instance.getSelectPlace().getCityName(), getCurrFragEventTag(), nodeItem.name));
            // Action buttons are hidden before the reload.
            destActionBarInfoController.hideAllActionButton();
            requestTabList();
        }
    }

    /**
     * 返回当前Tab事件
     */
    public String getCurrFragEventTag() {
        // Returns "" when there is no fragment; otherwise the destEventMap value for the tab's
        // uniqueFlag, which is null when the flag has no entry.
        DestinationBaseFragment frag = getCurrentFragment();
        return frag == null ? "" : destEventMap.get(frag.getUniqueFlag());
    }

    public void setEvent(String value) {
        // Destination-channel entries always use event "o_1002"; other entries use the event id
        // mapped to their projectId, and send nothing when projectEventIdMap has no entry.
        if (isFromDestination()) {
            // 是否是目的地频道页
            Track.getInstance(getApplicationContext()).sendCommonEvent(this,
                    "o_1002",
                    value);
        } else if (projectEventIdMap.containsKey(getStringFromBundle("projectId"))) {
            // 是否是查询流程
            Track.getInstance(getApplicationContext()).sendCommonEvent(this,
                    projectEventIdMap.get(getStringFromBundle("projectId")),
                    value);
        }
    }

    /**
     * 页面统计的标识
     */
    private void sendPageTrack(String tabTag) {
        // Page name is the class's simple name, projectId and tab tag joined by underscores; a
        // null tag, as the error handlers pass, ends the name in "_null".
        Track.getInstance(mActivity).
                trackPageView(this.getClass().getSimpleName() + "_" + getStringFromBundle("projectId") + "_" + tabTag);
    }

    @Override
    protected String getTrackPageName() {
        return null;
    }

    public boolean isFilterShowing() {
        // Each of these filter methods delegates to the filter container controller.
        return destFilterContainerController.isFilterShowing();
    }

    public void showFilterAnim(boolean isShowFilter) {
        // Same as the two-argument form with a delay of 0.
        destFilterContainerController.showFilterAnim(isShowFilter, 0);
    }

    public void showFilterAnim(boolean isShowFilter, int delayTime) {
        destFilterContainerController.showFilterAnim(isShowFilter, delayTime);
    }

    public void setFilterBar(View filterView) {
        destFilterContainerController.setFilterBar(filterView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the current tab when the action bar may be changed or the tab's
        // project tag equals projectId; otherwise to the cached main fragment.
        // isAllowedChangeActionBar runs first, so that call may fill the cache.
        if (isAllowedChangeActionBar() || (getCurrentFragment() != null && TextUtils.equals(getStringFromBundle("projectId"), getCurrentFragment().getProjectTag()))) {
            if (getCurrentFragment() != null) {
                getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (currentMainFragment != null) {
                currentMainFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Request code 1 with a logged-in member refreshes the subscribe state.
        if (requestCode == 1 && MemoryCache.Instance.isLogin()) {
            destActionBarInfoController.requestSubscribe();
        }
        // The base class runs after the fragment has seen the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in order: an open popup is dismissed; a tab showing its filter view
        // keeps the press; then the tab's handleBackPressed may keep it; only otherwise is the
        // return tracked and passed to the base class.
        if (destPopupController.popupWindowIsShowing()) {
            destPopupController.dismissPopupWindow();
        } else if ((mFragments == null || mFragments.isEmpty()) || !mFragments.get(getCurrentItemIndex()).isFilterViewShown()) {
            if ((mFragments == null || mFragments.isEmpty()) || !mFragments.get(getCurrentItemIndex()).handleBackPressed()) {
                // 返回事件埋点
                setEvent(Track.packageData(MemoryCache.Instance.getSelectPlace().getProvinceName(), MemoryCache.Instance.getSelectPlace().getCityName(), "fanhui_" + getCurrFragEventTag()));

                DestEventUtil.sendDestCommonEvent(this, "fanhui", "", "");
                super.onBackPressed();
            }
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        // No title change for the destination-channel and TCLine entries.
        if (isFromDestination() || isFromTCLine()) {
            // 目的地频道页和TCLine不处理actionbar
        } else {
            destActionBarController.setActionBarTitle(title);
        }
    }

    public void setActionBar(View actionBarView) {
        // Same exclusion as setActionBarTitle; otherwise allowed when isAllowedChangeActionBar is
        // true or the current tab's project tag equals projectId.
        if (!isFromDestination() && !isFromTCLine()
                && (isAllowedChangeActionBar() || TextUtils.equals(getStringFromBundle("projectId"), getCurrentFragment().getProjectTag()))) {
            // 目的地频道页和TCLine不处理actionbar
            destActionBarController.setActionBar(actionBarView);
        }
    }

    /**
     * 设置actionbar 中的菜单信息
     */
    public void setActionBarMenuInfo(DestinationBaseFragment frag) {
        // Same condition as setActionBar, applied to the menu info of the given fragment.
        if (!isFromDestination() && !isFromTCLine()
                && (isAllowedChangeActionBar() || TextUtils.equals(getStringFromBundle("projectId"), getCurrentFragment().getProjectTag()))) {// 目的地频道页和TCLine不处理actionbar
            destActionBarController.setActionBarMenuInfo(frag);
        }
    }

    /**
     * 是否允许改变Actionbar信息
     * 1.没有Fragment时不允许更改
     * 2.没有主Fragment时允许更改
     * 3.有主Fragment时由主Fragment的isShowOtherActionBar决定
     */
    private boolean isAllowedChangeActionBar() {
        // With no fragments, changes are refused. With fragments A and B where only B's project
        // tag equals projectId, B is cached as currentMainFragment and B's isShowOtherActionBar
        // decides; if no tag matches, any fragment may change it.
        if (mFragments == null || mFragments.isEmpty()) {
            return false;
        } else if (hasMainFragment()) {
            // The first matching fragment decides, and it is cached only if nothing was cached
            // before.
            for (int i = 0; i < mFragments.size(); i++) {
                if (TextUtils.equals(getStringFromBundle("projectId"), mFragments.get(i).getProjectTag())) {
                    if (currentMainFragment == null) {
                        currentMainFragment = mFragments.get(i);
                    }
                    return mFragments.get(i).isShowOtherActionBar();
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 承载的项目列表中是否有项目标识与当前projectId一致的主Fragment
     */
    private boolean hasMainFragment() {
        // A fragment is the main one when its project tag equals the bundle's projectId.
        if (mFragments != null && !mFragments.isEmpty()) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (TextUtils.equals(getStringFromBundle("projectId"), mFragments.get(i).getProjectTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void handleData(GetProjectListResBody resBody) {
        // Only a non-empty tabList replaces the tabs and fragments; the filter controller below is
        // notified for destination-channel entries either way.
        if (resBody != null && resBody.tabList != null && !resBody.tabList.isEmpty()) {
            err_layout.setViewGone();
            destHotRecommendController.hideHotRecommend();
            hideLoadingView(true);

            // The response list replaces projectList, so initFragments builds from the new tabs.
            projectList = resBody.tabList;

            if (mBundle != null) {
                // Stored before resetParam, which may overwrite isOverSea again with its own
                // non-empty value.
                mBundle.putString("isOverSea", resBody.isOverSea);
            }

            // Server reset values are applied for search-flow entries and for any entry other than
            // dest, search-destination, TC321 and TCLine.
            if (isFromSearchEntry() || !(isFromDest() || isFromSearchDestination() || isFromTC321() || isFromTCLine())) {
                resetParam(resBody.resetParam);
            }
            // Runs after resetParam so each fragment's argument copy includes the reset values.
            initFragments();
            if (isFromDestination()) {
                destActionBarInfoController.onSuccess(resBody);
            }
            destPopupController.onSuccess(resBody);
            // The view frame gets the FragmentManager and the new fragment list together.
            destViewFrameController.onSuccess(resBody, fm, mFragments);
            // When selectIndex parses to 0, or fails to parse and defaults to 0, the page view and
            // common event are sent here.
            if (StringConversionUtil.parseInt(resBody.selectIndex, 0) == 0) {
                sendPageTrack(getCurrFragEventTag());
                DestEventUtil.sendDestCommonEvent(this, "", "", "");
            }
            // The first-select event goes to whichever fragment the view frame reports as current.
            if (getCurrentFragment() != null) {
                getCurrentFragment().sendPageFirstSelectEvent();
            }
        }
        // Runs on every success callback, with or without tabs.
        if (isFromDestination()) {
            destFilterController.onSuccess();
        }
    }

    protected void handleBizError(JsonResponse jsonResponse) {
        // The page is tracked with a null tab tag, the default title restored, and the no-result
        // view shown without its button.
        sendPageTrack(null);
        hideLoadingView(false);
        err_layout.errShow("暂无查询结果", R.drawable.icon_no_result_search);
        err_layout.setNoResultTips("您还可以尝试其他关键字搜索");
        err_layout.setNoResultBtnGone();
        tv_tab_shadow.setVisibility(View.GONE);
    }

    protected void handleError(ErrorInfo err) {
        // Same tracking and title reset as the business-error path, but the hot recommendations
        // are hidden and the error's description is shown.
        sendPageTrack(null);
        hideLoadingView(false);
        destHotRecommendController.hideHotRecommend();
        err_layout.showError(err, err.getDesc());
        tv_tab_shadow.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The red-dot controller is released after the base class tears down.
        super.onDestroy();
        if (mController != null) {
            mController.destroy();
        }
    }

}
