/*
 * Shows a paged list of comments for one product, which the user can filter by tag labels in the
 * list header. onCreate reads the product id, type, tag, request source and a JSON-encoded type
 * list from the launching Intent. It then builds the label header and the list, and calls
 * requestData. requestData passes the current page, the page size and the selected tag to
 * ThirdPartyCommentTool together with mIRequestCallback. The callback appends the results,
 * replaces the labels, advances mPage and decides whether the footer shows. Label clicks, pulls
 * and the callback share mPage, isReset, the selected tag and mRequestKey, and setting isReset
 * before requestData restarts paging at page 1.
 */
package com.qualerel.lib.serv.module.comment.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentLabel;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelAttributes;
import com.qualerel.lib.serv.module.comment.entity.obj.ThirdPartCommentInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.ThirdPartCommentType;
import com.qualerel.lib.serv.module.comment.entity.resbody.GetExternalDianPingListReqsBody;
import com.qualerel.lib.serv.module.comment.tools.ThirdPartyCommentTool;
import com.qualerel.lib.serv.module.comment.view.LabelViewLayout;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.module.message.RedDotActionBarActivity;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadingLayout;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

/**
 * Extends the red-dot action bar screen, so the right menu holds the default message item, and
 * mController keeps that item's red dot in step with the activity lifecycle.
 */
public class ThirdPartyCommentListActivity extends RedDotActionBarActivity {

    /**
     * Keys for the Intent extras that startActivity writes and initBundleData reads back;
     * COMMENT_TYPE_LIST carries the type list as a JSON string.
     */
    public static final String COMMENT_PRODUCT_ID = "productId";
    public static final String COMMENT_PRODUCT_TYPE = "productType";
    public static final String COMMENT_PROJECT_TAG = "projectTag";
    public static final String COMMENT_REQ_FROM = "reqFrom";
    public static final String COMMENT_TYPE_LIST = "commentTypeList";

    /**
     * A request-source value callers can pass as reqFrom; the screen itself takes reqFrom only
     * from the Intent.
     */
    public static final String REQ_FROM = "1";

    /**
     * One-based number of the next page to request; the success callback increments it, and
     * requestData sets it back to 1 when isReset is true.
     */
    private int mPage = 1;
    /**
     * Page size, sent as a string on every request.
     */
    private int mPageSize = 10;
    private String mProductId = "";
    private int mProductType;
    private String mProjectTag = "";
    /**
     * Tag id and name of the selected label; they stay empty until a label is clicked and are
     * passed unchanged into every request.
     */
    private String mTypeId = "";
    private String mTypeName = "";
    private String mReqFrom = "";
    /**
     * Parsed from the Intent JSON; if it is null or empty the screen finishes.
     */
    private ArrayList<ThirdPartCommentType> mCommentTypeList;

    private LoadingLayout mLoading;
    /**
     * Header view holding the labels; it is inflated with no parent and added to the list as a
     * header.
     */
    private View mLabelContainer;

    private LabelViewLayout mLabelView;

    private PullToRefreshListView mPullListView;
    /**
     * Footer text view; it is attached to the list only after the last page loads and the response
     * carries a non-empty bottomTitle.
     */
    private TextView mFooterView;

    /**
     * When true, the next requestData starts again from page 1; a successful response and the pull
     * listener both clear it.
     */
    private boolean isReset = false;

    /**
     * Paging info from the last successful response; its totalPage, compared with mPage, tells
     * whether more pages remain.
     */
    private PageInfo mPageInfo;
    private CommentListAdapter mListAdapter;
    /**
     * Labels behind mCommentLabelAdapter; a response replaces them only when its tag list is
     * non-empty.
     */
    private ArrayList<CommentLabel> mHeaderLabelList = new ArrayList<>();
    /**
     * Comments gathered over all loaded pages; only a label click clears it.
     */
    private ArrayList<ThirdPartCommentInfo> mCommentInfoList = new ArrayList<>();
    /**
     * Key returned for the request in flight; cancelRequest uses it to drop a pending response
     * before a new request starts.
     */
    private String mRequestKey;

