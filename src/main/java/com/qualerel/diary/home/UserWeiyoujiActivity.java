/*
 * Shows one author's short travel notes as a paged pull-to-refresh list, with the author taken
 * from the launching Intent's "authorId" extra. getListData requests the current page,
 * getListListener appends the result to weiyoujiList, and addImageData splits each item's images
 * into the parallel bigImageLists, smallImageLists and imageUrlLists that DiaryListAdapter and
 * HorizontalListAdapter read by row position. refreshData resets paging and sets isRefresh so the
 * next successful reply clears the old items first. A like is applied to the item locally,
 * broadcast under the "weiyoujiItemRefresh" action and then sent to the server, and this
 * activity's own receiver copies counts and like state from any such broadcast into matching
 * items. Row taps open details, the image viewer, POI lists or share dialogs through URLBridge and
 * ShareEntry.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.UserWeiyoujiListReqBody;
import com.qualerel.diary.home.entity.resbody.WeiyoujiListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.ScreenSizeUtil;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.HorizontalListView;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.lib.serv.module.share.ShareData;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserWeiyoujiActivity extends DiaryBaseActivity {

    private TextView tv_title;
    private PullToRefreshListView lv_diary_list;
    private LinearLayout ll_progress_bar;
    private LoadErrLayout err_layout;

    /**
     * Page number sent as pageIndex. It starts at 1, refreshData resets it to 1, and the pull-up
     * handler increments it just before each load-more request.
     */
    private int page = 1;
    private LoadingFooter mLoadingFooter;
    /**
     * Body of the latest list reply, overwritten by every page, including an empty one. The header
     * share button reads the author name, photo and list URL from it.
     */
    private WeiyoujiListResBody resBody;
    private DiaryListAdapter diaryListAdapter;
    /**
     * Items loaded so far across pages, in display order. The adapters and the three image lists
     * below are all indexed by position in this list.
     */
    private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<WeiyoujiListItemObject>();
    private ImageView iv_share_icon;
    /**
     * Set by refreshData so that the next successful reply clears weiyoujiList before appending.
     * It is cleared again once used, or on a no-data reply.
     */
    private boolean isRefresh;

    public ImageLoader imageLoader;

    /**
     * Page size sent to the server. It is also parsed back to an int to detect the last page, so
     * it must stay a numeric string.
     */
    private static final String PAGE_SIZE = "10";

    private int screenWidth;
    /**
     * Per-item first image, or null for an item without images. getView reads its URL and
     * dimensions to size and fill the large picture.
     */
    private ArrayList<ItemImageObject> bigImageLists = new ArrayList<ItemImageObject>();
    /**
     * Per-item images after the first, shown in the horizontal thumbnail strip. The entry is null
     * for items without images.
     */
    private ArrayList<ArrayList<ItemImageObject>> smallImageLists = new ArrayList<ArrayList<ItemImageObject>>();
    /**
     * Per-item URLs of every image, first one included, which are handed to the image viewer. A
     * null entry marks a row that getView draws as an empty view.
     */
    private ArrayList<ArrayList<String>> imageUrlLists = new ArrayList<ArrayList<String>>();
    private ArrayList<ImagePictureObject> imageListMine = new ArrayList<ImagePictureObject>();

    private MyBroadcastReceiver mBroadcastReceiver;
    /**
     * Set to false once a reply shows there are no further pages. The pull-up handler then stops
     * requesting pages until refreshData sets it back to true.
     */
    private boolean load_more = true;

    private String authorId;
    private ImageView actionbar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_weiyouji);
        // screenWidth is read once here and later used to scale each row's large image.
        imageLoader = ImageLoader.getInstance();
        screenWidth = ScreenSizeUtil.getScreenWidth(this);
        // getListData calls authorId.equals, so the launching Intent must carry an "authorId"
        // string extra.
        authorId = getIntent().getStringExtra("authorId");
        initView();
        initData();

        // The receiver is registered here and unregistered in onDestroy. It also receives the like
        // broadcasts this activity sends itself.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weiyoujiItemRefresh");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("TA的微游记");

        actionbar_back = (ImageView) findViewById(R.id.actionbar_back);
        actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Both retry paths do the same thing: show the spinner, hide the error view and reload
        // from page 1.
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                err_layout.setVisibility(View.GONE);
                refreshData();
            }

            @Override
            public void noWifiState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                err_layout.setVisibility(View.GONE);
                refreshData();
            }
        });

        iv_share_icon = (ImageView) findViewById(R.id.iv_share_icon);
        // Uses the author fields of whichever page reply was stored last in resBody.
        iv_share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareAll(
                        resBody.authorName,
                        resBody.authorPhotoURL,
                        resBody.LightTravelAuthorH5ListUrl);
            }
        });

        mLoadingFooter = new LoadingFooter(this);
        lv_diary_list = (PullToRefreshListView) findViewById(R.id.lv_diary_list);
        diaryListAdapter = new DiaryListAdapter(this);
        // The footer is added without data and as not selectable, so it is never an adapter row.
        // Its text stays empty until a load-more starts.
        mLoadingFooter.setStateText("");
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_diary_list.setAdapter(diaryListAdapter);
        lv_diary_list.setMode(5);

        lv_diary_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                Log.i("OnRefresh", "curMode:" + curMode);
                // Mode 1 reloads everything from the first page. Mode 4 fetches the next page, but
                // only while load_more is true, and switches the footer to state 1 before the
                // request.
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 4) {
                    if (load_more) {
                        mLoadingFooter.switchState(1);
                        // page is advanced before getListData so the request carries the next
                        // index. For example, once page 2 is shown, a pull-up asks for pageIndex
                        // 3.
                        page++;
                        getListData();
                    }
                }
                return false;
            }
        });
        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);

    }

    /**
     * The first load calls getListData with page 1 and isRefresh false. weiyoujiList starts empty,
     * so there is nothing to clear.
     */
    private void initData() {
        getListData();
    }

    /**
     * Resets paging for a full reload. isRefresh makes the success handler drop the old items,
     * load_more and bottom auto-refresh are re-enabled, and the list is made visible again in case
     * an error hid it.
     */
    private void refreshData() {
        isRefresh = true;
        load_more = true;
        lv_diary_list.onRefreshComplete();
        lv_diary_list.setCurrentBottomAutoRefreshAble(true);
        lv_diary_list.setVisibility(View.VISIBLE);
        page = 1;
        getListData();
    }

    /**
     * Builds the request from the current page and authorId. Callers set page and isRefresh
     * beforehand, and getListListener relies on those values when the reply arrives.
     */
    private void getListData() {
        UserWeiyoujiListReqBody reqBody = new UserWeiyoujiListReqBody();
        reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
        reqBody.pageIndex = "" + page;
        reqBody.pageSize = PAGE_SIZE;
        reqBody.projectId = "42";

        reqBody.authorId = authorId;

        // checkStatus "1" is sent only when the listed author is not the logged-in member. For the
        // member's own list the field is left unset.
        if (!authorId.equals(MemoryCache.Instance.getMemberId())) {
            reqBody.checkStatus = "1";
        }

        WebService webService = new WebService(WeiyoujiParameter.GET_TRAVEL_BY_UID);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getListListener);
    }

    /**
     * One listener serves the first load, refreshes and load-more requests. The cases are told
     * apart only by isRefresh and page.
     */
    private IRequestListener getListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null response is treated as the end of the list: load-more stops and the footer
            // switches to state 4.
            if (jsonResponse == null) {
                lv_diary_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            } else {
                ResponseContent<WeiyoujiListResBody> responseContent = jsonResponse.getResponseContent(WeiyoujiListResBody.class);
                resBody = responseContent.getBody();
                if (resBody != null) {

                    // Clearing happens only once a body has arrived, so a failed refresh leaves
                    // the old items in weiyoujiList.
                    if (isRefresh) {
                        weiyoujiList.clear();
                        isRefresh = false;
                    }

                    // addImageData must run before notifyDataSetChanged, because getView reads the
                    // image lists at the same positions as weiyoujiList.
                    if (resBody.travelList.size() > 0) {
                        weiyoujiList.addAll(resBody.travelList);
                        addImageData();
                        diaryListAdapter.notifyDataSetChanged();
                        iv_share_icon.setVisibility(View.VISIBLE);
                    } else {
                        load_more = false;
                        iv_share_icon.setVisibility(View.GONE);
                    }

                    // A short page ends paging. With PAGE_SIZE 10, a page of 7 items sets
                    // load_more to false, so no further pull-up request is made.
                    if (resBody.travelList.size() < Integer.parseInt(PAGE_SIZE)) {
                        load_more = false;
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
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            // Only a reply with a header is handled here. Without one, nothing changes except that
            // the spinner is hidden.
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                // On a later page, code "0001" ends paging and shows the footer's state 4. On page
                // 1 the list is hidden and the error view is shown, and a tap on it retries
                // through refreshData.
                if ("0001".equals(header.getRspCode())) {//无数据
                    lv_diary_list.onRefreshComplete();
                    isRefresh = false;
                    if (page > 1) {
                        load_more = false;
                        mLoadingFooter.switchState(4);
                    } else {
                        lv_diary_list.setVisibility(View.GONE);
                        err_layout.errShow(null);
                    }
                } else {
                    // Any other business code only shows the server's description as a toast.
                    UiKit.showToast(header.getRspDesc(), UserWeiyoujiActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            // A request failure replaces the list with the error view. Its click listeners, set in
            // initView, retry from page 1.
            ll_progress_bar.setVisibility(View.GONE);
            lv_diary_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(errorInfo, errorInfo.getDesc());
        }
    };

    /**
     * Walks every item in weiyoujiList. At that item's index it inserts the first image into
     * bigImageLists, the remaining images into smallImageLists and each image's imgUrl_680 into
     * imageUrlLists. An item with a null or empty imgsList gets null in all three lists. For
     * example, an item with images A, B and C yields big A, small [B, C] and URLs [A, B, C].
     */
    private void addImageData() {
        for (int i = 0; i < weiyoujiList.size(); i++) {
            List<ItemImageObject> imgsList = weiyoujiList.get(i).imgsList;
            ArrayList<ItemImageObject> imageObjects = new ArrayList<ItemImageObject>();
            ArrayList<String> imageUrlList = new ArrayList<String>();
            if (imgsList == null || imgsList.isEmpty()) {
                bigImageLists.add(i, null);
                imageUrlLists.add(i, null);
                smallImageLists.add(i, null);
            } else {
                for (int j = 0; j < imgsList.size(); j++) {
                    if (j == 0) {
                        bigImageLists.add(i, imgsList.get(0));
                    } else {
                        imageObjects.add(imgsList.get(j));
                    }
                    imageUrlList.add(imgsList.get(j).imgUrl_680);
                }
                imageUrlLists.add(i, imageUrlList);
                smallImageLists.add(i, imageObjects);
            }
        }
    }

    /**
     * Row adapter over weiyoujiList. Each row combines the item's text fields with the image lists
     * that addImageData built at the same position.
     */
    class DiaryListAdapter extends BaseAdapter {

        private Context context;

        public DiaryListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return weiyoujiList.size();
        }

        @Override
        public Object getItem(int position) {
            return weiyoujiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);

            // A row whose URL list is null becomes a bare View with no content. The tag lets a
            // recycled view of this kind be recognised later.
            if (imageUrlLists.get(position) == null) {//去除没有图片的游记
                convertView = new View(UserWeiyoujiActivity.this);
                convertView.setTag("EmptyView");
            } else {

                final ViewHolder viewHolder;
                // A recycled empty row has a String tag instead of a ViewHolder, so it is treated
                // like a missing view and a full row is inflated.
                if (convertView == null || "EmptyView".equals(convertView.getTag())) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.weiyouji_list_item, null, false);
                    viewHolder.user_avatar = (RoundedImageView) convertView.findViewById(R.id.user_avatar);
                    viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
                    viewHolder.publish_time = (TextView) convertView.findViewById(R.id.publish_time);
                    viewHolder.iv_item_big_img = (ImageView) convertView.findViewById(R.id.iv_item_big_img);
                    viewHolder.hl_item_small_img = (HorizontalListView) convertView.findViewById(R.id.hl_item_small_img);
                    viewHolder.iv_like_anim = (ImageView) convertView.findViewById(R.id.iv_like_anim);
                    viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                    viewHolder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
                    viewHolder.ll_like = (RelativeLayout) convertView.findViewById(R.id.ll_like);
                    viewHolder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
                    viewHolder.tv_country = (TextView) convertView.findViewById(R.id.tv_country);
                    viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                    viewHolder.tv_poi = (TextView) convertView.findViewById(R.id.tv_poi);
                    viewHolder.tv_like_count = (TextView) convertView.findViewById(R.id.tv_like_count);
                    viewHolder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
                    viewHolder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
                    viewHolder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
                    viewHolder.tv_read_more = (TextView) convertView.findViewById(R.id.tv_read_more);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (itemObject != null) {

                    // A new strip adapter is created on every bind. It therefore always reads
                    // smallImageLists at this row's position, even when the row view is recycled.
                    HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(UserWeiyoujiActivity.this, position);
                    viewHolder.hl_item_small_img.setAdapter(horizontalListAdapter);

                    if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
                        imageLoader.displayImage(itemObject.authorPhotoURL, viewHolder.user_avatar, -1);
                    }

                    if (!TextUtils.isEmpty(itemObject.authorName)) {
                        viewHolder.user_name.setText(itemObject.authorName);
                    }

                    if (!TextUtils.isEmpty(itemObject.publishTime)) {
                        viewHolder.publish_time.setText(itemObject.publishTime);
                    }

                    if (!TextUtils.isEmpty(itemObject.txtCotent)) {
                        viewHolder.tv_content.setVisibility(View.VISIBLE);
                        viewHolder.tv_content.setText(itemObject.txtCotent);
                        // The line limit is lifted first, so a row recycled from a truncated item
                        // is measured at its full length.
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        // A lineCount of -1 sends the text to be measured. The post runs after
                        // layout, so getLineCount reflects the real wrapping, and the result is
                        // stored on the item so later binds take the cached branch. Example: text
                        // that wraps to 7 lines is cut to 5 and shows the read-more link, while 4
                        // lines are shown in full.
                        if (itemObject.lineCount == -1) {
                            final ViewHolder holder = viewHolder;
                            viewHolder.tv_content.post(new Runnable() {
                                @Override
                                public void run() {
                                    itemObject.lineCount = holder.tv_content.getLineCount();
                                    if (holder.tv_content.getLineCount() > 5) {
                                        holder.tv_content.setMaxLines(5);
                                        holder.tv_content.requestLayout();
                                        holder.tv_read_more.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                                        holder.tv_content.requestLayout();
                                        holder.tv_read_more.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            if (itemObject.lineCount > 5) {
                                viewHolder.tv_content.setMaxLines(5);
                                viewHolder.tv_content.requestLayout();
                                viewHolder.tv_read_more.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                                viewHolder.tv_content.requestLayout();
                                viewHolder.tv_read_more.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        viewHolder.tv_content.setVisibility(View.GONE);
                    }

                    // A count of "0" hides the number. An empty count leaves the view exactly as
                    // the previous bind left it.
                    if (!TextUtils.isEmpty(itemObject.commentCount)) {
                        if ("0".equals(itemObject.commentCount)) {
                            viewHolder.tv_comment_count.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_comment_count.setVisibility(View.VISIBLE);
                            viewHolder.tv_comment_count.setText(itemObject.commentCount);
                        }
                    }

                    if (!TextUtils.isEmpty(itemObject.praiseCount)) {
                        if ("0".equals(itemObject.praiseCount)) {
                            viewHolder.tv_like_count.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_like_count.setVisibility(View.VISIBLE);
                            viewHolder.tv_like_count.setText(itemObject.praiseCount);
                        }
                    }

                    if (!TextUtils.isEmpty(itemObject.poiName)) {
                        viewHolder.tv_poi.setVisibility(View.VISIBLE);
                        viewHolder.tv_poi.setText(itemObject.poiName);
                    } else {
                        viewHolder.tv_poi.setVisibility(View.GONE);
                    }

                    // The listener is set even when the POI label is hidden. It passes poiId and
                    // poiName to the POI list screen.
                    viewHolder.tv_poi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("poiId", itemObject.poiID);
                            bundle.putString("poiName", itemObject.poiName);
                            Log.i("MyHome", "poiId:" + itemObject.poiID);
                            URLBridge.get().bridge(UserWeiyoujiActivity.this, PhotoBridge.POI_WEIYOUJI_LIST, bundle);
                        }
                    });

                    // Only praiseStatus "1" shows the pressed icon. commitLike and the receiver
                    // both change this field before they refresh the list.
                    if ("1".equals(itemObject.praiseStatus)) {
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
                    } else {
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                    }

                    // A random background colour is set on the large image before its load is
                    // requested.
                    viewHolder.iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
                    ItemImageObject imageObj = bigImageLists.get(position);
                    // Height is scaled to the full screen width while keeping the image's aspect
                    // ratio. For a screen 1080 pixels wide and an image 800 wide by 600 high, the
                    // ratio 0.75 gives 810 pixels. If the URL or either dimension is empty,
                    // neither the height nor the image is set.
                    if (!TextUtils.isEmpty(imageObj.imgUrl_680) && !TextUtils.isEmpty(imageObj.imgWidth) && !TextUtils.isEmpty(imageObj.imgHeight)) {
                        float width = Float.parseFloat(imageObj.imgWidth);
                        float height = Float.parseFloat(imageObj.imgHeight);
                        float ratio = height / width;
                        int imageHeight = (int) (screenWidth * ratio);
                        viewHolder.iv_item_big_img.getLayoutParams().height = imageHeight;
                        imageLoader.displayImage(imageObj.imgUrl_680, viewHolder.iv_item_big_img, -1);
                    }

                    Log.i("HomeFragment", "position: " + position + ", size:" + smallImageLists.get(position).size());
                    // The strip is shown only when this item has images after the first.
                    if (smallImageLists.size() > position && smallImageLists.get(position).size() > 0) {
                        viewHolder.hl_item_small_img.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.hl_item_small_img.setVisibility(View.GONE);
                    }

                    final ViewHolder holder = viewHolder;
                    // holder is captured so the tap animates this row's like icon. commitLike
                    // updates the item and refreshes the list by itself.
                    viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commitLike(itemObject, holder.iv_like_anim);
                        }
                    });

                    viewHolder.iv_item_big_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Index 0 is the first image, which is also the first entry of this
                            // item's URL list.
                            showImage(position, 0);
                        }
                    });

                    viewHolder.hl_item_small_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                            // Strip items start at the second image, so strip position 0 maps to
                            // viewer index 1.
                            showImage(position, position2 + 1);
                        }
                    });

                    // The comment area, the text and the read-more link all open the same detail
                    // screen with the whole item.
                    viewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDetail(itemObject);
                        }
                    });

                    viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDetail(itemObject);
                        }
                    });

                    viewHolder.tv_read_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDetail(itemObject);
                        }
                    });

                    viewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShare(itemObject);
                        }
                    });


                }
            }
            return convertView;
        }
    }

    /**
     * Adapter for one row's thumbnail strip. It reads the images after the first from
     * smallImageLists at listPosition.
     */
    class HorizontalListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ItemImageObject> itemImageList;
        private int listPosition;

        public HorizontalListAdapter(Context context, int listPosition) {
            this.context = context;
            this.listPosition = listPosition;
            if (smallImageLists.size() > listPosition) {
                this.itemImageList = smallImageLists.get(listPosition);
            }
        }

        @Override
        public int getCount() {
            return itemImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemImageObject imageObject = itemImageList.get(position);

            ImageViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_img_item, null, false);
                viewHolder.iv_image_item = (ImageView) convertView.findViewById(R.id.iv_image_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }

            // Each bind picks a new random background colour and then loads the image URL into the
            // cell.
            viewHolder.iv_image_item.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            imageLoader.displayImage(imageObject.imgUrl_680, viewHolder.iv_image_item, -1);

            return convertView;
        }
    }

    /**
     * Share result handler. For platforms other than the two names checked, it shows a success
     * toast and reports the platform's index in ShareEntry.sharePlat to the server.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            if (!"WechatFavorite".equals(plat.getName()) && !"ShortMessage".equals(plat.getName())) {
                Toast.makeText(UserWeiyoujiActivity.this, getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT).show();
                for (int i = 0; i < ShareEntry.sharePlat.length; i++) {
                    if (ShareEntry.sharePlat[i] == plat.getName()) {
                        initShareData(String.valueOf(i));
                    }
                }
            }
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            t.printStackTrace();
        }

        @Override
        public void onCancel(Platform plat, int action) {
        }
    }

    /**
     * Shares one item with its title, text, first image and share URL. The item must have at least
     * one image, because imgsList.get(0) is read.
     */
    private void showShare(WeiyoujiListItemObject itemObject) {
        ShareData shareData = new ShareData();
        shareData.title = itemObject.titleName;
        shareData.context = itemObject.txtCotent;
        shareData.imgUrl = itemObject.imgsList.get(0).imgUrl_680;
        shareData.shareUrl = itemObject.shareURL;
        ShareEntry.getInstance(this).showShareByType(UserWeiyoujiActivity.this, shareData, new OneKeyShareCallback(), 1);
    }

    /**
     * Shares the author's whole list. The second argument becomes the share image URL; the header
     * button passes the author photo there.
     */
    private void showShareAll(String title, String shareContent, String shareURL) {
        ShareData shareData = new ShareData();
        shareData.title = title;
        shareData.imgUrl = shareContent;
        shareData.shareUrl = shareURL;
        ShareEntry.getInstance(this).showShareByType(UserWeiyoujiActivity.this, shareData, new OneKeyShareCallback(), 2);
    }

    /**
     * Reports a completed share using the platform index from OneKeyShareCallback. No listener is
     * passed, so the reply is not handled.
     */
    private void initShareData(String sharePlantForm) {//分享成功传递数据
        GetDiaryShareReqBody shareReqBody = new GetDiaryShareReqBody();
        shareReqBody.YouJiCode = TraceTag.code;
        shareReqBody.YouJiID = "id";
        shareReqBody.sharePlantForm = sharePlantForm;
        shareReqBody.plantFormID = "1";
        WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_SHARE);
        Requester requester = RequesterFactory.create(this, webService, shareReqBody);
        sendRequestWithNoDialog(requester, null);
    }

    /**
     * The item travels as a Serializable, both here and in the refresh broadcast, so
     * WeiyoujiListItemObject must stay serializable.
     */
    private void showDetail(WeiyoujiListItemObject itemObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("weiyoujiObject", itemObject);
        URLBridge.get().bridge(this, PhotoBridge.WEIYOUJI_DETAIL, bundle);
    }

    /**
     * Toggles the like state before any reply arrives: the item's praiseStatus and praiseCount are
     * changed, broadcast and redrawn, and only then is the request sent. Example: status "0" with
     * count "3" becomes "1" with "4" and plays the like animation, while status "1" with "3"
     * becomes "0" with "2". An empty count is treated as 0. A member who is not logged in is sent
     * to the login bridge instead, and nothing changes.
     */
    private void commitLike(final WeiyoujiListItemObject itemObject, ImageView iv_like_anim) {
        if (MemoryCache.Instance.isLogin() && itemObject != null) {
            GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
            reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
            reqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
            reqBody.dSCId = "7";
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.resouceId = itemObject.lightTravelId;
            reqBody.resourceName = itemObject.titleName;
            reqBody.topResourceId = itemObject.lightTravelId;
            reqBody.topResourceName = itemObject.titleName;

            int praiseCount = 0;
            if (!TextUtils.isEmpty(itemObject.praiseCount)) {
                praiseCount = Integer.parseInt(itemObject.praiseCount);
            }

            WebService webService;
            // The endpoint is picked from the state before the toggle, so this check must come
            // before praiseStatus is overwritten.
            if ("1".equals(itemObject.praiseStatus)) {
                webService = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
                itemObject.praiseStatus = "0";
                praiseCount--;
                itemObject.praiseCount = "" + praiseCount;
            } else {
                webService = new WebService(TravelDiaryParameter.LIKE_YOUJI);
                itemObject.praiseStatus = "1";
                praiseCount++;
                itemObject.praiseCount = "" + praiseCount;
                Animation likeAnim = AnimationUtils.loadAnimation(this, R.anim.all_like_anim);
                iv_like_anim.setVisibility(View.VISIBLE);
                iv_like_anim.startAnimation(likeAnim);
            }
            // The broadcast also reaches this activity's own receiver, which copies the same
            // values back into the matching item.
            sendRefreshBrodcast(itemObject);
            diaryListAdapter.notifyDataSetChanged();

            Requester requester = RequesterFactory.create(this, webService, reqBody);
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    ResponseContent<GetDiaryLikeResBody> responseContent = jsonResponse.getResponseContent(GetDiaryLikeResBody.class);
                    GetDiaryLikeResBody likeResBody = responseContent.getBody();
                    // Only a reply code other than "0000" gives feedback, as a toast with the
                    // server message. The local toggle made above stays in place either way.
                    if (!"0000".equals(jsonResponse.getHeader().getRspCode())) {
                        UiKit.showToast(likeResBody.message, UserWeiyoujiActivity.this);
                    }
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                }
            });
        } else {
            URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, -1);
        }
    }

    /**
     * Opens the image viewer with this row's full URL list as JSON, the starting index and photo
     * saving disabled. index is a position within imageUrlLists.get(position).
     */
    private void showImage(int position, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlLists.get(position), new TypeToken<List<String>>() {
        }.getType()));
        bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine, new TypeToken<List<ImagePictureObject>>() {
        }.getType()));
        bundle.putString("imageIndex", String.valueOf(index));
        bundle.putString("photoSaveable", "false");
        URLBridge.get().bridge(this, PhotoBridge.IMAGE_SHOW, bundle);
    }

    class ViewHolder {
        private RoundedImageView user_avatar;
        private TextView user_name;
        private TextView publish_time;
        private ImageView iv_item_big_img;
        private HorizontalListView hl_item_small_img;
        private ImageView iv_like_anim;
        private TextView tv_content;
        private LinearLayout ll_comment;
        private RelativeLayout ll_like;
        private ImageView iv_share;
        private TextView tv_country;
        private TextView tv_city;
        private TextView tv_poi;
        private TextView tv_like_count;
        private TextView tv_comment_count;
        private ImageView iv_like;
        private LinearLayout ll_share;
        private TextView tv_read_more;
    }

    class ImageViewHolder {
        ImageView iv_image_item;
    }

    /**
     * Sends the changed item under the action that this activity's receiver is registered for, so
     * any registered receiver can update its copy.
     */
    private void sendRefreshBrodcast(WeiyoujiListItemObject object) {
        Intent intent = new Intent();
        intent.putExtra("itemObject", object);
        intent.setAction("weiyoujiItemRefresh");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Copies commentCount, praiseCount and praiseStatus from the broadcast item into every loaded
     * item with the same lightTravelId, then redraws the list. A broadcast without an item, or
     * with an item that has no id, is ignored.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WeiyoujiListItemObject object = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");

            if (object != null) {
                String itemId = object.lightTravelId;
                if (itemId != null) {
                    for (int i = 0; i < weiyoujiList.size(); i++) {
                        if (itemId.equals(weiyoujiList.get(i).lightTravelId)) {
                            weiyoujiList.get(i).commentCount = object.commentCount;
                            weiyoujiList.get(i).praiseCount = object.praiseCount;
                            weiyoujiList.get(i).praiseStatus = object.praiseStatus;
                        }
                    }
                    diaryListAdapter.notifyDataSetChanged();
                }
            }


        }
    }

}
