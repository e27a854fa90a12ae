/*
 * Shows a paged, pull-to-refresh feed of short travel posts for one place, whose id and name
 * arrive as intent extras. Each row shows either a lead image with a strip of smaller images, or
 * an inline video. getListData requests a page, getListListener appends the returned posts to
 * weiyoujiList and runs addImageData to fill the per-post image lists, and DiaryListAdapter binds
 * each row from those lists. A scroll listener pauses a video whose row leaves the screen, tracked
 * through currentPlayer and playingPosition. A like updates the row at once and sends a request;
 * on success the item is broadcast, and the receiver registered here copies its counts onto
 * matching posts.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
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
import com.qualerel.diary.home.entity.object.ItemVideoObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.DivisionListReqBody;
import com.qualerel.diary.home.entity.resbody.WeiyoujiListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.photo.video.views.TextureVideoView;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.ScreenSizeUtil;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.HorizontalListView;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.lib.serv.module.share.ShareData;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshAbsListViewBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.DimenUtils;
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

/**
 * Feed state lives in lists read by post position. weiyoujiList holds the posts, and addImageData
 * fills bigImageLists, smallImageLists and imageUrlLists from them. The row adapter, the strip
 * adapter and showImage read those lists with the same position they use for weiyoujiList, so the
 * lists must be rebuilt after weiyoujiList changes and before the list is redrawn.
 */
public class HomePoiWeiyoujiActivity extends DiaryBaseActionBarActivity {
    private LoadErrLayout err_layout;
    /**
     * Player of the video last prepared or started by a tap. The scroll listener pauses it and
     * clears it once its row leaves the screen, and onStop clears it.
     */
    private MediaPlayer currentPlayer;
    private Handler mHandler;
    private String poiId;
    private String poiName;

    /**
     * Set true in onStop and false in onResume. The delayed onPrepared runnable checks it, so a
     * player that finishes preparing after the screen has stopped neither hides its cover nor
     * becomes the tracked player.
     */
    private boolean allLoadingStop;
    private LinearLayout ll_progress_bar;
    private PullToRefreshListView lv_diary_list;
    private LoadingFooter mLoadingFooter;
    /**
     * Set by refreshData so the next page response clears weiyoujiList before appending, instead
     * of adding page 1 after the old posts. The handler resets it once it has been used.
     */
    private boolean isRefresh;
    /**
     * 1-based page index, sent as a string in pageIndex. Each pull-up load raises it by one, and
     * refreshData sets it back to 1.
     */
    private int page = 1;
    private DiaryListAdapter diaryListAdapter;
    private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<WeiyoujiListItemObject>();
    /**
     * Lead image of each post, which is the first entry of its imgsList, or null when that list is
     * null or empty.
     */
    private ArrayList<ItemImageObject> bigImageLists = new ArrayList<ItemImageObject>();
    /**
     * Images of each post after the first, shown in the horizontal strip. HorizontalListAdapter
     * reads its entry by row position.
     */
    private ArrayList<ArrayList<ItemImageObject>> smallImageLists = new ArrayList<ArrayList<ItemImageObject>>();
    /**
     * imgUrl_680 values of each post, in imgsList order. showImage passes the entry as JSON to the
     * image viewer, so viewer index 0 is the lead image.
     */
    private ArrayList<ArrayList<String>> imageUrlLists = new ArrayList<ArrayList<String>>();
    /**
     * Sent by showImage as the imageObj JSON, alongside the URL list.
     */
    private ArrayList<ImagePictureObject> imageListMine = new ArrayList<ImagePictureObject>();

    /**
     * Page size is held as a string because the request body takes strings. The response handler
     * parses it back to an int to tell whether a returned page was the last one.
     */
    private static final String PAGE_SIZE = "10";
    private int screenWidth;
    private int screenHeight;
    /**
     * Whether a pull-up may fetch another page. It is cleared when a response is null, when a page
     * comes back empty, or when a page has fewer than PAGE_SIZE posts. refreshData sets it again.
     */
    private boolean load_more = true;
    public ImageLoader imageLoader;

    /**
     * Row position of the tracked video, or -1 when there is none. It is set when a prepared video
     * takes over its row or a tap resumes one, and the scroll listener compares it with the
     * visible range.
     */
    private int playingPosition = -1;

