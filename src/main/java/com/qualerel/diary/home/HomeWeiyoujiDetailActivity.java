/*
 * Shows the detail screen for one weiyouji post: a list header with the author, text, place, like
 * row and either images or a video, followed by a paged comment list and a bottom input bar. The
 * post arrives as a serialized intent extra. The comment page and the like summary are then
 * requested one after the other, and each has its own listener that writes into the shared fields
 * comments, memberInfos and likeCount. Posting, deleting and liking call the server and then
 * broadcast the changed post under the action weiyoujiRefresh, which this screen also receives.
 * initView inflates the header and footer into the list before initData sends the first requests,
 * and onResume fills the header from weiyoujiListObject.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.object.DiaryCommentListObject;
import com.qualerel.diary.diary.entity.object.MemberPhotoObject;
import com.qualerel.diary.diary.entity.reqbody.CreateCommentReqBody;
import com.qualerel.diary.diary.entity.reqbody.DeleteCommentReqBody;
import com.qualerel.diary.diary.entity.reqbody.DiaryCommentListReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetLikeInfoReqBody;
import com.qualerel.diary.diary.entity.resbody.CreateCommentResBody;
import com.qualerel.diary.diary.entity.resbody.DeleteCommentResBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryCommentListResBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.diary.entity.resbody.GetLikeInfoResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.ItemVideoObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.WeiyoujiDetailInfoReqBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.photo.video.views.TextureVideoView;
import com.qualerel.diary.utils.ScreenSizeUtil;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.ImageController;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.lib.serv.module.share.ShareData;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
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
 * Extends the app's action-bar base activity, whose mActivity, imageLoader and
 * sendRequestWithNoDialog are used throughout for navigation, image loading and network calls.
 */
