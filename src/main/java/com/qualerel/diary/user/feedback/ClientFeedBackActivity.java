/*
 * Runs the feedback form: the user picks a category, writes up to 500 characters, gives an
 * 11-digit phone number and may attach up to ten photos. Submit validates the form and opens a
 * cancelable loading dialog. A background thread then uploads the photos one per request, while
 * prepareSubmit polls through mHandler until every upload has reported back or 30 seconds pass. It
 * then posts the feedback with device details and the uploaded image URLs. mFlags, mUpImgList and
 * the request-key fields carry that state between the thread, the network callbacks and the
 * dialog's dismiss listener, which stops and cancels the work. A category comes either from
 * MyFeedBackTypeActivity's result or from the popup grid, and both paths write contentType, the
 * label and feedBackPosition.
 */
package com.qualerel.diary.user.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.image.photoup.BasePhotoUploadActivity;
import com.qualerel.diary.image.photoup.photopick.PhotoViewerActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.user.feedback.obj.FeedBackURLObject;
import com.qualerel.diary.user.feedback.obj.FeedbackProjectTypeObject;
import com.qualerel.diary.user.feedback.obj.SelectedProjectInfo;
import com.qualerel.diary.user.feedback.reqbody.ClientFeedBackReqBody;
import com.qualerel.diary.user.feedback.reqbody.ClientFeedBackUpImgReqBody;
import com.qualerel.diary.user.feedback.reqbody.GetFeedbackProjectTypeListReqBody;
import com.qualerel.diary.user.feedback.resbody.ClientFeedBackResBody;
import com.qualerel.diary.user.feedback.resbody.ClientFeedBackUpImgResBody;
import com.qualerel.diary.user.feedback.resbody.GetFeedbackProjectTypeListResBody;
import com.qualerel.diary.widget.MyFeedBackTypeActivity;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.WebBridge;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.CopyWritingObject;
import com.qualerel.lib.serv.global.webservice.ServiceParameter;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpHelper;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.NoScrollGridView;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.io.File;
import java.util.ArrayList;

/**
 * 意见反馈
 *
 */
public class ClientFeedBackActivity extends BasePhotoUploadActivity implements View.OnClickListener, TextWatcher {

    /**
     * Shown only when the member is logged in; clicking it opens that member's feedback-history
     * page.
     */
    private TextView tv_feedback_link;
    /**
     * ll_popupbg is the backdrop dimmed while the category popup is open; ll_feedback_select is
     * passed as the second view to UiKit's show/dismiss backdrop helpers and is one of the views
     * onClick checks.
     */
    private LinearLayout ll_feedback_select, ll_popupbg;
    private GridView mGridView;

    private TextView tv_feedback_text;
    private EditText et_feedback_content, et_feedback_phone;
    private Menu mMenu;
    /**
     * Category value sent as feedbackRoleId. initView first sets it to the label "攻略/发现"; a picker
     * choice replaces it with the matching entry of feedBackId.
     */
    private String contentType;
    /**
     * Pixel height given to every photo tile; computed in initData from screen width and density.
     */
    private int gridItemWidth;

    private FeedBackPopWindow mFeedBackPopWindow;// 反馈选择窗口
    private LoadingDialog alertDialog;
    /**
     * Sent as the request's feedbackType; initView overwrites this "1" with "15" before any submit
     * can happen.
     */
    private String feedbackType = "1";// 反馈类型
    /**
     * Display labels; index i pairs with feedBackId[i], and feedBackPosition indexes both arrays.
     */
    private String[] feedBackItems;
    private String[] feedBackId;
    private TextView tv_wrote_count, tv_feedback_hint;
    private static final int REQ_FEEDBACK_CODE = 100;// 反馈类型请求码
    /**
     * Index into feedBackItems/feedBackId of the current choice; -1 means none. FeedbackItemView
     * paints the matching row green.
     */
    private int feedBackPosition = -1;// 意见反馈选择的内容Item