    /**
     * Reads poiId and poiName from the launching intent and uses the name as the title. It then
     * builds the views, requests page 1, and registers the receiver for the weiyoujiRefresh action
     * that sendRefreshBrodcast emits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_diary);
        imageLoader = ImageLoader.getInstance();
        screenWidth = ScreenSizeUtil.getScreenWidth(this);
        screenHeight = ScreenSizeUtil.getScreenHeight(this);
        poiId = getIntent().getStringExtra("poiId");
        poiName = getIntent().getStringExtra("poiName");
        setActionBarTitle(poiName);
        // initView must run before initData. The request listener touches lv_diary_list,
        // ll_progress_bar and mLoadingFooter, and initView is what assigns them.
        initView();
        initData();
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("weiyoujiRefresh");
        // From API 33 the three-argument overload exists, and RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering to this receiver. Older versions fall back to the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadcastReceiver, itFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, itFilter);
        }
    }

    /**
     * Finds the error layout, list and progress bar, and attaches the loading footer and adapter.
     * It also installs the refresh and scroll listeners.
     */
    private void initView() {
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Both error states retry the same way: show the progress bar, hide the error layout and
        // reload from page 1. ll_progress_bar is assigned later in this method, which is safe
        // because these callbacks only fire on a later user tap.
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
        mHandler = new Handler();
        mLoadingFooter = new LoadingFooter(this);
        lv_diary_list = (PullToRefreshListView) findViewById(R.id.lv_diary_list);
        diaryListAdapter = new DiaryListAdapter(this);
        mLoadingFooter.setStateText("");
        // The footer is added to the inner list as a non-selectable row before the adapter is set.
        // Removing it later hides the loading row once no more pages exist.
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_diary_list.setAdapter(diaryListAdapter);
        lv_diary_list.setMode(5);

        lv_diary_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                Log.i("OnRefresh", "curMode:" + curMode);
                // 1: pull down to refresh, 4: pull up to load more
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 4) {
                    // With no pages left, a pull-up only drops the footer and sends no request.
                    if (load_more) {
                        mLoadingFooter.switchState(1);
                        // page is raised before the request, so getListData sends the next index.
                        // For example, after page 1 a pull-up requests page 2, and the analytics
                        // event records that number.
                        page++;
                        getListData();
                        //统计数据
                        TCAgent.onEvent(HomePoiWeiyoujiActivity.this, "w_6603", "^6604^fanye^" + page);
                    } else {
                        lv_diary_list.removeFooterView(mLoadingFooter);
                    }
                }
                return false;
            }
        });
        // Pauses the tracked video once its row has scrolled fully past the top or bottom of the
        // visible range. Before pausing, it saves the playback point into the item's
        // currentPosition.
        lv_diary_list.setOnScrollListener(new PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener() {
            // Positions from the previous onScroll call. Comparing the new positions against them
            // tells which way the list moved.
            int oldFirstVisibleItem = 0;
            int oldLastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //向上滑动时
                if (firstVisibleItem > oldFirstVisibleItem) {
                    // Example: row 3 is playing and the first visible row becomes 4, so row 3 is
                    // now above the screen and its player is paused and forgotten.
                    if (playingPosition != -1 && playingPosition < firstVisibleItem) {
                        if (currentPlayer != null) {
                            weiyoujiList.get(playingPosition).currentPosition = currentPlayer.getCurrentPosition();
                            currentPlayer.pause();
                            currentPlayer = null;
                            playingPosition = -1;
                        }
                    }
                    // This clears the tracking even when currentPlayer is already null, so a stale
                    // playingPosition is not left pointing at a row that is off screen.
                    if (playingPosition != -1 && playingPosition < firstVisibleItem) {
                        currentPlayer = null;
                        playingPosition = -1;
                    }
                }

                //向下滑动时
                int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
                if (lastVisibleItem < oldLastVisibleItem) {
                    // Example: row 6 is playing and the last visible row drops to 5, so row 6 is
                    // now below the screen and is paused.
                    if (playingPosition != -1 && playingPosition > lastVisibleItem) {
                        if (currentPlayer != null) {
                            weiyoujiList.get(playingPosition).currentPosition = currentPlayer.getCurrentPosition();
                            currentPlayer.pause();
                            currentPlayer = null;
                            playingPosition = -1;
                        }
                    }
                    if (playingPosition != -1 && playingPosition > lastVisibleItem) {
                        currentPlayer = null;
                        playingPosition = -1;
                    }
                }
                if (lastVisibleItem > oldLastVisibleItem) {

                }

                // Saved after both checks, so the next call compares against this call's range.
                oldFirstVisibleItem = firstVisibleItem;
                oldLastVisibleItem = lastVisibleItem;
            }
        });
        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
    }

    private void initData() {
        getListData();
    }

    /**
     * Resets paging to page 1 and turns load-more back on. It also stops the pull indicator and
     * sets the bottom edge to refresh automatically again. isRefresh makes the response handler
     * replace the list rather than append to it.
     */
    private void refreshData() {
        isRefresh = true;
        load_more = true;
        // Puts back the footer that an earlier last page may have removed. It is removed first so
        // that a footer still present is not added a second time.
        lv_diary_list.removeFooterView(mLoadingFooter);
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_diary_list.onRefreshComplete();
        lv_diary_list.setCurrentBottomAutoRefreshAble(true);
        // Shows the list again, because onError and a 0001 business error hide it.
        lv_diary_list.setVisibility(View.VISIBLE);
        page = 1;
        getListData();
    }

    /**
     * Builds the division-list request for the current page and for this place's id and name, then
     * sends it without a dialog. The result arrives in getListListener. divisionLevel and
     * projectId go out as fixed values on every request.
     */
    private void getListData() {
        DivisionListReqBody reqBody = new DivisionListReqBody();
        // The member id comes from the shared login cache and is sent with every page request.
        reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
        reqBody.pageIndex = "" + page;
        reqBody.pageSize = PAGE_SIZE;
        reqBody.divisionId = poiId;
        reqBody.divisionName = poiName;
        reqBody.divisionLevel = "10";
        reqBody.projectId = "42";
        WebService webService = new WebService(WeiyoujiParameter.GET_DIVISION_LIST);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getListListener);
    }

    /**
     * Handles each page response. It appends the posts, decides whether more pages exist, and
     * closes the refresh indicator and the first-load progress bar.
     */
    private IRequestListener getListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null response ends paging. load_more turns off, so later pull-ups only drop the
            // footer and send nothing.
            if (jsonResponse == null) {
                lv_diary_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
                return;
            }
            ResponseContent<WeiyoujiListResBody> responseContent = jsonResponse.getResponseContent(WeiyoujiListResBody.class);
            WeiyoujiListResBody resBody = responseContent.getBody();
            if (resBody != null) {
                // On a refresh the old posts are cleared only here, after page 1 has arrived, so
                // the list stays filled while the request is in flight.
                if (isRefresh) {
                    weiyoujiList.clear();
                    isRefresh = false;
                }
                if (resBody.travelList.size() > 0) {
                    weiyoujiList.addAll(resBody.travelList);
                    // addImageData must run after addAll and before notifyDataSetChanged. getView
                    // reads smallImageLists by position and would otherwise find no entry for the
                    // new rows.
                    addImageData();
                    diaryListAdapter.notifyDataSetChanged();
                } else {
                    load_more = false;
                    lv_diary_list.removeFooterView(mLoadingFooter);
                }
                /************************************** 是否显示加载更多 ****************************************/
                if (resBody.travelList.size() < Integer.parseInt(PAGE_SIZE)) {
                    load_more = false;
                    lv_diary_list.removeFooterView(mLoadingFooter);
                }
            }
            // Runs for any non-null response, with or without a body, so the pull indicator and
            // progress bar close even when the body is null.
            lv_diary_list.onRefreshComplete();
            ll_progress_bar.setVisibility(View.GONE);
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }

        // A network error hides the list and shows the error layout with the error's description.
        // Its retry callbacks call refreshData, which makes the list visible again.
        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            lv_diary_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(errorInfo, errorInfo.getDesc());
        }

        // Hides the progress bar first. A header code of "0001" hides the list and shows the error
        // layout through errShow, and any other code shows the server's description as a toast. A
        // null header shows nothing further.
        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                if ("0001".equals(header.getRspCode())) {
                    lv_diary_list.setVisibility(View.GONE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), HomePoiWeiyoujiActivity.this);
                }
            }
        }
    };

    /**
     * Walks every post in weiyoujiList and inserts that post's lead image, remaining images and
     * URL list at the post's index. add(i, value) inserts rather than replaces, so any entries
     * already at i or beyond move one place right. Example: a post with three images puts image 0
     * into bigImageLists, images 1 and 2 into smallImageLists, and all three imgUrl_680 values
     * into imageUrlLists.
     */
    private void addImageData() {
        for (int i = 0; i < weiyoujiList.size(); i++) {
            List<ItemImageObject> imgsList = weiyoujiList.get(i).imgsList;
            ArrayList<ItemImageObject> imageObjects = new ArrayList<ItemImageObject>();
            ArrayList<String> imageUrlList = new ArrayList<String>();
            if (imgsList == null) {
                bigImageLists.add(i, null);
                imageUrlLists.add(i, null);
                smallImageLists.add(i, null);
            } else {
                // An empty imgsList gets a null lead entry here, and the loop below then adds
                // nothing for it.
                if (imgsList.isEmpty()) {
                    bigImageLists.add(i, null);
                }
                for (int j = 0; j < imgsList.size(); j++) {
                    // Index 0 becomes the lead image and every later image goes to the strip.
                    // Every image, the lead included, contributes its URL, so URL index n matches
                    // viewer index n.
                    if (j == 0) {
                        bigImageLists.add(i, imgsList.get(0));
                    } else {
                        imageObjects.add(imgsList.get(j));
                    }
                    imageUrlList.add(imgsList.get(j).imgUrl_680);
                }
            }
            imageUrlLists.add(i, imageUrlList);
            smallImageLists.add(i, imageObjects);
        }
    }

    /**
     * Binds one row per post: the author, time, text, counts and location, plus either a lead
     * image with a strip or, when the post has videos, a video box. It wires each tap target on
     * the row to open images, the author's list, the city's list or the detail screen, or to like
     * or share the post.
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
            ViewHolder viewHolder;
            final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);
            // A null post gets a blank placeholder view tagged "EmptyView", which the branch below
            // refuses to reuse as a full row.
            if (weiyoujiList.get(position) == null) {
                convertView = new View(HomePoiWeiyoujiActivity.this);
                convertView.setTag("EmptyView");
            } else {
                // A recycled placeholder is treated as if no view were given. A fresh row is
                // inflated instead of casting its string tag to ViewHolder, which would throw.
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
                    viewHolder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
                    viewHolder.tvv_player = (TextureVideoView) convertView.findViewById(R.id.tvv_player);
                    viewHolder.iv_volume = (ImageView) convertView.findViewById(R.id.iv_volume);
                    viewHolder.iv_video_loading = (ImageView) convertView.findViewById(R.id.iv_video_loading);
                    viewHolder.iv_video_bg = (ImageView) convertView.findViewById(R.id.iv_video_bg);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // Copied into a final local so the video callbacks can record which row became the
                // tracked player.
                final int currentPosition = position;
                if (itemObject != null) {
                     /*  add small images to listViews  */

                    HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(HomePoiWeiyoujiActivity.this, position);
                    // A new strip adapter is made on every bind, so a recycled row shows this
                    // post's small images rather than those of the post it last showed.
                    viewHolder.hl_item_small_img.setAdapter(horizontalListAdapter);
                    if (itemObject.imgsList != null && itemObject.imgsList.size() > 0) {
                        viewHolder.iv_item_big_img.setVisibility(View.VISIBLE);
                        viewHolder.hl_item_small_img.setVisibility(View.VISIBLE);
                        viewHolder.rl_video.setVisibility(View.GONE);
                        // A random background colour fills the image box while the picture loads.
                        viewHolder.iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
                        ItemImageObject imageObj = itemObject.imgsList.get(0);
                        if (!TextUtils.isEmpty(imageObj.imgUrl_680) && !TextUtils.isEmpty(imageObj.imgWidth)
                                && !TextUtils.isEmpty(imageObj.imgHeight)) {
                            float widthImg = Float.parseFloat(imageObj.imgWidth);
                            float heightImg = Float.parseFloat(imageObj.imgHeight);
                            // Aspect ratio as height over width, from the string dimensions the
                            // server sends. For example, a width of "800" and a height of "600"
                            // give 0.75.
                            float ratioImg = heightImg / widthImg;
                            int imageHeight;
                            // The height follows the image's aspect at full screen width, but an
                            // image that would be taller than the screen is cut to half the screen
                            // height. On a 1080x1920 screen, an 800x600 image gives 1080 * 0.75 =
                            // 810. A 600x1800 image gives 3240, which is over 1920, so the height
                            // becomes 960.
                            if (screenWidth * ratioImg > screenHeight) {
                                imageHeight = screenHeight / 2;
                            } else {
                                imageHeight = (int) (screenWidth * ratioImg);
                            }
                            viewHolder.iv_item_big_img.getLayoutParams().height = imageHeight;

                            // Picasso fetches the 680 URL, resized to the box and center-cropped,
                            // so an image cut to half the screen height is trimmed rather than
                            // squashed. When the URL or either dimension is empty, no image is
                            // requested on this bind.
                            Picasso.with(HomePoiWeiyoujiActivity.this)
                                    .load(imageObj.imgUrl_680)
                                    .resize(screenWidth, imageHeight)
                                    .centerCrop()
                                    .into(viewHolder.iv_item_big_img);
                        }
                    }
                    /*  add video play views  */
                    if (itemObject.videosList != null && itemObject.videosList.size() > 0) {
                        // This block runs after the image block. A post with videos therefore
                        // shows only the video box, even when it also has images.
                        viewHolder.iv_item_big_img.setVisibility(View.GONE);
                        viewHolder.hl_item_small_img.setVisibility(View.GONE);
                        viewHolder.rl_video.setVisibility(View.VISIBLE);
                        // Stops any blink left on the loading icon from an earlier bind of this
                        // recycled row.
                        viewHolder.iv_video_loading.clearAnimation();
                        viewHolder.iv_video_loading.setVisibility(View.VISIBLE);
                        final ItemVideoObject videoObject = itemObject.videosList.get(0);
                        if (videoObject != null) {
                            if (!TextUtils.isEmpty(videoObject.coverImgHeight) && !TextUtils.isEmpty(videoObject.coverImgWidth)) {
                                float heightImg = Float.parseFloat(videoObject.coverImgHeight);
                                float widthImg = Float.parseFloat(videoObject.coverImgWidth);
                                float ratioImg = heightImg / widthImg;
                                int imageHeight = (int) (screenWidth * ratioImg);
                                // The video box is capped at the screen height minus 150dp. Past
                                // that cap the player is given a fixed size and centred. Example:
                                // on a 1080x1920 screen at density 3, the cap is 1920 - 450 =
                                // 1470. A 720x1280 cover gives 1080 * 1.778 = 1920, which is over
                                // the cap, so the height becomes 1470 and the width becomes
                                // (int)(1470 * 0.5625) = 826.
                                if (imageHeight > screenHeight - DimenUtils.dip2px(HomePoiWeiyoujiActivity.this, 150.0F)) {
                                    imageHeight = screenHeight - DimenUtils.dip2px(HomePoiWeiyoujiActivity.this, 150.0F);
                                    int imageWidth = (int) (imageHeight * (widthImg / heightImg));
                                    LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
                                    viewHolder.rl_video.setLayoutParams(relativeLayout);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    viewHolder.tvv_player.setLayoutParams(layoutParams);
                                    viewHolder.iv_video_bg.setLayoutParams(layoutParams);
                                } else {
                                    // Below the cap, the box, the player and the cover all take
                                    // the computed height at full width ratio.
                                    viewHolder.rl_video.getLayoutParams().height = imageHeight;
                                    viewHolder.tvv_player.getLayoutParams().height = imageHeight;
                                    viewHolder.iv_video_bg.getLayoutParams().height = imageHeight;
                                }
                            }
                            // The cover sits over the player until playback is prepared. Tapping
                            // it starts the video.
                            viewHolder.iv_video_bg.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(videoObject.coverImgUrl_680, viewHolder.iv_video_bg);
                            viewHolder.tvv_player.setVideoPath(videoObject.videoUrl);
                        }
                        final ViewHolder holder = viewHolder;
                        // Starting playback also starts a repeating blink on the loading icon. The
                        // delayed onPrepared step clears that blink.
                        viewHolder.iv_video_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.tvv_player.start();
                                Animation blinkAnimation = AnimationUtils.loadAnimation(HomePoiWeiyoujiActivity.this, R.anim.anim_blink_forever);
                                holder.iv_video_loading.startAnimation(blinkAnimation);
                            }
                        });
                        viewHolder.tvv_player.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // The cover is hidden 500 ms after preparation, and only if the
                                // screen has not stopped in the meantime. The row then becomes the
                                // tracked player, and the volume icon is shown in its off form.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!allLoadingStop) {
                                            holder.iv_video_bg.setVisibility(View.GONE);
                                            holder.iv_video_loading.clearAnimation();
                                            holder.iv_video_loading.setVisibility(View.VISIBLE);
                                            openVolume(false, holder.iv_volume);
                                            // Uses the position captured at bind time, which the
                                            // scroll listener later compares with the visible
                                            // range.
                                            playingPosition = currentPosition;
                                            currentPlayer = holder.tvv_player.getMediaPlayer();
                                        }
                                    }
                                }, 500);
                            }

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // restart playback after completion on API levels below 19
                                if (Build.VERSION.SDK_INT < 19) {
                                    holder.tvv_player.setVideoPath(videoObject.videoUrl);
                                    holder.tvv_player.start();
                                }
                            }

                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                            }

                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                            }

                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                return false;
                            }

                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return false;
                            }
                        });
                        // A tap on the player cycles through states. A paused video resumes and
                        // becomes the tracked player. While it plays, each tap toggles mute and
                        // updates the volume icon to match.
                        viewHolder.tvv_player.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!holder.tvv_player.getMediaPlayer().isPlaying()) {
                                    holder.tvv_player.getMediaPlayer().start();
                                    currentPlayer = holder.tvv_player.getMediaPlayer();
                                    playingPosition = currentPosition;
                                } else if (holder.tvv_player.isMute()) {
                                    holder.tvv_player.unMute();
                                    openVolume(true, holder.iv_volume);
                                } else {
                                    holder.tvv_player.mute();
                                    openVolume(false, holder.iv_volume);
                                }
                            }
                        });
                    } else {
                        // A post without videos hides the video box left over from any earlier
                        // bind.
                        viewHolder.rl_video.setVisibility(View.GONE);
                    }

                    /*  add user avatar url   */
                    if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
                        imageLoader.displayImage(itemObject.authorPhotoURL, viewHolder.user_avatar, -1);
                    }

                    /* add username */
                    if (!TextUtils.isEmpty(itemObject.authorName)) {
                        viewHolder.user_name.setText(itemObject.authorName);
                    }

                    /*  add publish time  */
                    if (!TextUtils.isEmpty(itemObject.publishTime)) {
                        viewHolder.publish_time.setText(itemObject.publishTime);
                    }

                    /* add  content*/
                    if (!TextUtils.isEmpty(itemObject.txtCotent)) {
                        // Max lines are lifted first, so the TextView lays out the whole text and
                        // the line count read below is the full count.
                        viewHolder.tv_content.setVisibility(View.VISIBLE);
                        viewHolder.tv_content.setText(itemObject.txtCotent);
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        // A lineCount of -1 means the text has not been measured yet. The count is
                        // read through post(), after layout, and stored on the item, so later
                        // binds fold the text straight from the stored value without measuring
                        // again.
                        if (itemObject.lineCount == -1) {
                            final ViewHolder holder = viewHolder;
                            viewHolder.tv_content.post(new Runnable() {
                                @Override
                                public void run() {
                                    itemObject.lineCount = holder.tv_content.getLineCount();
                                    // Text longer than 5 lines is folded to 5 lines and the
                                    // read-more link is shown. For example, a 7-line post shows 5
                                    // lines plus the link, while a 4-line post shows all 4 lines
                                    // with no link.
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

                    /* add comment count */
                    if (!TextUtils.isEmpty(itemObject.commentCount)) {
                        // A count of "0" hides the badge. Any other non-empty value is shown as it
                        // is.
                        if ("0".equals(itemObject.commentCount)) {
                            viewHolder.tv_comment_count.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_comment_count.setVisibility(View.VISIBLE);
                            viewHolder.tv_comment_count.setText(itemObject.commentCount);
                        }

                    }

                    /* add praise count */
                    if (!TextUtils.isEmpty(itemObject.praiseCount)) {
                        if ("0".equals(itemObject.praiseCount)) {
                            viewHolder.tv_like_count.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_like_count.setVisibility(View.VISIBLE);
                            viewHolder.tv_like_count.setText(itemObject.praiseCount);
                        }

                    }

                    /* add city*/
                    if (!TextUtils.isEmpty(itemObject.cityName)) {
                        viewHolder.tv_city.setVisibility(View.VISIBLE);
                        viewHolder.tv_city.setText(itemObject.cityName);
                    } else {
                        viewHolder.tv_city.setVisibility(View.GONE);
                    }
                    // Opens the feed list for the post's city through the bridge, passing cityId
                    // and cityName as the division id and name.
                    viewHolder.tv_city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("divisionId", itemObject.cityId);
                            bundle.putString("divisionName", itemObject.cityName);
                            URLBridge.get().bridge(HomePoiWeiyoujiActivity.this, PhotoBridge.DIVISION_WEIYOUJI_LIST, bundle);
                        }
                    });

                    /*  add poi */
                    if (!TextUtils.isEmpty(itemObject.poiName)) {
                        viewHolder.tv_poi.setVisibility(View.VISIBLE);
                        viewHolder.tv_poi.setText(itemObject.poiName);
                    } else {
                        viewHolder.tv_poi.setVisibility(View.GONE);
                    }

                    /*  add like click  */
                    if ("1".equals(itemObject.praiseStatus)) {
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
                    } else {
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                    }

                    Log.i("HomeFragment", "position: " + position + ", size:" + smallImageLists.get(position).size());
                    // The strip is shown only when this post has images after the lead one.
                    if (smallImageLists.size() > position && smallImageLists.get(position).size() > 0) {
                        viewHolder.hl_item_small_img.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.hl_item_small_img.setVisibility(View.GONE);
                    }

                    /*  add listener  */
                    final ViewHolder holder = viewHolder;
                    // The like tap goes through commitLike, which updates this row's views
                    // directly before the request completes.
                    viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commitLike(itemObject, holder);
                        }
                    });
                    // The lead image opens the viewer at index 0. Strip item n opens it at n + 1,
                    // because the strip leaves out the lead image. For example, the second strip
                    // item, at index 1, opens image 2.
                    viewHolder.iv_item_big_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImage(position, 0);
                        }
                    });
                    viewHolder.hl_item_small_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                            showImage(position, index + 1);
                        }
                    });
                    // Opens the author's own post list, keyed by authorID.
                    viewHolder.user_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("authorId", itemObject.authorID);
                            URLBridge.get().bridge(HomePoiWeiyoujiActivity.this, PhotoBridge.USER_WEIYOUJI_LIST, bundle);
                        }
                    });
                    // The comment area, the text and the read-more link all open the same detail
                    // screen for this post.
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
                    // Sharing hands the whole item to showShare, which chooses the preview image.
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
     * Shows the small images of one post, taken from smallImageLists at the row position when the
     * adapter is constructed.
     */
    class HorizontalListAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<ItemImageObject> itemImageList;
        private int listPosition;

        public HorizontalListAdapter(Context context, int listPosition) {
            this.context = context;
            this.listPosition = listPosition;
            // The entry is read only when smallImageLists already reaches this position.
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
            ImageViewHolder viewHolder;
            ItemImageObject imageObject = itemImageList.get(position);
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_img_item, null, false);
                viewHolder.iv_image_item = (ImageView) convertView.findViewById(R.id.iv_image_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            // Each thumbnail gets a random placeholder colour and then loads its 680 image.
            viewHolder.iv_image_item.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            imageLoader.displayImage(imageObject.imgUrl_680, viewHolder.iv_image_item, -1);
            return convertView;
        }
    }

    /**
     * Caches the child views of one row, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        private RoundedImageView user_avatar;
        private TextView user_name;
        private ImageView iv_item_big_img;
        private HorizontalListView hl_item_small_img;
        private TextView publish_time;
        private TextView tv_content;
        private LinearLayout ll_comment;
        private TextView tv_country;
        private TextView tv_city;
        private TextView tv_poi;
        private TextView tv_like_count;
        private TextView tv_comment_count;
        private LinearLayout ll_share;
        private ImageView iv_like;
        private RelativeLayout ll_like;
        private ImageView iv_share;
        private ImageView iv_like_anim;
        private TextView tv_read_more;

        private RelativeLayout rl_video;
        private TextureVideoView tvv_player;
        private ImageView iv_volume;
        private ImageView iv_video_loading;
        private ImageView iv_video_bg;
    }

    /**
     * Opens the image viewer with the post's URL list and imageListMine as JSON strings, plus the
     * starting index as a string. photoSaveable is set to "false".
     */
    private void showImage(int position, int imageIndex) {
        Bundle bundle = new Bundle();
        // The TypeToken gives Gson the generic list type, so the URLs are written as a JSON array
        // of strings.
        bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlLists.get(position), new TypeToken<List<String>>() {
        }.getType()));
        bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine, new TypeToken<List<ImagePictureObject>>() {
        }.getType()));
        bundle.putString("imageIndex", String.valueOf(imageIndex));
        bundle.putString("photoSaveable", "false");
        URLBridge.get().bridge(HomePoiWeiyoujiActivity.this, PhotoBridge.IMAGE_SHOW, bundle);
    }

    class ImageViewHolder {
        ImageView iv_image_item;
    }

    /**
     * Shares the post's title, text and link. The preview is the lead image, or else the first
     * video's cover, or else no image.
     */
    private void showShare(WeiyoujiListItemObject itemObject) {
        ShareData shareData = new ShareData();
        shareData.title = itemObject.titleName;
        shareData.context = itemObject.txtCotent;
        if (itemObject.imgsList != null && itemObject.imgsList.size() > 0) {
            shareData.imgUrl = itemObject.imgsList.get(0).imgUrl_680;
        } else if (itemObject.videosList != null && itemObject.videosList.size() > 0) {
            shareData.imgUrl = itemObject.videosList.get(0).coverImgUrl_680;
        }
        shareData.shareUrl = itemObject.shareURL;
        ShareEntry.getInstance(this).showShareByType(this, shareData, new OneKeyShareCallback(), 1);
    }

    /**
     * Receives share results. A completed share on any platform other than WechatFavorite and
     * ShortMessage gets a success toast and a share report. Errors print a stack trace and
     * cancellations do nothing.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            //处理成功的结果
            if (!"WechatFavorite".equals(plat.getName()) && !"ShortMessage".equals(plat.getName())) {
                Toast.makeText(HomePoiWeiyoujiActivity.this, getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT).show();
                // The platform is reported as its index in ShareEntry.sharePlat. For example, a
                // match on the third entry is sent as "2". No report is sent when the name matches
                // no entry.
                for (int i = 0; i < ShareEntry.sharePlat.length; i++) {
                    if (TextUtils.equals(ShareEntry.sharePlat[i], plat.getName())) {
                        initShareData(String.valueOf(i));
                    }
                }
            }
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            //处理出错的结果
            t.printStackTrace();
        }

        @Override
        public void onCancel(Platform plat, int action) {
            //处理取消操作
        }
    }

    /**
     * Reports a share to the server with no listener, so the result is neither read nor shown. The
     * body carries TraceTag.code and fixed id values alongside the platform index.
     */
    private void initShareData(String sharePlatName) {
        GetDiaryShareReqBody shareReqBody = new GetDiaryShareReqBody();
        shareReqBody.YouJiCode = TraceTag.code;
        shareReqBody.YouJiID = "id";
        shareReqBody.sharePlantForm = sharePlatName;
        shareReqBody.plantFormID = "1";
        WebService shareService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_SHARE);
        Requester requester = RequesterFactory.create(HomePoiWeiyoujiActivity.this, shareService, shareReqBody);
        sendRequestWithNoDialog(requester, null);
    }

    /**
     * Opens the post's detail screen, with the whole item passed as a Serializable extra.
     */
    private void showDetail(WeiyoujiListItemObject itemObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("weiyoujiObject", itemObject);
        URLBridge.get().bridge(HomePoiWeiyoujiActivity.this, PhotoBridge.WEIYOUJI_DETAIL, bundle);
    }

    /**
     * For request code 51 with RESULT_OK, copies praise status, praise count and comment count
     * from the returned item onto the post at itemPosition, then redraws the list. A position of
     * -1 means none was sent, and nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 51) {
                if (data != null) {
                    WeiyoujiListItemObject object = (WeiyoujiListItemObject) data.getSerializableExtra("itemObject");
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

    }

    /**
     * ****************关于点赞逻辑*************************************
     */
    //点赞逻辑处理
    private void commitLike(final WeiyoujiListItemObject itemObject, final ViewHolder viewHolder) {
        // Only a logged-in user with a non-null item can like a post. Anyone else is sent to the
        // login screen through the bridge.
        if (MemoryCache.Instance.isLogin() && itemObject != null) {
            WebService likeService;
            GetDiaryLikeReqBody likeReqBody = new GetDiaryLikeReqBody();
            // The user's current city is taken from the shared location cache and sent with the
            // like.
            likeReqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
            likeReqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
            likeReqBody.dSCId = "7";
            likeReqBody.memberId = MemoryCache.Instance.getMemberId();
            likeReqBody.resouceId = itemObject.lightTravelId;
            likeReqBody.resourceName = itemObject.titleName;
            likeReqBody.topResourceId = itemObject.lightTravelId;
            likeReqBody.topResourceName = itemObject.titleName;
            // A missing praise count is taken as 0 before the toggle.
            int count = 0;
            if (!TextUtils.isEmpty(itemObject.praiseCount)) {
                count = Integer.parseInt(itemObject.praiseCount);
            }
            // The row is updated before the request goes out. A liked post is unliked and its
            // count drops by one. Otherwise the post is liked, its count rises by one, and the
            // like animation plays. For example, a count of "12" that is liked becomes "13", and
            // unliking a count of "1" gives "0" and hides the badge.
            if ("1".equals(itemObject.praiseStatus)) {
                likeService = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
                itemObject.praiseStatus = "0";
                count -= 1;
                itemObject.praiseCount = "" + count;
                viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                viewHolder.tv_like_count.setText(itemObject.praiseCount);
                if (count <= 0) {
                    viewHolder.tv_like_count.setVisibility(View.INVISIBLE);
                }
            } else {
                likeService = new WebService(TravelDiaryParameter.LIKE_YOUJI);
                itemObject.praiseStatus = "1";
                count += 1;
                itemObject.praiseCount = "" + count;
                Animation likeAnimation = AnimationUtils.loadAnimation(this, R.anim.all_like_anim);
                viewHolder.iv_like_anim.setVisibility(View.VISIBLE);
                viewHolder.iv_like_anim.startAnimation(likeAnimation);
                viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
                viewHolder.tv_like_count.setText(itemObject.praiseCount);
                if (count > 0) {
                    viewHolder.tv_like_count.setVisibility(View.VISIBLE);
                }
            }

            // The same body goes to whichever service was chosen above, the like service or the
            // cancel service.
            Requester requester = RequesterFactory.create(HomePoiWeiyoujiActivity.this, likeService, likeReqBody);
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onBizError(JsonResponse originalJsonResponse, RequestInfo requestInfo) {

                }

                @Override
                public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {

                }

                @Override
                public void onSuccess(JsonResponse originalJsonResponse, RequestInfo requestInfo) {
                    ResponseContent<GetDiaryLikeResBody> responseContent = originalJsonResponse.getResponseContent(GetDiaryLikeResBody.class);
                    GetDiaryLikeResBody diaryLikeResBody = responseContent.getBody();
                    // On the header code "0000", the changed item is broadcast so every registered
                    // receiver holding the same post updates its counts. Any other code shows the
                    // server's message as a toast.
                    if ("0000".equals(originalJsonResponse.getHeader().getRspCode())) {
                        sendRefreshBrodcast(itemObject);
                    } else {
                        UiKit.showToast(diaryLikeResBody.message, HomePoiWeiyoujiActivity.this);
                    }

                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {

                }
            });
        } else {
            URLBridge.get().bridge(HomePoiWeiyoujiActivity.this, DiaryBridge.CAMERA_LOGIN, -1);
        }
    }


    /**
     * ****************注册全局广播接收器*************************************
     */
    private MyBroadcastReceiver mBroadcastReceiver;

    /**
     * Copies comment count, praise count and praise status from a broadcast item onto each post in
     * weiyoujiList with the same lightTravelId. It does not redraw the list, so the new values
     * appear on the next redraw, such as the one in onResume.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WeiyoujiListItemObject object = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
            if (object != null) {
                String traceId = object.lightTravelId;
                if (traceId != null) {
                    for (int i = 0; i < weiyoujiList.size(); i++) {
                        if (traceId.equals(weiyoujiList.get(i).lightTravelId)) {
                            weiyoujiList.get(i).commentCount = object.commentCount;
                            weiyoujiList.get(i).praiseCount = object.praiseCount;
                            weiyoujiList.get(i).praiseStatus = object.praiseStatus;
                        }
                    }
                }
            }

        }
    }

    /**
     * setPackage keeps the broadcast within this app, and the action matches the filter registered
     * in onCreate.
     */
    private void sendRefreshBrodcast(WeiyoujiListItemObject object) {
        Intent intent = new Intent();
        intent.putExtra("itemObject", object);
        intent.setAction("weiyoujiRefresh");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Forgets the tracked player and sets allLoadingStop, so a pending onPrepared runnable leaves
     * its row alone while the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        currentPlayer = null;
        playingPosition = -1;
        allLoadingStop = true;
    }

    /**
     * Redraws all rows, so counts changed by broadcasts or by other screens appear. It also lets
     * newly prepared videos take over their rows again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        diaryListAdapter.notifyDataSetChanged();
        allLoadingStop = false;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, and then a back event is logged with the analytics
        // agent.
        super.onBackPressed();
        //统计数据
        TCAgent.onEvent(HomePoiWeiyoujiActivity.this, "w_6603", "fanhui");
    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    //大图播放声音开关
    private void openVolume(boolean isPlaying, ImageView volumeImage) {
        // Shows the volume icon in its on or off form and blinks it once. It changes only the
        // icon, not the player's sound.
        volumeImage.setVisibility(View.VISIBLE);
        if (isPlaying) {
            volumeImage.setImageResource(R.drawable.icon_detail_volume_on);
        } else {
            volumeImage.setImageResource(R.drawable.icon_detail_volume_off);
        }
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
        volumeImage.startAnimation(blinkAnimation);
    }
}