public class HomeWeiyoujiDetailActivity extends DiaryBaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Labels shown on a long comment's toggle. getView and the toggle's click handler compare the
     * toggle's current text with these constants to decide whether to expand or collapse, so the
     * two values must stay distinct.
     */
    private static final String LESS_CONTENT = "收起";
    /**
     * Page size sent with every comment request. The listener separately tests for fewer than 10
     * rows to detect the last page, so changing one without the other changes when paging stops.
     */
    private static final String PAGE_SIZE = "10";
    private static final String MORE_CONTENT = "更多";

    private LinearLayout ll_progress_bar;
    private PullToRefreshListView lv_weiyouji_comment_list;
    private LoadingFooter mLoadingFooter;
    /**
     * One-based page index of the comment list. refreshData resets it to 1, and the bottom-load
     * and all-comments handlers increment it before each getCommentsData call.
     */
    private int page = 1;
    /**
     * Cleared once a page returns fewer than 10 comments, none, or a null response. While it is
     * false, a bottom pull removes the loading footer instead of requesting another page.
     */
    private boolean load_more = true;
    /**
     * When true, the next successful non-empty comment page replaces the list instead of appending
     * to it; it drops back to false as soon as that replacement happens.
     */
    private boolean isRefresh;
    private WeiyoujiListItemObject weiyoujiListObject;
    private LoadErrLayout err_layout;
    private CommentAdapter adapter;
    /**
     * Rows shown by CommentAdapter, in server order, concatenated page by page. Positions in this
     * list are the ones stored in deletePosition and passed to reply.
     */
    private ArrayList<DiaryCommentListObject> comments = new ArrayList<DiaryCommentListObject>();
    /**
     * Members drawn in the like-avatar row. addSelf inserts the current member at index 0, and
     * removeSelf takes out the entry flagged isSelf.
     */
    private ArrayList<MemberPhotoObject> memberInfos = new ArrayList<MemberPhotoObject>();
    private RelativeLayout rl_info, rl_input_area, rl_video, rl_no_comment_view;
    private RoundedImageView user_avatar;
    private ImageView iv_back_btn, iv_share, iv_like, iv_like_anim, iv_volume, iv_video_loading, iv_video_bg;
    private TextView user_name, publish_time, tv_content, tv_content_num,
            tv_poi, tv_country, tv_city, tv_like_count, tv_comment_count, tv_reply_name, tv_publish,
            tv_cancel, tv_disable_input, tv_count;
    private LinearLayout ll_comment, ll_share, ll_like_avatar;
    private RelativeLayout ll_like;
    private View headView, cover_view, footerView;
    private EditText et_comment_input;
    private FrameLayout fl_images;
    private TextureVideoView tvv_player;
    private MyBroadcastReceiver mBroadcastReceiver;
    /**
     * Static, so it is shared by every instance. When a received refresh broadcast finds it true,
     * the header is rebuilt with its media. sendRefreshBrodcast sets it to false before sending,
     * so this screen's own broadcasts rebuild only the info part.
     */
    public static boolean fromOutSide;
    /*
        评论相关
     */
    private LinearLayout ll_disable_input;
    protected InputMethodManager imm;
    /**
     * Comment id being replied to. startInputComment sets it, and commitComment reads and clears
     * it so that a later top-level comment is not sent as a reply.
     */
    private String mParentId;
    private LayoutInflater mLayoutInflater;
    private int screenWidth, screenHeight;
    /**
     * weiyoujiId comes from the intent object's lightTravelId and filters incoming broadcasts.
     * authorId is filled by setInfoData and is sent with each new comment as the resource owner.
     */
    private String weiyoujiId, authorId;
    private int itemPosition;
    /**
     * Adapter position of the comment awaiting a delete response; -1 means none is pending. It is
     * set only after the user confirms the dialog.
     */
    private int deletePosition = -1;
    /**
     * Row position remembered when a tap from a user who is not logged in opens the login screen
     * instead of the reply bar.
     */
    private int commentPosition = -1;
    private ArrayList<String> imageUrlList = new ArrayList<String>();
    /**
     * Request code passed with the login bridge call from the input bar and from comment rows.
     */
    private static final int ALL_REQUEST_CODE = 0x10;

    private ArrayList<ImagePictureObject> imageListMine = new ArrayList<ImagePictureObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiyouji_detail);
        setActionBarTitle("微游记详情");

        // The receiver is registered before any request goes out and unregistered in onDestroy.
        // From API 33 an export flag is required, and RECEIVER_NOT_EXPORTED limits delivery to
        // this app's own broadcasts, which matches the package set in sendRefreshBrodcast.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("weiyoujiRefresh");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }

        mLayoutInflater = LayoutInflater.from(this);
        // Makes the first successful comment page replace the initially empty list.
        isRefresh = true;

        // initView must run first because it creates the adapter, header and footer views that the
        // listeners started by initData write into.
        initView();
        initData();
    }

    private void initView() {
        // Screen sizes are read once here. They later drive the video box height in setMediaData
        // and the like-avatar size in setLikeInfo.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        screenWidth = ScreenSizeUtil.getScreenWidth(this);
        screenHeight = ScreenSizeUtil.getScreenHeight(this);
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Both error states retry the same way: show the spinner, hide the error view, then resend
        // the like summary and reload the first comment page.
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                err_layout.setVisibility(View.GONE);
                getLikeInfo();
                refreshData();
            }

            @Override
            public void noWifiState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                err_layout.setVisibility(View.GONE);
                getLikeInfo();
                refreshData();
            }
        });
        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
        //底部loading
        mLoadingFooter = new LoadingFooter(mActivity);
        // The footer starts in state 1, the same state set before each bottom load. It is attached
        // to the list only after the all-comments footer is tapped.
        mLoadingFooter.switchState(1);
        lv_weiyouji_comment_list = (PullToRefreshListView) findViewById(R.id.lv_weiyouji_comment_list);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        user_avatar = (RoundedImageView) findViewById(R.id.user_avatar);
        iv_back_btn = (ImageView) findViewById(R.id.iv_back_btn);
        user_name = (TextView) findViewById(R.id.user_name);
        publish_time = (TextView) findViewById(R.id.publish_time);
        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Header and footer are inflated before the adapter is set. initHeader also adds the
        // header view to the list.
        initHeader();
        initFooter();

        adapter = new CommentAdapter(this);
        lv_weiyouji_comment_list.setAdapter(adapter);
        // Mode 1 is the pull-down-refresh mode handled below. The all-comments footer later
        // switches the list to mode 5, and refreshData switches it back.
        lv_weiyouji_comment_list.setMode(1);
        lv_weiyouji_comment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int dragMode) {
                if (dragMode == 1) {//下拉刷新
                    refreshData();
                } else if (dragMode == 4) {//底部加载
                    if (load_more) {
                        mLoadingFooter.switchState(1);
                        page++;
                        getCommentsData();
                    } else {
                        lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                    }
                }
                return false;
            }
        });
        rl_input_area = (RelativeLayout) findViewById(R.id.rl_input_area);
        // An empty listener still makes the input area clickable, so taps inside it are consumed
        // and do not reach the views behind it.
        rl_input_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_reply_name = (TextView) findViewById(R.id.tv_reply_name);
        cover_view = findViewById(R.id.cover_view);
        // Tapping the dimmed cover or cancel closes the input bar without sending; the typed text
        // stays in the field.
        cover_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputHead();
            }
        });
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputHead();
            }
        });
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setEnabled(false);
        // The checks repeat the watcher's limits. Text that is blank after trimming is refused.
        // More than 300 characters shows the limit toast, because the watcher's over-limit branch
        // does not change the enabled state. If both checks pass, the bar is hidden before the
        // request goes out.
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_comment_input.getText().toString().trim().length() == 0) {
                    UiKit.showToast(getResources().getString(R.string.diary_comment_cant_empty), HomeWeiyoujiDetailActivity.this);
                } else if (et_comment_input.getText().length() > 300) {
                    UiKit.showToast(getResources().getString(R.string.diary_comment_word_limit_300), HomeWeiyoujiDetailActivity.this);
                } else {
                    hideInputHead();
                    commitComment();
                }
            }
        });

        tv_content_num = (TextView) findViewById(R.id.tv_content_num);
        et_comment_input = (EditText) findViewById(R.id.et_comment_input);
        et_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts raw characters, spaces included. Example: 120 characters enable
                // publish and show 180 left. 305 characters leave the enabled state as it was,
                // turn the counter orange and show -5.
                int contentLength = et_comment_input.getText().toString().length();
                if (contentLength <= 0) {
                    tv_publish.setAlpha(0.8f);
                    tv_publish.setEnabled(false);
                    tv_publish.setTextColor(getResources().getColor(R.color.diary_comment_listitem_content_txt));
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
                } else if (contentLength > 0 && contentLength <= 300) {
                    tv_publish.setAlpha(1.0f);
                    tv_publish.setEnabled(true);
                    tv_publish.setTextColor(getResources().getColor(R.color.weiyouji_main_red));
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
                } else {
                    tv_publish.setTextColor(getResources().getColor(R.color.diary_comment_listitem_content_txt));
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_orange));
                }
                tv_content_num.setText(300 - contentLength + "");
            }
        });

        //添加评论
        ll_disable_input = (LinearLayout) findViewById(R.id.ll_disable_input);
        tv_disable_input = (TextView) findViewById(R.id.tv_disable_input);
        tv_disable_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the login screen opens with ALL_REQUEST_CODE. Otherwise the bar
                // opens for a top-level comment, and the reply label is hidden because
                // startInputComment only ever shows it.
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, ALL_REQUEST_CODE);
                } else {
                    startInputComment(null, null);
                    tv_reply_name.setVisibility(View.GONE);
                }
                TCAgent.onEvent(HomeWeiyoujiDetailActivity.this, "w_6608", "shurukuang");
            }
        });

    }

    /**
     * Tapping the count footer swaps it for the auto-loading footer. The list switches to mode 5
     * and the next page is requested; after that, bottom pulls keep paging until a short page
     * arrives.
     */
    private View.OnClickListener all_comment_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lv_weiyouji_comment_list.removeFooterView(footerView);
            //添加底部加载更多
            lv_weiyouji_comment_list.setMode(5);
            lv_weiyouji_comment_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
            page++;
            getCommentsData();
        }
    };

    private void initFooter() {
        // The footer stays detached until a first page reports more than one page;
        // getCommentListListener then adds it and writes the total count into tv_count.
        footerView = LayoutInflater.from(this).inflate(R.layout.weiyouji_detail_footer, null);
        tv_count = (TextView) footerView.findViewById(R.id.tv_count);
        footerView.setOnClickListener(all_comment_click_listener);
    }

    /**
     * Undoes startInputComment: hides the real input bar, shows the placeholder bar, and closes
     * the keyboard when the input method is active.
     */
    private void hideInputHead() {
        rl_input_area.setVisibility(View.GONE);
        ll_disable_input.setVisibility(View.VISIBLE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(et_comment_input.getWindowToken(), 0);
        }
    }

    /**
     * A reply passes the target's name and comment id. A top-level comment passes nulls, which
     * clears mParentId. The reply label is made visible only here, never hidden.
     */
    private void startInputComment(String replyName, String parentId) {
        ll_disable_input.setVisibility(View.GONE);
        rl_input_area.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(replyName)) {
            tv_reply_name.setVisibility(View.VISIBLE);
            tv_reply_name.setText(getResources().getString(R.string.diary_comment_reply) + "：" + replyName);
        }
        if (!TextUtils.isEmpty(parentId)) {
            mParentId = parentId;
        } else {
            mParentId = null;
        }
        et_comment_input.setFocusable(true);
        et_comment_input.setFocusableInTouchMode(true);
        et_comment_input.requestFocus();
        // Called after focus has moved to the field, so the keyboard that toggleSoftInput brings
        // up types into the comment input.
        imm.toggleSoftInput(0, 0);
    }

    /**
     * Resets paging to page 1 and removes both footers, so each is re-added only if the new first
     * page calls for it. The rows stay until the response arrives, and isRefresh makes the next
     * non-empty page replace them.
     */
    private void refreshData() {
        page = 1;
        load_more = true;
        isRefresh = true;
        lv_weiyouji_comment_list.setMode(1);
        lv_weiyouji_comment_list.removeFooterView(footerView);
        lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
        lv_weiyouji_comment_list.onRefreshComplete();
        lv_weiyouji_comment_list.setCurrentBottomAutoRefreshAble(true);
        lv_weiyouji_comment_list.setVisibility(View.VISIBLE);
        getCommentsData();
    }

    private void initHeader() {
        // Inflated without a parent and added as a list header, so every header view scrolls
        // together with the comments.
        headView = LayoutInflater.from(this).inflate(R.layout.weiyouji_detail_header, null, false);
        tv_content = (TextView) headView.findViewById(R.id.tv_content);
        ll_comment = (LinearLayout) headView.findViewById(R.id.ll_comment);
        ll_like = (RelativeLayout) headView.findViewById(R.id.ll_like);
        iv_share = (ImageView) headView.findViewById(R.id.iv_share);
        ll_share = (LinearLayout) headView.findViewById(R.id.ll_share);
        tv_poi = (TextView) headView.findViewById(R.id.tv_poi);
        tv_country = (TextView) headView.findViewById(R.id.tv_country);
        tv_city = (TextView) headView.findViewById(R.id.tv_city);
        tv_like_count = (TextView) headView.findViewById(R.id.tv_like_count);
        tv_comment_count = (TextView) headView.findViewById(R.id.tv_comment_count);
        iv_like = (ImageView) headView.findViewById(R.id.iv_like);
        rl_no_comment_view = (RelativeLayout) headView.findViewById(R.id.rl_no_comment_view);
        iv_like_anim = (ImageView) headView.findViewById(R.id.iv_like_anim);
        rl_video = (RelativeLayout) headView.findViewById(R.id.rl_video);
        tvv_player = (TextureVideoView) headView.findViewById(R.id.tvv_player);
        iv_volume = (ImageView) headView.findViewById(R.id.iv_volume);
        iv_video_loading = (ImageView) headView.findViewById(R.id.iv_video_loading);
        iv_video_bg = (ImageView) headView.findViewById(R.id.iv_video_bg);
        fl_images = (FrameLayout) headView.findViewById(R.id.fl_images);
        ll_like_avatar = (LinearLayout) headView.findViewById(R.id.ll_like_avatar);
        lv_weiyouji_comment_list.addHeaderView(headView);
    }

    /**
     * Sends the input text as a new comment on this post, using the author id gathered by
     * setInfoData. projectId and ctId are sent as the same fixed strings on every call.
     */
    private void commitComment() {
        CreateCommentReqBody reqBody = new CreateCommentReqBody();
        reqBody.content = et_comment_input.getText().toString();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectId = "42";
        reqBody.resourceId = weiyoujiId;
        reqBody.topResourceId = weiyoujiId;
        reqBody.pushTitle = "微游记详情";
        reqBody.resourceCreateBy = authorId;
        reqBody.ctId = "7";
        // A pending reply target turns the comment into a reply and is cleared at once, so the
        // next send is top-level unless a reply is chosen again.
        if (!TextUtils.isEmpty(mParentId)) {
            reqBody.parentId = mParentId;
            mParentId = null;
            TCAgent.onEvent(this, "w_6608", "^6609^huifupinglun^" + MemoryCache.Instance.getLoginName());
        }
        WebService webService = new WebService(TravelDiaryParameter.CREATE_COMMENT);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, createCommentListener);
    }

    private IRequestListener createCommentListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo info) {
            ResponseContent<CreateCommentResBody> responseContent = response.getResponseContent(CreateCommentResBody.class);
            CreateCommentResBody resBody = responseContent.getBody();
            // refreshData only sends a request, so comments still holds the rows from before the
            // refresh when its size is read below. Example: 8 loaded comments give a broadcast
            // count of 9.
            refreshData();
            // isSuccess "1" clears the input; any other value leaves the typed text in place.
            if ("1".equals(resBody.isSuccess)) {
                et_comment_input.setText("");
                int commentCount = comments.size();
                weiyoujiListObject.commentCount = "" + (commentCount + 1);
                sendRefreshBrodcast(weiyoujiListObject);
            }
        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo info) {
            ResponseContent.Header header = response.getHeader();
            if (header != null) {
                // Response code 2000 shows the server message in a one-button dialog that cannot
                // be cancelled; other codes show it as a toast.
                if ("2000".equals(header.getRspCode())) {
                    CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0,
                            header.getRspDesc(), "",
                            getResources().getString(R.string.diary_common_sure));
                    locationDialog.setCancelable(false);
                    locationDialog.showdialog();
                } else {
                    UiKit.showToast(header.getRspDesc(), HomeWeiyoujiDetailActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo info) {
            UiKit.showToast(err.getDesc(), HomeWeiyoujiDetailActivity.this);
        }

        @Override
        public void onCanceled(CancelInfo info) {
        }
    };

    private void initData() {
        // Without the intent object nothing is requested and weiyoujiId stays null.
        weiyoujiListObject = (WeiyoujiListItemObject) getIntent().getSerializableExtra("weiyoujiObject");
        itemPosition = getIntent().getIntExtra("itemPosition", -1);
        if (weiyoujiListObject != null) {
            weiyoujiId = weiyoujiListObject.lightTravelId;
            getCommentsData();
            getLikeInfo();
        }
    }

    /**
     * Requests the like count and a page of seven recent liking members, the most that setLikeInfo
     * draws.
     */
    private void getLikeInfo() {
        GetLikeInfoReqBody reqBody = new GetLikeInfoReqBody();
        reqBody.dSCId = "7";
        reqBody.pageSize = "7";
        reqBody.resouceId = weiyoujiId;
        reqBody.topResourceId = weiyoujiId;
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        WebService webService = new WebService(TravelDiaryParameter.GET_LAST_ZAN_LIST);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getLastZanListListener);
    }

    private int likeCount;

    private IRequestListener getLastZanListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo info) {
            ResponseContent<GetLikeInfoResBody> likeInfoResBody = response.getResponseContent(GetLikeInfoResBody.class);
            if (likeInfoResBody != null) {
                GetLikeInfoResBody likeInfo = likeInfoResBody.getBody();
                // A missing count becomes 0. The member list is replaced only when its size
                // differs from the local one, so a list of the same size from the server keeps the
                // local order, including an entry added by addSelf.
                likeCount = 0;
                if (!TextUtils.isEmpty(likeInfo.clickZanCount)) {
                    likeCount = Integer.parseInt(likeInfo.clickZanCount);
                }
                if (likeInfo.memberInfos != null && likeInfo.memberInfos.size() != memberInfos.size()) {
                    memberInfos.clear();
                    memberInfos.addAll(likeInfo.memberInfos);
                }
                setLikeInfo();
            }
        }

        // Failures leave the like row as it was.
        @Override
        public void onBizError(JsonResponse response, RequestInfo info) {

        }

        @Override
        public void onError(ErrorInfo err, RequestInfo info) {

        }

        @Override
        public void onCanceled(CancelInfo info) {

        }
    };

    private void setLikeInfo() {
        if (likeCount > 0) {
            tv_like_count.setText(likeCount + "");
            tv_like_count.setVisibility(View.VISIBLE);
        } else {
            tv_like_count.setVisibility(View.GONE);
        }
        // The avatar row is rebuilt from scratch on every call.
        ll_like_avatar.removeAllViews();
        if (memberInfos != null && memberInfos.size() > 0) {
            // Starts at index 6 when there are more than six members, otherwise at the last index,
            // and walks down to 0, appending each avatar. Example: 3 members add indices 2, 1, 0,
            // so member 0 ends up rightmost; 10 members add indices 6 down to 0, which is seven
            // avatars.
            int i = 6;
            if (memberInfos.size() <= 6) {
                i = memberInfos.size() - 1;
            }
            for (; i >= 0; i--) {
                final MemberPhotoObject photoObject = memberInfos.get(i);
                RoundedImageView likeAvatar = (RoundedImageView) mLayoutInflater.inflate(R.layout.item_like_avatar, null);
                LinearLayout.LayoutParams params;
                // Sizes are fixed pixel values: 60 px on screens narrower than 1080 px, 80 px at
                // or above that width, each with 5 px side margins.
                if (screenWidth < 1080) {
                    params = new LinearLayout.LayoutParams(60, 60);
                } else {
                    params = new LinearLayout.LayoutParams(80, 80);
                }
                params.setMargins(5, 0, 5, 0);
                likeAvatar.setLayoutParams(params);
                likeAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each avatar opens that member's post list, using the own-list screen
                        // when isSelf is "1".
                        jumpToWeiyouji(photoObject.isSelf,photoObject.memberId);
                    }
                });
                imageLoader.displayImage(photoObject.memberPhoto, likeAvatar, -1);
                ll_like_avatar.addView(likeAvatar);
            }
        }
    }

    /**
     * Requests page number page of PAGE_SIZE comments for this post. One listener handles first
     * pages, refreshes and bottom loads, and tells them apart by page and isRefresh.
     */
    private void getCommentsData() {
        DiaryCommentListReqBody reqBody = new DiaryCommentListReqBody();
        reqBody.isAllComment = "1";
        reqBody.isHasLevel = "0";
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.pageIndex = page + "";
        reqBody.pageSize = PAGE_SIZE;
        reqBody.projectId = "42";
        reqBody.topResourceId = weiyoujiId;
        reqBody.resourceId = weiyoujiId;
        reqBody.parentModuleId = "7";
        WebService webService = new WebService(TravelDiaryParameter.GET_COMMENT_LIST);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getCommentListListener);
    }

    private IRequestListener getCommentListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo info) {
            // A null response ends paging and removes both footers without touching the rows.
            if (response == null) {
                lv_weiyouji_comment_list.onRefreshComplete();
                load_more = false;
                lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                lv_weiyouji_comment_list.removeFooterView(footerView);
            } else {
                ResponseContent<GetDiaryCommentListResBody> responseContent = response.getResponseContent(GetDiaryCommentListResBody.class);
                GetDiaryCommentListResBody resBody = responseContent.getBody();
                // A non-empty page replaces the list on page 1 or after a refresh, and appends
                // otherwise. An empty page ends paging and leaves the rows as they are.
                if (resBody.commentList.size() > 0) {
                    if (isRefresh || page == 1) {
                        comments.clear();
                        isRefresh = false;
                    }
                    comments.addAll(resBody.commentList);
                    lv_weiyouji_comment_list.onRefreshComplete();
                } else {
                    load_more = false;
                    lv_weiyouji_comment_list.removeFooterView(footerView);
                    lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                }
                // A page shorter than 10 is taken as the last one. A full first page adds the
                // all-comments footer only when totalPage is above 1. Example: 10 rows with
                // totalPage 3 and totalCount 27 show 27 in the footer; a later page of 7 rows then
                // stops loading.
                if (resBody.commentList.size() < 10) {
                    load_more = false;
                    lv_weiyouji_comment_list.removeFooterView(footerView);
                    lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                } else {
                    if (page == 1 && !TextUtils.isEmpty(resBody.totalPage) && Integer.parseInt(resBody.totalPage) > 1) {
                        tv_count.setText(resBody.totalCount);
                        lv_weiyouji_comment_list.addFooterView(footerView);
                    }
                }
                // The header count shows the number of loaded rows, not totalCount, so it grows as
                // pages load.
                if (comments.isEmpty()) {
                    tv_comment_count.setVisibility(View.GONE);
                    rl_no_comment_view.setVisibility(View.VISIBLE);
                } else {
                    rl_no_comment_view.setVisibility(View.GONE);
                    tv_comment_count.setVisibility(View.VISIBLE);
                    tv_comment_count.setText(comments.size() + "");
                }
                // The placeholder input bar is restored unless the real input bar is open.
                if (rl_input_area.getVisibility() == View.GONE) {
                    ll_disable_input.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                ll_progress_bar.setVisibility(View.GONE);
            }
        }

        // Code 0001 is passed to the error layout's errShow, while other codes only show a toast
        // of the server message. In both cases the list stays visible.
        @Override
        public void onBizError(JsonResponse response, RequestInfo info) {
            ll_progress_bar.setVisibility(View.GONE);
            ll_disable_input.setVisibility(View.VISIBLE);
            ResponseContent.Header header = response.getHeader();
            if (header != null) {
                if ("0001".equals(header.getRspCode())) {
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), HomeWeiyoujiDetailActivity.this);
                }
            }
        }

        // A transport error hides the list and the placeholder bar and shows the error layout. The
        // retry callbacks set in initView then reload likes and comments.
        @Override
        public void onError(ErrorInfo err, RequestInfo info) {
            ll_progress_bar.setVisibility(View.GONE);
            ll_disable_input.setVisibility(View.GONE);
            lv_weiyouji_comment_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(err, err.getDesc());
        }

        @Override
        public void onCanceled(CancelInfo info) {
        }
    };

    private void getHeaderData() {
        WeiyoujiDetailInfoReqBody reqBody = new WeiyoujiDetailInfoReqBody();
        reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
        reqBody.lightTravelId = weiyoujiId;
        reqBody.projectId = "42";
        WebService webService = new WebService(WeiyoujiParameter.GET_TRAVEL_DETAIL);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getListListener);
    }

    private IRequestListener getListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo info) {
            ResponseContent<WeiyoujiListItemObject> responseContent = response.getResponseContent(WeiyoujiListItemObject.class);
            WeiyoujiListItemObject resBody = responseContent.getBody();
            if (resBody != null && resBody.imgsList != null) {
                weiyoujiListObject = resBody;
                setHeaderData();
            }
            lv_weiyouji_comment_list.removeFooterView(mLoadingFooter);
            ll_progress_bar.setVisibility(View.GONE);
        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo info) {
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = response.getHeader();
            if (header != null) {
                if ("0001".equals(header.getRspCode())) {
                    lv_weiyouji_comment_list.setVisibility(View.GONE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), HomeWeiyoujiDetailActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo info) {
            ll_progress_bar.setVisibility(View.GONE);
            lv_weiyouji_comment_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(err, err.getDesc());
        }

        @Override
        public void onCanceled(CancelInfo info) {
        }
    };

    /**
     * Replaces imageUrlList with the 680-size URL of each image, in order. showImage later sends
     * this same list, so the viewer's index matches the tapped image.
     */
    private void addImageData(List<ItemImageObject> imgsList) {
        imageUrlList.clear();
        for (int j = 0; j < imgsList.size(); j++) {
            imageUrlList.add(imgsList.get(j).imgUrl_680);
        }
    }

    /**
     * The click handler reads each image view's tag as an Integer index and opens the viewer at
     * that image. Old views are removed first, so repeated header rebuilds do not stack images.
     */
    private void setImage() {
        fl_images.removeAllViews();
        if (imageUrlList.size() > 0) {
            ImageController imageController = new ImageController(this, imageUrlList.size());
            imageController.setImageData(imageUrlList);
            imageController.setImageItemOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage((Integer) v.getTag());
                }
            });
            fl_images.addView(imageController.getImageViews());
        }
    }

    /**
     * Info first, then media. onResume and the broadcast receiver call this to rebuild the whole
     * header.
     */
    private void setHeaderData() {
        setInfoData();
        setMediaData();
    }

    private void setInfoData() {
        // Fills the author row, text, place labels and like state from weiyoujiListObject, then
        // attaches the click handlers. An empty author field leaves the label's previous text in
        // place.
        if (!TextUtils.isEmpty(weiyoujiListObject.authorPhotoURL)) {
            imageLoader.displayImage(weiyoujiListObject.authorPhotoURL, user_avatar, -1);
        }
        if (!TextUtils.isEmpty(weiyoujiListObject.authorName)) {
            user_name.setText(weiyoujiListObject.authorName);
        }
        if (!TextUtils.isEmpty(weiyoujiListObject.authorName)) {
            authorId = weiyoujiListObject.authorID;
        }
        if (!TextUtils.isEmpty(weiyoujiListObject.publishTime)) {
            publish_time.setText(weiyoujiListObject.publishTime);
        }
        if (!TextUtils.isEmpty(weiyoujiListObject.txtCotent)) {
            tv_content.setVisibility(View.VISIBLE);
            String text = weiyoujiListObject.txtCotent;
            // Colors everything from the first '#' to the last one, inclusive. Example: "trip
            // #Kyoto# fun" gives start 5 and end 11, so the span covers 5 to 12, which is the
            // whole "#Kyoto#". A single '#' makes both indexes equal, and the text is set plain.
            if (text.contains("#")) {
                int startPosition = text.indexOf("#");
                int endPosition = text.lastIndexOf("#");
                if (startPosition != endPosition) {
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.weiyouji_main_red)), startPosition, endPosition + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(spannableString);
                } else {
                    tv_content.setText(text);
                }
            } else {
                tv_content.setText(text);
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(weiyoujiListObject.cityName)) {
            tv_city.setVisibility(View.VISIBLE);
            tv_city.setText(weiyoujiListObject.cityName);
        } else {
            tv_city.setVisibility(View.GONE);
        }
        // The city and place listeners are attached even when their labels are hidden. They read
        // cityId and poiID from the current weiyoujiListObject when clicked.
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("divisionId", weiyoujiListObject.cityId);
                bundle.putString("divisionName", weiyoujiListObject.cityName);
                URLBridge.get().bridge(HomeWeiyoujiDetailActivity.this, PhotoBridge.DIVISION_WEIYOUJI_LIST, bundle);
            }
        });
        if (!TextUtils.isEmpty(weiyoujiListObject.poiName)) {
            tv_poi.setVisibility(View.VISIBLE);
            tv_poi.setText(weiyoujiListObject.poiName);
        } else {
            tv_poi.setVisibility(View.GONE);
        }
        tv_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("poiId", weiyoujiListObject.poiID);
                bundle.putString("poiName", weiyoujiListObject.poiName);
                URLBridge.get().bridge(HomeWeiyoujiDetailActivity.this, PhotoBridge.POI_WEIYOUJI_LIST, bundle);
            }
        });
        // praiseStatus "1" shows the pressed heart; commitLike uses the same field to choose
        // between like and cancel.
        if ("1".equals(weiyoujiListObject.praiseStatus)) {
            iv_like.setImageResource(R.drawable.btn_like_big_pressed);
        } else {
            iv_like.setImageResource(R.drawable.btn_like_big_normal);
        }
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitLike();
            }
        });
        rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens the author's post list; the overload below decides between own and other
               // lists by member id.
               jumpToWeiyouji(weiyoujiListObject);
            }
        });
        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(weiyoujiListObject);
                TCAgent.onEvent(HomeWeiyoujiDetailActivity.this, "w_6608", "fenxiang");
            }
        });
    }

    /**
     * Images are set up first. If videosList has entries, the video branch runs after and hides
     * the images, so a video wins when both exist. get(0) needs at least one entry in a non-null
     * list.
     */
    private void setMediaData() {
        // addImageData and setImage replace any earlier images, so calling this again for the same
        // post redraws rather than adds.
        if (weiyoujiListObject.imgsList != null && weiyoujiListObject.imgsList.size() > 0) {
            addImageData(weiyoujiListObject.imgsList);
            setImage();
            fl_images.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
        }
        if (weiyoujiListObject.videosList != null && weiyoujiListObject.videosList.size() > 0) {
            fl_images.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            // The loading icon is shown without animation until the cover is tapped; onPrepared
            // stops the blink but leaves the icon visible.
            iv_video_loading.clearAnimation();
            iv_video_loading.setVisibility(View.VISIBLE);
            final ItemVideoObject videoObject = weiyoujiListObject.videosList.get(0);
            if (videoObject != null) {
                if (!TextUtils.isEmpty(videoObject.coverImgHeight) && !TextUtils.isEmpty(videoObject.coverImgWidth)) {
                    float height = Float.parseFloat(videoObject.coverImgHeight);
                    float width = Float.parseFloat(videoObject.coverImgWidth);
                    // Height follows the cover's aspect ratio at full screen width. Example: a
                    // 720x1280 cover on a 1080x1920 screen gives 1920. That exceeds 1920 minus 150
                    // dp (450 px at density 3), so the height is capped at 1470, and the width
                    // becomes 826 and is centered. A 1280x720 cover gives 607, which is under the
                    // cap, so only the heights change.
                    float ratio = height / width;
                    int videoHeight = (int) (screenWidth * ratio);
                    if (videoHeight > screenHeight - DimenUtils.dip2px(HomeWeiyoujiDetailActivity.this, 150)) {
                        videoHeight = screenHeight - DimenUtils.dip2px(HomeWeiyoujiDetailActivity.this, 150);
                        // keep the cover's aspect ratio at the reduced height
                        int videoWidth = (int) (videoHeight * (width / height));
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
                        rl_video.setLayoutParams(params2);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        tvv_player.setLayoutParams(params);
                        iv_video_bg.setLayoutParams(params);
                    } else {
                        // Under the cap, the existing layout params are edited in place, leaving
                        // the widths as the layout set them.
                        rl_video.getLayoutParams().height = videoHeight;
                        tvv_player.getLayoutParams().height = videoHeight;
                        iv_video_bg.getLayoutParams().height = videoHeight;
                    }
                }
                iv_video_bg.setVisibility(View.VISIBLE);
                imageLoader.displayImage(videoObject.coverImgUrl_680, iv_video_bg);
                tvv_player.setVideoPath(videoObject.videoUrl);
            }
            // Tapping the cover starts playback and a repeating blink on the loading icon that
            // lasts until preparation finishes.
            iv_video_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvv_player.start();
                    Animation animation = AnimationUtils.loadAnimation(HomeWeiyoujiDetailActivity.this, R.anim.anim_blink_forever);
                    iv_video_loading.startAnimation(animation);
                }
            });
            tvv_player.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once prepared, the cover is hidden so that the video surface shows, and the
                    // volume-off icon flashes.
                    iv_video_bg.setVisibility(View.GONE);
                    iv_video_loading.clearAnimation();
                    iv_video_loading.setVisibility(View.VISIBLE);
                    openVolume(false, iv_volume);
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Below API 19 a finished clip reloads its path and restarts, so it replays;
                    // from 19 up this callback does nothing.
                    if (Build.VERSION.SDK_INT < 19) {
                        tvv_player.setVideoPath(videoObject.videoUrl);
                        tvv_player.start();
                    }
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return false;
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                }
            });
            tvv_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap starts a player that is not playing. On a playing one, it toggles mute
                    // and flashes the matching volume icon.
                    if (!tvv_player.getMediaPlayer().isPlaying()) {
                        tvv_player.getMediaPlayer().start();
                    } else {
                        if (tvv_player.isMute()) {
                            tvv_player.unMute();
                            openVolume(true, iv_volume);
                        } else {
                            tvv_player.mute();
                            openVolume(false, iv_volume);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both lists receive the member id as authorId; the own-list screen is used only when isSelf
     * is "1".
     */
    private void jumpToWeiyouji(String isSelf,String authorID){
        Bundle bundle = new Bundle();
        bundle.putString("authorId", authorID);
        if ("1".equals(isSelf)) {
            URLBridge.get().bridge(HomeWeiyoujiDetailActivity.this, PhotoBridge.MINE_WEIYOUJI_LIST, bundle);
        } else {
            URLBridge.get().bridge(HomeWeiyoujiDetailActivity.this, PhotoBridge.USER_WEIYOUJI_LIST, bundle);
        }
    }

    /**
     * Compares authorID with the logged-in member id to decide between the own and other lists. An
     * empty authorID always opens the other-member list.
     */
    private void jumpToWeiyouji(WeiyoujiListItemObject object) {
        Bundle bundle = new Bundle();
        bundle.putString("authorId", object.authorID);
        if (!TextUtils.isEmpty(object.authorID) && object.authorID.equals(MemoryCache.Instance.getMemberId())) {
            URLBridge.get().bridge(HomeWeiyoujiDetailActivity.this, PhotoBridge.MINE_WEIYOUJI_LIST, bundle);
        } else {
            URLBridge.get().bridge(HomeWeiyoujiDetailActivity.this, PhotoBridge.USER_WEIYOUJI_LIST, bundle);
        }
    }

    /**
     * Shows the volume icon in the given state and plays a short blink animation on it.
     */
    private void openVolume(boolean volumeOn, ImageView volumeImage) {
        volumeImage.setVisibility(View.VISIBLE);
        if (volumeOn) {
            volumeImage.setImageResource(R.drawable.icon_detail_volume_on);
        } else {
            volumeImage.setImageResource(R.drawable.icon_detail_volume_off);
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
        volumeImage.startAnimation(anim);
    }

    /**
     * Uses the first image, or failing that the first video's cover, as the share picture; with
     * neither, imgUrl is left unset. Share results come back to OneKeyShareCallback.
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
     * Reports a completed share, with the platform index found in OneKeyShareCallback. No listener
     * is given, so the response is not read.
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
     * Sends the URL list, a second list as JSON, the start index and a non-saveable flag to the
     * image viewer, all as strings.
     */
    private void showImage(int imageIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlList, new TypeToken<List<String>>() {
        }.getType()));
        bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine, new TypeToken<List<ImagePictureObject>>() {
        }.getType()));
        bundle.putString("imageIndex", String.valueOf(imageIndex));
        bundle.putString("photoSaveable", "false");
        URLBridge.get().bridge(this, PhotoBridge.IMAGE_SHOW, bundle);
    }

    private void commitLike() {
        // A user who is not logged in, or a missing post object, goes to login. Otherwise the
        // current praiseStatus picks the endpoint: "1" sends a cancel, anything else sends a like.
        if (MemoryCache.Instance.isLogin() && weiyoujiListObject != null) {
            GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
            reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
            reqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
            reqBody.dSCId = "7";
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.resouceId = weiyoujiListObject.lightTravelId;
            reqBody.resourceName = weiyoujiListObject.titleName;
            reqBody.topResourceId = weiyoujiListObject.lightTravelId;
            reqBody.topResourceName = weiyoujiListObject.titleName;
            WebService service;
            if ("1".equals(weiyoujiListObject.praiseStatus)) {
                service = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
            } else {
                service = new WebService(TravelDiaryParameter.LIKE_YOUJI);
            }
            Requester requester = RequesterFactory.create(this, service, reqBody);
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse response, RequestInfo info) {
                    ResponseContent<GetDiaryLikeResBody> responseContent = response.getResponseContent(GetDiaryLikeResBody.class);
                    final GetDiaryLikeResBody likeResBody = responseContent.getBody();
                    // Only header code 0000 updates local state; other codes show the body's
                    // message as a toast.
                    if (!"0000".equals(response.getHeader().getRspCode())) {
                        UiKit.showToast(likeResBody.message, HomeWeiyoujiDetailActivity.this);
                    } else {
                        // Toggles on the local status. "0" becomes "1", the count rises by one and
                        // the member's avatar is added; any other value becomes "0", the count
                        // drops by one and the avatar is removed. Example: praiseCount "12" with
                        // status "0" becomes "13" and "1", and the change is then broadcast.
                        int count = Integer.parseInt(weiyoujiListObject.praiseCount);
                        if ("0".equals(weiyoujiListObject.praiseStatus)) {
                            iv_like.setImageResource(R.drawable.btn_like_big_pressed);
                            weiyoujiListObject.praiseStatus = "1";
                            count++;
                            addSelf();
                        } else {
                            count--;
                            iv_like.setImageResource(R.drawable.btn_like_big_normal);
                            weiyoujiListObject.praiseStatus = "0";
                            removeSelf();
                        }
                        weiyoujiListObject.praiseCount = count + "";
                        sendRefreshBrodcast(weiyoujiListObject);
                    }
                }

                @Override
                public void onBizError(JsonResponse response, RequestInfo info) {
                }

                @Override
                public void onCanceled(CancelInfo info) {
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo info) {
                }
            });
        } else {
            URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, -1);
        }
    }

    /**
     * Puts the logged-in member at the front of the avatar list with isSelf "1", the flag
     * removeSelf looks for, and raises likeCount before redrawing.
     */
    private void addSelf() {
        MemberPhotoObject object = new MemberPhotoObject();
        object.memberId = MemoryCache.Instance.getMemberId();
        object.isSelf = "1";
        object.memberName = MemoryCache.Instance.getUserName();
        object.memberPhoto = MemoryCache.Instance.getAvatar();
        memberInfos.add(0, object);
        likeCount++;
        setLikeInfo();
    }

    private void removeSelf() {
        MemberPhotoObject removeObject = null;
        // Keeps the last entry flagged isSelf. likeCount drops only if such an entry was found,
        // but the row is redrawn either way.
        for (MemberPhotoObject object : memberInfos) {
            if ("1".equals(object.isSelf)) {
                removeObject = object;
            }
        }
        if (removeObject != null) {
            memberInfos.remove(removeObject);
            likeCount--;
        }
        setLikeInfo();
    }

    /**
     * Holds one comment row's views and is stored as the row's tag, so recycled rows skip the view
     * lookups.
     */
    private class ViewHolder {
        private RoundedImageView riv_user_photo;
        private TextView tv_user_name;
        private TextView tv_comment_content, tv_more_content, tv_create_time, tv_delete;
    }

    private class CommentAdapter extends BaseAdapter {
        private Context context;

        private CommentAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (comments.size() > 0) {
                final DiaryCommentListObject commentObj = comments.get(position);
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.weiyouji_comment_item, null);
                    viewHolder.riv_user_photo = (RoundedImageView) convertView.findViewById(R.id.riv_user_photo);
                    viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                    viewHolder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
                    viewHolder.tv_more_content = (TextView) convertView.findViewById(R.id.tv_more_content);
                    viewHolder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
                    viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Listeners are attached again on every bind, because a recycled view may still
                // carry another comment's handlers.
                viewHolder.riv_user_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(commentObj.isSelf)) {
                            URLBridge.get().bridge(mActivity, DiaryBridge.CENTER);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("authorId", commentObj.createBy);
                            URLBridge.get().bridge(mActivity, DiaryBridge.TA, bundle);
                        }
                    }
                });

                if (!TextUtils.isEmpty(commentObj.createName)) {
                    viewHolder.tv_user_name.setText(commentObj.createName);
                } else {
                    viewHolder.tv_user_name.setText("");
                }
                // Delete is offered only on rows flagged isSelf.
                if ("1".equals(commentObj.isSelf)) {//删除
                    viewHolder.tv_delete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_delete.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(commentObj.content)) {
                    // A reply is shown with the reply label and the parent author's name in front
                    // of the text.
                    if (!TextUtils.isEmpty(commentObj.parentCreateName)) {
                        String content = getResources().getString(R.string.diary_comment_reply) + " " + commentObj.parentCreateName + "：" + commentObj.content;
                        viewHolder.tv_comment_content.setText(content);//回复
                    } else {
                        viewHolder.tv_comment_content.setText(commentObj.content);
                    }
                    // lineCount 0 means the text has not been measured yet. The text is laid out
                    // in full and measured in a posted Runnable after layout, and the count is
                    // stored on the comment so later binds take the cached branch. Text longer
                    // than 2 lines is cut to 2 lines with the more label; a single line gets extra
                    // top and bottom margins.
                    if (commentObj.lineCount == 0) {
                        viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tv_comment_content.requestLayout();
                        final ViewHolder holder = viewHolder;
                        viewHolder.tv_comment_content.post(new Runnable() {
                            @Override
                            public void run() {
                                commentObj.lineCount = holder.tv_comment_content.getLineCount();
                                if (commentObj.lineCount > 2) {
                                    holder.tv_comment_content.setMaxLines(2);
                                    holder.tv_more_content.setVisibility(View.VISIBLE);
                                    holder.tv_more_content.setText(MORE_CONTENT);
                                    holder.tv_comment_content.requestLayout();
                                    commentObj.isOpen = false;
                                } else {
                                    if (commentObj.lineCount == 1) {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, 14, 0, 12);
                                        holder.tv_comment_content.setLayoutParams(params);
                                    } else {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, 14, 0, 0);
                                        holder.tv_comment_content.setLayoutParams(params);
                                    }
                                    holder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                                    holder.tv_comment_content.requestLayout();
                                    holder.tv_more_content.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // Cached branch: long comments restore their expanded or collapsed state
                        // from isOpen, so recycling keeps what the user chose.
                        if (commentObj.lineCount > 2) {
                            if (commentObj.isOpen) {
                                viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                                viewHolder.tv_more_content.setVisibility(View.VISIBLE);
                                viewHolder.tv_more_content.setText(LESS_CONTENT);
                                viewHolder.tv_comment_content.requestLayout();
                                commentObj.isOpen = true;
                            } else {
                                viewHolder.tv_comment_content.setMaxLines(2);
                                viewHolder.tv_more_content.setVisibility(View.VISIBLE);
                                viewHolder.tv_more_content.setText(MORE_CONTENT);
                                viewHolder.tv_comment_content.requestLayout();
                                commentObj.isOpen = false;
                            }
                        } else {
                            // Margins are in pixels: a single line gets 14 top and 12 bottom,
                            // while two lines get 14 top only.
                            if (commentObj.lineCount == 1) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 14, 0, 12);
                                viewHolder.tv_comment_content.setLayoutParams(params);
                            } else {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 14, 0, 0);
                                viewHolder.tv_comment_content.setLayoutParams(params);
                            }
                            viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                            viewHolder.tv_comment_content.requestLayout();
                            viewHolder.tv_more_content.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolder.tv_comment_content.setText("");
                }
                if (!TextUtils.isEmpty(commentObj.dateTimeShow)) {
                    viewHolder.tv_create_time.setText(commentObj.dateTimeShow);
                } else {
                    viewHolder.tv_create_time.setText("");
                }
                imageLoader.displayImage(commentObj.createUserPhoto, viewHolder.riv_user_photo, R.drawable.icon_mydefaultpic);
                final ViewHolder holder = viewHolder;
                // Compares the label's current text with the two constants, flips maxLines, and
                // stores the choice in isOpen for later binds.
                viewHolder.tv_more_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MORE_CONTENT.equals(holder.tv_more_content.getText())) {
                            holder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                            holder.tv_comment_content.requestLayout();
                            holder.tv_more_content.setText(LESS_CONTENT);
                            commentObj.isOpen = true;
                        } else if (LESS_CONTENT.equals(holder.tv_more_content.getText())) {
                            holder.tv_comment_content.setMaxLines(2);
                            holder.tv_comment_content.requestLayout();
                            holder.tv_more_content.setText(MORE_CONTENT);
                            commentObj.isOpen = false;
                        }
                    }
                });
                // The position is carried as the delete view's tag and becomes deletePosition once
                // the dialog is confirmed.
                viewHolder.tv_delete.setTag(position);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = (Integer) v.getTag();
                        delComment(commentObj.commentId, commentObj.resourceId, p);
                    }
                });
                // A row tap replies to that comment. If no one is logged in, it remembers the
                // position and opens login instead.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MemoryCache.Instance.isLogin()) {
                            commentPosition = position;
                            URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, ALL_REQUEST_CODE);
                        } else {
                            reply(position);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!MemoryCache.Instance.isLogin()) {
            commentPosition = position;
            URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, ALL_REQUEST_CODE);
        } else {
            reply(position);
        }
    }

    /**
     * Ignores -1 and an empty list; otherwise opens the input bar as a reply to the comment's
     * author.
     */
    private void reply(int position) {
        if (!comments.isEmpty() && position != -1) {
            DiaryCommentListObject obj = comments.get(position);
            startInputComment(obj.createName, obj.commentId);
        }
    }

    /**
     * Asks for confirmation first. Only BTN_LEFT records the position and sends the delete;
     * BTN_RIGHT does nothing.
     */
    private void delComment(final String commentId, String resourceId, final int position) {
        CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0,
                getResources().getString(R.string.diary_comment_delete_confirm),
                getResources().getString(R.string.diary_common_sure), getResources().getString(R.string.diary_common_cancel));
        locationDialog.setCancelable(false);
        locationDialog.setListener(new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {

                } else if (sType.equals("BTN_LEFT")) {
                    deletePosition = position;
                    deleteSelfComment(commentId);
                }
            }
        });
        locationDialog.showdialog();
    }

    /**
     * Sends the delete for one comment id; the row itself is removed in deleteCommentListener
     * using deletePosition.
     */
    private void deleteSelfComment(String commentId) {
        DeleteCommentReqBody reqBody = new DeleteCommentReqBody();
        reqBody.commentId = commentId;
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        WebService webService = new WebService(TravelDiaryParameter.DELETE_COMMENT);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, deleteCommentListener);
        TCAgent.onEvent(this, "w_6608", "shanchupinglun");
    }

    private IRequestListener deleteCommentListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo info) {
            ResponseContent<DeleteCommentResBody> responseContent = response.getResponseContent(DeleteCommentResBody.class);
            DeleteCommentResBody resBody = responseContent.getBody();
            // On isSuccess "1" the broadcast count is computed before the row is removed. Example:
            // 5 rows give "4".
            if ("1".equals(resBody.isSuccess)) {
                UiKit.showToast(getResources().getString(R.string.diary_common_delete_succeed), HomeWeiyoujiDetailActivity.this);
                int commentCount = comments.size();
                weiyoujiListObject.commentCount = "" + (commentCount - 1);
                sendRefreshBrodcast(weiyoujiListObject);
            }
            // The row at deletePosition is removed and the header count redrawn. If rows remain,
            // commentCount is taken again from the new count.
            if (deletePosition != -1) {
                comments.remove(deletePosition);
                adapter.notifyDataSetChanged();
                deletePosition = -1;
                if (comments.isEmpty()) {
                    tv_comment_count.setVisibility(View.GONE);
                    rl_no_comment_view.setVisibility(View.VISIBLE);
                } else {
                    tv_comment_count.setVisibility(View.VISIBLE);
                    tv_comment_count.setText(comments.size() + "");
                    weiyoujiListObject.commentCount = tv_comment_count.getText().toString();
                    rl_no_comment_view.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo info) {
            ResponseContent.Header header = response.getHeader();
            if (header != null) {
                UiKit.showToast(header.getRspDesc(), HomeWeiyoujiDetailActivity.this);
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo info) {
            UiKit.showToast(err.getDesc(), HomeWeiyoujiDetailActivity.this);
        }

        @Override
        public void onCanceled(CancelInfo info) {
        }
    };

    /**
     * Clears fromOutSide so that this screen's own receiver rebuilds only the info part, and
     * setPackage keeps the broadcast within this app.
     */
    private void sendRefreshBrodcast(WeiyoujiListItemObject object) {
        fromOutSide = false;
        Intent intent = new Intent();
        intent.putExtra("itemObject", object);
        intent.setAction("weiyoujiRefresh");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeaderData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Accepts only objects for the post shown here, matched by lightTravelId, and makes the
     * received object the new source for the header.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WeiyoujiListItemObject itemObject = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
            if (itemObject != null && TextUtils.equals(itemObject.lightTravelId, weiyoujiId)) {
                weiyoujiListObject = itemObject;
                String lightTravelId = weiyoujiListObject.lightTravelId;
                if (lightTravelId != null) {
                    // fromOutSide true rebuilds the media as well, then clears the flag. Otherwise
                    // only the info part and the likes refresh, which leaves the player as it is.
                    if (fromOutSide) {
                        getLikeInfo();
                        setHeaderData();
                        fromOutSide = false;
                    } else {
                        getLikeInfo();
                        setInfoData();
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The analytics event is recorded after the base class has handled back.
        TCAgent.onEvent(this, "w_6608", "fanhui");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            // Two platforms get neither the success toast nor the report. For the others, each
            // index of ShareEntry.sharePlat whose entry matches the platform name is reported
            // through initShareData.
            if (!"WechatFavorite".equals(plat.getName()) && !"ShortMessage".equals(plat.getName())) {
                Toast.makeText(HomeWeiyoujiDetailActivity.this, getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT).show();
                for (int i = 0; i < ShareEntry.sharePlat.length; i++) {
                    if (ShareEntry.sharePlat[i] == plat.getName()) {
                        initShareData(String.valueOf(i));
                    }
                }
            }
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            // Share failures are only printed.
            t.printStackTrace();
        }

        @Override
        public void onCancel(Platform plat, int action) {

        }
    }
}