    private String mProjectTag;
    /* 图片 */
    private static final int FEEDBACK_MAX_IMAGE_NUM = 10;
    private ArrayList<String> photoList;
    /**
     * Gets one entry for each finished upload, whether it succeeded, failed or was canceled;
     * prepareSubmit compares its size with photoList.size() to know when all uploads have reported
     * back.
     */
    private ArrayList<String> mFlags;// 上传图片所加标记
    /**
     * Key returned by sendRequestWithNoDialog for the final feedback request; the dialog's dismiss
     * listener uses it to cancel that request.
     */
    private String mFeedbackRequestKey;// 意见反馈提交时的key
    /**
     * Keys of in-flight image uploads. The upload thread adds to it while the UI thread's dismiss
     * listener iterates it, so both lock on this list.
     */
    private ArrayList<String> mFeedbackImgRequestKey;
    /**
     * Holds the first URL from each successful upload response; obtainImgUrlList turns it into the
     * submitted image list.
     */
    private ArrayList<FeedBackURLObject> mUpImgList;// 已上传图片结果集
    private ImageAdapter mImgAdapter;
    /**
     * Time the upload batch began; prepareSubmit stops waiting once more than 30 000 ms have
     * passed since it.
     */
    private long startTime;
    /**
     * Set to true on the UI thread when the loading dialog is dismissed, and read by the upload
     * thread before each photo; volatile makes the write visible across threads.
     */
    private volatile boolean isStop = false;

