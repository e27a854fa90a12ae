/*
 * Shows a list of products similar to one item from the user's favourites. The favourite arrives
 * as a Serializable extra packed by getBundle and read by initBundle; it sets the action bar title
 * and fills a header row that mirrors the favourite. requestData then asks the similar-list web
 * service for matches and hands them to the inner adapter. The loading view, the empty/error
 * layout and the list share the screen. showLoadingLayout, showDataLayout, handleBizError and
 * handleError each set all three, so only one of them is visible. onCreate's order matters,
 * because the title and header both depend on mCollectionData being read first.
 */
package com.qualerel.lib.serv.module.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.collection.entity.obj.LabelsObject;
import com.qualerel.lib.serv.module.invoice.CommonAdapter;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.recommend.entity.obj.SimilarRecommendObj;
import com.qualerel.lib.serv.module.recommend.entity.reqbody.GetSimilarListReqbody;
import com.qualerel.lib.serv.module.recommend.entity.resbody.GetSimilarListResbody;
import com.qualerel.lib.serv.module.recommend.entity.webservice.RecommendParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.stylestring.StyleString;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.List;

/**
 * 收藏 - 相似推荐
 *
 */
public class CollectionRecommendActivity extends BaseActionBarActivity {

    /** 收藏数据 */
    public static final String EXTRA_COLLECT_DATA = "collectData";

    /** 友盟id */
    private static final String UMENG_ID = "a_1012";

    /** 暂无相似线路 / 景点 */
    private LoadErrLayout mEmptyLayout = null;

    /** 加载中视图 */
    private View mLoadingLayout = null;

    /** 主列表 */
    private ListView mListView = null;

    /** 适配器 */
    private CollectionRecommendAdapter mAdapter = null;

    /** 收藏数据 */
    private MemberFavListObject mCollectionData = null;

    /**
     * 拼装数据
     *
     * @param collectionData
     *            收藏列表
     */
    public static Bundle getBundle(MemberFavListObject collectionData) {
        // Packs the favourite under EXTRA_COLLECT_DATA, the same key initBundle reads back, so a
        // caller should start this activity with this bundle as its extras.
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_COLLECT_DATA, collectionData);

