/*
 * Shows the result of a share-for-red-packet pop-up and animates it in. onCreate reads redType,
 * redTitle and redDesc from the Intent and binds the views. setData runs from every onStart and
 * reveals either the success layout (redType "1") or the fail layout, then animates that layout's
 * bubble text and figure together. When the figure finishes scaling in, the frame animation held
 * by its ImageView starts. Tapping the success sub text opens the wealth page and closes; the fail
 * sub text or the background just close.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.web.URLPaserUtils;

/**
 * 送红包弹框
 */
public class ShareToGetRedActivity extends BaseActionBarActivity implements View.OnClickListener {

	private static final int BTN_WIDTH_PROPORTION = 8;//宽度占屏幕的比例
	private static final int BTN_HEIGHT_PROPORTION = 5;

	/**
	 * 背景layout
	 */
	private View mBgView;

	private TextView mSuccessPopTextView;
	private TextView mSuccessSubTextView;
	private RelativeLayout mRedSuccessLayout;
	private ImageView mSuccessImageView;

	private RelativeLayout mRedFailLayout;
	private TextView mFailPopTextView;
	private TextView mFailSubTextView;
	private ImageView mFailImageView;


	private ObjectAnimator mPeopleAnimator;
	private ObjectAnimator mPopAnimator;
	private AnimationDrawable animationDrawable;

	/**
	 * Holds the three Intent extras copied in initFromBundle; a field stays null when its extra is
	 * absent.
	 */
	private class RedObject {

		/**
		 * 1:中了红包 ,其他：没中
		 */
		public String redType;

		public String redTitle;
		public String redDesc;
	}

