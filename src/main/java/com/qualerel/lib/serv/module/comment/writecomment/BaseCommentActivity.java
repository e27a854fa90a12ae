/*
 * Abstract base screen for writing and submitting a review. onCreate inflates a fixed layout and
 * reads intent data through the subclass. It then builds an action bar with a submit item and
 * fills each layout container with views the subclass creates. Submitting takes the subclass's
 * request body, adds the trimmed text and sends it only when the user is logged in and the
 * subclass check passes. On success it notifies observers, deletes the draft, starts background
 * photo uploads as EventBus events and opens the next screen; failures notify observers and open
 * the result page.
 */
package com.qualerel.lib.serv.module.comment.writecomment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.component.module.imageuploader.UploadImageEvent;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentImageUploadReqBody;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.module.comment.observer.CommentResultObservable;
import com.qualerel.lib.serv.module.comment.tools.CommentDraftTool;
import com.qualerel.lib.serv.module.comment.travelcounselor.TravelConsultantWriteCommentActivity;
import com.qualerel.lib.serv.module.image.photoup.BasePhotoUploadActivity;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpHelper;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 评价公共类
 */
public abstract class BaseCommentActivity extends BasePhotoUploadActivity implements ICommentView, IWriteCommentData {

    /**
     * Passed to initPhotoController in onCreate as the photo limit for a review.
     */
    protected static final int COMMENT_MAX_IMAGE_NUM = 10;//最大上传图片数
    private TCActionbarSelectedView mActionbarView;
    private TCActionBarInfo mActionBarInfoText;
    /**
     * Subclasses set this; success opens the consultant review screen instead of the success page
     * only when it is true and a consultantId extra is present.
     */
    protected boolean mIsFromOrder = false;//判断是否从订单评价页进入

    protected LinearLayout mHeadView;
    protected LinearLayout mProductView;
    protected LinearLayout mTotalEvaluationView;
    protected LinearLayout mSubKeyEvaluationView;
    protected LinearLayout mCommentContentView;
    protected LinearLayout mUploadPictureView;
    protected LinearLayout mAdditionalEvaluationView;
    private RelativeLayout mHeadContainer;
    /**
     * Key of the local draft, which is deleted only after a successful submit; the subclass must
     * set it before that happens.
     */
    protected String mCommentCacheKey;

    /**
     * Assigned in createCommentContentView, so it is null until addViews has run; submitComment
     * and disposeDefaultHint both read it.
     */
    protected EditText mCommentContent;
    private ImageView mArrowView;

