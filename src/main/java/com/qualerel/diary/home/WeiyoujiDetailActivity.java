/*
 * Displays one travel-diary post: a list header with its author, text, images, like and share
 * controls, and below it a paged list of comments that the user can reply to or delete. The post
 * arrives as a serialized intent extra and fills the header, while comments are fetched ten per
 * page, with refreshData restarting at page one and the pull listener moving to later pages.
 * Publishing, deleting and liking each send a request whose listener updates the shared comments
 * list, the header labels and the post object, then broadcasts that object under the
 * weiyoujiItemRefresh action. The activity registers its own receiver for that action in onCreate
 * and unregisters it in onDestroy, so it also resyncs its header from its own broadcasts.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.qualerel.diary.diary.entity.reqbody.CreateCommentReqBody;
import com.qualerel.diary.diary.entity.reqbody.DeleteCommentReqBody;
import com.qualerel.diary.diary.entity.reqbody.DiaryCommentListReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.diary.diary.entity.resbody.CreateCommentResBody;
import com.qualerel.diary.diary.entity.resbody.DeleteCommentResBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryCommentListResBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.WeiyoujiDetailInfoReqBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.DiaryUtils;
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
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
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

/**
 * Implements the list's item-click callback itself, so a tap on a comment row goes to onItemClick,
 * which either sends a guest to login or opens the reply input for that comment.
 */
