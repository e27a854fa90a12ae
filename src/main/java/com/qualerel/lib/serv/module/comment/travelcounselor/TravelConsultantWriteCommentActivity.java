/*
 * Runs a screen where a member rates a travel consultant with stars, picks impression labels and
 * writes a text review, then submits it or keeps it as a local draft. onCreate reads intent
 * extras, loads any draft stored under the member, consultant and project key, binds the views and
 * requests the consultant's info. When that info arrives, the header text and the three label
 * lists are filled, and then the draft is replayed onto the rating bar and text box. Star changes
 * pick a good, moderate or bad label set, and label clicks are remembered per set. Submitting
 * opens a result page, and its return closes this screen; leaving with unsent input asks first and
 * can save a draft.
 */
package com.qualerel.lib.serv.module.comment.travelcounselor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.bridge.config.OrderCenterBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.adapter.LabelWidgetAdapter;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.lib.serv.module.comment.entity.obj.LocalCommentObject;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.lib.serv.module.comment.entity.reqbody.GetConsultantSimpleInfoReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.GetConsultantSimpleInfoResBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.module.comment.observer.CommentResultObservable;
import com.qualerel.lib.serv.module.comment.prot.IBaseLabelClickListener;
import com.qualerel.lib.serv.module.comment.tools.CommentDraftTool;
import com.qualerel.lib.serv.module.comment.view.LabelWidget;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:点评页面
 */
public class TravelConsultantWriteCommentActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Page identifier that sendTrack passes with every tracking event from the exit dialog.
     */
    private static final String PAGE_TAG = "a_1080";
    /**
     * Intent extra key, used both to read the value in getBundle and to forward it in the success
     * bundle.
     */
    private static final String RELATE_CONSULTAN = "relateConsultant";
    // 评价常量
    private static final String GOOD_APPRAISAL = "good";
    /**
     * The band strings that countLabelType returns and that showLabelWidget and saveSelectedLabel
     * compare against; an empty string means no band.
     */
    private static final String MIDDLE_APPRAISAL = "moderate";
    private static final String BAD_APPRAISAL = "bad";
    // 提交的数据
    private CommentSubmitReqBody mReqBody = new CommentSubmitReqBody();

    // 点评页面所有控件
    private ScrollView mScrollView;
    private LinearLayout mLoadLayout;
    private TextView mWordNum;
    /**
     * secondTitleTip shows the coloured header text that setConsultantData builds from the
     * response's content and highLight.
     */
    private TextView mSubMit, secondTitleTip;
    private TextView mEvaluate;
    private LoadErrLayout mErrorLayout;
    private EditText mCommentContent;
    // 顾问信息控件
    private RoundedImageView mHeadView;
    private TextView mConsultantNameView;
    private RatingBar mRatingBar;
    // 标签
    private LabelWidget mCounselorLabel;

    // 标签数据
    private ArrayList<String> labelList = new ArrayList<String>();
    /**
     * Label texts for each band, refilled on every consultant info response; labelList holds a
     * copy of whichever band is shown, and the widget adapter reads it.
     */
    private ArrayList<String> mGoodLabels = new ArrayList<String>();
    private ArrayList<String> mModerateLabels = new ArrayList<String>();
    private ArrayList<String> mBadLabels = new ArrayList<String>();

    // 业务所需参数
    private String mOrderMajorKey;
    private String mOrderSerialId;
    private String mOrderId;

    // 产品所需参数
    private String mProjectId;
    private String mProjectName;
    private String mProjectType;
    private String mProductTag;

    // 顾问信息
    private String mConsultantName;
    private String mConsultantId;
    /**
     * The "0" default holds only until getBundle runs; with a non-null intent it is replaced by
     * the extra, which is null when the extra is absent.
     */
    private String mRelateConsultant = "0";

    /**
     * mShowTips drives the tip visibility, the request type ("1" or "2"), the header text colours
     * and size, and whether leaving refreshes the order comment page.
     */
    private boolean mShowTips;

    // 判断从哪儿进入
    private boolean mIsFromOrderComment;

    /**
     * 0 means not yet rated; the rating listener only ever stores 1 to 5, while a draft can
     * restore any parsed value.
     */
    private int mSelectedScore;

    // 标签
    private ArrayList<Integer> mSelectedLabelList = new ArrayList<Integer>();
    /**
     * Selected label indices kept separately for each band, so switching stars and back restores
     * earlier picks; getNotSubmitData may replace these lists with the draft's.
     */
    private ArrayList<Integer> mGoodSelectedLabels = new ArrayList<Integer>();;
    private ArrayList<Integer> mModerateSelectedLabels = new ArrayList<Integer>();;
    private ArrayList<Integer> mBadSelectedLabels = new ArrayList<Integer>();;
    /**
     * Band currently shown in the label widget; showLabelWidget skips reloading when asked for the
     * same band again.
     */
    private String mCurrentAppraisal = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_consultant_comment);
        setActionBarTitle("旅游顾问点评");
        // getBundle must run before getNotSubmitData, because getKey builds the draft key from
        // mConsultantId and mProjectId. The draft is loaded before findViews, whose request ends
        // in setSaveData, which replays it.
        getBundle(getIntent());
        getNotSubmitData();
        findViews();
    }

    /**
     * Boolean flags arrive as string extras and parse to false when missing or unparsable; with a
     * null intent every field keeps its initial value.
     */
    private void getBundle(Intent intent) {
        if (null != intent) {
            mIsFromOrderComment = StringConversionUtil.parseBoolean(intent.getStringExtra("fromOrderComment"), false);
            mShowTips = StringConversionUtil.parseBoolean(intent.getStringExtra("showTips"), false);

            mProjectId = intent.getStringExtra("projectId");
            mProjectName = intent.getStringExtra("projectName");
            mProjectType = intent.getStringExtra("projectType");
            mProductTag = intent.getStringExtra("productTag");

            mOrderId = intent.getStringExtra("orderId");
            mOrderSerialId = intent.getStringExtra("orderSerialId");
            mOrderMajorKey = intent.getStringExtra("orderMajorKey");
            mConsultantId = intent.getStringExtra("consultantId");
            mRelateConsultant = intent.getStringExtra(RELATE_CONSULTAN);
        }
    }

    private void findViews() {

        // 布局
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mLoadLayout = (LinearLayout) findViewById(R.id.ll_loading);

        // 顾问信息
        mHeadView = (RoundedImageView) findViewById(R.id.img_head_portrait);
        mConsultantNameView = (TextView) findViewById(R.id.tv_counselor_name);
        mRatingBar = (RatingBar) findViewById(R.id.star_ratingBar);

        // 评价
        RelativeLayout commentContentLayout = (RelativeLayout) findViewById(R.id.rl_comment_content);
        mSubMit = (TextView) findViewById(R.id.tv_submit);
        mEvaluate = (TextView) findViewById(R.id.tv_evaluate);
        mErrorLayout = (LoadErrLayout) findViewById(R.id.rl_err);
        mCounselorLabel = (LabelWidget) findViewById(R.id.label_item);
        // The adapter reads labelList lazily, so it can be attached before any labels have loaded.
        mCounselorLabel.setLabelAdapter(mLabelAdapter);
        mCounselorLabel.setOnLabelClickListener(labelClickListener);
        mErrorLayout.setErrorClickListener(errorClickListener);
        mRatingBar.setOnRatingBarChangeListener(ratingBarChangeListener);
        mSubMit.setOnClickListener(this);

        TextView topTitleTip = ((TextView) findViewById(R.id.tv_title_tips));

        secondTitleTip = (TextView) findViewById(R.id.tv_second_title);

        topTitleTip.setVisibility(mShowTips ? View.VISIBLE : View.GONE);
        secondTitleTip.setVisibility(mShowTips ? View.VISIBLE : View.GONE);

        // findCommentView has to run before checkSubButton, because checkSubButton reads the text
        // of mCommentContent.
        findCommentView(commentContentLayout);

        // request顾问信息
        getConsultantData();
        // Disables submit from the start, since no score, text or label is set yet.
        checkSubButton();
    }

    /**
     * 设置草稿值
     */
    private void setSaveData() {
        // Replays the draft held in mReqBody. It runs only after buildLabelListData, so setStar
        // finds the band labels, for example resultPoint "4" showing the good labels with their
        // saved picks. A non-numeric resultPoint resets the score to 0, which leaves submit
        // disabled.
        if (!TextUtils.isEmpty(mReqBody.resultPoint)) {
            try {
                mSelectedScore = Integer.parseInt(mReqBody.resultPoint);
                mRatingBar.setRating(mSelectedScore);
                setStar(mSelectedScore);
            } catch (NumberFormatException e) {
                mSelectedScore = 0;
                mRatingBar.setRating(mSelectedScore);
                setStar(mSelectedScore);
            }
        }
        // Setting the text fires commentContentWatcher, which refreshes the word count tip and the
        // submit state.
        if (!TextUtils.isEmpty(mReqBody.commentContent)) {
            mCommentContent.setText(mReqBody.commentContent);
            // 设置光标在文字后
            mCommentContent.setSelection(mReqBody.commentContent.length());
        }
        checkSubButton();
    }

    /**
     * 获取顾问信息
     */
    private void getConsultantData() {
        // Request for the consultant's header data; memberId comes from the in-memory cache, and
        // type is "1" when tips are shown, otherwise "2".
        GetConsultantSimpleInfoReqBody getConsultantSimpleInfoReqBody = new GetConsultantSimpleInfoReqBody();
        getConsultantSimpleInfoReqBody.memberId = MemoryCache.Instance.getMemberId();
        getConsultantSimpleInfoReqBody.consultantId = mConsultantId;
        getConsultantSimpleInfoReqBody.entrance = "3";
        getConsultantSimpleInfoReqBody.type = mShowTips ? "1" : "2";
        getConsultantSimpleInfoReqBody.orderItemId = mOrderId;
        WebService webService = new WebService(CommentParameter.GET_COMMENT_CONSULTANT_INFO);
        Requester requester = RequesterFactory.create(mActivity, webService, getConsultantSimpleInfoReqBody);
        // Sent without a dialog while the loading layout is visible. A null success body leaves
        // the loading view up; a transport error shows the error layout, and a business error
        // shows the no-result view with the server's description.
        sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                GetConsultantSimpleInfoResBody getConsultantSimpleInfoResBody = response.getResponseBody(GetConsultantSimpleInfoResBody.class);
                if (null != getConsultantSimpleInfoResBody) {
                    setConsultantData(getConsultantSimpleInfoResBody);
                    hideLoadingView();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                showErrorLayout(errorInfo);
            }

            @Override
            public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {
                super.onBizError(bizError, requestInfo);
                showNoResultView(bizError.getRspDesc());
            }
        });
    }

    /**
     * Hides the content and the loading views and shows the error with its description, with the
     * no-wifi button hidden; noWifiState does nothing.
     */
    private void showErrorLayout(ErrorInfo errorInfo) {
        mScrollView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.showError(errorInfo, errorInfo.getDesc());
        mErrorLayout.setNoWifiBtnGone();
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the content with a no-result icon and message; its retry path is noResultState,
     * which calls resetLoadData.
     */
    private void showNoResultView(String desc) {
        mScrollView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.GONE);

        mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_review);
        mErrorLayout.setNoResultBtnGone();
        mErrorLayout.showError(null, desc);

        mErrorLayout.setVisibility(View.VISIBLE);

    }

    /**
     * showLoadingView and hideLoadingView switch between the three mutually exclusive states:
     * loading, content and error.
     */
    private void showLoadingView() {
        mLoadLayout.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);

    }

    private void hideLoadingView() {
        mLoadLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Retry path that shows the loading state again and repeats the consultant info request.
     */
    private void resetLoadData() {
        showLoadingView();
        getConsultantData();
    }

    /**
     * Fills the header and splits content around every occurrence of highLight into coloured
     * segments. For example, content "rate Tom now" with highLight "Tom" gives "rate " (primary or
     * hint), "Tom" (red), then " now" appended after the loop. The response's content field is
     * consumed in place.
     */
    private void setConsultantData(GetConsultantSimpleInfoResBody getConsultantSimpleInfoResBody) {

        imageLoader.displayImage(getConsultantSimpleInfoResBody.smallHeadImg, mHeadView, R.drawable.icon_mydefaultpic);
        mConsultantName = getConsultantSimpleInfoResBody.consultantNickName;
        mConsultantNameView.setText(mConsultantName);
        mRatingBar.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(getConsultantSimpleInfoResBody.content)) {

            List<String> dataList = new ArrayList<String>();
            List<Integer> colorList = new ArrayList<Integer>();

            String highLight = getConsultantSimpleInfoResBody.highLight;
            // The loop can end only through the break when no occurrence is left; each pass
            // removes at least highLight's length from content, so it terminates. If highLight is
            // empty, neither this loop nor the tail step adds anything, so dataList and ints stay
            // empty.
            while (!TextUtils.isEmpty(highLight)) {

                int start = getConsultantSimpleInfoResBody.content.indexOf(highLight);

                if (start >= 0) {
                    String tempStr = getConsultantSimpleInfoResBody.content.substring(0, start);

                    if (!TextUtils.isEmpty(tempStr)) {
                        dataList.add(tempStr);
                        if (!mShowTips) {
                            colorList.add(R.color.main_primary);
                        } else {
                            colorList.add(R.color.main_hint);
                        }
                    }

                    getConsultantSimpleInfoResBody.content = getConsultantSimpleInfoResBody.content.substring(start + getConsultantSimpleInfoResBody.highLight.length());
                    dataList.add(getConsultantSimpleInfoResBody.highLight);
                    colorList.add(R.color.main_red);
                } else {
                    break;
                }

            }

            if (!TextUtils.isEmpty(highLight)) {
                dataList.add(getConsultantSimpleInfoResBody.content);
                if (!mShowTips) {
                    colorList.add(R.color.main_primary);
                } else {
                    colorList.add(R.color.main_hint);
                }

            }

            // formatColorStyle pairs each text segment with the colour at the same index, so both
            // lists grow together above.
            int[] ints = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                ints[i] = colorList.get(i);
            }

            // Without tips, the header text gets a 15 size and a 20dp top margin, set on the
            // view's existing layout params.
            if (!mShowTips) {
                secondTitleTip.setTextSize(15);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) secondTitleTip.getLayoutParams();
                layoutParams.setMargins(0, DimenUtils.dip2px(this, 20), 0, 0);
            }

            secondTitleTip.setVisibility(View.VISIBLE);
            secondTitleTip.setText(StringFormatHelper.formatColorStyle(dataList.toArray(new String[0]), ints));
        } else {
            secondTitleTip.setVisibility(View.GONE);
        }
        // Label lists must be filled before setSaveData, because restoring a star calls
        // showLabelWidget, which copies the band's labels.
        buildLabelListData(getConsultantSimpleInfoResBody);
        setSaveData();
        mLoadLayout.setVisibility(View.GONE);
    }


    /**
     * Replaces all three band lists with the response's lists; addAll needs each of goodList,
     * moderateList and badList to be non-null.
     */
    private void buildLabelListData(GetConsultantSimpleInfoResBody getConsultantSimpleInfoResBody) {
        mGoodLabels.clear();
        mGoodLabels.addAll(getConsultantSimpleInfoResBody.goodList);

        mModerateLabels.clear();
        mModerateLabels.addAll(getConsultantSimpleInfoResBody.moderateList);

        mBadLabels.clear();
        mBadLabels.addAll(getConsultantSimpleInfoResBody.badList);

    }

    private void findCommentView(RelativeLayout view) {

        // Wires the text box: sets the hint, attaches the watcher that drives the word count tip
        // and submit state, and shows the order-specific tip when an order id is present.
        mCommentContent = (EditText) view.findViewById(R.id.et_content);
        mCommentContent.setHint("此次服务是否满意？快来告诉大家吧");
        mCommentContent.addTextChangedListener(commentContentWatcher);
        mWordNum = (TextView) view.findViewById(R.id.tv_count);

        if (!TextUtils.isEmpty(mOrderId)) {
            mWordNum.setText(getString(R.string.write_num_tips14));
        }
        // 设置et滚动
        mCommentContent.setOnTouchListener(new View.OnTouchListener() {
            // When the text has more lines than fit, which is height divided by line height (for
            // example 12 lines in a box 5 lines tall), the parent is told not to intercept, so the
            // box scrolls instead of the page. Returning false lets the EditText still handle the
            // touch.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 解决et滚动
                if (mCommentContent.getLineCount() > (mCommentContent.getHeight() / mCommentContent.getLineHeight())) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * 设置点评星级
     * 
     * @param mStar
     */
    private void setStar(int mStar) {
        // The single path for a score change: it stores the score, re-evaluates submit and
        // switches the label band for that star count.
        mSelectedScore = mStar;
        checkSubButton();
        showLabelWidget(countLabelType(mStar));
    }

    /**
     * 显示标签Widget
     * 
     * @param labelType
     */
    private void showLabelWidget(String labelType) {
        // The widget is made visible before the same-band check. On a band change, the list is
        // refilled and that band's saved picks are handed to the widget; an unknown band clears
        // the text and hides the widget, and notifyChangeLabel redraws from labelList.
        mCounselorLabel.setVisibility(View.VISIBLE);
        if (mCurrentAppraisal.equals(labelType)) {
            return;
        } else {
            labelList.clear();
            if (GOOD_APPRAISAL.equals(labelType)) {
                mEvaluate.setText("好评");
                mCounselorLabel.setSelectedLabel(mGoodSelectedLabels);
                labelList.addAll(mGoodLabels);
            } else if (MIDDLE_APPRAISAL.equals(labelType)) {
                mEvaluate.setText("中评");
                mCounselorLabel.setSelectedLabel(mModerateSelectedLabels);
                labelList.addAll(mModerateLabels);
            } else if (BAD_APPRAISAL.equals(labelType)) {
                mEvaluate.setText("差评");
                mCounselorLabel.setSelectedLabel(mBadSelectedLabels);
                labelList.addAll(mBadLabels);
            } else {
                mEvaluate.setText("");
                mCounselorLabel.setSelectedLabel(null);
                mCounselorLabel.setVisibility(View.GONE);
            }
            mCurrentAppraisal = labelType;
            mCounselorLabel.notifyChangeLabel();
        }
    }

    /**
     * 保存当前标签
     * 
     * @param labelType
     */
    private void saveSelectedLabel(String labelType) {
        // Copies the latest selection into the list for the given band, which is what a later band
        // switch restores; an empty or unknown type stores nothing.
        if (GOOD_APPRAISAL.equals(labelType)) {
            mGoodSelectedLabels.clear();
            mGoodSelectedLabels.addAll(mSelectedLabelList);
        } else if (MIDDLE_APPRAISAL.equals(labelType)) {
            mModerateSelectedLabels.clear();
            mModerateSelectedLabels.addAll(mSelectedLabelList);
        } else if (BAD_APPRAISAL.equals(labelType)) {
            mBadSelectedLabels.clear();
            mBadSelectedLabels.addAll(mSelectedLabelList);
        }
    }

    /**
     * 上层点评标签控制
     */
    private LabelWidgetAdapter mLabelAdapter = new LabelWidgetAdapter() {

        // Count and text come from labelList, so the widget always shows the band that
        // showLabelWidget last loaded.
        @Override
        public int getCount() {
            return labelList.size();
        }

        @Override
        public String getLabelString(int position) {
            return labelList.get(position);
        }

        @Override
        public boolean selectedMode() {
            return false;
        }

        @Override
        public LabelWidgetAttributes getLabelAttributes(int position) {
            // A fresh attribute object per label: padding of 15, 15, 5 and 4 dp, with colour and
            // background taken from selector resources so pressed and selected states render
            // differently.
            LabelWidgetAttributes attributes = new LabelWidgetAttributes();
            attributes.left = DimenUtils.dip2px(mActivity, 15);
            attributes.right = DimenUtils.dip2px(mActivity, 15);
            attributes.top = DimenUtils.dip2px(mActivity, 5);
            attributes.bottom = DimenUtils.dip2px(mActivity, 4);
            attributes.stateColor = getResources().getColorStateList(R.color.selector_label_click);
            attributes.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_hint);
            attributes.backGroundDrawable = getResources().getDrawable(R.drawable.selector_label_impression);
            return attributes;
        }

        @Override
        public LinearLayout.LayoutParams getLabelParams() {
            // Labels wrap their content and are spaced 10dp apart on the right.
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            labelParams.setMargins(0, 0, DimenUtils.dip2px(mActivity, 10), 0);
            return labelParams;
        }
    };

    /**
     * 标签点击监听
     */
    private IBaseLabelClickListener labelClickListener = new IBaseLabelClickListener() {
        // The widget reports the full set of selected indices; it replaces mSelectedLabelList, is
        // saved under the current band and may enable submit.
        @Override
        public void onLabelClick(ArrayList<Integer> selectedLabels) {
            mSelectedLabelList.clear();
            mSelectedLabelList.addAll(selectedLabels);
            saveSelectedLabel(mCurrentAppraisal);
            checkSubButton();
        }

    };

    private LoadErrLayout.ErrorClickListener errorClickListener = new LoadErrLayout.ErrorClickListener() {

        @Override
        public void noResultState() {
            // Retry from the no-result view reloads the consultant info.
            resetLoadData();
        }

        @Override
        public void noWifiState() {
        }
    };

    private RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(final RatingBar ratingBar, float rating, boolean fromUser) {
            // The float rating is truncated and clamped to at least 1; for example 3.5 becomes 3,
            // the moderate band, and 0 becomes 1. Writing it back snaps the bar to whole stars.
            int i = (int) rating;
            if (i < 1) {
                i = 1;
            }
            mRatingBar.setRating(i);
            setStar(i);
        }
    };

    /**
     * 点评文字改变监听
     */
    private TextWatcher commentContentWatcher = new TextWatcher() {


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Updates the count tip from the untrimmed length. With no order id there are two
            // messages (under 10, then 1000 minus length); with an order id there are four ranges,
            // for example a length of 950 shows tips12 with 950.
            int len = s.length();
            checkSubButton();
            if (TextUtils.isEmpty(mOrderId)) {
                if (len < 10) {
                    mWordNum.setText(getString(R.string.write_num_tips08));
                } else {
                    mWordNum.setText(String.format(getResources().getString(R.string.write_num_tips09), "" + StringConversionUtil.parseInt(String.valueOf(1000 - len), 0)));
                }
            } else {

                if (len >= 0 && len < 10) {
                    mWordNum.setText(String.format(getResources().getString(R.string.write_num_tips10), "" + StringConversionUtil.parseInt(String.valueOf(10 - len), 0)));
                } else if (len >= 10 && len < 900) {
                    mWordNum.setText(String.format(getResources().getString(R.string.write_num_tips11), "" + StringConversionUtil.parseInt(String.valueOf(len), 0)));
                } else if (len >= 900 && len < 1000) {
                    mWordNum.setText(String.format(getResources().getString(R.string.write_num_tips12), "" + StringConversionUtil.parseInt(String.valueOf(len), 0)));
                } else if (len >= 1000) {
                    mWordNum.setText(getString(R.string.write_num_tips13));
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /** 设置上传Data */
    private void setReqData() {
        // Builds a fresh body on every call, replacing any draft body. The consultant id is sent
        // as productId and the project fields as the order item fields; the score becomes a
        // string, and dpImpression is the joined label text.
        mReqBody = new CommentSubmitReqBody();
        mReqBody.productId = mConsultantId;
        mReqBody.productName = mConsultantName;
        mReqBody.commentContent = mCommentContent.getText().toString().trim();
        mReqBody.isUplodaPic = "0";
        mReqBody.projectTag = "lvyouguwen";
        mReqBody.consultantOrderId = mOrderId;
        mReqBody.consultantOrderSerialId = mOrderSerialId;
        mReqBody.consultantOrderMajorKey = mOrderMajorKey;
        mReqBody.orderItemId = mProjectId;
        mReqBody.orderItemName = mProjectName;
        mReqBody.orderItemType = mProjectType;
        mReqBody.orderProjectTag = mProductTag;

        mReqBody.resultPoint = String.valueOf(mSelectedScore);
        mReqBody.dpImpression = getConsultantLabel();
        mReqBody.memberId = MemoryCache.Instance.getMemberId();
    }

    /**
     * 设置提交评论
     */
    private void submitComment() {
        setReqData();
        // Sent with a cancelable dialog. A success with a body goes to the success handler, a
        // missing body or a transport error goes to the failure page, and a business error with
        // isPrincipal "0" asks the member to log in again.
        WebService webService = new WebService(CommentParameter.SUBMIT_COMMENT);
        Requester requester = RequesterFactory.create(this, webService, mReqBody);
        sendRequestWithDialog(requester, new DialogConfig.Builder().cancelable(true).build(), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                CommentSubmitResBody commentSubmitResBody = response.getResponseBody(CommentSubmitResBody.class);
                if (null != commentSubmitResBody) {

                    handlerCommentSubmitSuccess(commentSubmitResBody, mReqBody.projectTag);
                } else {
                    handlerCommentSubmitFailed(null);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
                handlerCommentSubmitFailed(errorInfo.getDesc());
            }

            @Override
            public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {
                super.onBizError(bizError, requestInfo);
                CommentSubmitResBody commentSubmitResBody = bizError.getResponseBody(CommentSubmitResBody.class);
                if (null != commentSubmitResBody && "0".equals(commentSubmitResBody.isPrincipal)) {
                    showLoginDialog(commentSubmitResBody.warningText);
                } else {
                    handlerCommentSubmitFailed(bizError.getHeader().getRspDesc());
                }
            }
        });
    }

    private void showLoginDialog(String warnText) {
        // The single button first bridges to logout and then to the login page.
        CommonDialogFactory.createSingle(this, warnText, "登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 退出登录
                URLBridge.get().bridge(mActivity, AccountBridge.LOGOUT);
                login();
            }
        });

    }

    /**
     * 跳转登录页
     */
    private void login() {
        URLBridge.get().bridge(this, AccountBridge.LOGIN);
    }

    /**
     * 检查提交按钮，标签选择 内容是否满足点评条件 提交按钮不可点击
     */
    private void checkSubButton() {
        // Submit needs all three: at least one selected label, at least 10 characters after
        // trimming, and a nonzero score; for example 9 characters keep it disabled.
        boolean btnUseful = false;
        if (mSelectedLabelList.size() > 0 && mCommentContent.getText().toString().trim().length() >= 10 && mSelectedScore != 0) {
            btnUseful = true;
        }
        mSubMit.setEnabled(btnUseful);
    }

    /**
     * 计算星级的等级
     * 
     * @param star
     * @return 标签的等级常量
     */
    private String countLabelType(int star) {
        // Maps stars to bands: 4 and 5 are good, 3 is moderate, 1 and 2 are bad, and any other
        // value, including 0, gives an empty string.
        String type = "";
        switch (star) {
            case 5:
            case 4:
                type = GOOD_APPRAISAL;
                break;
            case 3:
                type = MIDDLE_APPRAISAL;
                break;
            case 2:
            case 1:
                type = BAD_APPRAISAL;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 获取当前选中的标签，依赖于当前等级的 labelList
     * 
     * @return 选择的标签
     */
    private String getConsultantLabel() {
        // Joins the texts of the selected indices with commas against the band currently loaded;
        // for example labels ["A","B","C"] with picks [2,0] give "C,A". An entry is skipped when
        // its loop position is not below labelList's size.
        StringBuilder buffer = new StringBuilder();
        final String div = ",";
        int size = mSelectedLabelList.size();
        for (int i = 0; i < size; i++) {
            if (labelList.size() > i) {
                buffer.append(labelList.get(mSelectedLabelList.get(i)));
                if (i != size - 1) {
                    buffer.append(div);
                }
            }
        }
        return buffer.toString();
    }

    /** 提交点评成功 */
    private void handlerCommentSubmitSuccess(CommentSubmitResBody result, String projectTag) {

        // On success the draft is deleted and comment observers are notified. The response is
        // serialised to JSON for the result page, which is opened with request code 20 so
        // onActivityResult can close this screen; booleans travel as strings.
        CommentDraftTool.deleteLocalComment(getKey());
        CommentResultObservable.getInstance().notifyChangedOnSuccess();
        Bundle bundle = new Bundle();
        String jsonResBody = JsonHelper.getInstance().toJson(result, new TypeToken<CommentSubmitResBody>() {
        }.getType());
        bundle.putString("commentResult", String.valueOf(true));
        bundle.putSerializable("commentShareObject", jsonResBody);
        // 点评来自订单
        bundle.putString("commentFromOrder", String.valueOf(mIsFromOrderComment));
        bundle.putString("commentProjectTag", projectTag);
        bundle.putString(RELATE_CONSULTAN, mRelateConsultant);
        URLBridge.get().bridge(this, CommentBridge.SUBMIT_RESULT, bundle, 20);
    }

    /** 提交点评失败 */
    private void handlerCommentSubmitFailed(String content) {
        // Failure opens the result page without a request code, so this screen stays open for
        // another try; the message is added only when non-empty.
        Bundle bundle = new Bundle();
        bundle.putString("commentResult", String.valueOf(false));
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("commentResultContent", content);
        }
        URLBridge.get().bridge(this, CommentBridge.SUBMIT_RESULT, bundle);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_submit) {
            submitComment();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the result page (code 20) closes this screen with result code 30,
        // whatever the result page reported.
        if (requestCode == 20) {
            // 点评结果页返回后关闭当前页
            Intent intent = new Intent();
            setResult(30, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 输入评论或者打分 否则直接退出
        if ((mCommentContent.getText().length() > 0 || mSelectedScore != 0) && (!TextUtils.isEmpty(mOrderId) || !TextUtils.isEmpty(mConsultantId))) {
            showCancleDialog();
        } else {
            refreshComment();
            super.onBackPressed();
        }
    }

    /**
     * 刷新订单点评页
     */
    private void refreshComment() {
        // Only for the tips entry: it reopens the order comment page with clear-top and single-top
        // flags so an existing instance is reused, asking it to refresh while keeping its state.
        if (mShowTips) {
            Bundle bundle = new Bundle();
            bundle.putString("needRefresh", String.valueOf(true));
            bundle.putString("keepIntact", String.valueOf(true));
            bundle.putString("backToMine", String.valueOf(0));
            URLBridge.get().bridge(this, OrderCenterBridge.COMMENT, bundle, -1, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    /**
     * 退出确认弹窗
     */
    private void showCancleDialog() {

        // A non-cancelable dialog. The first button records a track event, refreshes, saves the
        // draft and finishes; the second only records a track event. The event keys end with the
        // product tag.
        CommonDialogFactory.createDouble(this, "旅顾童鞋真的很期待您的点评，支持一下吧", "暂不", "继续点评", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendTrack("lg_back_qxdp_" + mProductTag);
                refreshComment();
                saveNotSubmitData();
                finish();
            }

        }, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sendTrack("lg_back_jxdp_" + mProductTag);
            }
        }).cancelable(false).show();
    }

    private void sendTrack(String commentKey) {
        // Sends a common event under PAGE_TAG with the given key.
        Track.getInstance(mActivity).sendCommonEvent(mActivity, PAGE_TAG, commentKey);
    }

    private void getNotSubmitData() {
        // A cached draft supplies the request body and the three per-band label lists, which are
        // assigned directly to this screen's fields; without a draft the defaults stay.
        LocalCommentObject commentLocal = CommentDraftTool.getCachedComment(getKey());
        if (null != commentLocal) {
            mReqBody = commentLocal.body;
            mGoodSelectedLabels = commentLocal.mGoodSelectedLabels;
            mModerateSelectedLabels = commentLocal.mModerateSelectedLabels;
            mBadSelectedLabels = commentLocal.mBadSelectedLabels;
        }
    }

    private void saveNotSubmitData() {
        // Nothing is stored when there is no score, no selected label and no text; otherwise the
        // body is rebuilt and any old draft under the key is replaced.
        if (mSelectedScore == 0 && mSelectedLabelList.size() == 0 && TextUtils.isEmpty(mCommentContent.getText().toString())) {

        } else {
            setReqData();
            LocalCommentObject newCommentLocal = new LocalCommentObject();
            newCommentLocal.body = mReqBody;
            newCommentLocal.mGoodSelectedLabels = mGoodSelectedLabels;
            newCommentLocal.mModerateSelectedLabels = mModerateSelectedLabels;
            newCommentLocal.mBadSelectedLabels = mBadSelectedLabels;
            CommentDraftTool.deleteLocalComment(getKey());
            CommentDraftTool.saveLocalComment(getKey(), newCommentLocal);
        }
    }

    private String getKey() {
        // The key is the member id, consultant id and project id joined together; a null part
        // joins as "null", for example "m1"+"c2"+null gives "m1c2null".
        String localSaveKey = MemoryCache.Instance.getMemberId();
        localSaveKey += mConsultantId;
        localSaveKey += mProjectId;
        return localSaveKey;
    }

}
