/*
 * A row whose background strip slides in from the left to mark it chosen and slides back out to
 * clear it, swapping the level text colour and the icon halfway through. showValueAnimator and
 * hideValueAnimator each build a 200 ms ValueAnimator over the translationX of mCommentBackGround
 * and toggle the selected state. They share the animatorIsRunning flag, so neither starts while
 * another is in progress. The layout callback registered in onMeasure sizes the strip to
 * mCommentRelative, which is what makes a shift of minus its width hide it completely.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class CommentValueAnimator extends RelativeLayout {
	private TextView mCommentBackGround;
	private ImageView mCommentPic;
	private TextView mCommentLevel;
	private RelativeLayout mCommentRelative;

	/**
	 * Set in onAnimationStart and cleared in onAnimationEnd of either animation; while it is true,
	 * both show and hide calls are ignored.
	 */
	private boolean animatorIsRunning = false;
	/**
	 * Told only when the show animation ends, always with true; the hide animation does not call
	 * it.
	 */
	private CommentValueAnimatorListener mCommentValueAnimatorListener;

	private Drawable upDrawable;
	private Drawable downDrawable;

	public interface CommentValueAnimatorListener {
		void OnValueAnimator(boolean isEnd);
	}

	public CommentValueAnimator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CommentValueAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommentValueAnimator(Context context) {
		super(context);
		initView();
	}

	public void setCommentValueAnimatorListener(
			CommentValueAnimatorListener CommentValueAnimatorListener) {
		mCommentValueAnimatorListener = CommentValueAnimatorListener;
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.comment_value_animator_view, null);
		mCommentBackGround = (TextView) view.findViewById(R.id.tv_comment);
		mCommentPic = (ImageView) view.findViewById(R.id.img_comment);
		mCommentLevel = (TextView) view.findViewById(R.id.tv_level);
		mCommentRelative = (RelativeLayout) view.findViewById(R.id.rl_comment);
		addView(view);
	}

	/**
	 * upDrawable is shown at once and restored when hiding passes halfway; downDrawable replaces
	 * it when showing passes halfway, and a null one leaves the current image.
	 */
	public void setCommentPic(Drawable upDrawable, Drawable downDrawable) {
		this.upDrawable = upDrawable;
		this.downDrawable = downDrawable;
		mCommentPic.setImageDrawable(upDrawable);
	}
	public void setCommentLevel(CharSequence charSequence) {
		mCommentLevel.setText(charSequence);
	}

	public void showValueAnimator() {
		if (!animatorIsRunning) {
			final ValueAnimator valueAnimator = ValueAnimator.ofFloat(
					(-mCommentRelative.getWidth()), 0f);
			mCommentBackGround.setAlpha(1f);
			valueAnimator.setDuration(200);
			valueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(
								ValueAnimator valueAnimator) {
							mCommentBackGround.setTranslationX((Float) valueAnimator
									.getAnimatedValue());
							// The threshold uses integer division of the width: for 200 px it is
							// -100, so the colour and icon switch once the strip is more than half
							// in view. The switch is repeated on every later frame.
							if ((Float) valueAnimator.getAnimatedValue() > -mCommentRelative
									.getWidth() / 2) {
								mCommentLevel.setTextColor(getResources()
										.getColor(R.color.main_white));
								if (downDrawable != null) {
									mCommentPic.setImageDrawable(downDrawable);
								}
							}

						}
					});

			valueAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					animatorIsRunning = true;
					// The selected state turns on when the slide-in starts, but turns off only
					// after the slide-out ends.
					setSelected(true);
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
					animatorIsRunning = false;
					if (mCommentValueAnimatorListener != null) {
						mCommentValueAnimatorListener.OnValueAnimator(true);
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}
			});
			valueAnimator.start();
		}
	}

	public void hideValueAnimator() {
		if (!animatorIsRunning) {
			final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,
					-mCommentRelative.getWidth());
			valueAnimator.setDuration(200);
			valueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(
								ValueAnimator valueAnimator) {
							mCommentBackGround.setTranslationX((Float) valueAnimator
									.getAnimatedValue());
							// Mirror of the show case: with 200 px, the colour and the up icon
							// return once the value drops below -100, that is, once the strip is
							// more than half hidden.
							if ((Float) valueAnimator.getAnimatedValue() < -mCommentRelative
									.getWidth() / 2) {
								mCommentLevel.setTextColor(getResources()
										.getColor(R.color.main_primary));
								if (upDrawable != null) {
									mCommentPic.setImageDrawable(upDrawable);
								}
							}

						}
					});

			valueAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					animatorIsRunning = true;
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
					animatorIsRunning = false;
					setSelected(false);
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}
			});
			valueAnimator.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A new listener is registered on every measure pass; each one removes itself on its first
		// layout callback, so none stays attached.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The background is sized to match mCommentRelative, so a translation of
						// -width moves it fully out of sight. Only a change of size is set: setting
						// the params asks for another layout, which would measure and land here again.
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
						ViewGroup.LayoutParams textParams = mCommentBackGround
								.getLayoutParams();
						if (getWidth() > 0 && getHeight() > 0 && (textParams.width != mCommentRelative.getWidth()
								|| textParams.height != mCommentRelative.getHeight())) {
							textParams.width = mCommentRelative.getWidth();
							textParams.height = mCommentRelative.getHeight();
							mCommentBackGround.setLayoutParams(textParams);
						}

					}
				});
	}
}
