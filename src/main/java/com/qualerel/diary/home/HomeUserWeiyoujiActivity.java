/*
 * Shows one author's light travel posts as a paged feed with pull-to-refresh, load-more paging,
 * image strips and inline video. onCreate reads authorId from the intent, builds the views,
 * requests page 1 and registers a receiver for "weiyoujiRefresh" broadcasts. Each successful page
 * is appended to weiyoujiList, and addImageData splits every item's pictures into parallel lists
 * by list position, which DiaryListAdapter, HorizontalListAdapter and showImage all read. Video
 * state is shared through currentPlayer and playingPosition; binding, scrolling and onStop set or
 * clear them. A like or unlike updates the row at once, sends the request, and on success
 * broadcasts the item so matching rows copy its counts.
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
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.ItemVideoObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.UserWeiyoujiListReqBody;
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
 * Description : TA的微游记界面
 */
public class HomeUserWeiyoujiActivity extends DiaryBaseActivity {
    private TextView tv_title;
    private ImageView actionbar_back;
    private PullToRefreshListView lv_diary_list;
    public ImageLoader imageLoader;
    /**
     * 1-based page index sent as pageIndex. refreshData resets it to 1, and load-more increments
     * it just before the request.
     */
    private int page = 1;
    /**
     * Sent to the server as text and also parsed to an int, so that a page with fewer rows than
     * this marks the end of the data.
     */
    private static final String PAGE_SIZE = "10";
    private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<>();  //晒出的游记集合
    private DiaryListAdapter diaryListAdapter;
    /**
     * Set by refreshData so that the next successful response clears weiyoujiList before
     * appending. It is reset right after the clear, so later pages append normally.
     */
    private boolean isRefresh;
    private ArrayList<ItemImageObject> bigImageLists = new ArrayList<>();       //带url的图片数组的第一张
    private ArrayList<ArrayList<ItemImageObject>> smallImageLists = new ArrayList<>();   //带url的图片数组从第二张开始
    //去掉url的图片的数组，为了获取图片地址
    private ArrayList<ArrayList<String>> imageUrlLists = new ArrayList<>();
    /**
     * Serialized as the "imageObj" extra for the image viewer. The shown code only reads this list
     * and never adds to it.
     */
    private ArrayList<ImagePictureObject> imageListMine = new ArrayList<>();
    private LoadingFooter mLoadingFooter;
    /**
     * Gate for bottom load-more. It becomes false after a null response, an empty page or a short
     * page, and refreshData sets it back to true.
     */
    private boolean load_more = true;
    private ImageView iv_share_icon;
    private LinearLayout ll_no_content;
    /**
     * Body of the latest page response. The title-bar share button takes the author name, photo
     * and H5 list URL from it.
     */
    private WeiyoujiListResBody resBody;
    /**
     * MediaPlayer of the row currently treated as playing, paired with playingPosition (adapter
     * position, -1 for none). Taps and the delayed prepare callback set them; the scroll listener
     * and onStop clear them.
     */
    private MediaPlayer currentPlayer;
    private int playingPosition = -1;      //正在播放的视频条目
    private Handler mHandler;
    /**
     * True between onStop and onResume. A delayed prepare runnable checks it and returns early, so
     * it neither touches row views nor records a player while the screen is stopped.
     */
    private boolean allLoadingStop;
    private LinearLayout ll_progress_bar;
    private LoadErrLayout err_layout;
    /**
     * Screen size in pixels, read once in onCreate and used to size pictures and video areas in
     * getView.
     */
    private int screenWidth , screenHeight;
    private MyBroadcastReceiver mBroadcastReceiver;
    private String authorId;  //游记作者ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_weiyouji);
        imageLoader = ImageLoader.getInstance();
        screenWidth = ScreenSizeUtil.getScreenWidth(this);
        screenHeight = ScreenSizeUtil.getScreenHeight(this);
        // getListData calls equals on this value, so the launching intent must carry an "authorId"
        // extra.
        authorId = getIntent().getStringExtra("authorId");
        initView();
        initData();
        //注册广播
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("weiyoujiRefresh");
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps are not delivered to it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("TA的微游记");
        // Created on the main thread inside onCreate, so runnables posted to it (the 500 ms delay
        // after a video is prepared) run on the UI thread.
        mHandler = new Handler();
        actionbar_back = (ImageView) findViewById(R.id.actionbar_back);
        actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        err_layout = (LoadErrLayout)findViewById(R.id.err_layout);
        // Both error states retry the same way: the spinner is shown, the error layout is hidden,
        // and the list reloads from page 1.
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
        iv_share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the whole author feed (share type 2) using author data from the most
                // recent page response, unlike row shares, which use share type 1.
                showShareAll(resBody.authorName,resBody.authorPhotoURL,resBody.LightTravelAuthorH5ListUrl);
            }
        });
        mLoadingFooter = new LoadingFooter(this);
        lv_diary_list = (PullToRefreshListView) findViewById(R.id.lv_diary_list);
        diaryListAdapter = new DiaryListAdapter(this);
        mLoadingFooter.setStateText("");
        // The footer is not selectable and is added before setAdapter, which keeps it working on
        // platform versions that require that order.
        lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_diary_list.setAdapter(diaryListAdapter);
        lv_diary_list.setMode(5);
        lv_diary_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                Log.i("OnRefresh", "curMode:" + curMode);
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 4) {
                    if(load_more){
                        mLoadingFooter.switchState(1);
                        // Incremented before the request so getListData sends the next index. For
                        // example, after page 1 has loaded, a pull at the bottom sends pageIndex
                        // "2".
                        page++;
                        getListData();
                    }
                }
                return false;
            }
        });
        lv_diary_list.setOnScrollListener(new PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener() {
            // The previous first and last visible positions are kept between callbacks so each
            // scroll event can tell its direction by comparing against them.
            int oldFirstVisibleItem = 0, oldLastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //判断列表是上滑还是下滑
                if (firstVisibleItem > oldFirstVisibleItem) {
                    //列表向上滑
                    Log.i("ListenerOnScroll", "列表上滑");
                    if (playingPosition != -1 && playingPosition == firstVisibleItem && currentPlayer != null) {
                        currentPlayer.stop();
                        currentPlayer = null;
                        playingPosition = -1;
                        Log.i("VideoStatus", "Video Item " + playingPosition + " is pause!");
                    }
                    if (playingPosition != -1 && playingPosition < firstVisibleItem) {
                        currentPlayer = null;
                        playingPosition = -1;
                    }
                }
                // Index of the last visible row. For example, first visible 4 with 3 visible rows
                // gives 6.
                int lastVisibleItemThis = firstVisibleItem + visibleItemCount - 1;
                // Downward scroll mirrors the upward case. A playing row that is now the last
                // visible one is stopped, and one already below the screen is just forgotten.
                if (lastVisibleItemThis < oldLastVisibleItem) {
                    //列表向下滑
                    Log.i("VideoStatus", "列表下滑");
                    Log.i("VideoStatus", "playingPosition:" + playingPosition + ", lastVisibleItem:" + lastVisibleItemThis);
                    if (playingPosition != -1 && playingPosition == lastVisibleItemThis && currentPlayer != null) {
                        currentPlayer.stop();
                        currentPlayer = null;
                        playingPosition = -1;
                    }
                    if (playingPosition != -1 && playingPosition > lastVisibleItemThis) {
                        currentPlayer = null;
                        playingPosition = -1;
                    }
                }
                if (lastVisibleItemThis > oldLastVisibleItem) {
                }
                oldFirstVisibleItem = firstVisibleItem;
                oldLastVisibleItem = lastVisibleItemThis;
            }
        });


        ll_no_content = (LinearLayout) findViewById(R.id.ll_no_content);
        ll_progress_bar= (LinearLayout) findViewById(R.id.ll_progress_bar);


    }



    private void initData() {
        getListData();


    }

    /**
     * 刷新数据
     * */
    private void refreshData() {
        // The flags are set before the request so the response clears old rows and paging starts
        // again. onRefreshComplete ends any pull indicator, and bottom auto-refresh is re-enabled
        // in case it had been switched off.
        isRefresh = true;
        load_more = true;
        lv_diary_list.onRefreshComplete();
        lv_diary_list.setCurrentBottomAutoRefreshAble(true);
        lv_diary_list.setVisibility(View.VISIBLE);
        page = 1;
        getListData();
    }



    /**
     * 获取数据列表
     * */

    private IRequestListener getListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            // A null response is treated as the end of the data: paging stops and the footer
            // switches to state 4.
            if(response == null){
                lv_diary_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            }else{
                ResponseContent<WeiyoujiListResBody> responseContent = response
                        .getResponseContent(WeiyoujiListResBody.class);
                resBody = responseContent.getBody();
                if(resBody != null){
                    // Old rows are cleared only once new data has arrived, so they stay visible
                    // while a refresh is in flight.
                    if(isRefresh){
                        weiyoujiList.clear();
                        isRefresh = false;
                    }
                    // A non-empty page is appended, then addImageData re-splits the pictures of
                    // every item, so the image lists line up with the enlarged weiyoujiList before
                    // the adapter redraws.
                    if(resBody.travelList.size()>0){
                        weiyoujiList.addAll(resBody.travelList);
                        addImageData();
                        diaryListAdapter.notifyDataSetChanged();
                        iv_share_icon.setVisibility(View.VISIBLE);
                    }else{
                        load_more = false;
                        iv_share_icon.setVisibility(View.GONE);
                    }
                    // A page shorter than PAGE_SIZE is the last one. For example, 7 rows is fewer
                    // than 10, so load_more turns false even though the rows are shown.
                    if (resBody.travelList.size() <  Integer.parseInt(PAGE_SIZE)) {
                        //已经取完所有数据
                        load_more = false;
                    }
                }
                // The empty-state view replaces the list only when the first page comes back with
                // no rows. An empty later page keeps the list showing.
                if (page == 1 && resBody != null && resBody.travelList.size() == 0) {
                    lv_diary_list.setVisibility(View.GONE);
                    ll_no_content.setVisibility(View.VISIBLE);
                } else {
                    lv_diary_list.setVisibility(View.VISIBLE);
                    ll_no_content.setVisibility(View.GONE);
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
            // Transport errors hide both spinner and list and show the error layout, whose retry
            // callbacks call refreshData.
            ll_progress_bar.setVisibility(View.GONE);
            lv_diary_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(errorInfo, errorInfo.getDesc());

        }

        // A business error with response code "0001" hides the list and shows the error layout's
        // own error view. Any other code only shows the server's description as a toast.
        @Override
        public void onBizError(JsonResponse response, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = response.getHeader();
            if (null != header) {
                if ("0001".equals(header.getRspCode())) {
                    lv_diary_list.setVisibility(View.GONE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), HomeUserWeiyoujiActivity.this);
                }
            }
        }
    };
    /**
     * Builds the request for the current value of page and sends it without a progress dialog.
     * getListListener handles every outcome. Requests for another member's feed also carry
     * checkStatus "1".
     */
    private void getListData() {
        UserWeiyoujiListReqBody reqBody = new UserWeiyoujiListReqBody();
        reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
        reqBody.pageIndex = "" + page;
        reqBody.pageSize = PAGE_SIZE;
        reqBody.projectId = "42";
        reqBody.authorId = authorId;
        reqBody.appVersion = "130";
        //判断作者ID是否为自己，不是自己则只能看通过审核的微游记
        if(!authorId.equals(MemoryCache.Instance.getMemberId())){
        reqBody.checkStatus = "1";
        }
        WebService webService = new WebService(WeiyoujiParameter.GET_TRAVEL_BY_UID);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getListListener);

    }

    /**
     * 将每条微游记的图片拆分为首张大图、其余小图和图片地址列表
     * */
    private void addImageData(){
        // Walks all of weiyoujiList and inserts with add(i, …), so entry i of each image list
        // always belongs to item i, and entries from earlier passes are pushed past the end. For
        // example, after page 1 (10 items) each list holds 10 entries. After page 2 (20 items) the
        // loop inserts 20 new entries at indexes 0–19, so the 10 older ones end up at 20 and
        // beyond, where no reader looks, because readers index only below weiyoujiList.size().
        for(int i=0;i<weiyoujiList.size();i++){
            List<ItemImageObject> imgsList = weiyoujiList.get(i).imgsList;
            ArrayList<ItemImageObject> list1 = new ArrayList<>();
            ArrayList<String> list2 = new ArrayList<>();
            // For an item with no picture list, a null is first inserted at i. The inserts after
            // this branch then put an empty list at i for the URL and strip lists, which pushes
            // that null to i+1. As a result, getView finds an empty strip list, not null, at i.
            if(imgsList == null){
                bigImageLists.add(i, null);
                imageUrlLists.add(i,null);
                smallImageLists.add(i, null);
            }else{
                if(imgsList.isEmpty()){
                    bigImageLists.add(i, null);
                }
                for(int j =0 ;j<imgsList.size();j++){
                    // The first picture becomes the big image and the rest go to the strip. Every
                    // picture's 680 URL goes to the URL list, so viewer index 0 is the big image
                    // and strip item k is viewer index k+1.
                    if(j == 0){
                        bigImageLists.add(i, imgsList.get(0));
                    }
                    else{
                        list1.add(imgsList.get(j));
                    }
                    list2.add(imgsList.get(j).imgUrl_680);
                }
            }
            imageUrlLists.add(i, list2);
            smallImageLists.add(i, list1);
        }

    }

    /**
     * Shows the volume icon in its on or off drawable and plays the anim_blink animation on it.
     * Both the prepare callback and the mute toggle call this method.
     */
    private void openVolume(boolean open, ImageView iv_volume) {
        iv_volume.setVisibility(View.VISIBLE);
        if (open) {
            iv_volume.setImageResource(R.drawable.icon_detail_volume_on);
        } else {
            iv_volume.setImageResource(R.drawable.icon_detail_volume_off);
        }
        Animation hide = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
        iv_volume.startAnimation(hide);
    }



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
            // Null entries are drawn as a bare View tagged "EmptyView". A recycled view is reused
            // only when it carries a ViewHolder, so a view with that tag forces a fresh inflate.
            final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);
            if (weiyoujiList.get(position) == null) {
                convertView = new View(HomeUserWeiyoujiActivity.this);
                convertView.setTag("EmptyView");
            } else {
                final ViewHolder viewHolder;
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

                final int currentPosition = position;
                if (itemObject != null) {
                    //微游图片的操作

                    final HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(HomeUserWeiyoujiActivity.this , position);
                    viewHolder.hl_item_small_img.setAdapter(horizontalListAdapter);
                    // Big image and video area are hidden first, so a recycled row does not keep
                    // the media layout of its previous item.
                    viewHolder.iv_item_big_img.setVisibility(View.GONE);
                    viewHolder.rl_video.setVisibility(View.GONE);
                    if(itemObject.imgsList != null && itemObject.imgsList.size()>0){
                        viewHolder.iv_item_big_img.setVisibility(View.VISIBLE);
                        viewHolder.hl_item_small_img.setVisibility(View.VISIBLE);
                        viewHolder.rl_video.setVisibility(View.GONE);
                        viewHolder.iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
                        ItemImageObject imgObj = itemObject.imgsList.get(0);
                        if (imgObj != null && !TextUtils.isEmpty(imgObj.imgUrl_680) && !TextUtils.isEmpty(imgObj.imgWidth) && !TextUtils.isEmpty(imgObj.imgHeight)) {
                            float imageWidth = Float.parseFloat(imgObj.imgWidth);
                            float imageHeight = Float.parseFloat(imgObj.imgHeight);
                            // The big image height comes from the picture's aspect ratio at full
                            // screen width, capped at half the screen for very tall pictures. For
                            // example, on a 1080×1920 screen an 800×600 picture gives rate 0.75
                            // and height 810. A 600×2000 picture gives 1080×3.33 = 3600, which is
                            // more than 1920, so the height is 960.
                            float rate = imageHeight / imageWidth;
                            //这里可以取到屏幕分辨率
                            int imgFinalHeight;
                            if (screenWidth * rate > screenHeight) {
                                imgFinalHeight = screenHeight / 2;
                            } else {
                                imgFinalHeight = (int) (screenWidth * rate);
                            }
                            viewHolder.iv_item_big_img.getLayoutParams().height = imgFinalHeight;
                            Picasso.with(HomeUserWeiyoujiActivity.this).load(imgObj.imgUrl_680).resize(screenWidth, imgFinalHeight).centerCrop().into(viewHolder.iv_item_big_img);
                        }
                    }

                    //微游视频操作
                    if(itemObject.videosList != null && itemObject.videosList.size() > 0){
                        viewHolder.iv_item_big_img.setVisibility(View.GONE);
                        viewHolder.hl_item_small_img.setVisibility(View.GONE);
                        viewHolder.rl_video.setVisibility(View.VISIBLE);
                        viewHolder.iv_video_loading.clearAnimation();
                        viewHolder.iv_video_loading.setVisibility(View.VISIBLE);
                        final ItemVideoObject videoObject = itemObject.videosList.get(0);
                        if (videoObject != null) {
                            if (!TextUtils.isEmpty(videoObject.coverImgHeight) && !TextUtils.isEmpty(videoObject.coverImgWidth)) {
                                float imageHeight = Float.parseFloat(videoObject.coverImgHeight);
                                float imageWidth = Float.parseFloat(videoObject.coverImgWidth);
                                float rate = imageHeight / imageWidth;
                                //这里可以取到屏幕分辨率
                                int finalWidth = screenWidth;
                                int finalHeight = (int) (finalWidth * rate);
                                if (finalHeight > screenHeight - DimenUtils.dip2px(HomeUserWeiyoujiActivity.this, 150)) {
                                    finalHeight = screenHeight - DimenUtils.dip2px(HomeUserWeiyoujiActivity.this, 150);
                                    finalWidth = (int) (finalHeight * (imageWidth / imageHeight));
                                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, finalHeight);
                                    viewHolder.rl_video.setLayoutParams(params1);
                                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                                    params2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                    viewHolder.tvv_player.setLayoutParams(params2);
                                    viewHolder.iv_video_bg.setLayoutParams(params2);
                                } else {
                                    // Below the cap only the heights are set on the existing
                                    // layout params, and the widths keep whatever the layout
                                    // already holds.
                                    viewHolder.rl_video.getLayoutParams().height = finalHeight;
                                    viewHolder.tvv_player.getLayoutParams().height = finalHeight;
                                    viewHolder.iv_video_bg.getLayoutParams().height = finalHeight;
                                }
                            }
                            viewHolder.iv_video_bg.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(videoObject.coverImgUrl_680, viewHolder.iv_video_bg);
                            viewHolder.tvv_player.setVideoPath(videoObject.videoUrl);
                        }


                        // Tapping the cover pauses another row's player if one is playing, starts
                        // this row's player, and blinks the loading icon until the prepare
                        // callback runs.
                        viewHolder.iv_video_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (playingPosition != -1 && currentPlayer != null && playingPosition != currentPosition) {
                                    if (currentPlayer.isPlaying()) {
                                        currentPlayer.pause();
                                    }
                                }
                                viewHolder.tvv_player.start();
                                Animation animation = AnimationUtils.loadAnimation(HomeUserWeiyoujiActivity.this, R.anim.anim_blink_forever);
                                viewHolder.iv_video_loading.startAnimation(animation);

                            }
                        });
                        viewHolder.tvv_player.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // The work runs 500 ms after preparation. It hides the cover,
                                // stops the loading blink, shows the muted volume icon, and
                                // records this row and player as the playing one. While the
                                // activity is stopped, the allLoadingStop check makes it do
                                // nothing.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (allLoadingStop) {
                                            return;
                                        }
                                        viewHolder.iv_video_bg.setVisibility(View.GONE);
                                        viewHolder.iv_video_loading.clearAnimation();
                                        viewHolder.iv_video_loading.setVisibility(View.VISIBLE);
                                        openVolume(false, viewHolder.iv_volume);
                                        playingPosition = currentPosition;
                                        currentPlayer = viewHolder.tvv_player.getMediaPlayer();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                            }

                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                            }

                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                Log.i("VideoCallBack", "onInfo onInfo onInfo");
                                return false;
                            }

                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return false;
                            }

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // When playback completes, the path is reloaded and playback
                                // restarted only on versions below API 19. On newer versions
                                // nothing is done here.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    viewHolder.tvv_player.setVideoPath(videoObject.videoUrl);
                                    viewHolder.tvv_player.start();
                                }
                            }
                        });
                        // A tap on a paused player pauses any other row's player, starts this one,
                        // and records it as the playing row. A tap on a playing player toggles
                        // mute and shows the matching volume icon.
                        viewHolder.tvv_player.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (viewHolder.tvv_player.getMediaPlayer().isPlaying() == false) {
                                    if (playingPosition != -1 && currentPlayer != null && playingPosition != currentPosition) {
                                        if (currentPlayer.isPlaying()) {
                                            currentPlayer.pause();
                                        }
                                    }
                                    viewHolder.tvv_player.getMediaPlayer().start();
                                    currentPlayer = viewHolder.tvv_player.getMediaPlayer();
                                    playingPosition = currentPosition;
                                } else {
                                    if (viewHolder.tvv_player.isMute()) {
                                        viewHolder.tvv_player.unMute();
                                        openVolume(true, viewHolder.iv_volume);
                                    } else {
                                        viewHolder.tvv_player.mute();
                                        openVolume(false, viewHolder.iv_volume);
                                    }
                                }
                            }
                        });
                    }



                    //微游用户头像地址
                    if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
                        imageLoader.displayImage(itemObject.authorPhotoURL, viewHolder.user_avatar, -1);
                    }
                    //微游用户姓名
                    if (!TextUtils.isEmpty(itemObject.authorName)) {
                        viewHolder.user_name.setText(itemObject.authorName);
                    }
                    //微游发表时间
                    if (!TextUtils.isEmpty(itemObject.publishTime)) {
                        viewHolder.publish_time.setText(itemObject.publishTime);
                    }
                    //微游内容
                    if (!TextUtils.isEmpty(itemObject.txtCotent)) {
                        viewHolder.tv_content.setVisibility(View.VISIBLE);
                        viewHolder.tv_content.setText( itemObject.txtCotent);
                        // The line limit is lifted before measuring, because a recycled view may
                        // still hold a limit of 5 from another item, which would make the measured
                        // line count wrong.
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        // A lineCount of -1 means the text has not been measured yet. The posted
                        // runnable runs after layout, when getLineCount is valid, and stores the
                        // count on the item so later binds skip the measuring. Text longer than 5
                        // lines is cut to 5 and shows "read more".
                        if (itemObject.lineCount == -1) {
                            viewHolder.tv_content.post(new Runnable() {
                                @Override
                                public void run() {
                                    itemObject.lineCount = viewHolder.tv_content.getLineCount();
                                    if (viewHolder.tv_content.getLineCount() > 5) {
                                        viewHolder.tv_content.setMaxLines(5);
                                        viewHolder.tv_content.requestLayout();
                                        viewHolder.tv_read_more.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                                        viewHolder.tv_content.requestLayout();
                                        viewHolder.tv_read_more.setVisibility(View.GONE);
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
                    }else{
                        viewHolder.tv_content.setVisibility(View.GONE);
                    }


                   //评论评论数量
                    if(!TextUtils.isEmpty(itemObject.commentCount)){
                        //等于0时不显示数量
                        if("0".equals(itemObject.commentCount)){
                            viewHolder.tv_comment_count.setVisibility(View.GONE);
                        }else{
                            viewHolder.tv_comment_count.setVisibility(View.VISIBLE);
                            viewHolder.tv_comment_count.setText(itemObject.commentCount);
                        }


                    }
                    //点赞数量
                    if(!TextUtils.isEmpty(itemObject.praiseCount)){
                        if("0".equals(itemObject.praiseCount)){
                            viewHolder.tv_like_count.setVisibility(View.GONE);
                        }else{
                            viewHolder.tv_like_count.setVisibility(View.VISIBLE);
                            viewHolder.tv_like_count.setText(itemObject.praiseCount);
                        }

                    }
                    //所属城市
                    if(!TextUtils.isEmpty(itemObject.cityName)){
                        viewHolder.tv_city.setVisibility(View.VISIBLE);
                        viewHolder.tv_city.setText(itemObject.cityName);
                    }else{
                        viewHolder.tv_city.setVisibility(View.GONE);
                    }

                    // Tapping the city opens the division feed for that city, passing its id and
                    // name through URLBridge.
                    viewHolder.tv_city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("divisionId",itemObject.cityId);
                            bundle.putString("divisionName",itemObject.cityName);
                            URLBridge.get().bridge(HomeUserWeiyoujiActivity.this, PhotoBridge.DIVISION_WEIYOUJI_LIST, bundle);
                        }
                    });
                    //POI点
                    if(!TextUtils.isEmpty(itemObject.poiName)){
                        viewHolder.tv_poi.setVisibility(View.VISIBLE);
                        viewHolder.tv_poi.setText(itemObject.poiName);
                    }else{
                        viewHolder.tv_poi.setVisibility(View.GONE);
                    }
                    // Tapping the POI opens the POI feed, passing the item's POI id and name.
                    viewHolder.tv_poi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("poiId", itemObject.poiID);
                            bundle.putString("poiName", itemObject.poiName);
                            Log.i("MyHome", "poiId:" + itemObject.poiID);
                            URLBridge.get().bridge(HomeUserWeiyoujiActivity.this, PhotoBridge.POI_WEIYOUJI_LIST, bundle);
                        }
                    });
                    //点赞状态
                    if("1".equals(itemObject.praiseStatus)){
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
                    }else{
                        viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                    }

                    viewHolder.iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));

                    Log.i("HomeFragment", "position: " + position + ", size:" + smallImageLists.get(position).size());
                    // The strip is shown only when the item has pictures after the first. Its
                    // entry in smallImageLists holds the second picture onward.
                    if (smallImageLists.size() > position && smallImageLists.get(position).size() > 0) {
                        viewHolder.hl_item_small_img.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.hl_item_small_img.setVisibility(View.GONE);
                    }


                    /**--------------------------各个组件设置点击事件 begin-------------------------------*/
                    viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commitLike(itemObject, viewHolder);
                        }
                    });

                    // The big image opens the viewer at index 0. Strip item i opens it at i+1,
                    // because the strip starts at the second picture.
                    viewHolder.iv_item_big_img.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) { showImage(position, 0); }});

                    viewHolder.hl_item_small_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            showImage(position, i + 1);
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
                        public void onClick(View view) {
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
     * Caches the child views of one inflated row. The holder is stored as the row's tag and handed
     * to commitLike, so a like updates the row's views directly.
     */
    class ViewHolder {
        private HorizontalListView hl_item_small_img;
        private ImageView iv_item_big_img;
        private ImageView iv_share;
        private ImageView iv_like;
        private RoundedImageView user_avatar;
        private TextureVideoView tvv_player;
        private TextView user_name;
        private TextView publish_time;
        private TextView tv_country;
        private TextView tv_city;
        private TextView tv_poi;
        private TextView tv_like_count;
        private TextView tv_comment_count;
        private RelativeLayout ll_like;
        private LinearLayout ll_comment;
        private LinearLayout ll_share;
        private RelativeLayout rl_video;
        private TextView tv_read_more;
        private TextView tv_content;
        private ImageView iv_volume, iv_video_loading, iv_video_bg;
        private ImageView iv_like_anim;

    }

    /**
     * A user who is not logged in, or a null item, is sent to the login page instead. Otherwise
     * the status and count change on the item and on the row before the request is sent. For
     * example, praiseStatus "1" with praiseCount "5" becomes "0" and "4", and the cancel endpoint
     * is called.
     */
    private void commitLike(final WeiyoujiListItemObject itemObject, final ViewHolder viewHolder) {
        if (!MemoryCache.Instance.isLogin() || itemObject == null) {
            URLBridge.get().bridge(HomeUserWeiyoujiActivity.this, DiaryBridge.CAMERA_LOGIN, -1);
        } else {
            GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
            reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
            reqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
            reqBody.dSCId = "7";
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.resouceId = itemObject.lightTravelId;
            reqBody.resourceName = itemObject.titleName;
            reqBody.topResourceId = itemObject.lightTravelId;
            reqBody.topResourceName = itemObject.titleName;
            WebService webService = null;
            int likeCount = 0;
            if (!TextUtils.isEmpty(itemObject.praiseCount)) {
                likeCount = Integer.parseInt(itemObject.praiseCount);
            }
            if ("1".equals(itemObject.praiseStatus)) {
                webService = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
                itemObject.praiseStatus = "0";
                likeCount--;
                itemObject.praiseCount = likeCount + "";
                viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                viewHolder.tv_like_count.setText(itemObject.praiseCount );
                // After an unlike, a count of zero or less is made INVISIBLE, so the view keeps
                // its space, whereas getView uses GONE for a count of "0".
                if(likeCount<=0){
                    viewHolder.tv_like_count.setVisibility(View.INVISIBLE);
                }
            } else {
                webService = new WebService(TravelDiaryParameter.LIKE_YOUJI);
                itemObject.praiseStatus = "1";
                likeCount++;
                itemObject.praiseCount = likeCount + "";
                // A like plays the like animation on the overlay icon and switches to the pressed
                // icon, and the count is shown once it is positive.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.all_like_anim);
                viewHolder.iv_like_anim.setVisibility(View.VISIBLE);
                viewHolder.iv_like_anim.startAnimation(animation);
                viewHolder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
                viewHolder.tv_like_count.setText(itemObject.praiseCount);
                if(likeCount>0){
                    viewHolder.tv_like_count.setVisibility(View.VISIBLE);
                }
            }
            Requester requester = RequesterFactory.create(this, webService, reqBody);
            sendRequestWithNoDialog(requester, new IRequestListener() {

                @Override
                public void onSuccess(JsonResponse response, RequestInfo arg1) {
                    ResponseContent<GetDiaryLikeResBody> responseContent = response
                            .getResponseContent(GetDiaryLikeResBody.class);
                    GetDiaryLikeResBody resBody = responseContent.getBody();
                    // A response code other than "0000" shows the server's message as a toast. A
                    // success broadcasts the updated item, and this activity's own receiver also
                    // picks that broadcast up.
                    if (!"0000".equals(response.getHeader().getRspCode())) {
                        UiKit.showToast(resBody.message, HomeUserWeiyoujiActivity.this);
                    } else {
                        //点赞成功后发送刷新广播
                        sendRefreshBrodcast(itemObject);
                    }
                }

                @Override
                public void onBizError(JsonResponse arg0, RequestInfo arg1) {

                }

                @Override
                public void onCanceled(CancelInfo arg0) {

                }

                @Override
                public void onError(ErrorInfo arg0, RequestInfo arg1) {

                }

            });
        }
    }

    /**
     * 跳转到图片查看界面
     * @param ArratPosition 每个list表项图片组的位置
     * @param index 图片所在图片组中的位置
     */
    private void showImage(int ArratPosition , int index){
        // ArratPosition indexes imageUrlLists, which addImageData keeps aligned with weiyoujiList.
        // The picture URLs and imageListMine go as JSON strings, and the start index goes as text,
        // for example "2" for the second strip picture.
        Bundle bundle = new Bundle();
        String imageUris = JsonHelper.getInstance().toJson(imageUrlLists.get(ArratPosition),
                new TypeToken<List<String>>(){}.getType());
        bundle.putString("imageUris", imageUris);
        String imageObj = JsonHelper.getInstance().toJson(imageListMine,
                new TypeToken<List<ImagePictureObject>>() {}.getType());
        bundle.putString("imageObj", imageObj);
        bundle.putString("imageIndex", String.valueOf(index));
        bundle.putString("photoSaveable","false");  //图片是否能长按保存 false 为不可进行保存操作
        URLBridge.get().bridge(this, PhotoBridge.IMAGE_SHOW, bundle);

    }

    /**
     * The item is passed to the detail page as a Serializable extra, the same way the refresh
     * broadcast carries it.
     */
    private void showDetail(WeiyoujiListItemObject itemObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("weiyoujiObject", itemObject);
        URLBridge.get().bridge(this, PhotoBridge.WEIYOUJI_DETAIL, bundle);
    }

    private void showShareAll(String nickName , String headImg , String url) {
        ShareData data = new ShareData();
        data.title = nickName;
        data.imgUrl = headImg;
        data.shareUrl = url;

        ShareEntry entry = ShareEntry.getInstance(this);
        entry.showShareByType(this, data, new OneKeyShareCallback(), 2);
    }

    /**
     * For a single-post share, the first picture is used as the preview image, or the first
     * video's cover when there are no pictures. With neither, imgUrl stays unset.
     */
    private void showShare(WeiyoujiListItemObject itemObject){
        ShareData data = new ShareData();
        data.title = itemObject.titleName;
        data.context = itemObject.txtCotent;
        if(itemObject.imgsList != null && itemObject.imgsList.size()>0){
            data.imgUrl = itemObject.imgsList.get(0).imgUrl_680;
        }else if(itemObject.videosList != null && itemObject.videosList.size()>0){
            data.imgUrl = itemObject.videosList.get(0).coverImgUrl_680;
        }
        data.shareUrl = itemObject.shareURL;

        ShareEntry entry = ShareEntry.getInstance(this);
        entry.showShareByType(this, data, new OneKeyShareCallback(), 1);

    }

    /**
     * Strip adapter for one row. It keeps the reference to the smallImageLists entry found at
     * construction, which addImageData never changes afterwards.
     */
    class HorizontalListAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<ItemImageObject> itemImageList ;
        private int listPosition;   //当前第几项微游图片列表

        public HorizontalListAdapter(Context context , int position) {
            this.context = context;
            this.listPosition = position;
            if(smallImageLists.size()>listPosition){
                itemImageList = smallImageLists.get(position);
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
            // The strip reuses views through ImageViewHolder, and each bind sets a random
            // placeholder colour before loading the 680 picture.
            ItemImageObject imageObject = itemImageList.get(position);
            ImageViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.horizontal_img_item, null, false);
                viewHolder.iv_image_item = (ImageView) convertView.findViewById(R.id.iv_image_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            viewHolder.iv_image_item.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            imageLoader.displayImage(imageObject.imgUrl_680, viewHolder.iv_image_item, -1);
            return convertView;
        }
    }

    class ImageViewHolder {
        ImageView iv_image_item;
    }
    //分享回调
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Completed shares on any platform except "WechatFavorite" and "ShortMessage" show a
            // success toast and report the platform's index in ShareEntry.sharePlat as text. For
            // example, a match at index 2 reports "2".
            if (!"WechatFavorite".equals(platform.getName()) && !"ShortMessage".equals(platform.getName())) {
                Toast.makeText(HomeUserWeiyoujiActivity.this,
                        HomeUserWeiyoujiActivity.this.getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT).show();

                for (int j = 0; j < ShareEntry.sharePlat.length; j++) {
                    if (platform.getName().equals(ShareEntry.sharePlat[j])) {
                        initShareData(String.valueOf(j));
                    }
                }
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    /**
     * Sends a share statistics request with the trace code and platform index. Because the
     * listener is null, its result is not handled.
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
     * Broadcasts the item under the same action the receiver listens for, so any open list with
     * that post can copy its counts and like status.
     */
    private void sendRefreshBrodcast(WeiyoujiListItemObject itemObject){
        //发送广播，通知刷新数据
        Intent intent=new Intent();
        intent.putExtra("itemObject",itemObject);
        intent.setAction("weiyoujiRefresh");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows so values copied in by the receiver while the screen was hidden become
        // visible. Clearing the flag lets prepare callbacks update rows again.
        diaryListAdapter.notifyDataSetChanged();
        allLoadingStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the player reference and playing position, and raises allLoadingStop so pending
        // prepare runnables return early.
        currentPlayer = null;
        playingPosition = -1;
        allLoadingStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The receiver stays active for the activity's
        // whole lifetime, including while it is stopped.
        unregisterReceiver(mBroadcastReceiver);
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Matches rows by lightTravelId and copies the comment count, like count and like
            // status into each match. No redraw is requested here; the values appear on the next
            // bind, such as the one triggered in onResume.
            WeiyoujiListItemObject itemObject = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
            if(itemObject !=null){
                String lightTravelId = itemObject.lightTravelId;
                if(lightTravelId != null){
                    for(int i = 0;i<weiyoujiList.size();i++){
                        if(lightTravelId.equals(weiyoujiList.get(i).lightTravelId)){
                            weiyoujiList.get(i).commentCount = itemObject.commentCount;
                            weiyoujiList.get(i).praiseCount = itemObject.praiseCount;
                            weiyoujiList.get(i).praiseStatus = itemObject.praiseStatus;
                        }
                    }

                }
            }

        }
    }
}