	private RedObject mRedObject = new RedObject();
	private static final long DUTATION_ANIMATION_TIME = 800;//动画时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commen_share_red);
		initFromBundle();
		initView();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Calling setData here rather than in onCreate replays the pop-up animation each time the
		// activity comes back to the foreground.
		setData();
	}

	private void setData() {
		// The compare is null-safe, so a missing redType takes the fail branch.
		if ("1".equals(mRedObject.redType)) {
			mRedSuccessLayout.setVisibility(View.VISIBLE);
			// The cast requires the image's drawable to be an AnimationDrawable; it is only
			// started once the scale-in ends.
			animationDrawable = (AnimationDrawable) mSuccessImageView.getDrawable();
			mSuccessPopTextView.setText(mRedObject.redTitle);
			mSuccessPopTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) getAdjustSize(30));
			startViewsAnimations(mSuccessPopTextView, mSuccessImageView);
		} else {
			// "2" gets bg_fail_box; any other non-"1" value, null included, gets bg_fail_boxtwo.
			if ("2".equals(mRedObject.redType)) {
				mFailPopTextView.setBackgroundResource(R.drawable.bg_fail_box);
			} else {
				mFailPopTextView.setBackgroundResource(R.drawable.bg_fail_boxtwo);
			}
			mRedFailLayout.setVisibility(View.VISIBLE);
			animationDrawable = (AnimationDrawable) mFailImageView.getDrawable();
			mRedFailLayout.setVisibility(View.VISIBLE);
			startViewsAnimations(mFailPopTextView, mFailImageView);
		}
	}

	private double getAdjustSize(double size) {
		DisplayMetrics mDisplayMetrics;
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int width = mDisplayMetrics.widthPixels;
		float density = mDisplayMetrics.density;
		// width / 540 / (density / 1.5) equals the width in dp divided by 360. A 1080 px screen at
		// density 3.0 is 360 dp, so 30 stays 30, while a 411 dp screen gives 30 * 411 / 360 =
		// 34.25.
		return size * (width / 540.0 / (density / 1.5));
	}

	/**
	 * Runs two 800 ms animators at once. The bubble fades from alpha 0 to 1 while sliding up 85 px
	 * into place with deceleration, and the figure scales from 0 to full size on both axes.
	 */
	private void startViewsAnimations(final TextView popView, final ImageView peopleView) {
		PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha",
				0, 1);
		PropertyValuesHolder holderTranslationY = PropertyValuesHolder.ofFloat("translationY",
				85, 0);

		PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX",
				0.0f, 1.0f);
		PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY",
				0.0f, 1.0f);


		mPeopleAnimator = ObjectAnimator.ofPropertyValuesHolder(peopleView, holderScaleX, holderScaleY);
		mPeopleAnimator.setDuration(DUTATION_ANIMATION_TIME);
		mPeopleAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Both views are set INVISIBLE just before the set starts, so each is revealed
				// only when its own animation begins.
				peopleView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mPeopleAnimator = null;
				if (animationDrawable != null) {
					animationDrawable.start();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});


		mPopAnimator = ObjectAnimator.ofPropertyValuesHolder(popView, holderAlpha, holderTranslationY);
		mPopAnimator.setDuration(DUTATION_ANIMATION_TIME);
		mPopAnimator.setInterpolator(new DecelerateInterpolator());

		mPopAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				popView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mPopAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(mPopAnimator).with(mPeopleAnimator);
		popView.setVisibility(View.INVISIBLE);
		peopleView.setVisibility(View.INVISIBLE);
		animatorSet.start();
	}

	private void initView() {
		mRedSuccessLayout = (RelativeLayout) findViewById(R.id.rl_success);

		mSuccessImageView = (ImageView) mRedSuccessLayout.findViewById(R.id.iv_success_animation);
		mSuccessImageView.setOnClickListener(this);

		mSuccessPopTextView = (TextView) mRedSuccessLayout.findViewById(R.id.tv_success_pop);
		mSuccessPopTextView.setOnClickListener(this);

		mSuccessSubTextView = (TextView) mRedSuccessLayout.findViewById(R.id.tv_success_sub);
		// Width is widthPixels / 8 * 5, with the integer division done first: 1080 px gives 135 *
		// 5 = 675 px. The same rule sizes the fail sub text.
		mSuccessSubTextView.setWidth(dm.widthPixels / BTN_WIDTH_PROPORTION * BTN_HEIGHT_PROPORTION);
		mSuccessSubTextView.setOnClickListener(this);

		mBgView = findViewById(R.id.view_bg);
		mBgView.setOnClickListener(this);


		mRedFailLayout = (RelativeLayout) findViewById(R.id.rl_fail);
		mFailImageView = (ImageView) mRedFailLayout.findViewById(R.id.iv_fail_animation);
		mFailImageView.setOnClickListener(this);

		mFailPopTextView = (TextView) mRedFailLayout.findViewById(R.id.tv_fail_pop);
		mFailPopTextView.setOnClickListener(this);

		mFailSubTextView = (TextView) mRedFailLayout.findViewById(R.id.tv_fail_sub);
		mFailSubTextView.setWidth(dm.widthPixels / BTN_WIDTH_PROPORTION * BTN_HEIGHT_PROPORTION);
		mFailSubTextView.setOnClickListener(this);
	}


	private void initFromBundle() {
		Intent mIntent = getIntent();
		mRedObject.redType = mIntent.getStringExtra("redType");
		mRedObject.redTitle = mIntent.getStringExtra("redTitle");
		mRedObject.redDesc = mIntent.getStringExtra("redDesc");
	}

	@Override
	public void onClick(View v) {
		// Only the two sub text views and the background act; the images and bubble texts also
		// route here but match no branch.
		if (v == mSuccessSubTextView) {
			toRedListActivity();
		} else if (v == mFailSubTextView) {
			finish();
		} else if (v == mBgView) {
			finish();
		}
	}

	private void toRedListActivity() {
		// Hands the wealth page URL to URLPaserUtils for navigation, then closes this pop-up.
		URLPaserUtils.parseURL(this, "http://mobile.example/internal/mine/wealth/?subtype=dijin");
		finish();
	}
}