        return bundle;
    }

    /**
     * Order is load-bearing: initBundle must run before the title and initView because both read
     * mCollectionData, and the adapter from initConfig must exist before initView calls
     * setAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initConfig();
        initBundle();

        // 设置ActionBar标题
        if (mCollectionData != null) {
            // A projectTag of exactly "jingqu" picks the scenery wording; any other tag, including
            // null, picks the line wording. With no favourite the title is left untouched.
            if (TextUtils.equals("jingqu", mCollectionData.projectTag)) {
                // 景点
                setActionBarTitle(getString(R.string.collection_recommend_title, getString(R.string.collection_recommend_scenery)));

            } else {
                // 线路
                setActionBarTitle(getString(R.string.collection_recommend_title, getString(R.string.collection_recommend_line)));

            }
        }

        // The content view must be set before initView, since every findViewById there searches
        // this layout.
        setContentView(R.layout.collection_recommend_activity);

        initView();
        requestData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // 相似线路/景点返回
        String umengContent = "xiangsifanhui_";
        // The tracking label gets the product tag appended, e.g. tag "jingqu" gives
        // "xiangsifanhui_jingqu"; without a tag it stays "xiangsifanhui_".
        if (mCollectionData != null && !TextUtils.isEmpty(mCollectionData.projectTag)) {
            umengContent = umengContent + mCollectionData.projectTag;
        }
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "", "", UMENG_ID, umengContent);
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        mAdapter = new CollectionRecommendAdapter();
    }

    /**
     * 初始化Bundle
     */
    private void initBundle() {
        // Extras are null when the activity is started without getBundle. mCollectionData then
        // stays null, so there is no title, no header, and the request carries no projectTag or
        // resourceId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCollectionData = (MemberFavListObject) bundle.getSerializable(EXTRA_COLLECT_DATA);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_collection_recommend_frame);

        mEmptyLayout = (LoadErrLayout) findViewById(R.id.el_collection_recommend_empty);
        // The progress view is cast to RelativeLayout but kept only as a View, since only its
        // visibility is changed.
        mLoadingLayout = (RelativeLayout) findViewById(R.id.pl_collection_recommend_progress);

        // Header and footer are attached before setAdapter, because ListView on older platform
        // versions rejects header views added after an adapter is set.
        addHeaderView();
        addFooterView();
        mListView.setAdapter(mAdapter);

        // 监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The ListView position counts header rows, so the header count is subtracted to
                // index the adapter. With the favourite header present, tapping the first
                // recommendation gives position 1, which becomes adapterPosition 0.
                int headerViewsCount = mListView.getHeaderViewsCount();
                int adapterPosition = position - headerViewsCount;

                SimilarRecommendObj item = (SimilarRecommendObj) mAdapter.getItem(adapterPosition);
                // Only a non-null item triggers tracking and navigation.
                if (item != null) {
                    // 友盟
                    String[] paramValues = {"1421",
                            TextUtils.isEmpty(item.projectTag) ? "" : item.projectTag,
                            String.valueOf(adapterPosition)};
                    // The event payload joins a fixed code, the item's tag (or an empty string)
                    // and the zero-based adapter position.
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "", "", UMENG_ID, Track.packagData(paramValues));

                    // Navigation happens only when the item has a redirect URL; the URL is handed
                    // to URLPaserUtils to resolve.
                    if (!TextUtils.isEmpty(item.redirectUrl)) {
                        URLPaserUtils.parseURL(mActivity, item.redirectUrl);
                    }
                }
            }

        });

        // 监听错误状态
        this.mEmptyLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {
                // Both the no-network and the no-result retry call requestData again, which shows
                // the loading view first.
                requestData();
            }

            @Override
            public void noResultState() {
                requestData();
            }

        });
    }

    /**
     * 添加HeaderView
     */
    private void addHeaderView() {
        // The header is inflated every time but attached only when a favourite exists, so without
        // one the header count is 0 and positions map directly.
        View headerView = this.layoutInflater.inflate(R.layout.collection_recommend_header_layout, null);
        if (mCollectionData != null) {
            mListView.addHeaderView(headerView);

            // 点击查看收藏详情
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The favourite and its URL are checked again at click time; a favourite with
                    // no redirect URL makes the header do nothing and send no event.
                    if (mCollectionData != null && !TextUtils.isEmpty(mCollectionData.redirectUrl)) {
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "", "", UMENG_ID, "qukankan");
                        URLPaserUtils.parseURL(mActivity, mCollectionData.redirectUrl);
                    }
                }
            });

            // 修改背景
            View collectionLayout = headerView.findViewById(R.id.ll_collection_recommend_collected);
            // Gives the header's favourite row the same bottom-line background used for the last
            // row in the adapter.
            collectionLayout.setBackgroundResource(R.drawable.selector_cell_down_line);

            RoundedImageView image = (RoundedImageView) headerView.findViewById(R.id.riv_collection_recommend_item_image);
            TextView tag = (TextView) headerView.findViewById(R.id.tv_collection_recommend_item_tag);
            TextView type = (TextView) headerView.findViewById(R.id.tv_collection_recommend_item_type);
            TextView city = (TextView) headerView.findViewById(R.id.tv_collection_recommend_item_city);
            TextView title = (TextView) headerView.findViewById(R.id.tv_collection_recommend_item_title);
            TextView subTitle = (TextView) headerView.findViewById(R.id.tv_collection_recommend_item_subtitle);
            TextView price = (TextView) headerView.findViewById(R.id.tv_collection_recommend_item_price);
            View collectedMark = headerView.findViewById(R.id.tv_collection_recommend_item_collected);

            // 图片
            if (!TextUtils.isEmpty(mCollectionData.imageUrl)) {
                image.setVisibility(View.VISIBLE);
                imageLoader.displayImage(mCollectionData.imageUrl, image, R.drawable.bg_default_common);

            } else {
                image.setVisibility(View.GONE);

            }
            // Tag
            tag.setVisibility(View.GONE);
            // 类型
            type.setVisibility(View.GONE);
            // 城市
            city.setVisibility(View.GONE);
            // 名称
            title.setText(mCollectionData.title);
            // 子标题
            String subTitleText = "";
            // Label names are joined with spaces and null or empty names are skipped. For example,
            // labels "A", null and "B" build "A B ", which trim turns into "A B"; no labels give
            // an empty subtitle.
            if (!isEmpty(mCollectionData.labels)) {
                for (int i = 0, len = mCollectionData.labels.size(); i < len; i++) {
                    LabelsObject labels = mCollectionData.labels.get(i);
                    if (labels != null && !TextUtils.isEmpty(labels.name)) {
                        subTitleText += labels.name + " ";

                    }
                }
            }
            subTitle.setText(subTitleText.trim());
            // 价格
            if (!TextUtils.isEmpty(mCollectionData.price)) {
                StringFormatHelper builder = new StringFormatHelper();
                builder.append(getString(R.string.string_symbol_dollar_ch));
                builder.append(new StyleString(mActivity, mCollectionData.price)
                        .setFontSize(R.dimen.text_size_xlarge));
                builder.append(new StyleString(mActivity, getString(R.string.collection_price_start))
                        .setForegroundColor(R.color.main_hint));
                price.setText(builder.build());
            } else {
                price.setText("");
            }
            // 已收藏标记
            collectedMark.setVisibility(View.VISIBLE);

            // 相似提示语
            TextView tip = (TextView) headerView.findViewById(R.id.tv_collection_recommend_tip);

            // Uses the same "jingqu" test as the title, so the tip and the title always name the
            // same product kind.
            if (TextUtils.equals("jingqu", mCollectionData.projectTag)) {
                // 景点
                tip.setText(getString(R.string.collection_recommend_tip, getString(R.string.collection_recommend_scenery)));

            } else {
                // 线路
                tip.setText(getString(R.string.collection_recommend_tip, getString(R.string.collection_recommend_line)));

            }
        }
    }

    /**
     * 添加FooterView
     */
    private void addFooterView() {
        View footerView = this.layoutInflater.inflate(R.layout.collection_recommend_footer_layout, null);
        // The footer is added unconditionally, even when there is no header.
        mListView.addFooterView(footerView);
    }

    /**
     * 加载中
     */
    private void showLoadingLayout() {
        // Switches to the loading state by hiding the empty layout and the list.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setViewGone();
        mListView.setVisibility(View.GONE);
    }

    /**
     * 请求数据
     */
    private void requestData() {

        // The loading state is shown before each request, so a retry from the error layout also
        // clears the previous error.
        this.showLoadingLayout();

        GetSimilarListReqbody reqBody = new GetSimilarListReqbody();
        // 调用来源：收藏
        reqBody.callFrom = "1";
        // Without a favourite, the product tag and resource id are left unset in the request.
        if (mCollectionData != null) {
            // 产品线标识
            reqBody.projectTag = mCollectionData.projectTag;
            // 资源id
            reqBody.resourceId = mCollectionData.resourceId;
        }
        // 会员ID
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        // 经纬度
        if (LocationClient.getLastPlace().getLatitude() != 0 && LocationClient.getLastPlace().getLongitude() != 0) {
            reqBody.lon = String.valueOf(LocationClient.getLastPlace().getLongitude());
            reqBody.lat = String.valueOf(LocationClient.getLastPlace().getLatitude());
        }
        // 选择城市ID
        reqBody.selectcityId = MemoryCache.Instance.getSelectPlace().getCityId();
        // 定位城市ID
        reqBody.loCityId = LocationClient.getLastPlace().getCityId();

        // 网络请求
        sendRequestWithNoDialog(RequesterFactory.create(mActivity,
                new WebService(RecommendParameter.GET_SIMILAR_LIST), reqBody), new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

                GetSimilarListResbody resBody = jsonResponse.getResponseBody(GetSimilarListResbody.class);
                // A successful reply with no body or an empty list is treated like a business
                // error, so the user sees the empty state rather than a list holding only the
                // header and footer.
                if (resBody == null || isEmpty(resBody.recommendSimilarList)) {
                    // BizError
                    handleBizError(jsonResponse.getHeader());
                    return;
                }

                handleData(resBody);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                handleBizError(jsonResponse.getHeader());
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                handleError(err);
            }
        });

    }

    /**
     * 是否列表为null或不包含条目
     *
     */
    public static <D> boolean isEmpty(List<D> data) {
        // Null-safe helper: both a null list and an empty list count as empty.
        return data == null || data.isEmpty();
    }

    /**
     * 处理数据
     */
    private void handleData(GetSimilarListResbody resBody) {
        // Replaces the adapter's items with the new list, then reveals the list.
        mAdapter.setData(resBody.recommendSimilarList);
        showDataLayout();
    }

    /**
     * 数据为空
     */
    private void handleBizError(ResponseContent.Header header) {
        // Shows the empty state built from the reply header, hides the retry button and uses the
        // favourites no-result icon.
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.errShow(header, null);
        mEmptyLayout.setNoResultBtnGone();
        mEmptyLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * 处理错误信息
     */
    private void handleError(ErrorInfo error) {
        // Same as handleBizError, except the message is built from the network-level ErrorInfo
        // instead of a reply header.
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.showError(error, null);
        mEmptyLayout.setNoResultBtnGone();
        mEmptyLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * 数据展示
     */
    protected void showDataLayout() {
        // Data state: the list is the only visible view.
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setViewGone();
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * 收藏数据适配器
     *
     */
    private class CollectionRecommendAdapter extends CommonAdapter<SimilarRecommendObj> {

        /**
         * Each branch below sets visibility both ways, so a recycled convertView never keeps a
         * previous item's image, city, tag, type or price.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.collection_recommend_item, parent, false);
            }

            // Only the final row, which is also the only row when there is one item, gets the
            // bottom-line background; every other row gets the left-blank separator.
            if (position == this.getCount() - 1) {
                // 单条或最后一条
                convertView.setBackgroundResource(R.drawable.selector_cell_down_line);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_cell_left_blank);
            }

            RoundedImageView image = (RoundedImageView) ViewHolder.get(convertView, R.id.riv_collection_recommend_item_image);    // 图片
            TextView city = (TextView) ViewHolder.get(convertView, R.id.tv_collection_recommend_item_city);      // 出发城市
            TextView tag = (TextView) ViewHolder.get(convertView, R.id.tv_collection_recommend_item_tag);        // Tag
            TextView type = (TextView) ViewHolder.get(convertView, R.id.tv_collection_recommend_item_type);       // 类型
            TextView title = (TextView) ViewHolder.get(convertView, R.id.tv_collection_recommend_item_title);      // 名称
            TextView subTitle = (TextView) ViewHolder.get(convertView, R.id.tv_collection_recommend_item_subtitle); // 子标题
            TextView price = (TextView) ViewHolder.get(convertView, R.id.tv_collection_recommend_item_price);         // 价格
            View collected = ViewHolder.get(convertView, R.id.tv_collection_recommend_item_collected); // 已收藏标记

            SimilarRecommendObj item = (SimilarRecommendObj) getItem(position);

            // 图片
            if (!TextUtils.isEmpty(item.imgUrl)) {
                image.setVisibility(View.VISIBLE);
                imageLoader.displayImage(item.imgUrl, image, R.drawable.bg_default_common);

            } else {
                image.setVisibility(View.GONE);

            }
            // 出发城市
            if (!TextUtils.isEmpty(item.startCity)) {
                city.setVisibility(View.VISIBLE);
                city.setText(item.startCity);

            } else {
                city.setVisibility(View.GONE);

            }
            // tag
            if (TextUtils.equals("chujing", item.projectTag) && !TextUtils.isEmpty(item.tourtype)) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(item.tourtype);

            } else {
                tag.setVisibility(View.GONE);

            }
            // 类型
            if (TextUtils.equals("jingqu", item.projectTag) && !TextUtils.isEmpty(item.tourtype)) {
                type.setVisibility(View.VISIBLE);
                type.setText(item.tourtype);
                // A visible type badge limits the title to one line, otherwise two. For example, a
                // "jingqu" item with an empty tourtype gets two title lines.
                title.setMaxLines(1);

            } else {
                type.setVisibility(View.GONE);
                title.setMaxLines(2);

            }
            // 名称
            title.setText(item.title);
            // 子标题
            String subTitleText = "";
            // The comment count and satisfaction texts are joined with a space, and trim drops the
            // trailing space when only the count exists.
            if (!TextUtils.isEmpty(item.commentCountsInfo)) {
                subTitleText += item.commentCountsInfo + " ";
            }
            if (!TextUtils.isEmpty(item.commentSatisfInfo)) {
                subTitleText += item.commentSatisfInfo;
            }
            subTitle.setText(subTitleText.trim());
            // 价格
            if (!TextUtils.isEmpty(item.amount)) {
                price.setVisibility(View.VISIBLE);
                StringFormatHelper builder = new StringFormatHelper();
                builder.append(getString(R.string.string_symbol_dollar_ch));
                builder.append(new StyleString(mActivity, item.amount)
                        .setFontSize(R.dimen.text_size_xlarge));
                builder.append(new StyleString(mActivity, getString(R.string.collection_price_start))
                        .setForegroundColor(R.color.main_hint));
                price.setText(builder.build());
                price.setText(builder.build());
            } else {
                // Unlike the header, an empty amount hides the price view entirely.
                price.setVisibility(View.GONE);
            }
            // 已收藏标记
            collected.setVisibility(View.GONE);

            // The inflated or recycled view is returned after all its fields have been rebound for
            // this position.
            return convertView;
        }

    }

}
