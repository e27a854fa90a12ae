/*
 * Shows a paged feed of entries under two ad rows and reloads or extends it on pull gestures.
 * onCreateView wires the views, then fires two ad requests and a request for the current page.
 * getListListener clears or appends weiyoujiList and updates the paging flags page, load_more and
 * is_add, which the refresh listener reads before starting the next request. The two ad listeners
 * fill mAdvertisementList and imageUrl/redirectUrl. DiaryListAdapter renders row 0 as the ad
 * carousel, row 1 as a single bottom ad image and every later row as a feed entry styled by its
 * source code.
 */
package com.qualerel.diary.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.reqbody.GetOpenAdDataReqBody;
import com.qualerel.diary.diary.entity.resbody.GetOpenAdDataResBody;
import com.qualerel.diary.home.entity.reqbody.WeiyoujiListReqBody;
import com.qualerel.diary.home.entity.resbody.HeadlineResourceResBody;
import com.qualerel.diary.home.entity.resbody.HomeGolvResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.AdvertisementView;
import com.qualerel.diary.view.BaseImageSwitcher;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AdvertisementObject;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;

public class HomeGolvFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Request code for the photo choice screen opened by a logged-in user; onActivityResult
     * reloads page 1 for any result with this code.
     */
    private static final int CODE_CHOICE = 2;
    /**
     * Request code for the login screen; on RESULT_OK the photo choice screen is opened without a
     * request code, so no list reload follows it.
     */
    private static final int CREATE_NO_LOGIN = 17;

    /**
     * Sent as the page size, while the success handler compares the page length against the
     * literal 10, so the two must change together.
     */
    private static final String PAGE_SIZE = "10";

    /**
     * Kept across onCreateView calls so the inflated hierarchy is reused when the fragment's view
     * is created again; initView still runs each time and rebinds every view.
     */
    private View homeView;
    private DiaryListAdapter diaryListAdapter;
    private PullToRefreshListView lv_diary_list;

    private LinearLayout ll_progress_bar;
    private ImageView iv_camera_icon;
    private RelativeLayout rl_title_view;

    private LoadErrLayout err_layout;

    /**
     * One-based page index; pull-up increments it before each request, refreshData resets it to 1,
     * and the success handler treats page 1 as "replace the list" rather than "append".
     */
    private int page = 1;
    /**
     * Backing data for the adapter; entry i is drawn at list row i + 2.
     */
    private ArrayList<HeadlineResourceResBody> weiyoujiList = new ArrayList<HeadlineResourceResBody>();

    /**
     * Cleared once the server signals the last page (null response, empty page or short page);
     * after that a pull-up removes the footer instead of requesting.
     */
    private boolean load_more = true;

    private LoadingFooter mLoadingFooter;

    /**
     * Taken from the first entry of the bottom ad response; while imageUrl is empty, row 1 draws
     * nothing.
     */
    private String imageUrl;
    private String redirectUrl;

    /**
     * Carousel entries for row 0, replaced wholesale by each non-empty ad response.
     */
    private ArrayList<AdvertisementObject> mAdvertisementList = new ArrayList<AdvertisementObject>();

    /**
     * Indexed by source code in getView: source 1 uses index 1, source 2 index 0 and source 5
     * index 2.
     */
    private int[] bg_color = {R.drawable.comment_square_bg_white_1, R.drawable.comment_square_bg_white_2, R.drawable.comment_square_bg_white_3};
    private int[] txt_color = {R.color.diary_home_list_1, R.color.diary_home_list_2, R.color.diary_home_list_3};

    private boolean is_add = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.home_list, container, false);
        }
        // initView must run before either request is sent, because the listeners use
        // lv_diary_list, ll_progress_bar and diaryListAdapter.
        initView();
        getAdData();
        initData();
        return homeView;
    }

    private void initData() {
        getListData();
    }

    /**
     * Requests the page held in page; the result goes to getListListener, and the cast means the
     * host activity must be a DiaryBaseActivity.
     */
    private void getListData() {
        WeiyoujiListReqBody reqPayBody = new WeiyoujiListReqBody();
        reqPayBody.pageIndex = page + "";
        reqPayBody.pageSize = PAGE_SIZE;
        WebService webService = new WebService(TravelDiaryParameter.GET_FIND_LIST);
        Requester requester = RequesterFactory.create(getActivity(), webService, reqPayBody);
        ((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(requester, getListListener);
    }

    private void initView() {
        iv_camera_icon = (ImageView) homeView.findViewById(R.id.iv_camera_icon);
        iv_camera_icon.setOnClickListener(this);
        rl_title_view = (RelativeLayout) homeView.findViewById(R.id.rl_title_view);
        rl_title_view.setOnLongClickListener(this);
        rl_title_view.setOnClickListener(this);
        err_layout = (LoadErrLayout) homeView.findViewById(R.id.err_layout);
        // Both error states retry the same way: show the progress bar, hide the error layout, then
        // reload the ads and page 1.
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                HomeGolvFragment.this.err_layout.setVisibility(View.GONE);
                getAdData();
                refreshData();
            }

            @Override
            public void noWifiState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                HomeGolvFragment.this.err_layout.setVisibility(View.GONE);
                getAdData();
                refreshData();
            }
        });
        // On a second onCreateView the footer is detached from the previous list before a new
        // footer and adapter are created.
        if (lv_diary_list != null && mLoadingFooter != null) {
            lv_diary_list.removeFooterView(mLoadingFooter);
        }
        mLoadingFooter = new LoadingFooter(getActivity());

        lv_diary_list = (PullToRefreshListView) homeView.findViewById(R.id.lv_diary_list);

        diaryListAdapter = new DiaryListAdapter(getActivity());
        mLoadingFooter.setStateText("");
        // Added with isSelectable false and before setAdapter, which older ListView versions
        // require for footers.
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);

        lv_diary_list.setAdapter(diaryListAdapter);
        // The refresh listener below handles only two modes: curMode 1 reloads from page 1 and
        // curMode 4 loads the next page.
        lv_diary_list.setMode(5);
        lv_diary_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {
                    // is_add blocks repeated pull-down reloads until a page-1 response or a
                    // business error arrives, either of which sets it back to true.
                    if (is_add){
                        getAdData();
                        refreshData();
                        // Redraws with the data already held; the new rows arrive later through
                        // getListListener.
                        diaryListAdapter.notifyDataSetChanged();
                        is_add = false;
                    }
                } else if (curMode == 4) {
                    if (load_more) {
                        // Shows the footer's loading state, then advances page before the request
                        // so the listener sees the page it asked for.
                        mLoadingFooter.switchState(1);
                        page++;
                        getListData();
                        // The analytics event carries the page number just requested.
                        TCAgent.onEvent(getActivity(), "w_6600", "^6601^fanye^" + page);
                    } else {
                        // No more pages, so the footer is dropped instead of sending a request.
                        lv_diary_list.removeFooterView(mLoadingFooter);
                    }
                }
                return false;
            }
        });

        // Assigned last, yet the retry callbacks above use it only when an error is clicked, by
        // which time this has run.
        ll_progress_bar = (LinearLayout) homeView.findViewById(R.id.ll_progress_bar);
    }

    /**
     * Resets paging to page 1 and re-enables loading more. The footer is removed before being
     * re-added so it never appears twice, and weiyoujiList is left untouched until the page-1
     * response clears it, so old rows stay visible meanwhile.
     */
    private void refreshData() {
        lv_diary_list.setVisibility(View.VISIBLE);
        lv_diary_list.onRefreshComplete();
        lv_diary_list.setCurrentBottomAutoRefreshAble(true);
        page = 1;
        load_more = true;
        lv_diary_list.removeFooterView(mLoadingFooter);
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        getListData();
    }

    /**
     * Handles every feed page response; it alone clears or grows weiyoujiList and decides whether
     * more pages exist.
     */
    private IRequestListener getListListener = new IRequestListener() {

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null response ends paging and puts the footer into state 4 without touching the
            // shown rows.
            if (jsonResponse == null) {
                lv_diary_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            } else {
                ((MainFragment) getParentFragment()).setCreateVisiable();

                ResponseContent<HomeGolvResBody> responseContent = jsonResponse.getResponseContent(HomeGolvResBody.class);
                HomeGolvResBody resBody = responseContent.getBody();
                // A null body leaves the list and paging flags as they were, but the refresh
                // spinner and progress bar are still cleared below.
                if (resBody != null) {
                    // A page-1 response replaces the list and lets pull-down refresh run again.
                    if (page == 1) {
                        weiyoujiList.clear();
                        is_add = true;
                    }
                    // Examples: a page of 10 entries is appended and paging continues; 7 entries
                    // are appended and the check below ends paging; 0 entries end paging here and
                    // the check below removes the footer again.
                    if (resBody.headlineResourceList.size() > 0) {
                        weiyoujiList.addAll(resBody.headlineResourceList);
                        diaryListAdapter.notifyDataSetChanged();
                        if (page == 1) {
                            // After a reload, jump back to the top row.
                            lv_diary_list.setSelection(0);
                        }
                    } else {
                        load_more = false;
                        lv_diary_list.removeFooterView(mLoadingFooter);
                    }
                    if (resBody.headlineResourceList.size() < 10) {
                        load_more = false;
                        lv_diary_list.removeFooterView(mLoadingFooter);
                    }
                }
                lv_diary_list.onRefreshComplete();
                ll_progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            // A transport error hides the list and shows the error layout with its description;
            // is_add is not reset here, unlike in onBizError.
            ll_progress_bar.setVisibility(View.GONE);
            lv_diary_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(errorInfo, errorInfo.getDesc());
        }

        @Override
        public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            is_add = true;
            ResponseContent.Header header = bizError.getHeader();
            if (header != null) {
                if ("0001".equals(header.getRspCode())) {
                    lv_diary_list.setVisibility(View.GONE);
                    err_layout.errShow(null);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_CHOICE:
                // The list reloads whatever resultCode the photo choice screen returned.
                refreshData();
                diaryListAdapter.notifyDataSetChanged();
                break;
            case CREATE_NO_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type_from", "0");
                    URLBridge.get().bridge(getActivity(), PhotoBridge.PhotoChoice, bundle);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title bar scrolls back to the top row.
            case R.id.rl_title_view:
                lv_diary_list.setSelection(0);
                break;
            case R.id.iv_camera_icon:
                // A logged-in user goes straight to photo choice with CODE_CHOICE; otherwise the
                // login screen opens with CREATE_NO_LOGIN and photo choice follows in
                // onActivityResult.
                if (MemoryCache.Instance.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type_from", "0");
                    URLBridge.get().bridge(getActivity(), PhotoBridge.PhotoChoice, bundle, CODE_CHOICE);
                } else {
                    URLBridge.get().bridge(getActivity(), DiaryBridge.CAMERA_LOGIN, CREATE_NO_LOGIN);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_view:
                // The debug screen is looked up by name only when Config.IS_OPEN_DEBUG is set; if
                // that class is absent the exception is printed and nothing opens.
                if (Config.IS_OPEN_DEBUG) {
                    try {
                        Class cls = Class.forName("com.qualerel.android.debug.DebugActivity");
                        Intent it = new Intent(getActivity(), cls);
                        getActivity().startActivity(it);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Returning false leaves the long press unconsumed, so releasing the title bar also runs
        // onClick and scrolls to the top.
        return false;
    }

    /**
     * Converts the carousel ad response into AdvertisementObject entries, mapping jumpUrl to
     * redirectUrl and subTitle to description.
     */
    private IRequestListener getAdListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetOpenAdDataResBody> responseContent = jsonResponse.getResponseContent(GetOpenAdDataResBody.class);
            GetOpenAdDataResBody resBody = responseContent.getBody();
            // An empty or missing ad list keeps the previous carousel entries.
            if (resBody != null && resBody.advertList.size() > 0) {
                mAdvertisementList.clear();
                int length = resBody.advertList.size();
                for (int i = 0; i < length; i++) {
                    AdvertisementObject obj = new AdvertisementObject();
                    obj.imageUrl = resBody.advertList.get(i).imageUrl;
                    obj.redirectUrl = resBody.advertList.get(i).jumpUrl;
                    obj.description = resBody.advertList.get(i).subTitle;
                    obj.title = resBody.advertList.get(i).title;
                    mAdvertisementList.add(obj);
                }
                // With no feed entries yet, no redraw is asked for here; the next feed page's
                // notifyDataSetChanged will also pick up these ads.
                if (weiyoujiList.size() != 0) {
                    diaryListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        }

        @Override
        public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {
        }
    };

    /**
     * Keeps only the first bottom ad; the rest of the list is ignored.
     */
    private IRequestListener getAdBottomListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetOpenAdDataResBody> responseContent = jsonResponse.getResponseContent(GetOpenAdDataResBody.class);
            GetOpenAdDataResBody resBody = responseContent.getBody();
            if (resBody != null && resBody.advertList.size() > 0 && resBody.advertList.get(0) != null) {
                imageUrl = resBody.advertList.get(0).imageUrl;
                redirectUrl = resBody.advertList.get(0).jumpUrl;
                if (weiyoujiList.size() != 0) {
                    diaryListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        }

        @Override
        public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {
        }
    };

    /**
     * Sends two independent ad requests on the same endpoint, one per category id, each answered
     * by its own listener. Either may return before or after the feed page, which is why both
     * listeners redraw only when feed data exists.
     */
    private void getAdData() {
        GetOpenAdDataReqBody reqPayBody = new GetOpenAdDataReqBody();
        reqPayBody.categoryId = "26";
        WebService webService = new WebService(TravelDiaryParameter.GET_OPEN_AD_LIST);
        Requester requester = RequesterFactory.create(getActivity(), webService, reqPayBody);
        ((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(requester, getAdListenter);

        GetOpenAdDataReqBody reqPayBody_bottom = new GetOpenAdDataReqBody();
        reqPayBody_bottom.categoryId = "27";
        requester = RequesterFactory.create(getActivity(), webService, reqPayBody_bottom);
        ((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(requester, getAdBottomListenter);
    }

    /**
     * Inner class so it reads weiyoujiList, the ad fields and the style arrays directly from the
     * fragment.
     */
    class DiaryListAdapter extends BaseAdapter {
        private Context context;

        public DiaryListAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // Rows 0 and 1 are the banner and the bottom ad, so every list entry follows them.
            int count = weiyoujiList.size() + 2;
            return count;
        }

        @Override
        public Object getItem(int position) {
            Object item = weiyoujiList.get(position);
            return item;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        /**
         * Holds the holder of the row being bound; getView replaces it on every call.
         */
        private ListViewHolder listViewHolder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                // The holder is stored under tag_first; tag_second on the same view later holds
                // the entry index.
                convertView = LayoutInflater.from(context).inflate(R.layout.home_list_item, null, false);
                listViewHolder.li_ad = (LinearLayout) convertView.findViewById(R.id.li_ad);
                listViewHolder.li_list = (RelativeLayout) convertView.findViewById(R.id.li_list);
                listViewHolder.li_youji = (RelativeLayout) convertView.findViewById(R.id.li_youji);
                listViewHolder.imageView = (RoundedImageView) convertView.findViewById(R.id.imageView);
                listViewHolder.zhushou_li = (LinearLayout) convertView.findViewById(R.id.zhushou_li);
                listViewHolder.title = (TextView) convertView.findViewById(R.id.title);
                listViewHolder.sourceName = (TextView) convertView.findViewById(R.id.sourceName);
                listViewHolder.screenName = (TextView) convertView.findViewById(R.id.screenName);
                listViewHolder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
                listViewHolder.viewCount = (TextView) convertView.findViewById(R.id.viewCount);
                listViewHolder.image_youji = (ImageView) convertView.findViewById(R.id.image_youji);
                listViewHolder.wanfa_1 = (ImageView) convertView.findViewById(R.id.wanfa_1);
                listViewHolder.wanfa_2 = (ImageView) convertView.findViewById(R.id.wanfa_2);
                listViewHolder.wanfa_3 = (ImageView) convertView.findViewById(R.id.wanfa_3);

                listViewHolder.zhushou_1 = (ImageView) convertView.findViewById(R.id.zhushou_1);
                listViewHolder.zhushou_2 = (ImageView) convertView.findViewById(R.id.zhushou_2);
                listViewHolder.zhushou_3 = (ImageView) convertView.findViewById(R.id.zhushou_3);

                convertView.setTag(R.id.tag_first, listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag(R.id.tag_first);
            }

            // Rows are recycled, so every section and optional image is first reset to its
            // default, and each branch below turns on only what it needs.
            listViewHolder.screenName.setVisibility(View.GONE);
            listViewHolder.wanfa_1.setVisibility(View.VISIBLE);
            listViewHolder.wanfa_2.setVisibility(View.VISIBLE);
            listViewHolder.wanfa_3.setVisibility(View.VISIBLE);
            listViewHolder.zhushou_li.setVisibility(View.GONE);
            listViewHolder.image_youji.setVisibility(View.GONE);
            listViewHolder.zhushou_1.setVisibility(View.GONE);

            listViewHolder.li_ad.setVisibility(View.GONE);
            listViewHolder.li_youji.setVisibility(View.GONE);
            listViewHolder.li_list.setVisibility(View.GONE);

            // Position 0 holds the banner, position 1 the bottom ad; list entries start at position 2.
            if (position == 0) {
                listViewHolder.li_ad.setVisibility(View.VISIBLE);
                // Cleared first so a recycled row never keeps a previous carousel; a new carousel
                // is built only when ads have arrived.
                listViewHolder.li_ad.removeAllViews();
                if (mAdvertisementList != null && mAdvertisementList.size() > 0) {
                    initAdView();
                    listViewHolder.li_ad.addView(advertisementView);
                }
            } else if (position == 1) {
                // Without a bottom ad image every section stays hidden and the row is empty.
                if (!TextUtils.isEmpty(imageUrl)) {
                    listViewHolder.li_list.setVisibility(View.VISIBLE);
                    // Banner height is 4/23 of the screen width less 40dp; for a 1080px screen at
                    // density 3 that is (1080 - 120) * 4 / 23 = 166px after integer division.
                    listViewHolder.imageView.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 40)) * 4 / 23;
                    ImageLoader.getInstance().displayImage(imageUrl, listViewHolder.imageView);
                    listViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            URLPaserUtils.parseURL(getActivity(), redirectUrl);
                        }
                    });
                }
            } else {
                listViewHolder.li_youji.setVisibility(View.VISIBLE);
                // Converts the row position to an index into weiyoujiList, skipping the two ad
                // rows.
                final int item = position - 2;
                HeadlineResourceResBody headlineResourceResBody = weiyoujiList.get(item);
                if (headlineResourceResBody != null) {
                    listViewHolder.title.setText(headlineResourceResBody.title);
                    listViewHolder.sourceName.setText(headlineResourceResBody.sourceName);
                    listViewHolder.viewCount.setText(headlineResourceResBody.readCount);
                    listViewHolder.commentCount.setText(headlineResourceResBody.zanCount);
                    String source = headlineResourceResBody.source;
                    // Only sources 1, 2 and 5 have a layout; any other value shows title, source
                    // and counts with the default image slots but loads no image into them.
                    switch (StringConversionUtil.parseInt(source)) {
                        case 1:
                            listViewHolder.sourceName.setBackgroundResource(bg_color[1]);
                            listViewHolder.sourceName.setTextColor(getResources().getColor(txt_color[1]));
                            // An entry without pictures hides its whole section, leaving the row
                            // empty.
                            if (headlineResourceResBody.picList == null || headlineResourceResBody.picList.size() == 0) {
                                listViewHolder.li_youji.setVisibility(View.GONE);
                            } else if (headlineResourceResBody.picList.size() >= 3) {
                                // Three equal thumbnails, each (width - 10dp) * 170 / 681 high; at
                                // 1080px and density 3 that is 1050 * 170 / 681 = 262px.
                                listViewHolder.wanfa_1.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 10)) * 170 / 681;
                                listViewHolder.wanfa_2.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 10)) * 170 / 681;
                                listViewHolder.wanfa_3.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 10)) * 170 / 681;
                                ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(0).imgUrl, listViewHolder.wanfa_1);
                                ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(1).imgUrl, listViewHolder.wanfa_2);
                                ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(2).imgUrl, listViewHolder.wanfa_3);
                            } else {
                                // With one or two pictures only the first is shown, (width - 20dp)
                                // * 13 / 23 high; at 1080px and density 3 that is 1020 * 13 / 23 =
                                // 576px.
                                listViewHolder.wanfa_1.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 20)) * 13 / 23;
                                listViewHolder.wanfa_2.setVisibility(View.GONE);
                                listViewHolder.wanfa_3.setVisibility(View.GONE);
                                ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(0).imgUrl, listViewHolder.wanfa_1);
                            }
                            break;
                        case 2:
                            listViewHolder.sourceName.setBackgroundResource(bg_color[0]);
                            listViewHolder.sourceName.setTextColor(getResources().getColor(txt_color[0]));
                            if (headlineResourceResBody.picList == null || headlineResourceResBody.picList.size() == 0) {
                                listViewHolder.li_youji.setVisibility(View.GONE);
                            } else {
                                // Source 2 swaps the thumbnails for one large image plus an author
                                // line.
                                listViewHolder.screenName.setVisibility(View.VISIBLE);
                                listViewHolder.image_youji.setVisibility(View.VISIBLE);
                                listViewHolder.wanfa_1.setVisibility(View.GONE);
                                listViewHolder.wanfa_2.setVisibility(View.GONE);
                                listViewHolder.wanfa_3.setVisibility(View.GONE);
                                listViewHolder.screenName.setText("by  " + headlineResourceResBody.memberName);
                                ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(0).imgUrl, listViewHolder.image_youji);
                                listViewHolder.image_youji.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 20)) * 13 / 23;
                            }
                            break;
                        case 5:
                            listViewHolder.sourceName.setBackgroundResource(bg_color[2]);
                            listViewHolder.sourceName.setTextColor(getResources().getColor(txt_color[2]));

                            if (headlineResourceResBody.picList == null || headlineResourceResBody.picList.size() == 0) {
                                listViewHolder.li_youji.setVisibility(View.GONE);
                            } else {
                                listViewHolder.wanfa_1.setVisibility(View.GONE);
                                listViewHolder.wanfa_2.setVisibility(View.GONE);
                                listViewHolder.wanfa_3.setVisibility(View.GONE);
                                listViewHolder.zhushou_li.setVisibility(View.VISIBLE);
                                listViewHolder.zhushou_1.setVisibility(View.VISIBLE);
                                // Three or more pictures give a large image on the left and a
                                // column holding the next two. At 1080px and density 3 the height
                                // is (1080 - 120) * 13 / 23 = 542px, the column width (542 - 9) /
                                // 2 = 266px and the large image 1080 - 266 - 129 = 685px wide.
                                if (headlineResourceResBody.picList.size() >= 3) {
                                    ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(0).imgUrl, listViewHolder.zhushou_1);
                                    ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(1).imgUrl, listViewHolder.zhushou_2);
                                    ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(2).imgUrl, listViewHolder.zhushou_3);

                                    listViewHolder.zhushou_li.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 40)) * 13 / 23;
                                    listViewHolder.zhushou_li.getLayoutParams().width = (listViewHolder.zhushou_li.getLayoutParams().height - DimenUtils.dip2px(getActivity(), 3)) / 2;
                                    listViewHolder.zhushou_1.getLayoutParams().width = DiaryUtils.getWidth(getActivity()) - listViewHolder.zhushou_li.getLayoutParams().width - DimenUtils.dip2px(getActivity(), 43);
                                    listViewHolder.zhushou_1.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 40)) * 13 / 23;
                                } else {
                                    // With one or two pictures the first fills the row and the
                                    // side column is hidden.
                                    ImageLoader.getInstance().displayImage(headlineResourceResBody.picList.get(0).imgUrl, listViewHolder.zhushou_1);
                                    listViewHolder.zhushou_1.getLayoutParams().width = DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 20);
                                    listViewHolder.zhushou_1.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - DimenUtils.dip2px(getActivity(), 20)) * 13 / 23;
                                    listViewHolder.zhushou_li.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }
                }

                // The entry index is read back from the tag in the click listener, so a recycled
                // view always opens the entry it currently shows.
                convertView.setTag(R.id.tag_second, item);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position_3 = (Integer) v.getTag(R.id.tag_second);
                        String url = weiyoujiList.get(position_3).redirectUrl;
                        // String.replace changes every "homepage" in the URL to "lightdiary"
                        // before it is routed.
                        if (url.indexOf("homepage") > -1) {
                            url = url.replace("homepage", "lightdiary");
                        }
                        URLPaserUtils.parseURL(getActivity(), url);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ListViewHolder {
        public LinearLayout li_ad;
        public ImageView wanfa_1, wanfa_2, wanfa_3;
        public ImageView zhushou_1, zhushou_2, zhushou_3;
        public RelativeLayout li_list;
        public RelativeLayout li_youji;
        public RoundedImageView imageView;
        public TextView title, screenName, sourceName, commentCount, viewCount;
        public ImageView image_youji;
        public LinearLayout zhushou_li;
    }

    /**
     * The carousel built most recently by initAdView; stop and resume act only on this one.
     */
    private AdvertisementView advertisementView;

    /**
     * Does nothing until a carousel has been built.
     */
    public void stop() {
        if (advertisementView != null) {
            advertisementView.stop();
        }
    }

    public void resume() {
        if (advertisementView != null) {
            advertisementView.play();
        }
    }

    /**
     * Builds a carousel at a 375:191 aspect ratio with titles off, loads mAdvertisementList into
     * it and starts playback through resume.
     */
    private void initAdView() {
        advertisementView = new AdvertisementView(getActivity());
        advertisementView.setImageLoader(ImageLoader.getInstance());

        advertisementView.setAdvertisementRate(375, 191);
        advertisementView.setShowTitle(false);
        advertisementView.setAdvertisementData(mAdvertisementList);
        advertisementView.setOnItemClickListener(new BaseImageSwitcher.OnItemClickListener() {
            @Override
            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, int true_position) {
                // true_position indexes mAdvertisementList, while position is reported one-based
                // in the analytics event together with the ad title.
                URLPaserUtils.parseURL(getActivity(), mAdvertisementList.get(true_position).redirectUrl);
                TCAgent.onEvent(getActivity(), "w_6600", "^6602^^" + (position + 1) + "^" + mAdvertisementList.get(true_position).title);
                return true;
            }
        });
        resume();
    }
}