    private MessageRedDotController mController;

    /**
     * Handles each page response; all three paths turn the more-label icon and bottom auto-refresh
     * back on and end the refresh that was started.
     */
    private IRequestCallback mIRequestCallback = new IRequestCallback() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null body is handled like an empty page, and mPage does not advance.
            GetExternalDianPingListReqsBody getExternalDianPingListResBody = jsonResponse.getResponseBody(GetExternalDianPingListReqsBody.class);
            if (getExternalDianPingListResBody != null) {
                isReset = false;
                //重新设置标题
                if (!TextUtils.isEmpty(getExternalDianPingListResBody.headTitle)) {
                    setActionBarTitle(getExternalDianPingListResBody.headTitle);
                }else {
                    setActionBarTitle("景点点评");
                }
                mPageInfo = getExternalDianPingListResBody.pageInfo;
                updateHeaderData(getExternalDianPingListResBody.dpTagList);
                // mPage is read before the increment below, so only an empty first page shows the
                // no-result view.
                updateCommentData(getExternalDianPingListResBody.dianPingList, mPage == 1);
                mPage++;

                //判断是否显示footer
                if (mPageInfo != null && mPage > StringConversionUtil.parseInt(mPageInfo.totalPage, 0)) {
                    if (!TextUtils.isEmpty(getExternalDianPingListResBody.bottomTitle)) {
                        mFooterView.setText(getExternalDianPingListResBody.bottomTitle);
                        // The footer stays attached until a label click removes it.
                        mPullListView.addFooterView(mFooterView);
                    } else {
                        mFooterView.setText("");
                    }
                }
            } else {
                updateCommentData(null, mPage == 1);
            }
            mLabelView.setShowMoreLabel(true);
            mPullListView.setCurrentBottomAutoRefreshAble(true);
            mPullListView.onRefreshComplete();
        }

        // Business error: toasts the response description and handles the call as an empty page,
        // leaving mPage unchanged so the same page is asked for again.
        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            UiKit.showToast(jsonResponse.getRspDesc(), getApplicationContext());
            updateCommentData(null, mPage == 1);
            mLabelView.setShowMoreLabel(true);
            mPullListView.setCurrentBottomAutoRefreshAble(true);
            mPullListView.onRefreshComplete();
        }

        // Network error: only on page 1 does the overlay switch to the error UI for the error
        // code; on later pages the loaded comments stay visible and mPage stays the same for a
        // retry.
        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            UiKit.showToast(errorInfo.getDesc(), getApplicationContext());
            if (mPage == 1) {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.updateErrorUI(errorInfo.getCode());
            }
            mLabelView.setShowMoreLabel(true);
            mPullListView.setCurrentBottomAutoRefreshAble(true);
            mPullListView.onRefreshComplete();
        }
    };

    private PullToRefreshBase.OnRefreshListener mPullRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public boolean onRefresh(int refreshModel) {
            // For refreshModel 2 the listener first checks whether the last page has loaded: with
            // totalPage "3" and mPage 4 it shows a toast, ends the refresh and sends no request.
            if (refreshModel == 2) {
                if (mPageInfo != null && mPage > StringConversionUtil.parseInt(mPageInfo.totalPage, 0)) {
                    UiKit.showToast("无更多评论了哦~", getApplicationContext());
                    mPullListView.onRefreshComplete();
                    return false;
                }
            }
            // Clearing isReset keeps the current mPage, and cancelling the pending request keeps
            // two responses from both appending pages.
            isReset = false;
            cancelRequest();
            requestData();
            return false;
        }
    };

    /**
     * Order matters: initView creates mPullListView and mLabelView, which initData and its first
     * requestData use, and initMessageController needs the action bar menu view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_third_party_list_activity);
        setActionBarTitle("景点点评");
        initBundleData();
        initView();
        initData();
        initMessageController();
    }

    /**
     * Loads the request parameters from the Intent; any exception while reading or parsing
     * finishes the screen without a message.
     */
    private void initBundleData() {
        try {
            mProductId = getIntent().getStringExtra(COMMENT_PRODUCT_ID);
            mProductType = getIntent().getIntExtra(COMMENT_PRODUCT_TYPE, 0);
            mProjectTag = getIntent().getStringExtra(COMMENT_PROJECT_TAG);
            mReqFrom = getIntent().getStringExtra(COMMENT_REQ_FROM);
            String tempJson = getIntent().getStringExtra(COMMENT_TYPE_LIST);
            // The TypeToken keeps the generic element type so that JsonHelper can rebuild an
            // ArrayList of ThirdPartCommentType.
            mCommentTypeList = JsonHelper.getInstance().fromJson(tempJson, new TypeToken<ArrayList<ThirdPartCommentType>>() {
            }.getType());
            if (mCommentTypeList == null || mCommentTypeList.isEmpty()) {
                UiKit.showToast("景点列表不能为空！", getApplicationContext());
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Binds the red-dot controller to the right menu view that createRightMenuItem supplied.
     */
    private void initMessageController() {
        mController = MessageRedDotController.newInstance();
        mController.attachMenu(getRightMenuItemView());
    }

    private void initView() {
        mLoading = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoading.setNoResultIcon(R.drawable.icon_no_result_browse);
        mLoading.setNoResultText("木有找到点评哦~");
        mLoading.hideNoResultButton();
        mLoading.setErrorPageLayoutParams(1, getResources().getDimensionPixelSize(R.dimen.common_high_errlayout_top_margin));
        // The retry on the network error page shows the loading state and, through isReset,
        // requests page 1 again.
        mLoading.setErrorClickListener(new LoadingLayout.ErrorClickListener() {
            @Override
            public void noWifiState(View view) {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.showLoading();
                isReset = true;
                requestData();
            }

            @Override
            public void noResultState(View view) {

            }
        });

        mLabelContainer = layoutInflater.inflate(R.layout.comment_list_top_filter_item, null);
        mLabelView = (LabelViewLayout) mLabelContainer.findViewById(R.id.label_item);
        mLabelView.setLabelAdapter(mCommentLabelAdapter);
        // Returns the same style for every position: 7dp horizontal padding, 5dp vertical padding,
        // normal and selected text colours, hint text size and a selector background.
        mLabelView.setLabelAttributesListener(new LabelViewLayout.LabelAttributesListener() {
            @Override
            public LabelAttributes getLabelAttributes(int position) {
                LabelAttributes mLabelAttributes = new LabelAttributes();
                mLabelAttributes.left = DimenUtils.dip2px(getApplicationContext(), 7);
                mLabelAttributes.right = DimenUtils.dip2px(getApplicationContext(), 7);
                mLabelAttributes.top = DimenUtils.dip2px(getApplicationContext(), 5);
                mLabelAttributes.bottom = DimenUtils.dip2px(getApplicationContext(), 5);
                mLabelAttributes.textColor = getResources().getColor(R.color.main_secondary);
                mLabelAttributes.selectedTextColor = getResources().getColor(R.color.main_green);
                mLabelAttributes.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_hint);
                mLabelAttributes.backGroundDrawable = getResources().getDrawable(R.drawable.selector_label);
                return mLabelAttributes;
            }
        });
        // At most three label rows are shown, and the first label starts selected.
        mLabelView.setMaxRow(3);
        mLabelView.setDefaultPosition(0);
        //设置label之间的间距
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.leftMargin = DimenUtils.dip2px(getApplicationContext(), 6);
        mParams.rightMargin = DimenUtils.dip2px(getApplicationContext(), 0);
        mLabelView.setLabelAttributes(mParams);
        //设置label行的上间距
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.topMargin = DimenUtils.dip2px(getApplicationContext(), 8);
        mLabelView.setLabelRowAttributes(mParams);
        mLabelView.setOnMoreIconClickListener(new LabelViewLayout.OnMoreIconClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a tracking event tagged with the product type when the user taps the
                // more-labels icon.
                Track.getInstance(getApplicationContext()).sendCommonEvent(mActivity, "d_1054", "biaoqianxl-" + mProductType);
            }
        });

        mLabelView.setOnLabelClickListener(new LabelViewLayout.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view, int position) {
                // Ignores positions outside mHeaderLabelList, since the label view may report an
                // index the current list doesn't hold.
                if (position >= 0 && position < mHeaderLabelList.size()) {
                    mLoading.setVisibility(View.VISIBLE);
                    mLoading.showLoading();
                    // A new filter starts paging again, so the end-of-list footer from the
                    // previous filter is removed.
                    mPullListView.removeFooterView(mFooterView);
                    CommentLabel mLabel = mHeaderLabelList.get(position);
                    mTypeId = mLabel.tagId;
                    mTypeName = mLabel.tagName;
                    Track.getInstance(getApplicationContext()).sendCommonEvent(mActivity, "d_1054", "biaoqiansx-" + mTypeName + "-" + mProductType);
                    // isReset sends the request for page 1, and cancelling the old request stops a
                    // response for the previous tag from appending to the cleared list.
                    isReset = true;
                    cancelRequest();
                    mCommentInfoList.clear();
                    mListAdapter.notifyDataSetChanged();
                    requestData();
                }
            }
        });

        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_third_party_comment_list);
        mPullListView.setMode(2);
        mPullListView.setOnRefreshListener(mPullRefreshListener);
        mPullListView.addHeaderView(mLabelContainer);

        //尾部布局设置
        mFooterView = (TextView) layoutInflater.inflate(R.layout.comment_third_party_list_footer_view, null);
        // The footer was just inflated and isn't attached yet, so this removal changes nothing;
        // the success callback attaches it later.
        mPullListView.removeFooterView(mFooterView);
    }

    /**
     * The adapter must be set before the first request so the callback's notifyDataSetChanged
     * reaches the list.
     */
    private void initData() {
        mListAdapter = new CommentListAdapter();
        mPullListView.setAdapter(mListAdapter);
        requestData();
    }

    /**
     * Hides the more-label icon until the callback turns it back on, and stores the returned key
     * so a later call can cancel this request.
     */
    private void requestData() {
        if (isReset) {
            mPage = 1;
        }
        mLabelView.setShowMoreLabel(false);
        mRequestKey = ThirdPartyCommentTool.getInstance().getThirdPartCommentInfo(this, mProductId, mProductType, mProjectTag, mTypeId, mTypeName, mCommentTypeList, String.valueOf(mPage), String.valueOf(mPageSize), mReqFrom, mIRequestCallback);
    }

    /**
     * Cancels only when a request has been made; the single-argument cancelRequest it calls is
     * inherited.
     */
    private void cancelRequest() {
        if (!TextUtils.isEmpty(mRequestKey)) {
            cancelRequest(mRequestKey);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A null or empty tag list keeps the current labels, so the filter header stays usable after a
     * response with no tags.
     */
    private void updateHeaderData(ArrayList<CommentLabel> tagList) {
        if (tagList != null && !tagList.isEmpty()) {
            mHeaderLabelList.clear();
            mHeaderLabelList.addAll(tagList);
            mLabelView.notifyDataSetChanged();
        }
    }

    /**
     * Non-empty pages are appended and hide the overlay; an empty later page leaves the list as it
     * is.
     */
    private void updateCommentData(ArrayList<ThirdPartCommentInfo> dianPingList, boolean isFirstPage) {
        //当加载出错和无结果的时候，只有在首页显示无结果
        if (dianPingList != null && !dianPingList.isEmpty()) {
            mCommentInfoList.addAll(dianPingList);
            mListAdapter.notifyDataSetChanged();
            mLoading.setVisibility(View.GONE);
        } else {
            if (isFirstPage) {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.showNoResult();
            }
        }
    }

    //调用此方法跳转到此页面
    public static void startActivity(Activity mActivity, String productId, int productType, String projectTag, String reqFrom, ArrayList<ThirdPartCommentType> typeList) {
        Intent mIntent = new Intent(mActivity, ThirdPartyCommentListActivity.class);
        mIntent.putExtra(COMMENT_PRODUCT_ID, productId);
        mIntent.putExtra(COMMENT_PRODUCT_TYPE, productType);
        mIntent.putExtra(COMMENT_PROJECT_TAG, projectTag);
        mIntent.putExtra(COMMENT_REQ_FROM, reqFrom);
        mIntent.putExtra(COMMENT_TYPE_LIST, JsonHelper.getInstance().toJson(typeList));
        mActivity.startActivity(mIntent);
    }

    @Override
    protected MenuBuilder createRightMenuItem() {
        return getDefaultMessageMenu();
    }

    @Override
    protected void handleDefaultMessageMenuClick() {
        // Sends a tracking event when the message menu item is tapped.
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1255", "IM_ThirdPart_Comment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is created last in onCreate, so it can still be null here.
        if (mController != null) {
            mController.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.destroy();
        }
    }

    //label适配器
    private LabelViewLayout.LabelAdapter mCommentLabelAdapter = new LabelViewLayout.LabelAdapter() {
        @Override
        public int getCount() {
            // Returns the number of labels currently held.
            return mHeaderLabelList != null && mHeaderLabelList.size()> 0 ? mHeaderLabelList.size() : 0;
        }

        @Override
        public String getLabelString(int position) {
            CommentLabel mLabel = mHeaderLabelList.get(position);
            if (mLabel == null) {
                return "";
            }
            if (!TextUtils.isEmpty(mLabel.tagName)) {
                // Names longer than nine characters are shortened: a twelve-character name shows
                // its first nine characters followed by "...", while a nine-character name shows
                // in full.
                if (mLabel.tagName.length() > 9) {
                    return mLabel.tagName.substring(0, 9) + "...";
                } else {
                    return mLabel.tagName;
                }
            } else {
                return "";
            }
        }
    };

    //点评列表适配器
    private class CommentListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCommentInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCommentInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Inflates a row and caches its views in a ViewHolder only when no recycled view
            // exists; recycled rows reuse the holder kept in the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.comment_third_party_list_item, parent, false);
                mHolder = new ViewHolder();
                mHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
                mHolder.tv_item_date = (TextView) convertView.findViewById(R.id.tv_item_date);
                mHolder.tv_item_place = (TextView) convertView.findViewById(R.id.tv_item_place);
                mHolder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);
                mHolder.tv_item_divider = (TextView) convertView.findViewById(R.id.tv_item_divider);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            ThirdPartCommentInfo mCommentInfo = (ThirdPartCommentInfo) getItem(position);
            mHolder.tv_item_name.setText(mCommentInfo.userName);
            mHolder.tv_item_date.setText(mCommentInfo.date);
            mHolder.tv_item_place.setText(mCommentInfo.typeName);
            mHolder.tv_item_content.setText(mCommentInfo.content);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mHolder.tv_item_divider.getLayoutParams();
            // Rows are recycled, so the rule has to be set on every call: -1 aligns the divider of
            // the last row to the parent's left edge, and 0 takes that alignment off a reused row.
            if (position == getCount() - 1) {
                mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            } else {
                mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            }
            return convertView;
        }

        /**
         * Caches the row's text views so that findViewById runs once per inflated row.
         */
        private class ViewHolder {
            TextView tv_item_name;
            TextView tv_item_date;
            TextView tv_item_place;
            TextView tv_item_content;
            TextView tv_item_divider;
        }
    }
}
