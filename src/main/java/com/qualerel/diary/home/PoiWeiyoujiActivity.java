/*
 * Shows a paged list of short travel posts for one place, whose id and name come from the
 * launching intent. Each page request goes out through getListData, and getListListener appends
 * the returned posts to weiyoujiList. addImageData then splits each post's images into the per-row
 * lists that DiaryListAdapter and HorizontalListAdapter read. Likes are applied locally first,
 * then broadcast on the "weiyoujiItemRefresh" action and sent to the server. A receiver registered
 * in onCreate and unregistered in onDestroy, plus onActivityResult for request 51, copies comment
 * and praise counts back into matching rows.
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
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.DivisionListReqBody;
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

public class PoiWeiyoujiActivity extends DiaryBaseActionBarActivity {
    /**
     * Page size sent with every list request; the listener separately treats fewer than 10
     * returned posts as the last page.
     */
    private static final String PAGE_SIZE = "10";

    private String poiId;
    private String poiName;
    /**
     * One-based page index; load-more increments it and refreshData resets it to 1.
     */
    private int page = 1;
    private LoadErrLayout err_layout;
    /**
     * Set by refreshData so the next successful response clears weiyoujiList before appending,
     * then reset by the listener.
     */
    private boolean isRefresh;
    private LinearLayout ll_progress_bar;
    private DiaryListAdapter diaryListAdapter;
    private PullToRefreshListView lv_diary_list;
    private LoadingFooter mLoadingFooter;
    /**
     * Posts in display order; adapter positions index straight into this list and into the three
     * per-row image lists filled by addImageData.
     */
    private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<>();
    /**
     * Per-row first image, or null when a row has no images; read by getView to size and load the
     * large picture.
     */
    private ArrayList<ItemImageObject> bigImageLists = new ArrayList<>();
    /**
     * Per-row images after the first, shown in the horizontal strip; null for a post whose image
     * list is null.
     */
    private ArrayList<ArrayList<ItemImageObject>> smallImageLists = new ArrayList<>();
    /**
     * Per-row 680 URLs of all images in order; a null entry makes getView render an empty
     * placeholder row.
     */
    private ArrayList<ArrayList<String>> imageUrlLists = new ArrayList<>();
    /**
     * Serialized as JSON and passed to the image viewer alongside the URL list in showImage.
     */
    private ArrayList<ImagePictureObject> imageListMine = new ArrayList<>();
    private MyBroadcastReceiver mBroadcastReceiver;

    public ImageLoader imageLoader;
    /**
     * Cached once in onCreate; getView scales each large image to this width while keeping its
     * aspect ratio.
     */
    private int screenWidth;

    /**
     * initView must run before initData, because the first request's callbacks touch the list,
     * footer and progress views. The receiver is registered after both so broadcasts only arrive
     * once the adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_diary);
        imageLoader = ImageLoader.getInstance();
        screenWidth = ScreenSizeUtil.getScreenWidth(this);
        poiId = getIntent().getStringExtra("poiId");
        poiName = getIntent().getStringExtra("poiName");
        setActionBarTitle(poiName);
        initView();
        initData();
        // Registered for the same action that sendRefreshBrodcast uses, so this activity also
        // receives its own like updates.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("weiyoujiItemRefresh");
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Wires the error layout's retry, the list with its loading footer and adapter, and the pull
     * listener that either restarts from page 1 or fetches the next page.
     */
    private void initView() {
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Both error states retry the same way: show the progress bar, hide the error view and
        // reload from page 1.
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

        mLoadingFooter = new LoadingFooter(this);
        lv_diary_list = (PullToRefreshListView) findViewById(R.id.lv_diary_list);
        diaryListAdapter = new DiaryListAdapter(this);

        // The footer is added as a non-selectable footer with no data, so it never counts as an
        // adapter row.
        mLoadingFooter.setStateText("");
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_diary_list.setAdapter(diaryListAdapter);
        // Pull mode value passed as-is to the pull-to-refresh view; the listener below only reacts
        // to modes 1 and 4.
        lv_diary_list.setMode(5);
        lv_diary_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                Log.i("OnRefresh", "curMode:" + curMode);
                if (curMode == 1) {
                    // refresh from the first page
                    refreshData();
                } else if (curMode == 4) {
                    // load the next page while more data is available
                    if (load_more) {
                        // Footer switched to its loading state before the page number is advanced,
                        // so the request below asks for the new page.
                        mLoadingFooter.switchState(1);
                        page = page + 1;
                        getListData();
                        // Records a paging event whose label carries the page number just
                        // requested, for example "^6604^fanye^3" when loading page 3.
                        TCAgent.onEvent(PoiWeiyoujiActivity.this, "w_6603", "^6604^fanye^" + page);
                    } else {
                        // With no more data the footer is dropped instead of sending a request, so
                        // further pulls to the bottom do nothing.
                        lv_diary_list.removeFooterView(mLoadingFooter);
                    }

                }
                // Always returns false whichever branch ran; the view is told the load finished
                // through onRefreshComplete in the listener.
                return false;
            }
        });

        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
    }

    /**
     * Loads the first page; page is still 1 here because nothing has changed it since
     * construction.
     */
    private void initData() {
        getListData();
    }

    /**
     * Resets paging state and reloads from page 1; the existing rows stay visible until the
     * response arrives and clears them.
     */
    private void refreshData() {
        isRefresh = true;
        load_more = true;
        // Removing before re-adding keeps exactly one footer attached, even if an earlier
        // last-page response had already removed it.
        lv_diary_list.getRefreshableView().removeFooterView(mLoadingFooter);
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);

        // Ends any pull-refresh state still showing and re-enables bottom auto-loading before the
        // new request is sent.
        lv_diary_list.onRefreshComplete();
        lv_diary_list.setCurrentBottomAutoRefreshAble(true);
        lv_diary_list.setVisibility(View.VISIBLE);
        page = 1;
        getListData();
    }

    /**
     * Builds the list request from the current page and the place from the intent, then sends it
     * without a dialog; every outcome is handled by getListListener.
     */
    private void getListData() {
        DivisionListReqBody reqBody = new DivisionListReqBody();
        // The logged-in member id comes from the shared memory cache and is sent along with the
        // paging fields.
        reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
        reqBody.pageIndex = page + "";
        reqBody.pageSize = PAGE_SIZE;
        reqBody.divisionId = poiId;
        reqBody.divisionName = poiName;
        // Fixed division level and project id sent with every list request.
        reqBody.divisionLevel = "10";
        reqBody.projectId = "42";

        WebService webService = new WebService(WeiyoujiParameter.GET_DIVISION_LIST);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getListListener);
    }

    /**
     * Walks the whole of weiyoujiList and inserts three entries at index i for each post, into the
     * big-image, small-image and URL lists. For a post with images A, B, C it adds big=A,
     * small=[B, C] and urls=[A680, B680, C680], so URL index 0 is the large image and index k+1 is
     * strip item k.
     */
    private void addImageData() {
        for (int i = 0; i < weiyoujiList.size(); i++) {
            List<ItemImageObject> imgsList = weiyoujiList.get(i).imgsList;
            ArrayList<ItemImageObject> imageObjects = new ArrayList<>();
            ArrayList<String> imageUrlList = new ArrayList<>();
            // A null image list yields null in all three lists; getView then shows an empty
            // placeholder for that row.
            if (imgsList == null) {
                bigImageLists.add(i, null);
                imageUrlLists.add(i, null);
                smallImageLists.add(i, null);
            } else {
                // An empty but non-null list gets a null big image and, after the loop, an empty
                // URL list and an empty strip list, so the row still renders without pictures.
                if (imgsList.isEmpty()) {
                    bigImageLists.add(i, null);
                }
                for (int j = 0; j < imgsList.size(); j++) {
                    if (j == 0) {
                        bigImageLists.add(i, imgsList.get(0));
                    } else {
                        imageObjects.add(imgsList.get(j));
                    }
                    // Every image, including the first, contributes its 680 URL, which keeps URL
                    // positions aligned with the indexes showImage receives.
                    imageUrlList.add(imgsList.get(j).imgUrl_680);
                }
            }
            imageUrlLists.add(i, imageUrlList);
            smallImageLists.add(i, imageObjects);
        }
    }

    /**
     * Fills share data from the post's title, text, first image and share URL, then opens the
     * share panel with type 1; OneKeyShareCallback reports the outcome.
     */
    private void showShare(WeiyoujiListItemObject itemObject) {
        ShareData shareData = new ShareData();
        shareData.title = itemObject.titleName;
        shareData.context = itemObject.txtCotent;
        // Reads element 0 of the post's image list as the share picture.
        shareData.imgUrl = itemObject.imgsList.get(0).imgUrl_680;
        shareData.shareUrl = itemObject.shareURL;
        ShareEntry shareEntry = ShareEntry.getInstance(this);
        shareEntry.showShareByType(this, shareData, new OneKeyShareCallback(), 1);
    }

    /**
     * Caches the child views of one inflated row so recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        private ImageView iv_like_anim;
        private ImageView iv_like;
        private TextView tv_comment_count;
        private TextView tv_like_count;
        private TextView tv_city;
        private TextView tv_country;
        private TextView tv_poi;
        private ImageView iv_share;
        private TextView tv_content;
        private TextView tv_read_more;
        private TextView user_name;
        private RoundedImageView user_avatar;
        private ImageView iv_item_big_img;
        private HorizontalListView hl_item_small_img;
        private TextView publish_time;
        private RelativeLayout ll_like;
        private LinearLayout ll_comment;
        private LinearLayout ll_share;
    }

    /**
     * Holds the single image view of one horizontal-strip cell.
     */
    class ImageViewHolder {
        ImageView iv_image_item;
    }

    /**
     * 分享成功回调类
     */
    public class OneKeyShareCallback implements PlatformActionListener {

        /**
         * On success for any platform except the two names excluded below, shows a toast and
         * records the share. For each entry of ShareEntry.sharePlat that matches the platform
         * name, the entry's index goes to the server as a string.
         */
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            if (!"WechatFavorite".equals(platform.getName()) && !"ShortMessage".equals(platform.getName())) {
                Toast.makeText(PoiWeiyoujiActivity.this, getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT)
                        .show();
                int size = ShareEntry.sharePlat.length;
                for (int j = 0; j < size; j++) {
                    if (ShareEntry.sharePlat[j] == platform.getName()) {
                        initShareData(String.valueOf(j));
                    }
                }
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Share errors only print the stack trace; no message is shown to the user.
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    }

    /**
     * Sends a share record with the tracking code from TraceTag and fixed id values. The listener
     * is null, so the response is ignored.
     */
    private void initShareData(String sharePlantForm) {
        GetDiaryShareReqBody reqBody = new GetDiaryShareReqBody();
        reqBody.YouJiCode = TraceTag.code;
        reqBody.YouJiID = "id";
        reqBody.sharePlantForm = sharePlantForm;
        reqBody.plantFormID = "1";

        WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_SHARE);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, null);
    }

    /**
     * Opens the detail page through the URL bridge, passing the whole post serialized under
     * "weiyoujiObject".
     */
    private void showDetail(WeiyoujiListItemObject itemObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("weiyoujiObject", itemObject);
        URLBridge.get().bridge(this, PhotoBridge.WEIYOUJI_DETAIL, bundle);
    }

    /**
     * Merges like and comment changes returned by a screen started with request code 51. Only
     * praise status, praise count and comment count are copied onto the row at the returned
     * position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 51) {
            if (data != null) {
                WeiyoujiListItemObject object = (WeiyoujiListItemObject) data.getSerializableExtra("itemObject");
                // A missing "itemPosition" extra defaults to -1, which skips the update entirely.
                int position = data.getIntExtra("itemPosition", -1);
                if (position != -1) {
                    WeiyoujiListItemObject originObj = weiyoujiList.get(position);
                    originObj.praiseStatus = object.praiseStatus;
                    originObj.praiseCount = object.praiseCount;
                    originObj.commentCount = object.commentCount;
                    diaryListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adapts weiyoujiList to rows; the item id is simply the position.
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

        /**
         * Builds one post row. Rows whose URL list is null become a bare placeholder View tagged
         * "EmptyView". Other rows bind text, counts, the large image, the thumbnail strip and
         * click handlers from the post at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);

            // Returning a new empty View each time means a placeholder row is never reused for
            // binding.
            if (imageUrlLists.get(position) == null) {
                convertView = new View(PoiWeiyoujiActivity.this);
                convertView.setTag("EmptyView");
            } else {
                ViewHolder viewHolder;
                // A recycled placeholder carries a String tag rather than a ViewHolder, so it has
                // to be inflated afresh like a null convertView.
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
                    viewHolder.ll_comment = ((LinearLayout) convertView.findViewById(R.id.ll_comment));
                    viewHolder.ll_like = ((RelativeLayout) convertView.findViewById(R.id.ll_like));
                    viewHolder.iv_share = ((ImageView) convertView.findViewById(R.id.iv_share));
                    viewHolder.tv_country = ((TextView) convertView.findViewById(R.id.tv_country));
                    viewHolder.tv_city = ((TextView) convertView.findViewById(R.id.tv_city));
                    viewHolder.tv_poi = ((TextView) convertView.findViewById(R.id.tv_poi));
                    viewHolder.tv_like_count = ((TextView) convertView.findViewById(R.id.tv_like_count));
                    viewHolder.tv_comment_count = ((TextView) convertView.findViewById(R.id.tv_comment_count));
                    viewHolder.iv_like = ((ImageView) convertView.findViewById(R.id.iv_like));
                    viewHolder.ll_share = ((LinearLayout) convertView.findViewById(R.id.ll_share));
                    viewHolder.tv_read_more = ((TextView) convertView.findViewById(R.id.tv_read_more));
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (itemObject != null) {
                    // A new strip adapter is created on every bind because it captures this row's
                    // position to pick its image list.
                    HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(PoiWeiyoujiActivity.this, position);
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

                    // Text is first shown with no line limit so its full line count can be
                    // measured after layout.
                    if (!TextUtils.isEmpty(itemObject.txtCotent)) {
                        viewHolder.tv_content.setVisibility(View.VISIBLE);
                        viewHolder.tv_content.setText(itemObject.txtCotent);
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);

                        // A count of -1 means not yet measured. The measurement is posted so it
                        // runs after the TextView has laid out, and the result is stored on the
                        // post so later binds skip posting. For example, 8 measured lines collapse
                        // the text to 5 and show "read more"; 3 lines show it in full.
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
                        } else if (itemObject.lineCount > 5) {
                            // A stored count above 5 collapses straight away without waiting for
                            // another measurement.
                            viewHolder.tv_content.setMaxLines(5);
                            viewHolder.tv_content.requestLayout();
                            viewHolder.tv_read_more.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                            viewHolder.tv_content.requestLayout();
                            viewHolder.tv_read_more.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.tv_content.setVisibility(View.GONE);
                    }


                    // Counts are strings; "0" hides the label rather than showing zero, and an
                    // empty value leaves the label untouched.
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

                    // Praise status "1" shows the pressed like icon; any other value shows the
                    // normal one.
                    if ("1".equals(itemObject.praiseStatus)) {
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
                    } else {
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                    }

                    // A random background colour fills the picture area until the image loads.
                    viewHolder.iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
                    ItemImageObject imageObj = bigImageLists.get(position);
                    // The large image is sized only when URL, width and height are all present.
                    // Width 800, height 600 and a 1080 screen give ratio 0.75, so the view height
                    // is set to 810 before loading.
                    if (imageObj != null && !TextUtils.isEmpty(imageObj.imgUrl_680) && !TextUtils.isEmpty(imageObj.imgWidth) && !TextUtils.isEmpty(imageObj.imgHeight)) {
                        float width = Float.parseFloat(imageObj.imgWidth);
                        float height = Float.parseFloat(imageObj.imgHeight);
                        float ratio = height / width;
                        int imageHeight = (int) (screenWidth * ratio);

                        viewHolder.iv_item_big_img.getLayoutParams().height = imageHeight;
                        imageLoader.displayImage(imageObj.imgUrl_680, viewHolder.iv_item_big_img, -1);
                    }
                    Log.i("HomeFragment", "position: " + position + ", size:" + smallImageLists.get(position).size());
                    // The thumbnail strip is shown only when this row has at least one image after
                    // the first.
                    if (smallImageLists.size() > position && smallImageLists.get(position).size() > 0) {
                        viewHolder.hl_item_small_img.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.hl_item_small_img.setVisibility(View.GONE);
                    }

                    // Final copy so the click handler below can start the like animation on this
                    // row's view.
                    final ViewHolder holder = viewHolder;
                    viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commitLike(itemObject, holder.iv_like_anim);
                        }
                    });

                    viewHolder.iv_item_big_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The large image opens the viewer at index 0, the first URL in this
                            // row's list.
                            showImage(position, 0);

                        }
                    });

                    viewHolder.hl_item_small_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                            // Strip item n opens the viewer at n + 1, because index 0 of the URL
                            // list is the large image.
                            showImage(position, position1 + 1);
                        }
                    });

                    // The avatar opens that author's post list, passing the author id under
                    // "authorId".
                    viewHolder.user_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("authorId", itemObject.authorID);
                            URLBridge.get().bridge(PoiWeiyoujiActivity.this, PhotoBridge.USER_WEIYOUJI_LIST, bundle);
                        }
                    });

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
     * Toggles a like for a logged-in user. The post's status and count change immediately, the
     * change is broadcast and the list redrawn, and only then does the server request go out.
     * Without a login or a post it opens the login screen instead.
     */
    private void commitLike(WeiyoujiListItemObject itemObject, ImageView animView) {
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
            // An empty count is treated as 0 before adjusting.
            int praiseCount = 0;
            if (!TextUtils.isEmpty(itemObject.praiseCount)) {
                praiseCount = Integer.parseInt(itemObject.praiseCount);
            }
            WebService service;
            // A current status of "1" sends the cancel call and decrements, so "12" becomes "11"
            // with status "0". Otherwise it sends the like call, increments and plays the like
            // animation on the row's overlay view.
            if ("1".equals(itemObject.praiseStatus)) {
                service = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
                itemObject.praiseStatus = "0";
                praiseCount -= 1;
                itemObject.praiseCount = "" + praiseCount;
            } else {
                service = new WebService(TravelDiaryParameter.LIKE_YOUJI);
                itemObject.praiseStatus = "1";
                praiseCount += 1;
                itemObject.praiseCount = "" + praiseCount;

                Animation likeAnim = AnimationUtils.loadAnimation(this, R.anim.all_like_anim);
                animView.setVisibility(View.VISIBLE);
                animView.startAnimation(likeAnim);

            }

            // The broadcast reaches this activity's own receiver as well as any other registered
            // listeners, so matching rows elsewhere pick up the new counts.
            sendRefreshBrodcast(itemObject);
            diaryListAdapter.notifyDataSetChanged();
            Requester requester = RequesterFactory.create(this, service, reqBody);
            // The local change is not rolled back on failure. A response code other than "0000"
            // only shows the server's message, and the other callbacks do nothing.
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    ResponseContent<GetDiaryLikeResBody> responseContent = jsonResponse.getResponseContent(GetDiaryLikeResBody.class);
                    GetDiaryLikeResBody likeResBody = responseContent.getBody();
                    if (!"0000".equals(jsonResponse.getHeader().getRspCode())) {
                        UiKit.showToast(likeResBody.message, PoiWeiyoujiActivity.this);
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
            // Not logged in, or no post: opens the login page through the bridge with request code
            // -1.
            URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, -1);
        }

    }

    /**
     * Feeds one row's thumbnail strip from smallImageLists; strip position n is image n + 1 of the
     * post.
     */
    class HorizontalListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ItemImageObject> itemImageList;
        private int listPosition;

        public HorizontalListAdapter(Context context, int listPosition) {
            this.context = context;
            this.listPosition = listPosition;
            // The list is taken only when the row index is within smallImageLists; otherwise
            // itemImageList stays unset.
            if (smallImageLists.size() > listPosition) {
                itemImageList = smallImageLists.get(listPosition);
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
            // Each cell gets a random placeholder colour and then loads the image's 680 URL.
            viewHolder.iv_image_item.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            imageLoader.displayImage(imageObject.imgUrl_680, viewHolder.iv_image_item, -1);
            return convertView;
        }
    }

    /**
     * Opens the full-screen viewer with this row's URL list and imageListMine as JSON strings, the
     * start index as text, and saving turned off.
     */
    private void showImage(int position, int imageIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlLists.get(position), new TypeToken<List<String>>() {
        }.getType()));
        bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine, new TypeToken<List<ImagePictureObject>>() {
        }.getType()));
        bundle.putString("imageIndex", String.valueOf(imageIndex));
        bundle.putString("photoSaveable", "false");
        URLBridge.get().bridge(this, PhotoBridge.IMAGE_SHOW, bundle);
    }

    /**
     * Applies comment count, praise count and praise status from a broadcast post to every row
     * with the same lightTravelId, then redraws the list. A post or id that is null is ignored.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WeiyoujiListItemObject object = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
            if (object != null) {
                String lightTravelId = object.lightTravelId;
                if (lightTravelId != null) {
                    for (int i = 0; i < weiyoujiList.size(); i++) {
                        // The id comparison is done against each row in turn, so duplicate posts
                        // with the same id are all updated.
                        if (lightTravelId.equals(weiyoujiList.get(i).lightTravelId)) {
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

    /**
     * Broadcasts the changed post under "itemObject" with the action this activity and other
     * screens listen for.
     */
    private void sendRefreshBrodcast(WeiyoujiListItemObject object) {
        Intent intent = new Intent();
        intent.putExtra("itemObject", object);
        intent.setAction("weiyoujiItemRefresh");
        sendBroadcast(intent);
    }

    /**
     * True while more pages may exist; cleared on the last page or a null response and restored by
     * refreshData.
     */
    private boolean load_more = true;
    /**
     * Handles list responses for both the first page and later pages. Success merges posts into
     * weiyoujiList and updates paging, a business error either shows the error layout or a toast,
     * and a network error hides the list and shows the error.
     */
    private IRequestListener getListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null response ends the pull, stops further paging and puts the footer into state
            // 4; the progress bar is left as it is.
            if (jsonResponse == null) {
                lv_diary_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            } else {
                ResponseContent<WeiyoujiListResBody> responseContent = jsonResponse.getResponseContent(WeiyoujiListResBody.class);
                WeiyoujiListResBody resBody = responseContent.getBody();

                if (resBody != null) {
                    // A refresh clears the old rows only now that new data has arrived, so the
                    // list is never blank while waiting.
                    if (isRefresh) {
                        weiyoujiList.clear();
                        isRefresh = false;
                    }

				/*本地做一次过滤，没有图片的数据不显示*/
                    if (resBody.travelList.size() > 0) {
                        // Posts whose image list is null are dropped here, so they never reach
                        // weiyoujiList.
                        for (WeiyoujiListItemObject itemObject : resBody.travelList) {
                            if (itemObject.imgsList != null) {
                                weiyoujiList.add(itemObject);
                            }
                        }
                        addImageData();
                        diaryListAdapter.notifyDataSetChanged();
                    } else {
                        load_more = false;
                        lv_diary_list.removeFooterView(mLoadingFooter);
                    }

                    // Fewer than 10 posts means the last page. For example, 7 results stop paging
                    // and remove the footer; an empty page passes through both branches, with the
                    // same effect.
                    if (resBody.travelList.size() < 10) {
                        load_more = false;
                        lv_diary_list.removeFooterView(mLoadingFooter);
                    }
                }
                // Runs for any non-null response, even when the body is null, so the pull
                // indicator and progress bar always clear.
                lv_diary_list.onRefreshComplete();
                ll_progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // Response code "0001" hides the list and shows the error layout; any other code shows
            // the server's description as a toast. A null header leaves the screen unchanged apart
            // from hiding the progress bar.
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                if ("0001".equals(header.getRspCode())) {
                    lv_diary_list.setVisibility(View.GONE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), PoiWeiyoujiActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            // The error layout shows the failure's description; its retry handlers reload from
            // page 1 through refreshData.
            ll_progress_bar.setVisibility(View.GONE);
            lv_diary_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(errorInfo, errorInfo.getDesc());
        }
    };

    /**
     * The back event is recorded after the default handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TCAgent.onEvent(this, "w_6603", "fanhui");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so no broadcast is delivered to this activity
        // after it is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }
}
