/*
 * A full-screen dialog pinned to the top of the window shows the signed-in member's browsing
 * history for one project in a scaling gallery. showDialog() shows the dialog, slides the content
 * down from 280 dp above, and calls loadData() once the slide ends. That call shows a login
 * prompt, or a loading view and then a web request whose callbacks switch to the gallery, a
 * no-result view or a network-error view. The adapter and the click handler both read
 * memberTrackList, which a successful response replaces. Tapping below the panel or tapping an
 * item plays the reverse slide and then dismisses the dialog.
 */
package com.qualerel.lib.serv.module.mytracks;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.mytracks.entity.obj.MemberTrackObject;
import com.qualerel.lib.serv.module.mytracks.entity.reqbody.GetProjectTrackListReqBody;
import com.qualerel.lib.serv.module.mytracks.entity.resbody.GetProjectTrackListResBody;
import com.qualerel.lib.serv.module.mytracks.entity.webservice.MyTrackParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.scaleanimgallery.ScaleAnimAdapter;
import com.qualerel.lib.serv.ui.view.scaleanimgallery.ScaleAnimGallery;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;

/**
 * 历史浏览的对话框
 *
 */
public class TrackDialog extends Dialog implements OnItemClickListener {

    /**
     * 对话框弹出、收起动画所用时间
     */
    private static int ANIMATOR_DURATION = 400;
    /**
     * Host activity, used as the Context for inflation and sizes, to send the request and for
     * tracking events.
     */
    private BaseActivity activity;
    private ScaleAnimGallery gallery;
    private TextView tv_track_title, tv_no_result;
    private LoadErrLayout mLoadErrLayout;
    private TrackAdapter adapter;
    private LinearLayout ll_loading;
    /**
     * Starts empty so the gallery has zero items before the first response; a success response
     * replaces it by reference and does not append, and the value it receives can be null.
     */
    private ArrayList<MemberTrackObject> memberTrackList = new ArrayList<MemberTrackObject>();
    private String resourceId;
    private String projectTag;
    /**
     * Rebuilt on every logged-in loadData() so the member id is read fresh from MemoryCache each
     * time.
     */
    private GetProjectTrackListReqBody reqBody;
    /**
     * May be null; it is called only from the no-result button, which is visible only in the login
     * prompt.
     */
    private LoginListener loginListener;
    /**
     * Root of the inflated layout; both ObjectAnimators move its translationY, so it must exist
     * before showDialog() starts the slide-in.
     */
    private View contentView;