public class WeiyoujiDetailActivity extends DiaryBaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code passed to the login screen when a guest taps the disabled input bar or a
     * comment row.
     */
    private final static int ALL_REQUEST_CODE = 16;

    private LinearLayout ll_progress_bar;

    private PullToRefreshListView lv_weiyouji_comment_list;
    private LoadingFooter mLoadingFooter;

    private RelativeLayout rl_input_area;
    private LinearLayout ll_disable_input;
    private TextView tv_disable_input;
    private RelativeLayout rl_no_comment_view;

    /**
     * Post shown in the header. Its commentCount, praiseCount and praiseStatus are changed after
     * successful requests and then broadcast, so this object is the one state other screens get in
     * sync with.
     */
    private WeiyoujiListItemObject weiyoujiListObject;
    private int itemPosition;

    private TextView tv_reply_name;
    private View cover_view;
    private TextView tv_cancel;
    private TextView tv_publish;
    private TextView tv_content_num;
    private EditText et_comment_input;
    protected InputMethodManager imm;


    //头部抬头数据
    private View headView;
    private RoundedImageView user_avatar;
    private TextView user_name;
    private ImageView iv_item_big_img;
    private HorizontalListView hl_item_small_img;
    private TextView tv_content;
    private LinearLayout ll_comment;
    private RelativeLayout ll_like;
    private ImageView iv_share;
    private LinearLayout ll_share;
    private TextView tv_poi, tv_country, tv_city;
    private TextView tv_like_count, tv_comment_count;
    private ImageView iv_like;

    private CommentAdapter adapter;
    private ImageView iv_like_anim;

    /**
     * Kept as a string because the request body takes string fields, and parsed back to 10 in the
     * list listener to spot a short final page.
     */
    private final static String PAGE_SIZE = "10";

    /**
     * Id of the comment being answered. It is null for a top-level comment, set in
     * startInputComment and cleared by commitComment once it is put into a request.
     */
    private String mParentId;
    private String weiyoujiId;
    private String authorId;

    private LoadErrLayout err_layout;
    private int screenWidth;

    /**
     * Page index starts at 1. refreshData resets it and the pull-up handler increments it before
     * each next-page request.
     */
    private int page = 1;
    /**
     * Cleared when a page comes back shorter than PAGE_SIZE or empty. While it is false, pulling
     * up only removes the footer.
     */
    private boolean load_more = true;
    /**
     * These labels also act as the toggle state: the expand button's click handler compares its
     * current text with them to decide whether to expand or collapse.
     */
    private final static String MORE_CONTENT = "更多";
    private final static String LESS_CONTENT = "收起";

    /**
     * Backing list for CommentAdapter. A refresh replaces the whole list object, which works
     * because the adapter reads this field on every call instead of keeping its own reference.
     */
    private ArrayList<DiaryCommentListObject> comments = new ArrayList<DiaryCommentListObject>();
    /**
     * Row index waiting for a delete confirmation from the server, or -1 when none is pending.
     * deleteCommentListener reads it and resets it.
     */
    private int deletePosition = -1;

    /**
     * addImageData fills these in image order: the first image becomes bigImage, the rest go to
     * smallImageList, and every URL goes to imageUrlList. So the big image is index 0 and small
     * image i is index i + 1 for showImage.
     */
    private ItemImageObject bigImage;
    private ArrayList<ItemImageObject> smallImageList = new ArrayList<ItemImageObject>();
    private ArrayList<String> imageUrlList = new ArrayList<String>();
    private ArrayList<ImagePictureObject> imageListMine = new ArrayList<ImagePictureObject>();

    /**
     * Set by refreshData so that the next successful list response replaces comments instead of
     * appending to them, then cleared by that response.
     */
    private boolean isRefresh;
    private MyBroadcastReceiver mBroadcastReceiver;

    private final static int ITEM_REQUEST_CODE = 257;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because setHeaderData writes into the header views
        // and the small-image list that initView inflates and finds.
        setContentView(R.layout.weiyouji_detail);
        setActionBarTitle("微游记详情");
        initView();
        initData();

        // Registered here and unregistered in onDestroy. The action matches the one
        // sendRefreshBrodcast uses, so this activity also receives its own updates.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("weiyoujiItemRefresh");
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Handles the publish response. The success path reloads page one and broadcasts a new comment
     * count to other listeners of the post.
     */
    private IRequestListener createCommentListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse bean, RequestInfo taskInfo) {
            ResponseContent<CreateCommentResBody> responseContent = bean.getResponseContent(CreateCommentResBody.class);
            CreateCommentResBody resBody = responseContent.getBody();
            // refreshData only starts an asynchronous request, so when the count below is read,
            // comments still holds the list from before the refresh.
            refreshData();
            if ("1".equals(resBody.isSuccess)) {
                et_comment_input.setText("");
                // The broadcast count is the number of comments loaded so far plus one. For
                // example, with 7 comments loaded the post's commentCount becomes "8".
                int commentCount = comments.size();
                commentCount++;
                weiyoujiListObject.commentCount = commentCount + "";
                sendRefreshBrodcast(weiyoujiListObject);
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo taskInfo) {
            UiKit.showToast(err.getDesc(), WeiyoujiDetailActivity.this);
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                // Response code "2000" shows the server's description in a modal dialog with a
                // single confirm button. Every other business error shows a toast.
                if ("2000".equals(header.getRspCode())) {
                    CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0, header.getRspDesc(), "",
                            getResources().getString(R.string.diary_common_sure));
                    locationDialog.setCancelable(false);
                    locationDialog.showdialog();
                } else {
                    UiKit.showToast(header.getRspDesc(), WeiyoujiDetailActivity.this);
                }
            }
        }

    };


    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        screenWidth = ScreenSizeUtil.getScreenWidth(this);
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Both retry actions show the progress bar, hide the error layout and reload comments from
        // page one.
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

        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);

        // The footer is added with isSelectable false, so tapping it does not produce an item
        // click. refreshData adds it back after the list listener removes it.
        mLoadingFooter = new LoadingFooter(mActivity);
        mLoadingFooter.switchState(1);
        lv_weiyouji_comment_list = (PullToRefreshListView) findViewById(R.id.lv_weiyouji_comment_list);
        // initHeader adds the header before setAdapter is called, which is the order ListView
        // requires for header views on older platform versions.
        initHeader();

        adapter = new CommentAdapter(this);
        lv_weiyouji_comment_list.setAdapter(adapter);
        lv_weiyouji_comment_list.setMode(5);
        lv_weiyouji_comment_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_weiyouji_comment_list.setOnItemClickListener(this);
        // 刷新
        lv_weiyouji_comment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {


            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 4) {// 加载更多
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
        // An empty listener makes the input panel clickable, so taps inside it are consumed rather
        // than reaching views behind it.
        rl_input_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_reply_name = (TextView) findViewById(R.id.tv_reply_name);
        cover_view = findViewById(R.id.cover_view);
        // Tapping the cover outside the panel closes the input panel in the same way the cancel
        // button does, but keeps the typed text.
        cover_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked on trimmed text but the limit on raw length. "   " is
                // rejected as empty, and 301 characters including spaces are rejected as too long.
                if (et_comment_input.getText().toString().trim().length() == 0) {
                    UiKit.showToast(getResources().getString(R.string.diary_comment_cant_empty), WeiyoujiDetailActivity.this);
                } else if (et_comment_input.getText().length() > 300) {
                    UiKit.showToast(getResources().getString(R.string.diary_comment_word_limit_300), WeiyoujiDetailActivity.this);
                } else {
                    // The panel is hidden before sending. commitComment still reads the text from
                    // the edit field, which is cleared only when the server reports success.
                    hideInputHead();
                    commitComment();
                }
            }
        });
        tv_content_num = (TextView) findViewById(R.id.tv_content_num);
        et_comment_input = (EditText) findViewById(R.id.et_comment_input);
        et_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int contentLength = et_comment_input.getText().toString().length();
                if (contentLength <= 0) {
                    tv_publish.setAlpha(0.8f);
                    tv_publish.setEnabled(false);
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
                } else if (contentLength > 0 && contentLength <= 300) {
                    tv_publish.setAlpha(1);
                    tv_publish.setEnabled(true);
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
                } else {
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_orange));
                }
                tv_content_num.setText((300 - contentLength) + "");
            }
        });

        ll_disable_input = (LinearLayout) findViewById(R.id.ll_disable_input);
        this.tv_disable_input = (TextView) this.findViewById(R.id.tv_disable_input);
        tv_disable_input.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A guest is sent to login. A logged-in user opens a top-level comment:
                // startInputComment gets a null parent, and the reply label is hidden explicitly
                // because startInputComment only ever makes it visible.
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, ALL_REQUEST_CODE);
                } else {
                    itemCommentObj = null;
                    startInputComment(null, null);
                    tv_reply_name.setVisibility(View.GONE);
                }
                TCAgent.onEvent(WeiyoujiDetailActivity.this, "w_6608", "shurukuang");
            }
        });
    }


    private void hideInputHead() {
        // Swaps the open input panel back to the disabled placeholder bar, then hides the keyboard
        // only if the input method manager reports that it is active.
        this.rl_input_area.setVisibility(View.GONE);
        this.ll_disable_input.setVisibility(View.VISIBLE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(et_comment_input.getWindowToken(), 0);
        }
    }

    private DiaryCommentListObject itemCommentObj;


    /**
     * Opens the input panel and focuses the edit field. A non-empty replyName shows the "reply:
     * name" label, and an empty parentId resets mParentId so the comment is published at top
     * level.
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
        this.et_comment_input.setFocusable(true);
        this.et_comment_input.setFocusableInTouchMode(true);
        this.et_comment_input.requestFocus();
        // Toggling, rather than showing the keyboard outright, relies on it being hidden at this
        // point. hideInputHead hides it each time the panel closes.
        imm.toggleSoftInput(0, 0);
    }


    private void refreshData() {
        // Resets paging to page one and marks the next response as a replacement. The footer is
        // added back only when the list has none, so it is never added twice.
        page = 1;
        load_more = true;
        isRefresh = true;
        if (lv_weiyouji_comment_list.getRefreshableView().getFooterViewsCount() == 0) {
            lv_weiyouji_comment_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        }
        lv_weiyouji_comment_list.onRefreshComplete();
        lv_weiyouji_comment_list.setCurrentBottomAutoRefreshAble(true);
        lv_weiyouji_comment_list.setVisibility(View.VISIBLE);
        getCommentsData();
    }

    private void initHeader() {
        // Inflated without a parent and added as a list header, so the post details scroll
        // together with the comments.
        headView = LayoutInflater.from(this).inflate(R.layout.weiyouji_detail_header, null, false);
        user_avatar = (RoundedImageView) headView.findViewById(R.id.user_avatar);
        user_name = (TextView) headView.findViewById(R.id.user_name);
        iv_item_big_img = (ImageView) headView.findViewById(R.id.iv_item_big_img);
        hl_item_small_img = (HorizontalListView) headView.findViewById(R.id.hl_item_small_img);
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
        iv_like_anim = (ImageView) this.headView.findViewById(R.id.iv_like_anim);

        lv_weiyouji_comment_list.addHeaderView(headView);
    }

    /**
     * Builds a create-comment request for this post, with the author id as resourceCreateBy and
     * the same project and module constants that getCommentsData sends.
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
        // A pending reply target is moved into the request and then cleared, so the following
        // comment defaults to top level unless another reply is started.
        if (!TextUtils.isEmpty(mParentId)) {
            reqBody.parentId = mParentId;
            mParentId = null;
            TCAgent.onEvent(this, "w_6608", "^6609^huifupinglun^" + MemoryCache.Instance.getLoginName());
        }
        WebService webService = new WebService(TravelDiaryParameter.CREATE_COMMENT);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, createCommentListener);
    }

    private void initData() {
        // With no "weiyoujiObject" extra nothing is loaded and the header stays empty. With the
        // extra present, the header is filled straight away and page one of the comments is
        // requested.
        weiyoujiListObject = (WeiyoujiListItemObject) getIntent().getSerializableExtra("weiyoujiObject");
        itemPosition = getIntent().getIntExtra("itemPosition", -1);
        if (weiyoujiListObject != null) {
            weiyoujiId = weiyoujiListObject.lightTravelId;
            setHeaderData(weiyoujiListObject);
            getCommentsData();
        }
    }

    private IRequestListener getCommentListListener = new IRequestListener() {
        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onSuccess(JsonResponse bean, RequestInfo taskInfo) {
            // A null response ends paging: the footer is removed and no more pages are requested.
            if (bean == null) {
                lv_weiyouji_comment_list.onRefreshComplete();
                load_more = false;
                lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
            } else {
                ResponseContent<GetDiaryCommentListResBody> responseContent = bean.getResponseContent(GetDiaryCommentListResBody.class);
                GetDiaryCommentListResBody resBody = responseContent.getBody();
                // A short page marks the end. For example, if page 3 returns 4 comments, load_more
                // becomes false, those 4 are appended and the footer is removed.
                if (resBody.commentList.size() < Integer.parseInt(PAGE_SIZE)) {
                    load_more = false;
                    lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                }
                if (resBody.commentList.size() > 0) {
                    // The list is replaced after a refresh or when it is still empty, and
                    // otherwise the new page is appended, for example 10 + 10 + 4 = 24 rows after
                    // three pages.
                    if (isRefresh || comments.size() == 0) {
                        comments = resBody.commentList;
                        adapter.notifyDataSetChanged();
                        isRefresh = false;
                    } else {
                        comments.addAll(resBody.commentList);
                        adapter.notifyDataSetChanged();
                    }
                    lv_weiyouji_comment_list.onRefreshComplete();
                } else {
                    load_more = false;
                    lv_weiyouji_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                }

                // The header count shows how many comments are loaded, not a server total. An
                // empty list shows the "no comments" view instead of the number.
                if (comments.isEmpty()) {
                    tv_comment_count.setVisibility(View.GONE);
                    rl_no_comment_view.setVisibility(View.VISIBLE);
                } else {
                    rl_no_comment_view.setVisibility(View.GONE);
                    tv_comment_count.setVisibility(View.VISIBLE);
                    tv_comment_count.setText(comments.size() + "");
                }
                // The placeholder bar is restored only while the input panel is closed, so an open
                // panel stays as it is during a reload.
                if (rl_input_area.getVisibility() == View.GONE) {
                    ll_disable_input.setVisibility(View.VISIBLE);
                }
                lv_weiyouji_comment_list.removeFooterView(mLoadingFooter);
                ll_progress_bar.setVisibility(View.GONE);
            }


        }

        @Override
        public void onError(ErrorInfo err, RequestInfo taskInfo) {
            // A transport error hides the list and the input bar and shows the error layout, whose
            // retry actions call refreshData.
            ll_progress_bar.setVisibility(View.GONE);
            ll_disable_input.setVisibility(View.GONE);
            lv_weiyouji_comment_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(err, err.getDesc());
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            ll_disable_input.setVisibility(View.VISIBLE);
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                // Response code "0001" shows the error layout's empty state, and any other
                // business error is shown as a toast.
                if ("0001".equals(header.getRspCode())) {
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), WeiyoujiDetailActivity.this);
                }
            }
        }
    };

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

    private void getHeaderData() {
        // Requests the post's full detail for the current member, and getListListener handles the
        // reply.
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
        public void onCanceled(CancelInfo cancelInfo) {

        }

        @Override
        public void onSuccess(JsonResponse bean, RequestInfo taskInfo) {
            // The server copy replaces the header and weiyoujiListObject only when it has an image
            // list, because setHeaderData needs images to size the big picture.
            ResponseContent<WeiyoujiListItemObject> responseContent = bean.getResponseContent(WeiyoujiListItemObject.class);
            WeiyoujiListItemObject resBody = responseContent.getBody();
            if (resBody != null && resBody.imgsList != null) {
                addImageData(resBody.imgsList);
                setHeaderData(resBody);
                weiyoujiListObject = resBody;
            }
            // The progress bar is hidden whatever the response body contains.
            lv_weiyouji_comment_list.removeFooterView(mLoadingFooter);
            ll_progress_bar.setVisibility(View.GONE);

        }

        @Override
        public void onError(ErrorInfo err, RequestInfo taskInfo) {
            // A transport error hides the comment list entirely and shows the error layout in its
            // place.
            ll_progress_bar.setVisibility(View.GONE);
            lv_weiyouji_comment_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(err, err.getDesc());
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                if ("0001".equals(header.getRspCode())) {
                    lv_weiyouji_comment_list.setVisibility(View.GONE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), WeiyoujiDetailActivity.this);
                }
            }
        }
    };

    /**
     * Appends to the shared lists and never clears them, so each call adds to what is already
     * there. Three images give bigImage = image 0, two small images, and three URLs.
     */
    private void addImageData(List<ItemImageObject> imgsList) {
        for (int j = 0; j < imgsList.size(); j++) {
            if (j == 0) {
                bigImage = imgsList.get(0);
            } else {
                smallImageList.add(imgsList.get(j));
            }
            imageUrlList.add(imgsList.get(j).imgUrl_680);
        }
    }

    /**
     * Fills every header view from itemObject and binds the header click handlers to that same
     * object. It expects imgsList to hold at least one image whose width and height parse as
     * numbers.
     */
    private void setHeaderData(final WeiyoujiListItemObject itemObject) {

        // A new small-image adapter is set on each call. It reads smallImageList, which
        // addImageData fills further down.
        HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(this);
        this.hl_item_small_img.setAdapter(horizontalListAdapter);


        if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
            imageLoader.displayImage(itemObject.authorPhotoURL, user_avatar, -1);
        }

        if (!TextUtils.isEmpty(itemObject.authorName)) {
            user_name.setText(itemObject.authorName);
        }

        // authorId, later sent as resourceCreateBy with new comments, is copied from authorID only
        // when authorName is non-empty.
        if (!TextUtils.isEmpty(itemObject.authorName)) {
            authorId = itemObject.authorID;
        }

        if (!TextUtils.isEmpty(itemObject.txtCotent)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(itemObject.txtCotent);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        // The comment and like labels are hidden for "0" and left unchanged when the value is
        // empty.
        if (!TextUtils.isEmpty(itemObject.commentCount)) {
            if ("0".equals(itemObject.commentCount)) {
                tv_comment_count.setVisibility(View.GONE);
            } else {
                tv_comment_count.setVisibility(View.VISIBLE);
                tv_comment_count.setText(itemObject.commentCount);
            }
        }

        if (!TextUtils.isEmpty(itemObject.praiseCount)) {
            if ("0".equals(itemObject.praiseCount)) {
                tv_like_count.setVisibility(View.GONE);
            } else {
                tv_like_count.setVisibility(View.VISIBLE);
                tv_like_count.setText(itemObject.praiseCount);
            }
        }

        if (!TextUtils.isEmpty(itemObject.poiName)) {
            tv_poi.setVisibility(View.VISIBLE);
            tv_poi.setText(itemObject.poiName);
        } else {
            tv_poi.setVisibility(View.GONE);
        }
        // The click handler is bound even when the place label is hidden. It opens the list for
        // that place, passing its id and name.
        tv_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("poiId", itemObject.poiID);
                bundle.putString("poiName", itemObject.poiName);
                Log.i("MyHome", "poiId:" + itemObject.poiID);
                URLBridge.get().bridge(WeiyoujiDetailActivity.this, PhotoBridge.POI_WEIYOUJI_LIST, bundle);
            }
        });

        // praiseStatus "1" shows the pressed like icon. commitLike uses the same value to choose
        // between the like and cancel endpoints.
        if ("1".equals(itemObject.praiseStatus)) {
            iv_like.setImageResource(R.drawable.icon_detail_like_press);
        } else {
            iv_like.setImageResource(R.drawable.icon_detail_like_normal);
        }

        addImageData(itemObject.imgsList);


        // The big image takes the screen width and keeps the image's aspect ratio. For a
        // 1080-pixel screen and an 800 × 600 image, the ratio is 0.75 and the height is set to
        // 810. A random background colour shows until the image loads.
        iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
        float width = Float.parseFloat(bigImage.imgWidth);
        float height = Float.parseFloat(bigImage.imgHeight);
        float ratio = height / width;
        int imageHeight = (int) (screenWidth * ratio);
        iv_item_big_img.getLayoutParams().height = imageHeight;
        imageLoader.displayImage(bigImage.imgUrl_680, iv_item_big_img, -1);

        if (smallImageList.size() > 0) {
            hl_item_small_img.setVisibility(View.VISIBLE);
        } else {
            hl_item_small_img.setVisibility(View.GONE);
        }

        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitLike(itemObject);
            }
        });

        iv_item_big_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The big image opens the viewer at index 0.
                showImage(0);
            }
        });

        hl_item_small_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Adding one skips the big image, which holds index 0 in imageUrlList.
                showImage(i + 1);
            }
        });
        // The avatar opens the author's list of posts, keyed by authorID.
        user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("authorId", itemObject.authorID);
                URLBridge.get().bridge(WeiyoujiDetailActivity.this, PhotoBridge.USER_WEIYOUJI_LIST, bundle);
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(itemObject);
                TCAgent.onEvent(WeiyoujiDetailActivity.this, "w_6608", "fenxiang");
            }
        });

    }

    /**
     * The share card uses the post title, text, share URL and the first image, so imgsList must
     * not be empty. OneKeyShareCallback receives the result.
     */
    private void showShare(WeiyoujiListItemObject itemObject) {
        ShareData shareData = new ShareData();
        shareData.title = itemObject.titleName;
        shareData.context = itemObject.txtCotent;
        shareData.imgUrl = itemObject.imgsList.get(0).imgUrl_680;
        shareData.shareUrl = itemObject.shareURL;
        ShareEntry.getInstance(this).showShareByType(this, shareData, new OneKeyShareCallback(), 1);
    }

    /**
     * Reports a completed share to the server, with the platform's index as a string and the trace
     * code from TraceTag. No listener is attached, so the response is ignored.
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
     * The viewer gets the URL list and image objects as JSON strings. The index is also passed as
     * a string, and saving is disabled.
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


    /**
     * Guests, or a null post, are sent to login. Otherwise a like or unlike request is sent for
     * this post using the cached location city and member id.
     */
    private void commitLike(final WeiyoujiListItemObject itemObject) {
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
            WebService webService;
            // praiseStatus "1" means the post is already liked, so the request cancels the like.
            // Any other value sends a new like.
            if ("1".equals(itemObject.praiseStatus)) {
                webService = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
            } else {
                webService = new WebService(TravelDiaryParameter.LIKE_YOUJI);
            }
            Requester requester = RequesterFactory.create(this, webService, reqBody);
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse bean, RequestInfo taskInfo) {
                    ResponseContent<GetDiaryLikeResBody> responseContent = bean.getResponseContent(GetDiaryLikeResBody.class);
                    GetDiaryLikeResBody likeResBody = responseContent.getBody();
                    ResponseContent.Header header = bean.getHeader();
                    // Only header code "0000" counts as success. Any other code shows the message
                    // from the response body as a toast.
                    if (!"0000".equals(header.getRspCode())) {
                        UiKit.showToast(likeResBody.message, WeiyoujiDetailActivity.this);
                    } else {
                        // Starts from the captured object's praiseCount, which must be numeric.
                        // With "3" and status "0", the count becomes 4, the icon turns pressed and
                        // the animation plays. With status "1", it becomes 2 and the icon turns
                        // normal.
                        int count = Integer.parseInt(itemObject.praiseCount);
                        if ("0".equals(itemObject.praiseStatus)) {
                            iv_like.setImageResource(R.drawable.icon_detail_like_press);
                            // The status is written to weiyoujiListObject. From initData this is
                            // the same object as itemObject, which keeps the next toggle in step.
                            weiyoujiListObject.praiseStatus = "1";
                            count++;
                            Animation shake_anim = AnimationUtils.loadAnimation(WeiyoujiDetailActivity.this, R.anim.all_like_anim);
                            iv_like_anim.setVisibility(View.VISIBLE);
                            iv_like_anim.startAnimation(shake_anim);
                        } else {
                            count--;
                            iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                            weiyoujiListObject.praiseStatus = "0";
                        }
                        // A count of zero or less hides the label instead of showing "0".
                        if (count > 0) {
                            tv_like_count.setText(count + "");
                            tv_like_count.setVisibility(View.VISIBLE);
                        } else {
                            tv_like_count.setVisibility(View.GONE);
                        }
                        // The new count is stored as a string and broadcast. This activity's own
                        // receiver also gets it and rewrites the header labels.
                        weiyoujiListObject.praiseCount = count + "";
                        sendRefreshBrodcast(weiyoujiListObject);
                    }
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo taskInfo) {
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                }
            });
        } else {
            URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, -1);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A guest's tapped position is stored before the login screen opens. A logged-in user goes
        // straight to reply.
        if (!MemoryCache.Instance.isLogin()) {
            commentPosition = position;
            URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, ALL_REQUEST_CODE);
        } else {
            reply(position);
        }
    }

    private int commentPosition = -1;

    /**
     * 回复
     */
    private void reply(int position) {
        // List positions include the header row, so position 0 is ignored and position n maps to
        // comments[n - 1]. Tapping row 1 replies to the first comment.
        if (!comments.isEmpty()) {
            if (position != -1 && position > 0) {
                DiaryCommentListObject obj = comments.get(position - 1);
                startInputComment(obj.createName, obj.commentId);
            }
        }
    }

    private void delComment(final String commentId, String resourceId, final int position) {
        // Asks for confirmation first. Only the "BTN_LEFT" result records the row and sends the
        // delete, and "BTN_RIGHT" closes the dialog without doing anything.
        CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0, getResources().getString(R.string.diary_comment_delete_confirm), getResources().getString(R.string.diary_common_sure),
                getResources().getString(R.string.diary_common_cancel));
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

    private void deleteSelfComment(String commentId) {
        // Sends the delete for a single comment id on behalf of the current member. The analytics
        // event is logged as soon as the request is sent, before any reply.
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
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onSuccess(JsonResponse bean, RequestInfo taskInfo) {
            ResponseContent<DeleteCommentResBody> responseContent = bean.getResponseContent(DeleteCommentResBody.class);
            DeleteCommentResBody resBody = responseContent.getBody();
            // On success the broadcast count is the loaded size minus one, counted before the row
            // is removed. With 5 comments loaded it sends "4".
            if ("1".equals(resBody.isSuccess)) {
                UiKit.showToast(getResources().getString(R.string.diary_common_delete_succeed), WeiyoujiDetailActivity.this);
                int commentCount = comments.size();
                commentCount--;
                weiyoujiListObject.commentCount = commentCount + "";
                sendRefreshBrodcast(weiyoujiListObject);
            }
            // The recorded row is removed whenever a position is pending, and the header then
            // shows the new size. Deleting row 2 of 5 leaves 4 rows and shows "4".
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
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // Business errors are shown as a toast with the header description, and the list is
            // left unchanged.
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                UiKit.showToast(header.getRspDesc(), WeiyoujiDetailActivity.this);
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo taskInfo) {
            UiKit.showToast(err.getDesc(), WeiyoujiDetailActivity.this);
        }
    };

    private void sendRefreshBrodcast(WeiyoujiListItemObject object) {
        // The action string must match the filter registered in onCreate and in any other screen
        // that listens for post updates.
        Intent intent = new Intent();
        intent.putExtra("itemObject", object);
        intent.setAction("weiyoujiItemRefresh");
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TCAgent.onEvent(this, "w_6608", "fanhui");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Receives every post-update broadcast, including the ones this activity sends. Its effect is
     * limited to the post whose id matches weiyoujiId.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WeiyoujiListItemObject object = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
            if (object != null) {
                String lightTravelId = object.lightTravelId;
                // Labels are updated only for this screen's own item. The count text is copied as
                // it is, including "0".
                if (lightTravelId != null && lightTravelId.equals(weiyoujiId)) {
                    tv_comment_count.setText(object.commentCount);
                    tv_like_count.setText(object.praiseCount);
                    if ("1".equals(object.praiseStatus)) {
                        iv_like.setImageResource(R.drawable.icon_detail_like_press);
                    } else {
                        iv_like.setImageResource(R.drawable.icon_detail_like_normal);
                    }
                }
            }
        }
    }

    /**
     * Draws one comment per row from the comments field. Expand state and measured line count are
     * stored on each comment object, so they survive view recycling.
     */
    private class CommentAdapter extends BaseAdapter {

        private CommentAdapter(Context context) {
            this.context = context;
        }

        private Context context;

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // With an empty list no row is bound, and the recycled view comes back as it was.
            if (comments.size() > 0) {
                final ViewHolder viewHolder;
                final DiaryCommentListObject commentObj = comments.get(position);

                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.weiyouji_comment_item, null);
                    viewHolder.riv_user_photo = (RoundedImageView) view.findViewById(R.id.riv_user_photo);
                    viewHolder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
                    viewHolder.tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
                    viewHolder.tv_more_content = (TextView) view.findViewById(R.id.tv_more_content);
                    viewHolder.tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
                    viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);

                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }

                // The avatar opens the current user's own center when the comment is marked as
                // their own, and otherwise the author's page, keyed by createBy.
                viewHolder.riv_user_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

                // The delete control appears only on comments marked as the user's own ("1").
                if ("1".equals(commentObj.isSelf)) {
                    viewHolder.tv_delete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_delete.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(commentObj.content)) {
                    // Replies are shown as the reply label, a space, the parent author, a
                    // full-width colon and then the text.
                    if (!TextUtils.isEmpty(commentObj.parentCreateName)) {
                        String content = getResources().getString(R.string.diary_comment_reply) + " " + commentObj.parentCreateName + "："
                                + commentObj.content;
                        viewHolder.tv_comment_content.setText(content);
                    } else {
                        viewHolder.tv_comment_content.setText(commentObj.content);
                    }
                    // lineCount 0 means the text has not been measured yet. Max lines is lifted so
                    // the full text can lay out, and the count is read after layout in the posted
                    // Runnable.
                    if (commentObj.lineCount == 0) {
                        viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tv_comment_content.requestLayout();

                        final ViewHolder holder = viewHolder;

                        viewHolder.tv_comment_content.post(new Runnable() {
                            @Override
                            public void run() {
                                // The measured count is stored so that later binds use the cached
                                // branch. More than 2 lines collapses to 2 with a "更多" button, and
                                // the comment starts collapsed.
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
                                        // Margins are given in pixels. A single line gets 12 extra
                                        // at the bottom, while two lines get none.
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
                        // With a stored count, text longer than 2 lines follows the comment's
                        // isOpen flag: open shows all lines with "收起", closed shows 2 lines with
                        // "更多".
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
                // Loads the commenter's photo, with the default picture resource passed to the
                // loader.
                imageLoader.displayImage(commentObj.createUserPhoto, viewHolder.riv_user_photo, R.drawable.icon_mydefaultpic);

                final ViewHolder holder = viewHolder;
                viewHolder.tv_more_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button's current label decides the action: "更多" expands to all lines
                        // and "收起" collapses to 2. isOpen is updated so a rebind keeps the choice.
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

                // The row index is stored as a tag and read back on click, so the delete uses the
                // position of the latest bind.
                viewHolder.tv_delete.setTag(position);

                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int p = (int) view.getTag();
                        delComment(commentObj.commentId, commentObj.resourceId, p);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Holds one comment row's views so that a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        private RoundedImageView riv_user_photo;
        private TextView tv_user_name;
        private TextView tv_comment_content;
        private TextView tv_more_content;
        private TextView tv_create_time;
        private TextView tv_delete;
    }


    class ImageViewHolder {
        ImageView iv_image_item;
    }

    /**
     * Shows smallImageList, meaning every image after the first, in the header's horizontal strip.
     * Its rows are offset by one against the viewer's index.
     */
    class HorizontalListAdapter extends BaseAdapter {
        private Context context;

        public HorizontalListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return smallImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return smallImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemImageObject imageObject = smallImageList.get(position);
            ImageViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_img_item, null, false);
                viewHolder.iv_image_item = (ImageView) convertView.findViewById(R.id.iv_image_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            // Each bind sets a random background colour as a placeholder until the image loads.
            viewHolder.iv_image_item.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            imageLoader.displayImage(imageObject.imgUrl_680, viewHolder.iv_image_item, -1);
            return convertView;
        }
    }

    /**
     * Share result callback passed to ShareEntry in showShare.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            // Two platforms, matched by name, get no toast and no report. Any other successful
            // share shows a toast and reports its platform.
            if (!"WechatFavorite".equals(plat.getName()) && !"ShortMessage".equals(plat.getName())) {
                Toast.makeText(WeiyoujiDetailActivity.this, getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT).show();
                // The index of the platform's name in ShareEntry.sharePlat is what gets reported.
                // A match at index 2 sends "2" as sharePlantForm.
                for (int i = 0; i < ShareEntry.sharePlat.length; i++) {
                    if (TextUtils.equals(ShareEntry.sharePlat[i], plat.getName()))
                        initShareData(String.valueOf(i));
                }
            }
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            // Share failures are only printed to the log, and the user sees no message.
            t.printStackTrace();
        }

        @Override
        public void onCancel(Platform plat, int action) {
        }
    }

}
