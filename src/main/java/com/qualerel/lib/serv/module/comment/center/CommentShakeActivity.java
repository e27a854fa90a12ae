/*
 * Runs a shake-to-discover screen: a shake vibrates the device, asks the server for recommended
 * items near the last known location, and shows three of them as animated cards at one of three
 * rotating position sets. A ShakeDetector, started in onResume and stopped in onPause, calls
 * hearShake, which sends a request only while mIsLoading is false; that flag is cleared through
 * the handler 600 ms after a response or an error. If cards are already on screen they animate out
 * first, and their end callback clears the container and sends the next request. A list of exactly
 * three items builds cards whose click opens either the item's jump URL or the write-comment page,
 * depending on the response's isJump flag. A list of another size or a failed request shows the
 * empty-state icon and hint instead.
 */
package com.qualerel.lib.serv.module.comment.center;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.comment.entity.obj.ShakeRecommend;
import com.qualerel.lib.serv.module.comment.entity.reqbody.ShakeRecommendDianpingReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.ShakeRecommendDianpingResponse;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.lib.serv.module.comment.tools.WriteCommentJumpControl;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

/**
 * 摇一摇
 */
public class CommentShakeActivity extends BaseActionBarActivity implements
        ShakeDetector.Listener, View.OnClickListener {
    /**
     * Page modes passed to setInfoHintMode; each mode makes exactly one of the shake button, the
     * result hint or the empty hint visible.
     */
    private static final int PAGE_MODE_INIT = 1;
    private static final int PAGE_MODE_RESULT = 2;
    private static final int PAGE_MODE_EMPTY = 4;

    /**
     * Scale the centre icons shrink to after the first response; shakeIconHand2 also uses it to
     * offset the hand for that shrink.
     */
    private static final float SCALE_LEVEL = 0.8f;

    private ImageView mBackBtn;
    private ImageView mIconHand;
    private ImageView mIconHandBg;
    private ImageView mIconNoResult;
    private ImageView mLoadingIconBig;
    private ImageView mLoadingIconSmall;
    private LinearLayout mShakeIconBtn;
    private RelativeLayout mContent;
    private TextView mShakeTips;
    private TextView mInfoHintMode2;
    private TextView mInfoHintMode3;
    private ValueAnimator mHandAnim;
    private SensorManager mSensorManager;// 监听系统传感器服务
    private Vibrator mVibrator;// 震动
    private ShakeDetector mShakeDetector;// 摇一摇类
    private ValueAnimator mIconBigAnimator;
    private ValueAnimator mIconSmallAnimator;

    /**
     * Set when a shake starts a request and cleared only by handler message 1, so while it is true
     * hearShake sends nothing new.
     */
    private boolean mIsLoading = false; // 是否正在loading
    private boolean mCenterAnimated = false;   // 首次加载数据后的动画是否进行。（第一次摇一摇完都需要设置此属性）
    private boolean mHasWriteComment = false;
    /**
     * Taken from the latest successful response and read at click time, so every card on screen
     * follows the most recent response.
     */
    private boolean mUseJumpUrl = false; // 哪边跳转
    /**
     * Tag returned by sendRequestWithNoDialog; loadData cancels the request with this tag before
     * it sends a new one.
     */
    private String mRequestTag;
    private String mShowShakeInnerContent;  // 摇一摇提示文案

    /**
     * Each set holds left and top margins for the three cards, as [card][0] for x and [card][1]
     * for y; getLocationType picks one set per shake.
     */
    private int[][] mLocationType1 = new int[3][2];
    private int[][] mLocationType2 = new int[3][2];
    private int[][] mLocationType3 = new int[3][2];
    /**
     * Counts the shakes that started a request; getLocationType takes it modulo 3.
     */
    private int mShakeTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_shake_activity);
        // The extra must be read before setDefaultTips, which uses mShowShakeInnerContent.
        getBundle(getIntent());
        // 初始化传感器、震动及摇一摇检测
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mShakeDetector = new ShakeDetector(this);
        mShakeDetector.setSensitivity(13);
        mBackBtn = (ImageView) findViewById(R.id.back);
        mBackBtn.setOnClickListener(this);
        mContent = (RelativeLayout) findViewById(R.id.content);
        mIconHand = (ImageView) findViewById(R.id.icon_hand);
        mIconHandBg = (ImageView) findViewById(R.id.bg_icon_hand);
        mIconNoResult = (ImageView) findViewById(R.id.icon_no_result);
        mShakeTips = (TextView) findViewById(R.id.tv_shake_tips);
        mLoadingIconBig = (ImageView) findViewById(R.id.load_big);
        mLoadingIconSmall = (ImageView) findViewById(R.id.load_small);
        mShakeIconBtn = (LinearLayout) findViewById(R.id.shake_icon_btn);
        mShakeIconBtn.setOnClickListener(this);
        mInfoHintMode2 = (TextView) findViewById(R.id.info_hint_mode2);
        mInfoHintMode3 = (TextView) findViewById(R.id.info_hint_mode3);
        // The screen starts in init mode: shake button shown, both result hints hidden.
        setInfoHintMode(PAGE_MODE_INIT);
        setDefaultTips();
        // The looping hand animation is posted 300 ms later, so mIconHand should have a measured
        // height by then for the bottom-left pivot.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shakeIconHand();
            }
        }, 300);
        calcItemLocations();
    }

    private void getBundle(Intent intent) {
        if (intent != null) {
            mShowShakeInnerContent = intent.getStringExtra("shakeContent");
        }
    }

    private void setDefaultTips() {
        // The layout's own tip text stays unless the intent supplied a non-empty one.
        if (!TextUtils.isEmpty(mShowShakeInnerContent)) {
            mShakeTips.setText(mShowShakeInnerContent);
        }
    }

    /**
     * 产品位置
     */
    private void calcItemLocations() {
        // If 85 dp comes to 255 px, the radius is 127, because integer division drops the half.
        int productSize = DimenUtils.dip2px(mActivity, 85);// 产品模块大小
        int productRadius = productSize / 2; // 半径

        // Positions come from dm's width and height, not from mContent's measured size.
        int contentWidth = dm.widthPixels;
        int contentHeight = dm.heightPixels;

        // 第一组坐标
        mLocationType1[0][0] = (int) (0.49 * contentWidth - productRadius);
        mLocationType1[0][1] = (int) (0.15 * contentHeight - productRadius);
        mLocationType1[1][0] = (int) (0.15 * contentWidth - productRadius);
        mLocationType1[1][1] = (int) (0.6 * contentHeight - productRadius);
        mLocationType1[2][0] = (int) (0.8 * contentWidth - productRadius);
        mLocationType1[2][1] = (int) (0.5 * contentHeight - productRadius);

        // 第二组坐标
        mLocationType2[0][0] = (int) (0.16 * contentWidth - productRadius);
        mLocationType2[0][1] = (int) (0.4 * contentHeight - productRadius);
        mLocationType2[1][0] = (int) (0.75 * contentWidth - productRadius);
        mLocationType2[1][1] = (int) (0.12 * contentHeight - productRadius);
        mLocationType2[2][0] = (int) (0.76 * contentWidth - productRadius);
        mLocationType2[2][1] = (int) (0.6 * contentHeight - productRadius);

        // 第三组坐标
        mLocationType3[0][0] = (int) (0.36 * contentWidth - productRadius);
        mLocationType3[0][1] = (int) (0.1 * contentHeight - productRadius);
        mLocationType3[1][0] = (int) (0.17 * contentWidth - productRadius);
        mLocationType3[1][1] = (int) (0.6 * contentHeight - productRadius);
        mLocationType3[2][0] = (int) (0.83 * contentWidth - productRadius);
        mLocationType3[2][1] = (int) (0.4 * contentHeight - productRadius);

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The flag is set first, so shakes that arrive during the vibration or the card animations
        // start no second request.
        mIsLoading = true;// 开始数据请求
        mVibrator.vibrate(200);// 震动200毫秒
        // With no cards shown the request goes out at once; otherwise removeResource animates the
        // cards out, and its end callback sends the request.
        if (mContent.getChildCount() < 1) {
            animateLoad();// 加载中动画
            loadData();
        } else {
            removeResource();// 隐藏当前页面内容
        }
        // The count rises after the request is started, so cards built when the response arrives
        // use the new count to pick their position set.
        mShakeTime++;
        mIconNoResult.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Any earlier request still in flight is cancelled, so only one response fills the screen.
        cancelRequest(mRequestTag);
        ShakeRecommendDianpingReqBody req = new ShakeRecommendDianpingReqBody();
        req.memberId = MemoryCache.Instance.getMemberId();
        req.cityId = LocationClient.getLastPlace().getCityId();
        req.lat = LocationClient.getLastPlace().getLatitude() + "";
        req.lon = LocationClient.getLastPlace().getLongitude() + "";
        WebService recommendDianpingService = new WebService(CommentCenterParameter.SHAKE_RECOMMEND_DIANPING);
        Requester requester = RequesterFactory.create(mActivity, recommendDianpingService, req);
        // The request runs without a progress dialog; the spinning icons from animateLoad are the
        // only loading cue.
        mRequestTag = sendRequestWithNoDialog(requester, new IRequestListener() {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                ShakeRecommendDianpingResponse shakeRecommendDianpingResponse = jsonResponse.getResponseBody(ShakeRecommendDianpingResponse.class);
                if (shakeRecommendDianpingResponse != null) {
                    ArrayList<ShakeRecommend> shakeRecommendList = shakeRecommendDianpingResponse.shakeRecommendList;
                    // Exactly three items are required: showResource reads indices 0 to 2, and
                    // removeResource's end callback clears the container at index 2.
                    if (shakeRecommendList != null && shakeRecommendList.size() == 3) {
                        mUseJumpUrl = "1".equals(shakeRecommendDianpingResponse.isJump);
                        showResource(shakeRecommendList);
                        setInfoHintMode(PAGE_MODE_RESULT);
                    } else {
                        setInfoHintMode(PAGE_MODE_EMPTY);
                    }
                }
                if (!mCenterAnimated) {
                    animateCenterScale();// 首次加载后让中间“摇”图标缩小
                    mCenterAnimated = true;
                }
                animateLoadStop();
                // Message 1 clears mIsLoading after 600 ms, the same length as the centre scale
                // animation.
                handler.sendEmptyMessageDelayed(1, 600);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                handleErrResponse();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                // A cancelled request only stops the spinner; page mode and cards are left as they
                // were.
                animateLoadStop();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                handleErrResponse();
            }
        });
    }

    /**
     * Does the same as the success path's closing steps, then always switches to empty mode, which
     * also pops in the no-result icon.
     */
    private void handleErrResponse() {
        if (!mCenterAnimated) {
            // 首次加载后让中间“摇”图标缩小
            animateCenterScale();
            mCenterAnimated = true;
        }
        animateLoadStop();
        handler.sendEmptyMessageDelayed(1, 600);
        setInfoHintMode(PAGE_MODE_EMPTY);
    }

    /**
     * Built with the looper of the thread that constructs the activity, so the delayed unlock runs
     * on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // This is the only place mIsLoading is cleared.
                    mIsLoading = false;// 可以再次摇晃刷新
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 手抖动
     */
    private void shakeIconHand() {
        // 支点设置为左下角
        mIconHand.setPivotX(0);
        // The rotation pivots on the bottom-left corner, so the hand swings like a wrist.
        mIconHand.setPivotY(mIconHand.getHeight());

        // Keyframes are spaced evenly over the 3000 ms, so the ±15° swings take the first part of
        // each cycle and the trailing zeros hold the hand still for the rest before it repeats.
        mHandAnim = ObjectAnimator.ofFloat(mIconHand, "rotation", 0, -15, 0, 15, 0, -15, 0, 15,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        mHandAnim.setDuration(3000);
        mHandAnim.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 loops the animation until hearShake or onDestroy ends it.
        mHandAnim.setRepeatCount(-1);
        mHandAnim.setStartDelay(500);
        mHandAnim.start();
    }

    /**
     * 抖动一次
     */
    private void shakeIconHand2() {
        // After animateCenterElement has scaled the hand to 0.8 about its centre, moving the pivot
        // to a corner would shift the drawn image; for a 100 px wide hand, x = 0.2 × 100 / 2 = 10
        // px, which moves it back.
        float x = (1 - SCALE_LEVEL) * mIconHand.getWidth() / 2;
        float y = (1 - SCALE_LEVEL) * mIconHand.getHeight() / 2;

        // 支点设置为左下角
        mIconHand.setPivotX(0);
        mIconHand.setPivotY(mIconHand.getHeight());
        mIconHand.setTranslationX(x);
        mIconHand.setTranslationY(-y);

        // A single wobble that dies down (15°, −10°, 5°) over 1200 ms, played once per shake after
        // the first response.
        ValueAnimator anim = ObjectAnimator.ofFloat(mIconHand, "rotation", 0, 15, 0, -10, 0, 5, 0);
        anim.setDuration(1200);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /**
     * 正在加载动画
     */
    private void animateLoad() {
        // Both spinners are created once and reused; later calls only restart them.
        if (mIconBigAnimator == null) {
            // 100 turns over 150000 ms is one turn every 1.5 s; the small icon does −100 turns
            // over 200000 ms, one reverse turn every 2 s.
            mIconBigAnimator = ObjectAnimator.ofFloat(mLoadingIconBig, "rotation", 360 * 100);
            mIconBigAnimator.setRepeatCount(-1);
            mIconBigAnimator.setRepeatMode(ValueAnimator.RESTART);
            mIconBigAnimator.setInterpolator(new LinearInterpolator());
            mIconBigAnimator.setDuration(150000);
        }
        mIconBigAnimator.start();
        if (mIconSmallAnimator == null) {
            mIconSmallAnimator = ObjectAnimator.ofFloat(mLoadingIconSmall, "rotation", -360 * 100);
            mIconSmallAnimator.setRepeatCount(-1);
            mIconSmallAnimator.setRepeatMode(ValueAnimator.RESTART);
            mIconSmallAnimator.setInterpolator(new LinearInterpolator());
            mIconSmallAnimator.setDuration(200000);
        }
        mIconSmallAnimator.start();
    }

    /**
     * 停止加载动画
     */
    private void animateLoadStop() {
        if (mIconBigAnimator != null) {
            // cancel leaves each icon at its current angle instead of snapping to the end value.
            mIconBigAnimator.cancel();
        }
        if (mIconSmallAnimator != null) {
            mIconSmallAnimator.cancel();
        }
    }

    /**
     * 中心zoom动画
     */
    private void animateCenterScale() {
        animateCenterElement(mIconHand);
        animateCenterElement(mLoadingIconBig);
        animateCenterElement(mLoadingIconSmall);
        animateCenterElement(mIconHandBg);
    }

    public void animateCenterElement(View view) {
        // Scaling about the view's centre keeps the icons centred while they shrink.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        AnimatorSet set = new AnimatorSet();
        // Each view goes from its current scale to 0.8; mCenterAnimated makes this run only once.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", SCALE_LEVEL), ObjectAnimator.ofFloat(view, "scaleY", SCALE_LEVEL));
        set.setDuration(600).start();
    }

    /**
     * 展示数据
     */
    protected void showResource(ArrayList<ShakeRecommend> shakeRecommendList) {
        // 固定展示3个商品
        for (int i = 0; i < 3; i++) {
            // Needs at least three items; the caller checks for exactly three.
            ShakeRecommend shakeRecommend = shakeRecommendList.get(i);
            RecommendView view = new RecommendView(mActivity);
            // setData places the card using its index in the current position set.
            view.setData(i, shakeRecommend);
            mContent.addView(view);
            itemShowAnimation(view, i);
        }
    }

    /**
     * 单个商家显示动画 1.insert 2.心跳效果
     */
    private void itemShowAnimation(final RecommendView view, final int index) {
        // Alpha starts at 0, so a card waiting out its start delay is not visible at full size.
        view.setAlpha(0);

        // 飞入动画
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0, 1.2f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0, 1.2f, 1),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        set.setInterpolator(new LinearInterpolator());
        // Staggered starts: card 0 at 0 ms, card 1 at 200 ms, card 2 at 400 ms.
        set.setStartDelay(index * 200);
        set.setDuration(1000).start();
        // The animators are kept on the card so itemHideAnimation can end them before the card
        // leaves.
        view.addAnimator(set);

        itemHeartAniamtion(view, index);
    }

    /**
     * 心跳效果动画
     */
    private void itemHeartAniamtion(final RecommendView view, final int index) {
        // Breathing effect: the scale moves between 0.9 and 1.1 and reverses on each repeat,
        // forever.
        ValueAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1.1f);
        animX.setRepeatCount(-1);
        animX.setRepeatMode(ValueAnimator.REVERSE);
        animX.setInterpolator(new LinearInterpolator());
        animX.setDuration(4000);
        // The delay of index × 200 + 1000 ms starts the pulse just as that card's 1000 ms fly-in
        // ends.
        animX.setStartDelay(index * 200 + 1000);
        animX.start();

        ValueAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1.1f);
        animY.setRepeatCount(-1);
        animY.setRepeatMode(ValueAnimator.REVERSE);
        animY.setInterpolator(new LinearInterpolator());
        animY.setDuration(4000);
        animY.setStartDelay(index * 200 + 1000);
        animY.start();

        view.addAnimator(animX);
        view.addAnimator(animY);
    }

    /**
     * 移除资源
     */
    private void removeResource() {
        for (int i = 0; i < mContent.getChildCount(); i++) {
            // The cast relies on mContent holding only RecommendView children, which showResource
            // is the only one to add.
            RecommendView view = (RecommendView) mContent.getChildAt(i);
            itemHideAnimation(view, mContent, i);
        }
    }

    /**
     * 单个卡片移除动画 1.清除心跳效果 2.out
     */
    private void itemHideAnimation(final RecommendView view, final RelativeLayout content, final int i) {
        // end jumps each running animator to its final value, so the pulse stops before the shrink
        // begins.
        ArrayList<Animator> animators = view.getAnimators();
        for (Animator animator : animators) {
            animator.end();
        }
        view.cleanAnimators();

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0),
                ObjectAnimator.ofFloat(view, "scaleY", 0),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The card at index 2 clears the container when its animation ends; the
                // child-count check then starts the spinner and the next request once no cards
                // remain.
                if (i == 2) {
                    content.removeAllViews();
                }
                if (content.getChildCount() < 1) {
                    animateLoad();// 加载中动画
                    loadData();// 发起请求
                }
            }
        });
        set.setDuration(500).start();
    }

    /**
     * 未有结果展示屏幕中间摇动的icon图标
     */
    protected void showNoResultIcon() {
        // Sends a tracking event each time the empty state is shown.
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1213",
                "yyy_yyy_null");
        mIconNoResult.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mIconNoResult, "scaleX", 0, 1.1f, 1),
                ObjectAnimator.ofFloat(mIconNoResult, "scaleY", 0, 1.1f, 1),
                ObjectAnimator.ofFloat(mIconNoResult, "alpha", 0, 1));
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(500).start();
    }

    /**
     * 隐藏无结果默认icon值
     */
    private void hideNoRelustIcon() {
        // Shrinks and fades the no-result icon over 500 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mIconNoResult, "scaleX", 0),
                ObjectAnimator.ofFloat(mIconNoResult, "scaleY", 0),
                ObjectAnimator.ofFloat(mIconNoResult, "alpha", 1, 0));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the animation, so the icon stays visible while it fades
                // out.
                mIconNoResult.setVisibility(View.GONE);
            }
        });
        set.setDuration(500).start();
    }

    /**
     * 摇一摇回调
     */
    @Override
    public void hearShake() {
        if (mHandAnim != null) {
            // Ending the looping hand animation leaves the hand at its last keyframe, 0°, once the
            // user has shaken.
            mHandAnim.end();
        }
        // The one-shot wobble needs the 0.8 scale offset, so it plays only after the first
        // response.
        if (mCenterAnimated) {
            shakeIconHand2();// 摇晃手
        }
        // While a request or its 600 ms cooldown is running, a shake only animates the hand.
        if (!mIsLoading) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1213",
                    "yyy_yyy");
            requestData();
        }
    }

    /**
     * 推荐卡片
     */
    private class RecommendView extends LinearLayout {
        ImageView image;
        TextView name;

        /**
         * Animators that itemShowAnimation and itemHeartAniamtion add, so they can be ended or
         * cancelled together later.
         */
        ArrayList<Animator> animators = new ArrayList<Animator>();

        public RecommendView(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.commend_shake_item, this);
            image = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
        }

        public void setData(int index, final ShakeRecommend shakeRecommend) {
            // Sends one tracking event for each card shown, built from the item's tag, id and
            // completion flag.
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1213",
                    "yyy_yyy_" + shakeRecommend.productTag + "_" + shakeRecommend.productId + "_" + shakeRecommend.isCompletion);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Margins from the position set picked by mShakeTime; index selects this card's x and
            // y.
            lp.leftMargin = getLocationType()[index][0];
            lp.topMargin = getLocationType()[index][1];
            setLayoutParams(lp);
            // The placeholder drawable is shown until the product image has loaded.
            imageLoader.displayImage(shakeRecommend.productImg, image, R.drawable.icon_mydefaultpic);
            name.setText(formatProductName(shakeRecommend.productName));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is made at click time from the activity-wide flag, not from the
                    // item.
                    if (mUseJumpUrl) {
                        // 按跳转链接跳转
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1213",
                                "yyy_xl_" + shakeRecommend.productTag + "_" + shakeRecommend.productId + "_" + shakeRecommend.isCompletion);
                        URLPaserUtils.parseURL(mActivity, shakeRecommend.jumpUrl);
                    } else {
                        // 跳转到发表点评
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1213",
                                "yyy_dp_" + shakeRecommend.productTag + "_" + shakeRecommend.productId);
                        WriteCommentJumpControl.getInstance().jumpToWriteComment(mActivity, shakeRecommend);
                    }
                }
            });
        }


        public void addAnimator(Animator animator) {
            animators.add(animator);
        }

        public ArrayList<Animator> getAnimators() {
            return animators;
        }

        public void cleanAnimators() {
            animators.clear();
        }

        private CharSequence formatProductName(String sceneryName) {
            // Wraps names over two lines of six: "ABCDEFGHIJKLMN" (14 characters) becomes
            // "ABCDEF\nGHIJKL...", a 9-character name is split 6/3 with no ellipsis, 6 or fewer
            // stay as they are, and null becomes empty.
            if (sceneryName == null) sceneryName = "";
            else if (sceneryName.length() > 12) {
                sceneryName = sceneryName.substring(0, 6) + "\n"
                        + sceneryName.substring(6, 12) + "...";
            } else if (sceneryName.length() > 6) {
                sceneryName = sceneryName.substring(0, 6) + "\n"
                        + sceneryName.substring(6, sceneryName.length());
            }
            return sceneryName;
        }
    }


    /**
     * 点击按钮
     */
    @Override
    public void onClick(View v) {
        // Sends a tracking event, then closes the screen through onBackPressed.
        if (v.getId() == R.id.back) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1213",
                    "yyy_back");
            onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The detector listens to sensors only while the activity is resumed.
        mShakeDetector.start(mSensorManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShakeDetector.stop();
    }

    // 底部描述切换标签
    private void setInfoHintMode(int pageMode) {
        switch (pageMode) {
            case PAGE_MODE_INIT:    // 摇一摇页
                mShakeIconBtn.setVisibility(View.VISIBLE);
                mInfoHintMode2.setVisibility(View.GONE);
                mInfoHintMode3.setVisibility(View.GONE);
                break;

            case PAGE_MODE_RESULT:  // 摇一摇结果页
                mShakeIconBtn.setVisibility(View.GONE);
                mInfoHintMode2.setVisibility(View.VISIBLE);
                mInfoHintMode3.setVisibility(View.GONE);
                break;
        }
        // Empty mode, handled apart from the switch, also pops in the no-result icon.
        if (pageMode == PAGE_MODE_EMPTY) {
            mShakeIconBtn.setVisibility(View.GONE);
            mInfoHintMode2.setVisibility(View.GONE);
            mInfoHintMode3.setVisibility(View.VISIBLE);
            showNoResultIcon();
        }

    }

    private int[][] getLocationType() {
        // For example, mShakeTime 4 gives 1, which selects the second set; 0 selects the first and
        // 2 the third.
        int type = mShakeTime % 3;
        int[][] locations = mLocationType3;
        if (type == 0) {
            locations = mLocationType1;
        } else if (type == 1) {
            locations = mLocationType2;
        }
        return locations;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending unlock message is removed, so it does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mHandAnim != null && mHandAnim.isStarted()) {
            mHandAnim.end();
        }
        animateLoadStop();
        View view;
        // Card pulse animators repeat without end, so they are cancelled here or they would keep
        // running after the screen closes.
        for (int i = 0, length = mContent.getChildCount(); i < length; i++) {
            view = mContent.getChildAt(i);
            view.clearAnimation();
            if (view instanceof RecommendView) {
                for (Animator animator : ((RecommendView) view).getAnimators()) {
                    animator.cancel();
                }
            }
        }
    }
}