    /**
     * Only stores its arguments; views are built in onCreate, which Dialog runs on the first
     * show().
     */
    public TrackDialog(BaseActivity activity, String projectTag, String resourceId, LoginListener loginListener) {
        super(activity, R.style.Dialog_Fullscreen);
        this.activity = activity;
        this.loginListener = loginListener;
        this.projectTag = projectTag;
        this.resourceId = resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加过渡动画
        getWindow().setWindowAnimations(R.style.AnimTrackDialog);
        setCanceledOnTouchOutside(true);
        // Top gravity makes the panel hang from the top edge, matching the slide from a negative
        // translationY down to 0.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        getWindow().setAttributes(wl);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_home_box);
        contentView = LayoutInflater.from(activity).inflate(R.layout.track_layout, null);
        // Kept hidden so the panel does not appear at its resting place before the slide-in moves
        // it to -280 dp; onAnimationStart makes it visible.
        contentView.setVisibility(View.GONE);
        setContentView(contentView);
        initView();
        // 点击内容区域以下时关闭对话框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Bottom of rl_content in contentView's coordinates. If it is 600 px, an ACTION_UP
                // at y=700 starts the slide-out and dismiss, and one at y=500 does nothing.
                int height = findViewById(R.id.rl_content).getBottom();
                if (e.getAction() == MotionEvent.ACTION_UP && e.getY() > height) {
                    handleDismiss(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // dismiss() runs only after the slide-up ends, so the panel visibly
                            // leaves before the window closes.
                            dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                }
                // Returns true for every event so the whole touch sequence reaches this listener;
                // only ACTION_UP below the content area acts.
                return true;
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_track_title = (TextView) findViewById(R.id.tv_track_title);
        gallery = (ScaleAnimGallery) findViewById(R.id.gallery);
        // selectedListener is a field initializer, so it is already set when onCreate runs.
        gallery.setOnItemSelectedListener(selectedListener);
        mLoadErrLayout = (LoadErrLayout) findViewById(R.id.mLoadErrLayout);
        mLoadErrLayout.setNoResultIcon(R.drawable.icon_no_result_history);
        mLoadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {

            }

            @Override
            public void noResultState() {
                // This button is shown only by showLoginLayout and hidden by showNoResultLayout,
                // so here it acts as the login entry.
                if (loginListener != null) {
                    loginListener.login();
                }
            }
        });
        // Kept so the login and no-result states can each set their own text size and drawable
        // padding on the same TextView.
        tv_no_result = mLoadErrLayout.getLoad_tv_noresult();
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        adapter = new TrackAdapter();
        gallery.setAdapter(adapter);
        gallery.setUnselectedAlpha(0.4f);// 未选中条目的透明度
        gallery.setUnselectedScale(0.8f);// 设置滑动过度时候的缩放参数
        gallery.setSpacing(0);// 设置相邻两个图片之间的间距
        gallery.setOnItemClickListener(this);
    }

    /**
     * gallery条目点击（跳转）
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Navigation waits for the slide-up to end. At that point memberTrackList.get(position) is
        // read, so the list must still hold that position.
        handleDismiss(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Track.getInstance(activity).sendCommonEvent(activity, "a_1410", Track.packageData("1429", getProjectName(projectTag)));
                URLPaserUtils.parseURL(activity, memberTrackList.get(position).redirectUrl);
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 条目选中滚动监听【动态显示数量】
     */
    private OnItemSelectedListener selectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // 根据选中的条目添加字符串（浏览历史（1/10））
            String format = "（%1$d/%2$d）";
            // For position 2 with 10 items this gives "（3/10）" and the title "浏览历史（3/10）". Only
            // the bracketed part gets the secondary color and hint text size.
            String highLightStr = String.format(format, (position + 1), gallery.getCount());
            String wholeStr = "浏览历史" + highLightStr;
            SpannableStringBuilder builder = new StringFormatHelper(wholeStr, highLightStr).buildColor(R.color.main_secondary).buildSize(R.dimen.text_size_hint).getResult();
            tv_track_title.setText(builder);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Public, and also called automatically when the slide-in ends, so each showDialog() reloads.
     * A logged-out user gets the login prompt and no request is sent.
     */
    public void loadData() {
        if (!MemoryCache.Instance.isLogin()) {
            showLoginLayout();
        } else {
            showLoadingLayout();
            createReqBody();
            getTrackData();
        }
    }

    /**
     * 构建请求体
     */
    private void createReqBody() {
        reqBody = new GetProjectTrackListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectTag = projectTag;
        // sid carries the resourceId given to the constructor.
        reqBody.sid = resourceId;
    }

    /**
     * 获取历史浏览 轨迹信息
     */
    private void getTrackData() {
        // Sent without the activity's progress dialog; ll_loading inside this dialog shows
        // progress instead.
        Requester requester = RequesterFactory.create(activity, new WebService(MyTrackParameter.GET_PROJECT_TRACK_LIST), reqBody);
        activity.sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetProjectTrackListResBody resBody = jsonResponse.getResponseBody(GetProjectTrackListResBody.class);
                // If the body cannot be parsed into a GetProjectTrackListResBody and comes back
                // null, nothing changes and the loading view stays on screen.
                if (resBody != null) {
                    // The adapter reads this field on every call, so notifyDataSetChanged() picks
                    // up the new list. A null list gives a count of 0, and the gallery is still
                    // shown, empty.
                    memberTrackList = resBody.memberTrackList;
                    adapter.notifyDataSetChanged();
                    showData();
                }
            }

            //下面二个方法里写成showNoResultLayout和showNoWifiLayout方法
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                // A business error is shown as "no result", using the response header for the
                // message.
                showNoResultLayout(jsonResponse.getHeader());
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                showNoWifiLayout(err);
            }
        });
    }

    /**
     * Every show* method sets all three areas (gallery, error layout, loading) so that only one
     * state is visible at a time.
     */
    private void showData() {
        gallery.setVisibility(View.VISIBLE);
        mLoadErrLayout.setViewGone();
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * 用户未登录
     */
    private void showLoginLayout() {
        gallery.setVisibility(View.GONE);
        mLoadErrLayout.setViewGone();
        ll_loading.setVisibility(View.GONE);
        // Top padding differs by state: 19 dp here, 34 dp for the no-result and network-error
        // views.
        mLoadErrLayout.setPadding(0, DimenUtils.dip2px(activity, 19), 0, 0);
        mLoadErrLayout.errShow(R.string.track_login_tips, R.drawable.icon_no_result_history);// 设置图片以及文字
        mLoadErrLayout.setNoResultBtnText(R.string.track_login_btn_text);
        // Drawable padding and text size are set again here because showNoResultLayout changes
        // them on the same tv_no_result.
        tv_no_result.setCompoundDrawablePadding(0);
        tv_no_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size_info));// 设置文本大小
        mLoadErrLayout.setNoResultBtnVisible();// 显示按钮
    }

    private void showLoadingLayout() {
        gallery.setVisibility(View.GONE);
        mLoadErrLayout.setViewGone();
        ll_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 暂无数据
     *
     * @param mHeader
     */
    private void showNoResultLayout(ResponseContent.Header mHeader) {
        gallery.setVisibility(View.GONE);
        mLoadErrLayout.setViewGone();
        ll_loading.setVisibility(View.GONE);
        mLoadErrLayout.setPadding(0, DimenUtils.dip2px(activity, 34), 0, 0);
        mLoadErrLayout.errShow(mHeader, R.string.track_no_result_tips);
        mLoadErrLayout.setNoResultTips(R.string.track_no_result_sub_tips);
        // Uses the list text size, where the login prompt uses the info size.
        tv_no_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size_list));// 设置文本大小
        tv_no_result.setCompoundDrawablePadding(DimenUtils.dip2px(activity, 3));
        mLoadErrLayout.getLoadNoReslutTipTextView().setPadding(0, DimenUtils.dip2px(activity, 3), 0, 0);
        mLoadErrLayout.setNoResultBtnGone();// 隐藏按钮
    }

    /**
     * 没有网络
     *
     * @param errorInfo
     */
    private void showNoWifiLayout(ErrorInfo errorInfo) {
        gallery.setVisibility(View.GONE);
        ll_loading.setVisibility(View.GONE);
        // Unlike the other states, this makes the error layout visible directly instead of first
        // calling setViewGone().
        mLoadErrLayout.setVisibility(View.VISIBLE);
        mLoadErrLayout.setPadding(0, DimenUtils.dip2px(activity, 34), 0, 0);
        mLoadErrLayout.getLoad_tv_nowifi().setCompoundDrawablePadding(DimenUtils.dip2px(activity, 6));
        mLoadErrLayout.showError(errorInfo, null);
        mLoadErrLayout.setNoWifiBtnGone();// 隐藏按钮
    }

    /**
     * The tracking event is sent before show(). The first show() runs onCreate, so contentView is
     * non-null by the animator line. The slide takes ANIMATOR_DURATION (400 ms) and the data
     * request starts only when it ends.
     */
    public void showDialog() {
        Track.getInstance(activity).sendCommonEvent(activity, "a_1410", Track.packageData("1428", getProjectName(projectTag), "xiahua"));
        show();
        // Clears only view animations; the ObjectAnimator below is independent of them.
        contentView.clearAnimation();
        ObjectAnimator translateTopIn = ObjectAnimator.ofFloat(contentView, "translationY", -DimenUtils.dip2px(activity, 280), 0);
        translateTopIn.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                loadData();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        translateTopIn.setDuration(ANIMATOR_DURATION).start();
    }

    /**
     * Mirrors the slide-in, from 0 to -280 dp over 400 ms. The dialog is not dismissed here; the
     * caller's listener decides what runs at the end.
     */
    private void handleDismiss(AnimatorListener animatorListener) {
        contentView.clearAnimation();
        ObjectAnimator translateTopOut = ObjectAnimator.ofFloat(contentView, "translationY", 0, -DimenUtils.dip2px(activity, 280));
        translateTopOut.addListener(animatorListener);
        translateTopOut.setDuration(ANIMATOR_DURATION).start();
    }

    /**
     * Reads the outer memberTrackList directly instead of keeping a copy, so replacing the field
     * plus notifyDataSetChanged() updates it.
     */
    private class TrackAdapter extends ScaleAnimAdapter {

        @Override
        public int getCount() {
            // Null-safe, so a null list from a response yields an empty gallery.
            return memberTrackList == null ? 0 : memberTrackList.size();
        }

        @Override
        public MemberTrackObject getItem(int position) {
            // No null check; the gallery asks only for positions below getCount().
            return memberTrackList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
            // Inflates only when no view is recycled. Each item is fixed at 180 dp wide, the same
            // width as the image size requested below (180×128 dp).
            if (reusableView == null) {
                reusableView = LayoutInflater.from(activity).inflate(R.layout.my_tracks_item, parent, false);
                reusableView.setLayoutParams(new ScaleAnimGallery.LayoutParams(DimenUtils.dip2px(activity, 180), ScaleAnimGallery.LayoutParams.WRAP_CONTENT));
            }
            MemberTrackObject memberTrackObject = memberTrackList.get(position);
            ImageView iv_img = ViewHolder.get(reusableView, R.id.iv_img);
            TextView tv_name = ViewHolder.get(reusableView, R.id.tv_name);
            TextView tv_price = ViewHolder.get(reusableView, R.id.tv_price);
            TextView tv_yuan = ViewHolder.get(reusableView, R.id.tv_yuan);
            TextView tv_qi = ViewHolder.get(reusableView, R.id.tv_qi);
            tv_name.setText(memberTrackObject.title);
            // A non-empty priceText wins and is shown alone with tv_yuan and tv_qi hidden;
            // otherwise the price field is shown and those two labels are visible.
            if (!TextUtils.isEmpty(memberTrackObject.priceText)) {
                tv_price.setText(memberTrackObject.priceText);
                tv_yuan.setVisibility(View.GONE);
                tv_qi.setVisibility(View.GONE);
            } else {
                tv_price.setText(memberTrackObject.price);
                tv_yuan.setVisibility(View.VISIBLE);
                tv_qi.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(memberTrackObject.imageUrl, iv_img, R.drawable.bg_default_common, DimenUtils.dip2px(activity, 180), DimenUtils.dip2px(activity, 128));
            return reusableView;
        }
    }

    /**
     * Maps the four known project tags to display names for tracking events. Any other tag, or
     * null, gives an empty name; equals() is called on the literal, so a null tag throws nothing.
     */
    private String getProjectName(String projectTag) {
        String projectName = "";
        // zhoumoyou（周边游）,chujing（出境游）,bashigentuan（巴士跟团游）,guoneiyou（国内游）
        if ("bashigentuan".equals(projectTag)) {
            projectName = "巴士跟团游";
        } else if ("guoneiyou".equals(projectTag)) {
            projectName = "国内游";
        } else if ("zhoumoyou".equals(projectTag)) {
            projectName = "周边游";
        } else if ("chujing".equals(projectTag)) {
            projectName = "出境游";
        }
        return projectName;
    }

    /**
     * Lets the host start a login when the prompt button is tapped; loadData() is public, so the
     * host can reload after login.
     */
    public interface LoginListener {
        void login();
    }

}