    /**
     * Assigned with mCommentContent; promptMessage and disposeDefaultHint write the count text
     * into it.
     */
    private TextView mWordsNum;//输入的文字个数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_comment);
        //初始化图片上传数据
        initPhotoController(COMMENT_MAX_IMAGE_NUM);
        // Runs before findViews so that fields the subclass reads from the intent are ready when
        // the create callbacks build the views.
        getBundleData(getIntent());
        initActionBarView();
        findViews();
    }

    /**
     * 获取传递的intent参数
     */
    protected abstract void getBundleData(Intent intent);

    private void findViews() {
        mHeadView = (LinearLayout) findViewById(R.id.ll_head_view);
        mProductView = (LinearLayout) findViewById(R.id.ll_product_view);
        mTotalEvaluationView = (LinearLayout) findViewById(R.id.ll_total_evaluation);
        mSubKeyEvaluationView = (LinearLayout) findViewById(R.id.ll_sub_item_evaluation);
        mCommentContentView = (LinearLayout) findViewById(R.id.ll_comment_content);
        mUploadPictureView = (LinearLayout) findViewById(R.id.ll_upload_picture);
        mAdditionalEvaluationView = (LinearLayout) findViewById(R.id.ll_additional_evaluation);
        mHeadContainer = (RelativeLayout) findViewById(R.id.rl_head_container);
        mArrowView = (ImageView) findViewById(R.id.iv_arrow);
        // Runs only after every container is found, because each add method writes into one of
        // them.
        addViews(getIntent());
    }

    /**
     * 设置ActionbarView
     */
    private void initActionBarView() {
        mActionbarView = new TCActionbarSelectedView(mActivity);
        mActionbarView.setActionbarTitle(getResources().getString(R.string.write_comment_title));
        setActionBarInfo();
    }

    private void setActionBarInfo() {
        mActionBarInfoText = new TCActionBarInfo();
        mActionBarInfoText.setTitle(getResources().getString(R.string.write_comment_submit));
        mActionBarInfoText.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                submitComment();
            }
        });
        mActionbarView.setSingleActionbarItem(mActionBarInfoText);
    }

    private void submitComment() {
        // getReqBody is called again later (content view, consultant screen, uploads), so the text
        // set here is seen there only if it returns the same object.
        final CommentSubmitReqBody reqBody = getReqBody();
        reqBody.commentContent = mCommentContent.getText().toString().trim();
        // Tracking is sent before the login check, so a tap while logged out is still counted.
        setSubMitEvent(reqBody);

        // When logged out, this opens login and stops; nothing is queued, so the user has to tap
        // submit again.
        if (!MemoryCache.Instance.isLogin()) {
            login();
            return;
        }
        // A false result from the subclass check means no request is sent.
        if (checkSubmitCommentDate(reqBody)) {
            // The member id is filled in only here, after the login check has passed.
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            WebService commentWebService = new WebService(CommentParameter.SUBMIT_COMMENT);
            Requester request = RequesterFactory.create(mActivity, commentWebService, reqBody);
            Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1080","tijiao_"+reqBody.projectTag);
            sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    CommentSubmitResBody resBody = jsonResponse.getResponseBody(CommentSubmitResBody.class);
                    // A response with no parsable body is treated as a failure with no message, so
                    // the failure page gets no detail text.
                    if (resBody != null) {
                        handlerCommentSubmitSuccess(resBody, reqBody.projectTag);
                    } else {
                        handlerCommentSubmitFailed(null);
                    }
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    super.onBizError(jsonResponse, requestInfo);
                    CommentSubmitResBody resBody = jsonResponse.getResponseBody(CommentSubmitResBody.class);
                    // isPrincipal "0" shows the server's warning in a login dialog instead of the
                    // failure page; any other business error passes the header description on.
                    if (resBody != null && "0".equals(resBody.isPrincipal)) {
                        showLoginDialog(resBody.warningText);
                    } else {
                        handlerCommentSubmitFailed(jsonResponse.getHeader().getRspDesc());
                    }
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    super.onError(err, requestInfo);
                    handlerCommentSubmitFailed(err.getDesc());
                }
            });
        }
    }

    private void setSubMitEvent(CommentSubmitReqBody reqBody) {
        // Only the points "5", "3" and "1" send an event; any other value sends nothing. For
        // example, "3" with projectTag "x" sends "zhengtipingjia_zp_x".
        if("5".equals(reqBody.resultPoint)){
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1080", "zhengtipingjia_hp_" + reqBody.projectTag);
        }else if("3".equals(reqBody.resultPoint)){
            Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1080","zhengtipingjia_zp_"+reqBody.projectTag);
        }else if("1".equals(reqBody.resultPoint)){
            Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1080","zhengtipingjia_cp_"+reqBody.projectTag);
        }
    }

    /**
     * 根据需求添加视图
     *
     * @param intent
     */
    private void addViews(Intent intent) {
        // Each call fills its own container, so the order only decides when the subclass callbacks
        // run.
        addHeadView(intent);
        addProductView(intent);
        addTotalEvaluationView();
        addSubKeyEvaluationView();
        addCommentContentView();
        addUploadPictureView();
        addAdditionalEvaluationView();
    }

    /**
     * 添加点评页顶部提示视图
     */
    private void addHeadView(Intent intent) {
        // The header is added only when there is an intent and the subclass returns a view;
        // otherwise the container keeps the visibility it has in the layout.
        if (null != intent) {
            String hint = getHeadTopHint(intent);
            View view = createHeadTopView(intent, hint);
            if (null != view) {
                // The click is set on the whole header container, not on the added view.
                setHeadTopOnClick(mHeadContainer);
                mHeadView.addView(view);
                mHeadContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断是否需要显示顶部提示视图的箭头图标
     *
     * @param isNeed
     */
    protected void showHeadArrow(boolean isNeed) {
        // Guarded because the arrow is null until findViews runs.
        if (mArrowView != null) {
            mArrowView.setVisibility(isNeed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取顶部红包提示文字
     */
    private String getHeadTopHint(Intent intent) {
        String hint = "";
        if (null != intent) {
            // getStringExtra returns null when the extra is absent, so the hint can be null; it is
            // "" only when there is no intent.
            hint = intent.getStringExtra("commentBonus");
        }
        return hint;
    }

    /**
     * 设置顶部提示视图的点击事件
     */
    protected abstract void setHeadTopOnClick(View headContainer);

    /**
     * 添加订单信息视图
     */
    protected void addProductView(Intent intent) {
        // Protected so subclasses can replace it; like the header, the container is shown only
        // when a view is returned.
        if (null != intent) {
            View productView = createProductView(intent);
            if (null != productView) {
                mProductView.addView(productView);
                mProductView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加总体评价视图
     */
    private void addTotalEvaluationView() {
        View view = createTotalEvaluationView();
        if (null != view) {
            // Unlike the header and product areas, this container's visibility is not changed
            // here.
            mTotalEvaluationView.addView(view);
        }
    }

    /**
     * 添加分项评价视图
     */
    private void addSubKeyEvaluationView() {
        // The return value, if any, is not used, so any view the subclass builds is not attached
        // by this method.
        createSubKeyEvaluationView();
    }

    /**
     * 添加评论内容视图
     */
    private void addCommentContentView() {
        View view = createCommentContentView();
        // No null check is needed, because createCommentContentView here always returns the
        // inflated view.
        mCommentContentView.addView(view);
    }

    /**
     * 上传图片视图
     */
    private void addUploadPictureView() {
        View view = createUploadPictureView();
        if (null != view) {
            mUploadPictureView.addView(view);
        }
    }

    /**
     * 添加附加评价视图
     */
    private void addAdditionalEvaluationView() {
        // layoutInflater is taken from the parent class.
        View view = createEvaluationAdditional(layoutInflater);
        if (null != view) {
            mAdditionalEvaluationView.addView(view);
        }
    }

    @Override
    public View createCommentContentView() {
        View commentContentView = LayoutInflater.from(mActivity).inflate(R.layout.comment_content_view, null);
        mCommentContent = (EditText) commentContentView.findViewById(R.id.et_content);
        mCommentContent.addTextChangedListener(commentContentWatcher);
        mCommentContent.setHint(getCommentContentDefaultTips());
        mWordsNum = (TextView) commentContentView.findViewById(R.id.tv_count);
        // If the request body already carries text, it is shown and the cursor is moved to its
        // end.
        if (!TextUtils.isEmpty(getReqBody().commentContent)){
            mCommentContent.setText(getReqBody().commentContent);
            Spannable text = mCommentContent.getText();
            if (text != null) {
                Selection.setSelection(text, text.length());
            }
        }
        mCommentContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 解决scrollview中嵌套edittext导致不能滑动
                if (mCommentContent.getLineCount() > mCommentContent.getHeight() / mCommentContent.getLineHeight()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        return commentContentView;
    }

    /**
     * An empty hint keeps the default one. The count label is set only while the box is empty, so
     * a count already shown for typed text is not overwritten; the parseInt round trip gives back
     * wordsCount itself.
     */
    protected void disposeDefaultHint(String commentHint, int wordsCount) {
        if (!TextUtils.isEmpty(commentHint)){
            mCommentContent.setHint(commentHint);
        }
        if (mCommentContent.getText().length() == 0) {
            mWordsNum.setText(String.format(getResources().getString(R.string.comment_num_tip01),
                    StringConversionUtil.parseInt(String.valueOf(wordsCount), 0)));
        }
    }

    /**
     * Passes the new length to the subclass on every edit, so the label tracks typing.
     */
    TextWatcher commentContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            promptMessage(s.length(), mWordsNum);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 提示信息, 显示输入文字个数或者提醒还可以输入文字个数
     */
    protected abstract void promptMessage(int size, TextView WordsNum);

    /**
     * 检查提交评论数据
     */
    protected abstract boolean checkSubmitCommentDate(CommentSubmitReqBody reqBody);

    /**
     * 获取提交评论请求参数
     */
    protected abstract CommentSubmitReqBody getReqBody();


    /**
     * 提交评价结果回调处理
     */
    private void handlerCommentSubmitSuccess(CommentSubmitResBody resBody, String projectTag) {
        // Observers are notified first; then tracking, the draft is deleted, photo uploads start
        // and one of two screens opens.
        CommentResultObservable.getInstance().notifyChangedOnSuccess();
        // When the writeCommentFrom extra is missing, string concatenation sends "null_success".
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1081", getIntent().getStringExtra("writeCommentFrom") + "_success");
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1081", "success");
        CommentDraftTool.deleteLocalComment(mCommentCacheKey);
        // Uploads use the ids returned by the server, so photos are sent only after the review
        // itself exists.
        upLoadCommentImages(resBody.dpId, projectTag, resBody.productId, resBody.productName, resBody.uKey, resBody.wmGuid);
        String consultantId = getIntent().getStringExtra("consultantId");
        // Both conditions are needed; a consultant id on its own still leads to the success page.
        if (!TextUtils.isEmpty(consultantId) && mIsFromOrder) {
            startConsultantComment(consultantId);
        }else {
            startCommentSuccessResultActivity(resBody, projectTag);
        }
    }

    private void startConsultantComment(String consultantId){
        // Every value is passed as a String extra, including the two booleans, and the screen is
        // started with request code 20.
        Intent intent = new Intent(this, TravelConsultantWriteCommentActivity.class);
        CommentSubmitReqBody reqBody = getReqBody();
        intent.putExtra("fromOrderComment", String.valueOf(mIsFromOrder));
        intent.putExtra("projectId", reqBody.productId);
        intent.putExtra("projectName", reqBody.productName);
        intent.putExtra("projectType", reqBody.productType);
        intent.putExtra("productTag", reqBody.projectTag);
        intent.putExtra("orderId", reqBody.orderId);
        intent.putExtra("orderSerialId", reqBody.orderSerialId);
        intent.putExtra("orderMajorKey", reqBody.orderMajorKey);
        intent.putExtra("consultantId", consultantId);
        intent.putExtra("showTips", String.valueOf(true));
        intent.putExtra("relateConsultant", "1");
        startActivityForResult(intent, 20);
    }

    /**
     * A null description is sent as "fail_null" in the tracking event.
     */
    private void handlerCommentSubmitFailed(String rspDesc) {
        CommentResultObservable.getInstance().notifyChangedOnFailure();
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1081", "fail_" + rspDesc);
        startCommentFailedResultActivity(rspDesc);
    }

    /**
     * 跳转提交评论结果页面(成功)
     */
    protected abstract void startCommentSuccessResultActivity(CommentSubmitResBody resBody, String projectTag);

    /**
     * 跳转提交评论结果页面(失败)
     */
    protected void startCommentFailedResultActivity(String msg) {
        // The result flag is sent as the string "false", and the message is added only when it is
        // not empty.
        Bundle bundle = new Bundle();
        bundle.putString("commentResult", String.valueOf(false));
        if (!TextUtils.isEmpty(msg)) {
            bundle.putString("commentResultContent",msg);
        }
        URLBridge.get().bridge(this, CommentBridge.SUBMIT_RESULT, bundle);
    }

    /**
     * 登录提示对话框
     */
    private void showLoginDialog(String warning) {
        new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only the right button acts: it logs the current account out and then opens
                // login; the left button and any other type do nothing.
                if (!sType.equals("BTN_LEFT")) {
                    if (sType.equals("BTN_RIGHT")) {
                        URLBridge.get().bridge(mActivity, AccountBridge.LOGOUT);
                        login();
                    }
                }
            }
        }, 0, warning, "登录").showdialog(Gravity.CENTER);
    }

    /**
     * 调用登录
     */
    private void login() {
        URLBridge.get().bridge(this, AccountBridge.LOGIN);
    }

    /**
     * 上传图片
     */
    private void upLoadCommentImages(final String commentId, final String packageTag, final String productId, final String productName, final String key, final String wmGuid) {
        // With no selected photos, nothing is started.
        final ArrayList<String> photoList = getPhotoController().getselectedPhotoList();
        if (photoList == null || photoList.size() == 0) {
            return;
        }
        // Encoding runs on a background thread. Each photo becomes one posted event that carries
        // its own requester, so the actual upload is left to the event's subscribers.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = photoList.size();
                    for (String photoStream : photoList) {
                        UploadImageEvent event = new UploadImageEvent();
                        CommentImageUploadReqBody reqBody = new CommentImageUploadReqBody();
                        reqBody.dpId = commentId;
                        reqBody.projectTag = packageTag;
                        // The order's member id is used when the request body has one; otherwise
                        // the logged-in member id is used.
                        reqBody.memberId = getReqBody() != null && !TextUtils.isEmpty(getReqBody().orderMemberId) ? getReqBody().orderMemberId : MemoryCache.Instance.getMemberId();
                        try {
                            reqBody.imgStreamStr = PhotoUpHelper.getImageBaseSixtyFourString(photoStream);
                        } catch (Exception | OutOfMemoryError e) {
                            // Sent with no image, as a photo that can't be decoded is, so its upload
                            // fails and is shown as failed, and the other photos still go up.
                            reqBody.imgStreamStr = "";
                        }
                        reqBody.wmGuid = wmGuid;
                        reqBody.productId = productId;
                        reqBody.productName = productName;
                        WebService commentWebService = new WebService(CommentParameter.UPLOAD_COMMENT_IMAGE);
                        event.request = RequesterFactory.create(mActivity, commentWebService, reqBody);
                        // The server's uKey groups this review's uploads; without it, the
                        // activity's toString is used as the tag.
                        event.uploadTag = TextUtils.isEmpty(key) ? mActivity.toString() : key;
                        // Every event carries the full photo count, so a subscriber can tell when
                        // the whole batch is done.
                        event.totalCount = count;
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
            }
        });
        thread.start();
    }

}