    /**
     * Drives the wait for uploads: each message re-runs prepareSubmit, which posts another message
     * 500 ms later until all uploads report back. Built while the activity is constructed, so it
     * handles messages on the main thread even when the upload thread posts them.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            prepareSubmit();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_feedback);
        setActionBarTitle("意见反馈");
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Optional project tag from the launching intent; getFeedProjectTypeList sends it to
            // scope the category list.
            mProjectTag = getIntent().getStringExtra("projectTag");
        }

        // Default category labels and ids from resources; getFeedProjectTypeList can replace both
        // arrays with server data.
        feedBackItems = getResources().getStringArray(R.array.feedbackType);
        feedBackId = getResources().getStringArray(R.array.feedbackTypeId);

        // The phone saved by the last submitFeedback takes priority; the account's mobile number
        // is the fallback, and the field stays empty if neither exists.
        SharedPreferences shared = getSharedPreferences("myPreferences_pro",
                Context.MODE_PRIVATE);
        String phone = shared.getString("MoreFeedBackPhone", "");
        String mobile = MemoryCache.Instance.getMobile();

        if (!TextUtils.isEmpty(phone)) {
            et_feedback_phone.setText(phone);
        } else {
            if (!TextUtils.isEmpty(mobile)) {
                et_feedback_phone.setText(mobile);
            }
        }

        // The hint line appears only when the copy-writing entry has both tips and a url; tapping
        // it opens that url in the web container with the tips as title and sharing turned off.
        final CopyWritingObject userFeedback = MemoryCache.Instance
                .getCopyWritingList().userFeedback;
        if (!TextUtils.isEmpty(userFeedback.tips) && !TextUtils.isEmpty(userFeedback.url)) {
            tv_feedback_hint.setVisibility(View.VISIBLE);
            tv_feedback_hint.setText(userFeedback.tips);
            tv_feedback_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", userFeedback.url);
                    bundle.putString("title", userFeedback.tips);
                    bundle.putString("noshare", String.valueOf(true));
                    URLBridge.get().bridge(ClientFeedBackActivity.this, WebBridge.MAIN, bundle);
                }
            });
        }

        // While the content box has focus its hint is stashed in the view's tag and cleared; on
        // losing focus the hint is restored from that tag. This depends on a gain event always
        // coming before a loss event.
        et_feedback_content
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText editText = (EditText) v;
                        if (hasFocus) {
                            String hint = editText.getHint().toString();
                            editText.setTag(hint);
                            editText.setHint("");
                        } else {
                            editText.setHint(editText.getTag().toString());
                        }
                    }
                });
        // Caps the photo controller at 10 images, the same limit as FEEDBACK_MAX_IMAGE_NUM used by
        // ImageAdapter.
        initPhotoController(10);
        // Four columns share the width left after three 16dp gaps and 8dp of padding. Example:
        // 1080 px at density 3 gives (1080 − 144 − 24) / 4 = 228 px per tile.
        gridItemWidth = (int) ((dm.widthPixels - dm.density * 16 * 3 - dm.density * 8) / 4);
        mGridView = (GridView) findViewById(R.id.gv);
        // The hook returns true in this class, so the grid with its add-photo tile is shown; a
        // subclass can return false to hide it.
        if (isShowPhotoUploadView()) {
            mGridView.setVisibility(View.VISIBLE);
            mImgAdapter = new ImageAdapter();
            mGridView.setAdapter(mImgAdapter);
            mGridView.setColumnWidth(4);
            mGridView.setOnItemLongClickListener(longClickListener);
            mGridView.setOnItemClickListener(itemClickListener);
        } else {
            mGridView.setVisibility(View.GONE);
        }
        // The dialog is built up front, and showLoadingDialog rebuilds it if this field is ever
        // null.
        alertDialog = new LoadingDialog(this);
        alertDialog.setLoadingText(getString(R.string.loading_more_feedback));
        // Per-attempt upload state; submit clears all three before each new attempt.
        mFlags = new ArrayList<String>();
        mUpImgList = new ArrayList<FeedBackURLObject>();
        mFeedbackImgRequestKey = new ArrayList<String>();
        // Keeps the "n/500" counter and the Submit button's enabled state current on every edit,
        // and shows a toast once the text reaches 500 characters or more.
        et_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_wrote_count.setText(s.length() + "/500");
                isCanSubmit();
                if (s.length() >= 500) {
                    UiKit.showToast("最多只能输入500个字", mActivity);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (MemoryCache.Instance.isLogin()) {
            tv_feedback_link.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping a photo opens the viewer with request code 101; onActivityResult has no case for
     * 101, so that result goes straight to the superclass.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            PhotoViewerActivity.runActivityForResult2(mActivity,
                    getPhotoController(), pos, false, true, 101);
        }
    };

    private void initView() {
        ll_popupbg = (LinearLayout) findViewById(R.id.ll_popupbg);
        et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
        et_feedback_phone = (EditText) findViewById(R.id.et_feedback_phone);
        // The activity itself watches the phone field, so phone edits also re-run isCanSubmit
        // through onTextChanged.
        et_feedback_phone.addTextChangedListener(this);

        ll_feedback_select = (LinearLayout) findViewById(R.id.ll_feedback_select);
        tv_feedback_text = (TextView) findViewById(R.id.tv_feedback_text);
        // Preset category: the label, contentType and feedbackType all start with a default before
        // the user picks anything.
        tv_feedback_text.setText("攻略/发现");
        contentType = "攻略/发现";
        feedbackType = "15";
        tv_feedback_hint = (TextView) findViewById(R.id.tv_feedback_hint);
        tv_wrote_count = (TextView) findViewById(R.id.tv_wrote_count);
        tv_feedback_text.setFocusable(true);
        tv_feedback_text.setFocusableInTouchMode(true);
        tv_feedback_link = (TextView) findViewById(R.id.tv_feedback_link);
        tv_feedback_link.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single "提交" action button that calls submit. It starts disabled, and isCanSubmit
        // turns it on once the phone, the content and a category are all present.
        TCActionBarMIManager actionBarMIManager = new TCActionBarMIManager(this, menu);
        ActionbarInfo actionbarInfo = new ActionbarInfo();
        actionbarInfo.title = "提交";
        actionbarInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                submit();
                return false;
            }
        });
        actionBarMIManager.showSingleButton(actionbarInfo);
        // Kept so isCanSubmit can toggle the item; before this runs, isCanSubmit does nothing.
        mMenu = menu;
        mMenu.findItem(R.id.item_one).setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks run in order and only the first failure is shown: empty phone, phone length other
     * than 11, content under 5 characters, then no category. Example: "1380013" has 7 characters,
     * so the second toast appears. Only when every check passes do the dialog and the uploads
     * start.
     */
    private void submit() {
        if (et_feedback_phone.getText().length() == 0) {
            UiKit.showToast("手机号不能为空！", this);
        } else if (et_feedback_phone.getText().length() != 0
                && et_feedback_phone.getText().length() != 11) {
            UiKit.showToast("手机号码填写不正确", this);
        } else if (et_feedback_content.length() < 5) {
            UiKit.showToast("意见和建议不能少于5个字", this);
        } else if ("".equals(contentType) || contentType == null) {
            UiKit.showToast("请选择产品类别", this);
        } else {
            // 显示提交中的 dialog
            showLoadingDialog(true);
            // Clears the previous attempt's results so old flags cannot make prepareSubmit think
            // the new batch is done, and old URLs are not sent again.
            mFlags.clear();
            mUpImgList.clear();
            synchronized (mFeedbackImgRequestKey) {
                mFeedbackImgRequestKey.clear();
            }
            submitFeedbackImg();
        }
    }

