/*
 * Shows a floating dialog at the right edge holding a screenshot and an icon, which animate in and
 * close by themselves after 5.5 seconds. show() lets the base class run onCreate, which builds the
 * views and the timer, then starts the animation and the timer; dismiss() drops the bitmap and
 * cancels the timer. A tap on the dialog's root layout sends a tracking event, opens the share
 * panel with the cached screenshot share info or fixed defaults, and closes the dialog.
 */
package com.qualerel.lib.serv.module.share.shotscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.screenshot.entity.ScreenCaptureObj;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.track.Track;

public class ShotScreenDialog extends Dialog {

    /**
     * 5000 ms plus 500 ms, used as both the countdown length and its tick interval.
     */
    public static final int DIALOG_ON_TIME = 1000 * 5 + 500;
    private ImageView iv_share_image;
    private ImageView iv_share_fish;
    private LinearLayout ll_home_screenshot;
    private CountTimer countTimer;
    private ObjectAnimator imageAnimator;
    private ObjectAnimator fishAnimator;
    private int inSampleSize = 1;
    private Bitmap shareBitmap;
    private Context context;

    /**
     * The context must be an Activity, because the click handler casts it for tracking.
     */
    public ShotScreenDialog(Context context, Bitmap bitmap, int inSampleSize) {
        super(context, R.style.share_screenshot_dialog);
        this.context = context;
        this.shareBitmap = bitmap;
        this.inSampleSize = inSampleSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shotscreen);
        initView();
        getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The tick interval equals the total span, so the timer acts only as one delay until
        // onFinish.
        countTimer = new CountTimer(DIALOG_ON_TIME, DIALOG_ON_TIME);
    }

    private void initView() {
        ll_home_screenshot = (LinearLayout) findViewById(R.id.ll_home_screenshot);
        iv_share_image = (ImageView) findViewById(R.id.iv_share_image);
        // A bitmap passed to updateBitmap before the views existed is picked up here.
        if (shareBitmap != null) {
            iv_share_image.setImageBitmap(shareBitmap);
        }
        iv_share_fish = (ImageView) findViewById(R.id.iv_share_fish);
        RelativeLayout rl_share_shotscreen_dialog = (RelativeLayout) findViewById(R.id.rl_share_shotscreen_dialog);
        rl_share_shotscreen_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                ScreenCaptureObj screenCaptureObj;
                screenCaptureObj = MemoryCache.Instance.getScreenCaptureObj();

                // Falls back to a fixed link, title and description when nothing is cached or the
                // cached link is empty.
                if ((screenCaptureObj == null) || (TextUtils.isEmpty(screenCaptureObj.link))) {
                    screenCaptureObj = new ScreenCaptureObj();
                    screenCaptureObj.link = "http://m.travelapp.example/client/qr/109207143";
                    screenCaptureObj.title = "同程旅游";
                    screenCaptureObj.desc = "订酒店,玩景点,游周边,同程伴您快乐每一程!";
                }
                Track.getInstance(context).sendCommonEvent((Activity) context, "a_1025", "tongchengxy");
                ShareEntry.getInstance(context).showShare(screenCaptureObj.title, screenCaptureObj.desc, null, screenCaptureObj.link);
                // Closing also cancels the timer, so it will not fire later.
                dismiss();
            }
        });
    }

    //显示动画
    private void showAnim() {
        // Both views are hidden first and each is made visible only when its own animator starts,
        // so neither shows at full size before scaling in.
        iv_share_fish.setVisibility(View.INVISIBLE);
        ll_home_screenshot.setVisibility(View.INVISIBLE);
        PropertyValuesHolder viewY = PropertyValuesHolder.ofFloat("translationY", 100f, 0f);
        PropertyValuesHolder viewScalex = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder viewScaley = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        imageAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_home_screenshot, viewScalex, viewScaley, viewY);
        imageAnimator.setDuration(500);

        PropertyValuesHolder alphaPHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // The icon overshoots to 1.2 times its size before settling at 1 while fading in.
        PropertyValuesHolder valuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder valuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        fishAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_share_fish, valuesHolderX, valuesHolderY, alphaPHolder);
        fishAnimator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // The icon runs its 500 ms first, then the screenshot panel scales up from zero while
        // sliding 100 pixels upward, about one second in total.
        animatorSet.play(fishAnimator).before(imageAnimator);

        fishAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                iv_share_fish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fishAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        imageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ll_home_screenshot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                imageAnimator = null;
            }
        });
        animatorSet.start();
    }

    public void updateBitmap(Bitmap updateBitmap) {
        // Before onCreate this view is null, so the bitmap is only stored for initView.
        if (iv_share_image != null) {
            iv_share_image.setImageBitmap(updateBitmap);
        }
        this.shareBitmap = updateBitmap;
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which creates the
        // views showAnim uses and the timer started below.
        super.show();
        showAnim();
        if (countTimer != null) {
            countTimer.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shareBitmap = null;
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The check skips dismiss when the dialog is already closed.
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
