/*
 * Shows a paged list of comments for a resource named in the launching Intent, and lets a
 * signed-in user write, reply to and delete comments. It runs in one of two modes. When resourceId
 * and yId are both set and differ, it is tied to one item and shows that item's image or text as a
 * list header; otherwise it lists all comments under yId. getListData fills the shared comments
 * list that CommentAdapter renders, refreshData resets paging and replaces that list, and creating
 * or deleting a comment also sends a broadcast with the affected id. Signed-out users are sent to
 * login first, and the pending action resumes in onActivityResult.
 */
package com.qualerel.diary.diary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.object.DiaryCommentListObject;
import com.qualerel.diary.diary.entity.reqbody.CreateCommentReqBody;
import com.qualerel.diary.diary.entity.reqbody.DeleteCommentReqBody;
import com.qualerel.diary.diary.entity.reqbody.DiaryCommentListReqBody;
import com.qualerel.diary.diary.entity.resbody.CreateCommentResBody;
import com.qualerel.diary.diary.entity.resbody.DeleteCommentResBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryCommentListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.image.picasso.ImageLoadTarget;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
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

/**
 * 评论列表
 */
public class DiaryCommentListActivity extends DiaryBaseActionBarActivity implements AdapterView.OnItemClickListener {
    private TCActionbarSelectedView mActionbarSelectedView;
    /**
     * The launching Intent. getListData, commitComment and the adapter's target click read extras
     * from it again each time, so it must stay set for the Activity's lifetime.
     */
    private Intent intent;
    private PullToRefreshListView lv_comment_list;
    private CommentAdapter adapter;
    private LoadingFooter mLoadingFooter;
    private View headView;
    /**
     * One-based page index sent as pageIndex. It is incremented before a load-more request and
     * decremented again on a business error, so a failed page is retried on the next pull.
     */
    private int page = 1; // 列表页码
    /**
     * Cleared once a page returns fewer than PAGE_SIZE rows or none. While it is false, pulling up
     * only removes the footer. refreshData sets it back to true.
     */
    private boolean load_more = true; // 默认可加载更多
    /**
     * Backing list for CommentAdapter. A refresh swaps in the response list instead of clearing
     * this one, so any code holding the old reference would see rows that are no longer shown.
     */
    private ArrayList<DiaryCommentListObject> comments = new ArrayList<DiaryCommentListObject>();
    /**
     * Kept as a string because it is sent as-is in the request; it is parsed to an int only to
     * compare with the number of rows returned.
     */
    private final static String PAGE_SIZE = "10"; // 每次加载更多记录数
    private TextView tv_head_text;
    private LinearLayout ll_head_view; // 头布局
    private RoundedImageView iv_head_img; // 封面图
    private RelativeLayout rl_input_area;
    private EditText et_comment_input; // 评论输入框
    private View cover_view; // 评论浮层
    private TextView tv_cancel; // 取消
    private ImageView iv_commit_comment; // 发表评论
    private TextView tv_content_num; // 字数
    private TextView tv_reply_name; // 回复对象
    /**
     * Set in initView only when resourceId and yId are both non-empty and differ. It selects the
     * header, the isAllComment flag, the scroll target after refresh and the header offset in
     * reply.
     */
    private boolean isItemComment; // 是否为单篇文章评论
    /**
     * Set by startInputComment when replying to a comment. commitComment copies it into parentId
     * and then clears it, so the next top-level comment is not sent as a reply.
     */
    private String mParentId; // 被评论的主评论ID
    private LoadErrLayout err_layout; // 加载失败
    private LinearLayout ll_progress_bar; // 加载中
    private String mResourceId;
    private String mTopResourceId;
    /**
     * The label text of tv_more_content doubles as the expand state: its click handler compares
     * the current text with these two constants to decide which way to toggle.
     */
    private final static String LESS_CONTENT = "收起"; // 收起
    private final static String MORE_CONTENT = "更多"; // 更多
    private String mImageUrl;
    private String mImageDesc;
    private String mTextContent;
    /**
     * Index into comments chosen in the delete dialog. deleteCommentListener removes that row on
     * success and resets this to -1.
     */
    private int deletePosition = -1; // 删除某项评论
    /**
     * In all-comments mode, the tapped row whose resource a new comment should attach to. When it
     * is null, commitComment targets yId itself.
     */
    private DiaryCommentListObject itemCommentObj; // 评论某项
    /**
     * List position tapped while signed out. It is kept until login returns with
     * ITEM_REQUEST_CODE, then replayed through reply and reset.
     */
    private int commentPosition = -1;
    /**
     * These request codes tell onActivityResult which action to resume after login: a top-level
     * comment, or a reply to a saved row.
     */
    private final static int ALL_REQUEST_CODE = 0x10; // 登录框-所有评论回调
    private final static int ITEM_REQUEST_CODE = 0x101; // 登录框-单项评论回调
    private LinearLayout ll_disable_input;
    private TextView et_disable_input;
    protected InputMethodManager imm;
    private ImageLoadTarget imageLoadTarget;
    /**
     * Tells the list listener to replace comments instead of appending to it. It is set by
     * refreshData and cleared after a non-empty result.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is only wired up when an Intent exists. initView must run before initData
        // because loadingHandler touches views that initView looks up.
        setContentView(R.layout.diary_comment_list);
        setActionBarTitle("评论");
        intent = getIntent();
        if (intent != null) {
            initView();
            initData();
        }
    }

    private void initView() {
        // resourceId and yId decide the mode below. imgUrl, imgDesc and textContent fill the
        // header and are later copied into comment requests.
        mResourceId = intent.getStringExtra("resourceId");
        mTopResourceId = intent.getStringExtra("yId");
        mImageUrl = intent.getStringExtra("imgUrl");
        mImageDesc = intent.getStringExtra("imgDesc");
        mTextContent = intent.getStringExtra("textContent");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The footer starts in its loading state and is added as non-selectable, so tapping it
        // never reaches onItemClick.
        mLoadingFooter = new LoadingFooter(mActivity);
        mLoadingFooter.switchState(1); // 加载中

        adapter = new CommentAdapter(this);

        lv_comment_list = (PullToRefreshListView) findViewById(R.id.lv_comment_list);
        lv_comment_list.setMode(5);
        lv_comment_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_comment_list.setOnItemClickListener(this);

        // Mode 1 reloads from page 1. Mode 4 fetches the next page while load_more holds;
        // otherwise it drops the footer so no further loads are shown.
        lv_comment_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) { // 下拉刷新
                    refreshData();
                } else if (curMode == 4) { // 上拉加载下一页
                    if (load_more) {
                        mLoadingFooter.switchState(1);
                        page++;
                        getListData();
                    } else {
                        // 移除FooterView
                        lv_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                    }
                }
                return false;
            }
        });

        // The header is inflated in both modes but only attached to the list in single-item mode.
        headView = LayoutInflater.from(this).inflate(R.layout.diary_comment_list_head_view, null);
        ll_head_view = (LinearLayout) headView.findViewById(R.id.ll_head_view);
        iv_head_img = (RoundedImageView) headView.findViewById(R.id.iv_head_img);
        tv_head_text = (TextView) headView.findViewById(R.id.tv_head_text);

        // For example, resourceId "a" with yId "b" gives single-item mode. Equal or missing ids
        // leave isItemComment false, and the header is never added.
        if (!TextUtils.isEmpty(mResourceId) && !TextUtils.isEmpty(mTopResourceId)
                && !mResourceId.equals(mTopResourceId)) { // 来源于单篇文章的评论
            lv_comment_list.addHeaderView(headView);
            isItemComment = true;
            ll_head_view.setVisibility(View.VISIBLE);
            // A URL made of a single space counts as no image, and the header image is hidden.
            if (!TextUtils.isEmpty(mImageUrl) && !" ".equals(mImageUrl)) {
                iv_head_img.setVisibility(View.VISIBLE);
                // The target receives the bitmap only to size the header view. The image is then
                // shown through displayImage into that view.
                imageLoadTarget = new ImageLoadTarget() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        if (width == 0 || height == 0) {
                            // With a zero dimension the height falls back to 4:3. For example, a
                            // 1080px width minus a 48px margin gives 1032 * 3 / 4 = 774px.
                            iv_head_img.getLayoutParams().height = ((DiaryUtils.getWidth(DiaryCommentListActivity.this) - DimenUtils.dip2px(DiaryCommentListActivity.this, 16.0f)) * 3) / 4;
                        } else {
                            // Height follows the image's aspect ratio at full width minus 16dp.
                            // For example, an 800x600 image on a 1080px screen with a 48px margin
                            // gives 1032 * 600 / 800 = 774px. Multiplying before dividing keeps
                            // the integer result exact enough.
                            iv_head_img.getLayoutParams().height = ((DiaryUtils.getWidth(DiaryCommentListActivity.this) - DimenUtils.dip2px(DiaryCommentListActivity.this, 16.0f)) * height) / width;
                        }
                        // A random background color fills the view while the image loads.
                        iv_head_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
                        imageLoader.displayImage(mImageUrl, iv_head_img, -1);
                    }
                };
                imageLoader.fetchToTarget(mImageUrl, imageLoadTarget);
            } else {
                iv_head_img.setVisibility(View.GONE);
            }

            // Margins are raw pixels, not dp. If both a description and text content are present,
            // the text block below overwrites this text but keeps these margins.
            if (!TextUtils.isEmpty(mImageDesc)) { // 图片描述
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(30, 0, 30, 68);
                tv_head_text.setLayoutParams(params);
                tv_head_text.setVisibility(View.VISIBLE);
                tv_head_text.setText(mImageDesc);
            }

            if (!TextUtils.isEmpty(mTextContent)) { // 文本
                tv_head_text.setVisibility(View.VISIBLE);
                tv_head_text.setText(mTextContent);
            }
        }

        lv_comment_list.setAdapter(adapter);

        lv_comment_list.setAdapter(adapter);

        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        err_layout.setNoResultIcon(R.drawable.icon_no_result_orde);// 空数据页面
        // err_layout is set up in advance as the empty-data view: icon, message and no button.
        err_layout.errShow(getString(R.string.diary_comment_no_comment)); // 空数据提示语
        err_layout.setNoResultBtnGone();// 空数据下隐藏按钮
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {

            }

            @Override
            public void noWifiState() {
                // Retry only when Network.getType reports something other than 0, and reload
                // through initData so the spinner shows again.
                if (Network.getType(mActivity) != 0) {
                    initData();// 重新加载或再次重试
                }
            }
        });

        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);

        rl_input_area = (RelativeLayout) findViewById(R.id.rl_input_area);
        // An empty click listener makes the input area clickable, so taps on it are handled there
        // instead of passing to the cover view beneath.
        rl_input_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_reply_name = (TextView) findViewById(R.id.tv_reply_name);
        cover_view = findViewById(R.id.cover_view);
        // Tapping the dimmed cover closes the editor without sending.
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
                TCAgent.onEvent(
                        /* context */DiaryCommentListActivity.this,
                        /* eventId */"y_7106",
                        /* eventLabel */"djquxiaoxpl");
            }
        });

        iv_commit_comment = (ImageView) findViewById(R.id.iv_commit_comment);
        // The commit button starts disabled. afterTextChanged enables it once the input has text.
        iv_commit_comment.setEnabled(false);
        iv_commit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected with a toast. Input over 300 characters gets a
                // toast and the editor stays open. Otherwise the editor closes before the request
                // is sent. The analytics event fires for both non-empty branches.
                if (et_comment_input.getText().toString().trim().length() == 0) {
                    UiKit.showToast(getResources().getString(R.string.diary_comment_cant_empty),
                            DiaryCommentListActivity.this);
                } else {
                    if (et_comment_input.getText().length() > 300) {
                        UiKit.showToast(
                                getResources().getString(R.string.diary_comment_word_limit_300),
                                DiaryCommentListActivity.this);
                    } else {
                        hideInputHead();
                        commitComment();
                    }
                    TCAgent.onEvent(
                            /* context */DiaryCommentListActivity.this,
                            /* eventId */"y_7106",
                            /* eventLabel */"djfabupl");
                }
            }
        });

        tv_content_num = (TextView) findViewById(R.id.tv_content_num);
        et_comment_input = (EditText) findViewById(R.id.et_comment_input);

        et_comment_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 0 characters disables the button and shows 300, and 120 enables it
                // and shows 180. At 320 the counter shows -20 in orange and the button keeps the
                // state left by the previous edit, so the length check in the commit click is what
                // stops the send.
                int length = et_comment_input.getText().toString().length();
                if (length <= 0) {
                    iv_commit_comment.setImageResource(R.drawable.btn_toolbar_editnote_complete_unable);
                    iv_commit_comment.setEnabled(false);
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
                } else if (length > 0 && length <= 300) {
                    iv_commit_comment.setImageResource(R.drawable.btn_toolbar_editnote_complete);
                    iv_commit_comment.setEnabled(true);
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
                } else { // 大于300个字符
                    tv_content_num.setTextColor(getResources().getColor(R.color.main_orange));
                }
                tv_content_num.setText(300 - length + "");
            }
        });

        ll_disable_input = (LinearLayout) findViewById(R.id.ll_disable_input);
        et_disable_input = (TextView) findViewById(R.id.et_disable_input);
        et_disable_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users go to login with ALL_REQUEST_CODE. Signed-in users open the
                // editor for a top-level comment, which clears any row target and the reply label.
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, ALL_REQUEST_CODE);
                } else {
                    itemCommentObj = null;
                    startInputComment(null, null);
                    tv_reply_name.setVisibility(View.GONE);
                }
                TCAgent.onEvent(
                        /* context */DiaryCommentListActivity.this,
                        /* eventId */"y_7106",
                        /* eventLabel */"djxiepl");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK resumes an action. ALL_REQUEST_CODE reopens the top-level editor, and
        // ITEM_REQUEST_CODE replays the reply at the saved position before resetting it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (ALL_REQUEST_CODE == requestCode) {
                itemCommentObj = null;
                startInputComment(null, null);
                tv_reply_name.setVisibility(View.GONE);
            } else if (ITEM_REQUEST_CODE == requestCode) {
                reply(commentPosition);
                commentPosition = -1;
            }
        }
    }

    /**
     * 隐藏输入框
     */
    private void hideInputHead() {
        // Swaps the editor for the placeholder bar. The keyboard is hidden only when the input
        // method manager reports it is active.
        rl_input_area.setVisibility(View.GONE);
        ll_disable_input.setVisibility(View.VISIBLE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(et_comment_input.getWindowToken(), 0);
        }
    }

    /**
     * 开始评论
     *
     * @param createName
     * @param parentId
     */
    private void startInputComment(String createName, String parentId) {
        // The reply label is only set when createName is non-empty; callers that pass null hide it
        // themselves.
        ll_disable_input.setVisibility(View.GONE);
        rl_input_area.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(createName)) {
            tv_reply_name.setVisibility(View.VISIBLE);
            tv_reply_name.setText(getResources().getString(R.string.diary_comment_reply)
                    + "：" + createName);
        }
        // An empty parentId is stored as null, so commitComment sends no parentId.
        if (!TextUtils.isEmpty(parentId)) {
            mParentId = parentId;
        } else {
            mParentId = null;
        }

        et_comment_input.setFocusable(true);
        et_comment_input.setFocusableInTouchMode(true);
        et_comment_input.requestFocus();
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only when the
        // keyboard was hidden.
        imm.toggleSoftInput(0, 0);
    }

    private void initData() {
        // Hides the list and shows the spinner before the first request. It is also the retry path
        // from the error layout.
        loadingHandler(true);
        getListData();
    }

    /**
     * 切换加载中状态
     *
     * @param loading
     */
    private void loadingHandler(boolean loading) {
        // Shows either the list or the spinner, and always hides err_layout.
        lv_comment_list.setVisibility(loading ? View.GONE : View.VISIBLE);
        ll_progress_bar.setVisibility(loading ? View.VISIBLE : View.GONE);
        err_layout.setVisibility(View.GONE);
    }

    private IRequestListener getCommentListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null response ends the pull animation and stops paging. The spinner and list
            // visibility are left as they were.
            if (jsonResponse == null) {
                lv_comment_list.onRefreshComplete();
                load_more = false;
                lv_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
            } else {
                ResponseContent<GetDiaryCommentListResBody> responseContent = jsonResponse.getResponseContent(GetDiaryCommentListResBody.class);
                GetDiaryCommentListResBody resBody = responseContent.getBody();
                loadingHandler(false);
                // For example, a page of 7 rows (fewer than 10) is treated as the last page and
                // the footer is removed. A full page of 10 keeps paging on, and an empty next page
                // is handled in the else branch below.
                if (resBody.commentList.size() < Integer.parseInt(PAGE_SIZE)) {
                    load_more = false;
                    lv_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                }
                if (resBody.commentList.size() > 0) {
                    if (isItemComment) { // 单篇文章评论
                        // Single-item mode also replaces the list when it is empty, then scrolls
                        // so position 1 (the first comment after the header) sits 200px from the
                        // top. All-comments mode scrolls to the top on refresh.
                        if (isRefresh || comments.size() == 0) {
                            comments = resBody.commentList;
                            adapter.notifyDataSetChanged();
                            lv_comment_list.setSelectionFromTop(1, 200);
                            isRefresh = false;
                        } else {
                            comments.addAll(resBody.commentList);
                            adapter.notifyDataSetChanged();
                        }
                    } else { // 所有评论
                        if (isRefresh) {
                            comments = resBody.commentList;
                            adapter.notifyDataSetChanged();
                            lv_comment_list.setSelection(0);
                            isRefresh = false;
                        } else {
                            comments.addAll(resBody.commentList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // 完成加载
                    lv_comment_list.onRefreshComplete();
                } else {
                    load_more = false;
                    lv_comment_list.getRefreshableView().removeFooterView(mLoadingFooter);
                }
                // 没有评论
                if (comments.isEmpty()) {
                    if (isItemComment) { // 单篇文章评论数据为空
                        lv_comment_list.setVisibility(View.VISIBLE);
                        err_layout.setVisibility(View.GONE);
                    } else { // 所有评论数据为空
                        lv_comment_list.setVisibility(View.GONE);
                        err_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    err_layout.setVisibility(View.GONE);
                }
                // 输入框隐藏时显示输入栏
                if (rl_input_area.getVisibility() == View.GONE) {
                    ll_disable_input.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            ll_disable_input.setVisibility(View.VISIBLE);
            // Rolls back the page counter for a failed load-more. For example, page 3 fails, page
            // becomes 2, and the next pull asks for 3 again. Page 1 is never decremented.
            if (page > 1) {
                page--;
            }
            lv_comment_list.onRefreshComplete();
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                // Response code "0001" shows the error layout with errShow(null). Any other code
                // only toasts its description.
                if ("0001".equals(header.getRspCode())) { // 无数据
                    err_layout.setVisibility(View.VISIBLE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), DiaryCommentListActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            // A transport error hides the list and the input bar and shows the error view. Retry
            // goes through noWifiState back to initData.
            ll_progress_bar.setVisibility(View.GONE);
            ll_disable_input.setVisibility(View.GONE);
            lv_comment_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(err, err.getDesc());
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }
    };

    private void getListData() {
        DiaryCommentListReqBody reqBody = new DiaryCommentListReqBody();
        // isAllComment is "0" in single-item mode and "1" otherwise. The resource ids are read
        // from the Intent on every call, and the result goes to getCommentListListener.
        reqBody.isAllComment = isItemComment ? "0" : "1";
        reqBody.isHasLevel = "0";
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.pageIndex = page + "";
        reqBody.pageSize = PAGE_SIZE;
        reqBody.projectId = "42";
        reqBody.topResourceId = intent.getStringExtra("yId");
        reqBody.resourceId = intent.getStringExtra("resourceId");
        reqBody.parentModuleId = "2"; // 该评论所属模块id
        WebService webService = new WebService(TravelDiaryParameter.GET_COMMENT_LIST);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(requester, getCommentListListener);
    }

    private IRequestListener createCommentListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<CreateCommentResBody> responseContent = jsonResponse.getResponseContent(CreateCommentResBody.class);
            CreateCommentResBody body = responseContent.getBody();
            // The input is cleared only when isSuccess is "1", but the list is refreshed from page
            // 1 either way.
            if ("1".equals(body.isSuccess)) { // 评论成功
                et_comment_input.setText("");
            }
            refreshData();
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                // Code "2000" shows its description in a non-cancelable dialog. Other codes are
                // shown as a toast.
                if ("2000".equals(header.getRspCode())) {
                    CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0,
                            header.getRspDesc(), "", getResources().getString(R.string.diary_common_sure));
                    locationDialog.setCancelable(false);
                    locationDialog.showdialog();
                } else {
                    UiKit.showToast(header.getRspDesc(), DiaryCommentListActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            UiKit.showToast(errorInfo.getDesc(), DiaryCommentListActivity.this);
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }
    };

    private void commitComment() {
        CreateCommentReqBody reqBody = new CreateCommentReqBody();
        // The untrimmed text is sent. The emptiness check in the commit click trims it only for
        // the check.
        reqBody.content = et_comment_input.getText().toString();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectId = "42";
        reqBody.resourceId = intent.getStringExtra("resourceId");
        reqBody.topResourceId = intent.getStringExtra("yId");
        // 来源标题
        reqBody.pushTitle = intent.getStringExtra("pushTitle");
        // 资源创建者
        reqBody.resourceCreateBy = intent.getStringExtra("resourceCreateBy");

        // In single-item mode, text content takes precedence: ctId "5" with the text; otherwise,
        // with an image, ctId "4" with the URL and optional description.
        if (isItemComment) { // 单篇文章评论
            if (!TextUtils.isEmpty(mTextContent)) { // 文本
                reqBody.ctId = "5";
                reqBody.targetContent = mTextContent;
            } else if (!TextUtils.isEmpty(mImageUrl)) { // 图片
                reqBody.ctId = "4";
                reqBody.targetImageUrl = mImageUrl;
                if (!TextUtils.isEmpty(mImageDesc)) {
                    reqBody.targetContent = mImageDesc;
                }
            }
            // A broadcast with status "1" for the commented resource goes out before the request
            // is sent.
            sendCommentBroad(intent.getStringExtra("resourceId"), "1");
        } else { // 所有评论 其它评论
            // In all-comments mode with a tapped row, the comment attaches to that row's resource.
            // Here the image is checked before the text, the reverse of the order used in
            // single-item mode.
            if (itemCommentObj != null) { // 所有评论 游记条目
                reqBody.resourceId = itemCommentObj.resourceId;
                reqBody.topResourceId = itemCommentObj.topResourceId;
                if (!TextUtils.isEmpty(itemCommentObj.targetImageUrl)) { // 图片
                    reqBody.ctId = "4";
                    reqBody.targetImageUrl = itemCommentObj.targetImageUrl;
                    if (!TextUtils.isEmpty(itemCommentObj.targetContent)) {
                        reqBody.targetContent = itemCommentObj.targetContent;
                    }
                } else if (!TextUtils.isEmpty(itemCommentObj.targetContent)) { // 文本
                    reqBody.ctId = "5";
                    reqBody.targetContent = itemCommentObj.targetContent;
                }
                sendCommentBroad(itemCommentObj.resourceId, "1");
            } else {
                // 所有评论 - 回复评论
                reqBody.ctId = "2";
                reqBody.resourceId = intent.getStringExtra("yId");
                reqBody.targetContent = intent.getStringExtra("title");
                sendCommentBroad(intent.getStringExtra("yId"), "1");
            }
        }

        // 回复某项评论
        if (!TextUtils.isEmpty(mParentId)) {
            reqBody.parentId = mParentId;
            mParentId = null;
        }

        WebService webService = new WebService(TravelDiaryParameter.CREATE_COMMENT);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(requester, createCommentListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A signed-out tap saves the position and opens login with ITEM_REQUEST_CODE.
        // onActivityResult finishes the reply after login succeeds.
        if (!MemoryCache.Instance.isLogin()) {
            commentPosition = position;
            URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, ITEM_REQUEST_CODE);
        } else {
            reply(position);
            TCAgent.onEvent(
                    /* context */DiaryCommentListActivity.this,
                    /* eventId */"y_7106",
                    /* eventLabel */"djhuifupl");
        }
    }

    private void reply(int position) {
        // An empty list or a position of -1 is ignored.
        if (!comments.isEmpty() && position != -1) {
            if (isItemComment) { // 单篇文章点击某项评论
                // Position 0 is the header in single-item mode. For example, position 3 maps to
                // comments index 2.
                if (position > 0) { // 跳过了头布局
                    DiaryCommentListObject obj = comments.get(position - 1);
                    startInputComment(obj.createName, obj.commentId);
                }
            } else { // 所有评论里点击某项评论
                // In all-comments mode the position indexes comments directly. A row with neither
                // a target image nor target text is a reply under yId, so itemCommentObj stays
                // null.
                DiaryCommentListObject obj = comments.get(position);
                if (TextUtils.isEmpty(obj.targetImageUrl) && TextUtils.isEmpty(obj.targetContent)) { // 回复评论
                    itemCommentObj = null;
                } else { // 评论游记项或评论游记项的评论
                    itemCommentObj = obj;
                }
                startInputComment(obj.createName, obj.commentId);
            }
        }
    }

    /**
     * Reads the outer comments field on every call, so a list swapped in by a refresh shows up
     * after notifyDataSetChanged.
     */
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
            final ViewHolder viewHolder;
            final DiaryCommentListObject commentObj = comments.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.diary_comment_list_item,
                        null);
                viewHolder.riv_user_photo = (RoundedImageView) convertView.findViewById(R.id.riv_user_photo);
                viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                viewHolder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
                viewHolder.tv_more_content = (TextView) convertView.findViewById(R.id.tv_more_content);
                viewHolder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                viewHolder.tv_target_content = (TextView) convertView.findViewById(R.id.tv_target_content);
                viewHolder.rl_target_content = (RelativeLayout) convertView.findViewById(R.id.rl_target_content);
                viewHolder.riv_target_img = (RoundedImageView) convertView.findViewById(R.id.riv_target_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 用户头像点击
            viewHolder.riv_user_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own avatar (isSelf "1") does nothing. Other avatars open a
                    // profile using createBy as authorId.
                    if (!"1".equals(commentObj.isSelf)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("authorId", commentObj.createBy);
                        URLBridge.get().bridge(mActivity, PhotoBridge.TA, bundle);
                        TCAgent.onEvent(
                                /* context */DiaryCommentListActivity.this,
                                /* eventId */"y_7106",
                                /* eventLabel */"^djtouxiang^" + commentObj.createName + "^");
                    }
                }
            });
            // 评论对象点击
            viewHolder.rl_target_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A target with an image sends the row's content as imgDesc; otherwise it
                    // sends the content as textContent. The keys match the extras initView reads,
                    // and yId is passed through unchanged.
                    String imgUrl = commentObj.targetImageUrl;
                    String content = commentObj.targetContent;
                    String imgDesc = "";
                    String textContent = "";
                    if (!TextUtils.isEmpty(imgUrl)) { // 图片
                        imgDesc = content;
                    } else { // 文字
                        textContent = content;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("resourceId", commentObj.resourceId);
                    bundle.putString("yId", intent.getStringExtra("yId"));
                    bundle.putString("imgUrl", imgUrl);
                    bundle.putString("imgDesc", imgDesc);
                    bundle.putString("textContent", textContent);
                    bundle.putString("pushTitle", intent.getStringExtra("pushTitle"));
                    bundle.putString("resourceCreateBy", intent.getStringExtra("resourceCreateBy"));
                    URLBridge.get().bridge(mActivity, PhotoBridge.COMMENT_LIST, bundle);
                }
            });

            if (!TextUtils.isEmpty(commentObj.createName)) { // 用户名
                viewHolder.tv_user_name.setText(commentObj.createName);
            } else {
                viewHolder.tv_user_name.setText("");
            }

            if ("1".equals(commentObj.isSelf)) { // 删除按钮
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_delete.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(commentObj.content)) { // 回复内容
                // A reply is shown as the reply string, a space, then the parent author's name,
                // "：", and the content.
                if (!TextUtils.isEmpty(commentObj.parentCreateName)) { // 回复对象的用户名
                    String content = getResources().getString(R.string.diary_comment_reply) + " "
                            + commentObj.parentCreateName + "：" + commentObj.content;
                    viewHolder.tv_comment_content.setText(content);
                } else { // 评论
                    viewHolder.tv_comment_content.setText(commentObj.content);
                }
                // A lineCount of 0 means the row has not been measured. The max-lines limit is
                // lifted so the full count is available after layout, then the posted task caches
                // it on the row object. More than 2 lines collapses the text to 2 and shows 更多.
                // One line gets a 12px bottom margin, and two lines get none.
                if (commentObj.lineCount == 0) {
                    viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.tv_comment_content.requestLayout();
                    viewHolder.tv_comment_content.post(new Runnable() {
                        @Override
                        public void run() {
                            commentObj.lineCount = viewHolder.tv_comment_content.getLineCount();
                            if (commentObj.lineCount > 2) {
                                viewHolder.tv_comment_content.setMaxLines(2);
                                viewHolder.tv_more_content.setVisibility(View.VISIBLE);
                                viewHolder.tv_more_content.setText(MORE_CONTENT);
                                viewHolder.tv_comment_content.requestLayout();
                                commentObj.isOpen = false;
                            } else { // 小于等于2行
                                if (commentObj.lineCount == 1) { // 1行
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, 14, 0, 12);
                                    viewHolder.tv_comment_content.setLayoutParams(params);
                                } else { // 2行
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, 14, 0, 0);
                                    viewHolder.tv_comment_content.setLayoutParams(params);
                                }
                                viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                                viewHolder.tv_comment_content.requestLayout();
                                viewHolder.tv_more_content.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // With a cached count, the saved isOpen flag restores the expanded or
                    // collapsed state, so a recycled view shows this row's state rather than the
                    // previous row's.
                    if (commentObj.lineCount > 2) {
                        if (commentObj.isOpen) { // 完全显示
                            viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                            viewHolder.tv_more_content.setVisibility(View.VISIBLE);
                            viewHolder.tv_more_content.setText(LESS_CONTENT);
                            viewHolder.tv_comment_content.requestLayout();
                            commentObj.isOpen = true;
                        } else { // 收起显示2行
                            viewHolder.tv_comment_content.setMaxLines(2);
                            viewHolder.tv_more_content.setVisibility(View.VISIBLE);
                            viewHolder.tv_more_content.setText(MORE_CONTENT);
                            viewHolder.tv_comment_content.requestLayout();
                            commentObj.isOpen = false;
                        }
                    } else { // 小于等于2行
                        if (commentObj.lineCount == 1) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 14, 0, 12);
                            viewHolder.tv_comment_content.setLayoutParams(params);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

            if (!TextUtils.isEmpty(commentObj.dateTimeShow)) { // 评论时间描述
                viewHolder.tv_create_time.setText(commentObj.dateTimeShow);
            } else {
                viewHolder.tv_create_time.setText("");
            }

            imageLoader.displayImage(commentObj.createUserPhoto, viewHolder.riv_user_photo, R.drawable.icon_mydefaultpic);

            // topResourceId must be non-null here. When it equals resourceId, the comment targets
            // the top resource directly, and no target block is shown.
            if (commentObj.topResourceId.equals(commentObj.resourceId)) { // 评论游记项
                viewHolder.rl_target_content.setVisibility(View.GONE);
            } else if (isItemComment) { // 单篇文章 评论游记项的评论
                viewHolder.rl_target_content.setVisibility(View.GONE);
            } else { // 所有评论 评论游记项的评论
                viewHolder.rl_target_content.setVisibility(View.VISIBLE);
                // The image wins over the text. A single-space URL counts as empty, and a row with
                // neither is shown without a target block.
                if (!TextUtils.isEmpty(commentObj.targetImageUrl) && !" ".equals(commentObj.targetImageUrl)) { // 图片url
                    viewHolder.riv_target_img.setVisibility(View.VISIBLE);
                    viewHolder.tv_target_content.setVisibility(View.GONE);
                    imageLoader.displayImage(commentObj.targetImageUrl, viewHolder.riv_target_img, -1);
                } else if (!TextUtils.isEmpty(commentObj.targetContent)) { // 文本
                    viewHolder.riv_target_img.setVisibility(View.GONE);
                    viewHolder.tv_target_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_target_content.setText("    " + commentObj.targetContent);
                } else { // 数据异常
                    viewHolder.rl_target_content.setVisibility(View.GONE);
                }
            }

            viewHolder.tv_more_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between the full text and 2 lines, and stores the result in isOpen
                    // so rebinding keeps it.
                    if (MORE_CONTENT.equals(viewHolder.tv_more_content.getText())) {
                        viewHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tv_comment_content.requestLayout();
                        viewHolder.tv_more_content.setText(LESS_CONTENT);
                        commentObj.isOpen = true;
                    } else if (LESS_CONTENT.equals(viewHolder.tv_more_content.getText())) {
                        viewHolder.tv_comment_content.setMaxLines(2);
                        viewHolder.tv_comment_content.requestLayout();
                        viewHolder.tv_more_content.setText(MORE_CONTENT);
                        commentObj.isOpen = false;
                    }
                }
            });

            // The row position rides on the delete view's tag and is passed as the index for
            // deleteCommentListener to remove.
            viewHolder.tv_delete.setTag(position);
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (Integer) v.getTag();
                    delComment(commentObj.commentId, commentObj.resourceId, p);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the row's child views, stored as the convertView tag so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private RoundedImageView riv_user_photo;
        private TextView tv_user_name;
        private TextView tv_comment_content;
        private TextView tv_more_content;
        private TextView tv_create_time;
        private TextView tv_delete;
        private TextView tv_target_content;
        private RoundedImageView riv_target_img;
        private RelativeLayout rl_target_content;
    }

    private IRequestListener deleteCommentListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<DeleteCommentResBody> responseContent = jsonResponse.getResponseContent(DeleteCommentResBody.class);
            DeleteCommentResBody body = responseContent.getBody();
            // The success toast depends on isSuccess being "1". The row removal depends only on
            // deletePosition having been set by the dialog.
            if ("1".equals(body.isSuccess)) { // 删除成功
                UiKit.showToast(getResources().getString(R.string.diary_common_delete_succeed),
                        DiaryCommentListActivity.this);
            }
            if (deletePosition != -1) {
                comments.remove(deletePosition);
                adapter.notifyDataSetChanged();
                deletePosition = -1;
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                UiKit.showToast(header.getRspDesc(), DiaryCommentListActivity.this);
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            UiKit.showToast(errorInfo.getDesc(), DiaryCommentListActivity.this);
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }
    };


    /**
     * 删除评论
     *
     * @param commentId
     * @param resourceId
     */
    private void delComment(final String commentId, final String resourceId, final int position) {
        // Confirmation dialog. Only BTN_LEFT (the sure button) records the position and sends the
        // delete; BTN_RIGHT closes it with no action.
        CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(
                mActivity,
                0,
                getResources().getString(R.string.diary_comment_delete_confirm),
                getResources().getString(R.string.diary_common_sure),
                getResources().getString(R.string.diary_common_cancel));
        locationDialog.setCancelable(false);
        locationDialog.setListener(new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) { // 取消按钮
                } else if (sType.equals("BTN_LEFT")) { // 确定按钮
                    deletePosition = position;
                    deleteSelfComment(commentId, resourceId);
                }
            }
        });
        locationDialog.showdialog();
    }

    private void deleteSelfComment(String commentId, String resourceId) {
        // Broadcasts status "0" for the resource, then sends the delete request. Its result goes
        // to deleteCommentListener.
        DeleteCommentReqBody reqBody = new DeleteCommentReqBody();
        reqBody.commentId = commentId;
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        sendCommentBroad(resourceId, "0");
        WebService webService = new WebService(TravelDiaryParameter.DELETE_COMMENT);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(requester, deleteCommentListener);
    }

    private void refreshData() {
        // Resets paging and marks the next result as a replacement. The footer is re-added if an
        // earlier last page had removed it, and bottom auto-refresh is turned back on.
        page = 1;
        load_more = true;
        isRefresh = true;
        if (lv_comment_list.getRefreshableView().getFooterViewsCount() == 0) {
            lv_comment_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        }
        lv_comment_list.onRefreshComplete();
        lv_comment_list.setCurrentBottomAutoRefreshAble(true);
        getListData();
    }

    /**
     * 发送主体的文章有评论或者删除评论的广播
     *
     * @param item_id
     * @param status
     */
    private void sendCommentBroad(String item_id, String status) {
        // Nothing is sent for an empty id. Receivers of DiaryUtils.COMMENT_NOTE get item_id, plus
        // status "1" after commenting or "0" after a delete. The local Intent shadows the
        // Activity's intent field.
        if (!TextUtils.isEmpty(item_id)) {
            LogCat.e(".............", "item_id" + item_id + "___" + status);
            Intent intent = new Intent();
            intent.putExtra("item_id", item_id);
            intent.putExtra("status", status);
            intent.setAction(DiaryUtils.COMMENT_NOTE);
            sendBroadcast(intent);
        }
    }
}