    // 是否可以提交
    private void isCanSubmit() {
        // Looser than submit's checks: any non-empty phone and content enable the button, so
        // submit still validates length and format.
        if (mMenu != null) {
            mMenu.findItem(R.id.item_one).setEnabled(
                    et_feedback_phone.getText().length() != 0 &&
                            et_feedback_content.length() != 0 &&
                            contentType != null
            );
        }
    }

    @Override
    public void onClick(View v) {
        // For the history link, the "memberID" placeholder in the page address is replaced with
        // the logged-in member's external id before URLPaserUtils opens it.
        if (v == ll_feedback_select) {
            toFeedBackTypeActivity();
        } else if (v == tv_feedback_hint) {
            ListDialogUtil.dailTcPhone(this);
        } else if (v == tv_feedback_link) {
            String url = "http://feedback.example/internal/h5/file/32/main.html?wvc1=1&wvc2=1" +
                    "#/feedBackList/memberID";
            URLPaserUtils.parseURL(this, url.replace("memberID", MemoryCache.Instance.getExternalMemberId()));
        }
    }

    /**
     * Loads server categories for mProjectTag behind a loading dialog. On success it rebuilds both
     * arrays in list order and adopts the server's selected project as contentType and label. On a
     * network or business error it falls back to the resource arrays and opens the type picker.
     * Cancellation changes nothing.
     */
    private void getFeedProjectTypeList() {
        WebService webService = new WebService(ServiceParameter.GET_FEEDBACK_PROJECT_TYPE_LIST);
        GetFeedbackProjectTypeListReqBody reqBody = new GetFeedbackProjectTypeListReqBody();
        reqBody.projectTag = mProjectTag;

        Requester serviceRequest = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithDialog(
                serviceRequest,
                new DialogConfig.Builder().loadingMessage(R.string.upload_voice).build(),
                new IRequestListener() {
                    // 返回的json数据
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        ResponseContent<GetFeedbackProjectTypeListResBody> responseContent = jsonResponse.getResponseContent(GetFeedbackProjectTypeListResBody.class);
                        if (responseContent != null) {
                            GetFeedbackProjectTypeListResBody body = responseContent.getBody();
                            ArrayList<FeedbackProjectTypeObject> projectTypeList = body.projectTypeList;
                            feedBackItems = new String[projectTypeList.size()];
                            feedBackId = new String[projectTypeList.size()];
                            int i = 0;
                            // Fills label i and id i from the same list entry, keeping the two
                            // arrays aligned.
                            while (i < feedBackItems.length) {
                                FeedbackProjectTypeObject object = projectTypeList.get(i);
                                feedBackItems[i] = object.projectName;
                                feedBackId[i] = object.roleId;
                                i++;
                            }
                            SelectedProjectInfo info = body.selectedProject;
                            contentType = info.projectId;
                            tv_feedback_text.setText(info.projectName);
                            // 设置当前选择的项
                            for (int j = 0; j < projectTypeList.size(); j++) {
                                String tmpProjectName = feedBackItems[j];
                                if (TextUtils.equals(tmpProjectName, info.projectName)) {
                                    feedBackPosition = j;
                                }
                            }
                        }
                    }

                    @Override
                    public void onCanceled(CancelInfo requestInfo) {
                    }

                    // 网络连接失败
                    @Override
                    public void onError(ErrorInfo err, RequestInfo requestInfo) {
                        setError();
                    }

                    // 业务错误
                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        setError();
                    }
                });
    }

    // 处理获取项目时发生网络错误
    private void setError() {
        // Restores the built-in categories so the picker opened next has something to show.
        feedBackItems = getResources().getStringArray(R.array.feedbackType);
        feedBackId = getResources().getStringArray(R.array.feedbackTypeId);
        toFeedBackTypeActivity();
    }

    /**
     * Builds the category popup on first use and re-shows it later when it is not already visible.
     * It anchors at the bottom centre of rl_main and is lifted 48dp when the device has a smart
     * bar, for example 144 px at density 3.
     */
    private void showFeedDialog() {
        if (mFeedBackPopWindow != null) {
            if (!mFeedBackPopWindow.isShowing()) {
                UiKit.showPopBg(ll_popupbg, ll_feedback_select);
                mFeedBackPopWindow.showAtLocation(
                        (View) findViewById(R.id.rl_main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        DeviceUtils.hasSmartBar() ? (int) (48 * dm.density) : 0
                );
            }
        } else {
            mFeedBackPopWindow = new FeedBackPopWindow(feedBackItems, feedBackId);
            // Whenever the popup closes, by a pick or otherwise, the dimmed backdrop is removed.
            mFeedBackPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiKit.dismissPopBg(ll_popupbg);
                }
            });
            UiKit.showPopBg(ll_popupbg, ll_feedback_select);
            mFeedBackPopWindow.showAtLocation(
                    (View) findViewById(R.id.rl_main),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0,
                    (DeviceUtils.hasSmartBar()) ? (int) (48 * dm.density) : 0
            );
        }
    }

    /* *********************** 获取反馈类型 Start ********************** */

    // 获取反馈类型
    private class FeedbackTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return feedBackItems.length;
        }

        @Override
        public Object getItem(int position) {
            return feedBackItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Item views are created once and then reused; setData is called on every bind so a
            // reused view does not keep the previous row's text or highlight.
            if (convertView == null) {
                convertView = new FeedbackItemView(ClientFeedBackActivity.this);
            }
            ((FeedbackItemView) convertView).setData(feedBackItems[position],
                    position);
            return convertView;
        }

    }

    // item对应的布局 View
    private class FeedbackItemView extends LinearLayout {

        private ViewHolde mViewHolde;

        public FeedbackItemView(Context context) {
            super(context);
            inflate(context, R.layout.member_my_feedback_item, this);
            mViewHolde = new ViewHolde();
            mViewHolde.tv_feedback_item = (TextView) findViewById(R.id.tv_feedback_item);
        }

        /**
         * Green text marks the row whose position equals feedBackPosition, and every other row
         * gets the dark default color.
         */
        public void setData(String type, int position) {
            mViewHolde.tv_feedback_item.setText(type);
            mViewHolde.tv_feedback_item
                    .setTextColor((feedBackPosition == position) ? getResources()
                            .getColor(R.color.main_green) : getResources()
                            .getColor(R.color.c_tcolor_dark));
        }
    }

    // 填充布局对应的view
    private class ViewHolde {
        private TextView tv_feedback_item;
    }

    /**
     * Bottom sheet that holds the category grid; its content comes from the activity's arrays
     * through FeedbackTypeAdapter.
     */
    public class FeedBackPopWindow extends PopupWindow {

        private View contentView;
        private NoScrollGridView mFeedBackGridView;

        public FeedBackPopWindow(String[] feedBackItems, String[] feedBackId) {
            super(ClientFeedBackActivity.this);
            initView();
            setPopupWindowProperties();
        }

        private void initView() {
            contentView = LayoutInflater.from(ClientFeedBackActivity.this).inflate(R.layout.member_my_feedback_layout, null);
            mFeedBackGridView = (NoScrollGridView) contentView.findViewById(R.id.gv_feedtype);
            mFeedBackGridView.setAdapter(new FeedbackTypeAdapter());
            // A pick closes the popup, stores the id and label for that index, records the
            // position for highlighting, and re-checks whether Submit can be enabled.
            mFeedBackGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mFeedBackPopWindow.dismiss();
                    contentType = feedBackId[position];
                    tv_feedback_text.setText(feedBackItems[position]);
                    feedBackPosition = position;
                    isCanSubmit();
                }
            });
        }

        /**
         * Full-width, content-height window with a transparent background, so only the inflated
         * layout is visible; being focusable lets it take key events such as back.
         */
        private void setPopupWindowProperties() {
            setContentView(contentView);
            // 设置宽度
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置高度
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体显示时的动画，从底部向上弹出
            setFocusable(true);
            setAnimationStyle(R.style.AnimBottomTravel);
            ColorDrawable dw = new ColorDrawable(mActivity.getResources().getColor(android.R.color.transparent));
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
        }

    }

    // 跳转到反馈类型界面
    private void toFeedBackTypeActivity() {
        // Sends the current labels and selected index; the chosen index comes back in
        // onActivityResult under REQ_FEEDBACK_CODE as the "position" extra.
        MyFeedBackTypeActivity.startToActivityForResults(
                this,
                feedBackItems,
                feedBackPosition,
                REQ_FEEDBACK_CODE);
    }

    /* *********************** 获取反馈类型 End ********************** */

    // 处理返回消息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the type picker, a position of 0 or more applies the id and label and then falls
        // through to super; a missing or negative position returns without calling super. A null
        // intent skips straight to super. Example: position 2 sets contentType to feedBackId[2].
        if (data != null) {
            switch (requestCode) {
                case REQ_FEEDBACK_CODE:// 处理反馈类型
                    feedBackPosition = data.getExtras().getInt("position", -1);
                    if (feedBackPosition >= 0) {
                        contentType = feedBackId[feedBackPosition];
                        tv_feedback_text.setText(feedBackItems[feedBackPosition]);
                        isCanSubmit();
                        break;
                    }
                    return;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called first from the upload thread, then from mHandler on the main thread. It submits once
     * the count of finished uploads equals the number of photos, and otherwise checks again in 500
     * ms. Example: with 3 photos and 2 flags it waits, and on the next pass with 3 flags it
     * submits.
     */
    private void prepareSubmit() {
        if (mFlags.size() == photoList.size()) {
            submitFeedback(contentType);
        } else {
            mHandler.sendEmptyMessageDelayed(0, 500);
        }

        // Independent of the count check: once 30 s have passed, pending polls are dropped and the
        // feedback is sent with whatever URLs were collected.
        if ((System.currentTimeMillis() - startTime) > 30 * 1000) {
            mHandler.removeMessages(0);
            submitFeedback(contentType);
        }
    }

    /**
     * 提交图片
     */
    private void submitFeedbackImg() {
        // Uploads run off the main thread because each photo is read and Base64-encoded in full.
        // With no photos selected, the feedback is submitted at once from this thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                isStop = false;
                photoList = getPhotoController().getselectedPhotoList();
                if (photoList != null && !photoList.isEmpty()) {
                    startTime = System.currentTimeMillis();
                    // Starts the polling loop before any upload is sent, so the 30 s limit counts
                    // from here.
                    prepareSubmit();

                    for (String photoPath : photoList) {
                        // Checked before each photo, so dismissing the dialog stops any further
                        // uploads from being sent.
                        if (isStop) return;
                        ClientFeedBackUpImgReqBody reqBody = new ClientFeedBackUpImgReqBody();
                        ArrayList<String> tempList = new ArrayList<String>();
                        // Each request carries a one-element list, so one photo maps to one
                        // response and one flag.
                        tempList.add(PhotoUpHelper.getImageBaseSixtyFourString(photoPath));
                        reqBody.imageStrList = tempList;
                        WebService webService = new WebService(ServiceParameter.SAVE_FEEDBACK_IMG);
                        Requester requester = RequesterFactory.create(ClientFeedBackActivity.this, webService, reqBody);
                        String FeedbackImgRequestKey = sendRequestWithNoDialog(
                                requester,
                                new IRequestListener() {

                                    @Override
                                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                                        ResponseContent<ClientFeedBackUpImgResBody> res = jsonResponse.getResponseContent(ClientFeedBackUpImgResBody.class);
                                        if (res != null) {
                                            ClientFeedBackUpImgResBody resBody = res.getBody();
                                            if (resBody != null && resBody.feedBackURLList != null && resBody.feedBackURLList.size() > 0) {
                                                // Only the first URL of a response is kept, matching
                                                // the single image sent.
                                                mUpImgList.add(resBody.feedBackURLList.get(0));
                                            }
                                        }
                                        // Every callback path adds a flag so the count can reach
                                        // the photo count even when uploads fail; failed photos
                                        // are simply left out of mUpImgList.
                                        mFlags.add("1");
                                    }

                                    @Override
                                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                                        mFlags.add("1");
                                    }

                                    @Override
                                    public void onError(ErrorInfo err, RequestInfo requestInfo) {
                                        mFlags.add("1");
                                    }

                                    @Override
                                    public void onCanceled(CancelInfo cancelInfo) {
                                        mFlags.add("1");
                                    }
                                }
                        );
                        // If dismissal happened while this request was being created, the listener
                        // may already have gone through the key list without this key, so the
                        // request is canceled here.
                        synchronized (mFeedbackImgRequestKey) {
                            mFeedbackImgRequestKey.add(FeedbackImgRequestKey);
                            if (isStop && !TextUtils.isEmpty(FeedbackImgRequestKey))
                                cancelRequest(FeedbackImgRequestKey);
                        }
                    }
                } else {
                    submitFeedback(contentType);
                }
            }
        }).start();
    }

    /**
     * 调用服务器接口，提交意见反馈
     */
    public void submitFeedback(String contentType) {
        String phone = et_feedback_phone.getText().toString();
        // 存储号码 Start
        SharedPreferences shared = getSharedPreferences("myPreferences_pro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("MoreFeedBackPhone", phone);
        // commit writes synchronously, so the phone is stored before the request goes out.
        editor.commit();
        // 存储号码 End
        // 机型信息 start
        String number = AppUtils.getVersion(mActivity);// 版本号
        String device_model = android.os.Build.MODEL;// 手机型号
        String version_release = android.os.Build.VERSION.RELEASE; // android系统版本号
        int pushFlag = 0;
        String pushInfo = null;

        // 上网方式
        String netWork = Network.getTypeName(this);

        // 拼接机型信息
        String feedBack = "\n\n【APP版本号:" + number + "\n机型:" + device_model + "\n操作系统: Android " + version_release + "\n上网方式:" + netWork + "\nrefId:" + MemoryCache.Instance.getRefId() + "】";

        ClientFeedBackReqBody clientFeedBackStr = new ClientFeedBackReqBody();

        clientFeedBackStr.feedbackContent = et_feedback_content.getText().toString();
        clientFeedBackStr.osInfo = feedBack;// 机型信息拼接
        clientFeedBackStr.mobileNumber = phone;
        // Channel id "2" identifies Android to the server.
        clientFeedBackStr.feedbackChannelId = "2";// 2,代表Android
        clientFeedBackStr.feedbackRoleId = contentType;
        clientFeedBackStr.feedbackType = feedbackType;
        clientFeedBackStr.resolution = dm.widthPixels + "*" + dm.heightPixels;// 设备分辨率
        String cityName = LocationClient.getLastPlace()
                .getLocationInfo().getCity();
        clientFeedBackStr.location = cityName;
        if (pushFlag != 0) {
            clientFeedBackStr.pushInfo = pushInfo;
        } else {
            clientFeedBackStr.pushInfo = "";
        }
        // Null when no upload succeeded, so the request carries null rather than an empty list.
        ArrayList<String> imgUrlList = obtainImgUrlList();
        if (imgUrlList != null && !imgUrlList.isEmpty()) {
            clientFeedBackStr.imageStrList = imgUrlList;
        } else {
            clientFeedBackStr.imageStrList = null;
        }

        clientFeedBackStr.memberId = MemoryCache.Instance.getExternalMemberId();

        WebService communalWebService = new WebService(ServiceParameter.SAVEUSERFEEDBACK);

        Requester serviceRequest = RequesterFactory.create(this, communalWebService, clientFeedBackStr);

        // Stored so dismissing the loading dialog can cancel this request while it is in flight.
        mFeedbackRequestKey = sendRequestWithNoDialog(
                serviceRequest,
                new IRequestListener() {

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

                        // 消失提交中的 dialog
                        dismissLoadingDialog();
                        // Success is shown only when the body parses. The screen then opens the
                        // returned live-chat URL if present and closes itself.
                        ResponseContent<ClientFeedBackResBody> responseContent = jsonResponse.getResponseContent(ClientFeedBackResBody.class);
                        if (responseContent != null) {
                            UiKit.showToast("意见反馈成功，感谢您的支持", ClientFeedBackActivity.this);
                            if (responseContent.getBody() != null && !TextUtils.isEmpty(responseContent.getBody().liveChatUrl)) {
                                URLPaserUtils.parseURL(ClientFeedBackActivity.this, responseContent.getBody().liveChatUrl);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onCanceled(CancelInfo requestInfo) {
                        // 消失提交中的 dialog
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo err, RequestInfo requestInfo) {
                        // 消失提交中的 dialog
                        dismissLoadingDialog();
                        // Network and business failures close the dialog and show the server's or
                        // framework's description, leaving the form filled in for another try.
                        UiKit.showToast(err.getDesc(), ClientFeedBackActivity.this);
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // 消失提交中的 dialog
                        dismissLoadingDialog();
                        UiKit.showToast(jsonResponse.getRspDesc(), ClientFeedBackActivity.this);
                    }

                });
    }

    /**
     * 获取上传成功的图片路径列表
     */
    private ArrayList<String> obtainImgUrlList() {
        // Collects the imgUrl of each uploaded result in upload-completion order, and returns null
        // instead of an empty list.
        ArrayList<String> imgUrlList = new ArrayList<String>();
        if (mUpImgList != null && !mUpImgList.isEmpty()) {
            for (FeedBackURLObject object : mUpImgList) {
                imgUrlList.add(object.imgUrl);
            }
        }
        if (imgUrlList.isEmpty()) {
            imgUrlList = null;
        }
        return imgUrlList;
    }

    /**
     * If a cancelable dialog is already showing, it is left alone. A non-cancelable one is closed
     * and set up again. A cancelable dialog gets a listener that runs on every dismissal,
     * including dismissLoadingDialog after a response.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (alertDialog == null) {
            alertDialog = new LoadingDialog(this);
            alertDialog.setLoadingText(getString(R.string.loading_more_feedback));
        }

        if (alertDialog.isShowing()) {
            if (alertDialog.getDialogCancelable()) {
                return;
            } else {
                alertDialog.dismiss();
            }
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(cancelable);
        if (cancelable) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stops the upload loop, cancels every recorded upload and the feedback
                    // request, and removes pending polls so no submit fires afterwards.
                    isStop = true;
                    // 取消图片上传及反馈提交
                    synchronized (mFeedbackImgRequestKey) {
                        if (!mFeedbackImgRequestKey.isEmpty()) {
                            for (String key : mFeedbackImgRequestKey) {
                                if (!TextUtils.isEmpty(key))
                                    cancelRequest(key);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(mFeedbackRequestKey))
                        cancelRequest(mFeedbackRequestKey);
                    mHandler.removeMessages(0);
                }
            });
        } else {
            // Non-cancelable use drops any earlier listener so closing it does not cancel work.
            alertDialog.setOnDismissListener(null);
        }

        alertDialog.show();
    }

    private void dismissLoadingDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also closes the loading dialog when the user backs out.
        dismissLoadingDialog();
    }

    /**
     * Subclass hook deciding whether the photo grid is shown.
     */
    protected boolean isShowPhotoUploadView() {
        return true;
    }

    /**
     * One tile per selected photo, plus a trailing camera tile while fewer than 10 are chosen.
     * Example: 3 photos give 4 tiles, with the camera at index 3; 10 photos give 10 tiles and no
     * camera tile.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = getPhotoController().getCurrentSize();
            if (size < FEEDBACK_MAX_IMAGE_NUM) {
                size++;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // The camera tile is the one just past the last photo, and it exists only below the
            // limit; tapping it calls getPicture.
            if (position == getPhotoController().getCurrentSize()
                    && getPhotoController().getCurrentSize() < FEEDBACK_MAX_IMAGE_NUM) {
                view = layoutInflater.inflate(R.layout.image_grid_item, null);
                AbsListView.LayoutParams mImageViewLayoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, gridItemWidth);
                view.setLayoutParams(mImageViewLayoutParams);
                ImageView image_item = (ImageView) view
                        .findViewById(R.id.image_item);
                TextView tv = (TextView) view.findViewById(R.id.upload_state);
                tv.setVisibility(View.GONE);

                image_item.setScaleType(ImageView.ScaleType.FIT_XY);
                image_item.setImageResource(R.drawable.selector_mytc_camera);
                image_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getPicture();
                    }
                });
            } else {

                // Photo tiles load the image file scaled to fit the tile. The upload-state text is
                // filled in but stays hidden.
                String photoFile = getPhotoController().getselectedPhotoList()
                        .get(position);
                view = layoutInflater.inflate(R.layout.image_grid_item, null);
                AbsListView.LayoutParams mImageViewLayoutParams = new AbsListView.LayoutParams(
                        android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                        gridItemWidth);
                view.setLayoutParams(mImageViewLayoutParams);

                ImageView image_item = (ImageView) view
                        .findViewById(R.id.image_item);
                TextView tv = (TextView) view.findViewById(R.id.upload_state);
                tv.setVisibility(View.GONE);
                tv.setText(getPhotoController().getPhotoUpStateTxt(photoFile));
                imageLoader.displayImageFileFitView(new File(photoFile), image_item);
            }
            return view;
        }
    }

    @Override
    public void photoControllerChanged() {
        // Re-lays out the grid whenever the photo controller's selection changes, so the tile
        // count and the camera tile stay current.
        mImgAdapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter createAdapter() {
        // Returns no adapter because this screen builds and attaches its own ImageAdapter in
        // initData.
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Phone-field edits re-evaluate whether Submit can be enabled.
        isCanSubmit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
