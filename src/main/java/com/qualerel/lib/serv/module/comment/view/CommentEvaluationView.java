/*
 * Lets the user pick one of three evaluation levels, each a CommentValueAnimator that initView
 * inflates; initView must run before any other method touches the three children. A tap, or
 * setRatingBarCount with a 1–5 score, goes through setEvaluationLevel into
 * setCommentValueAnimator, which starts the show animation on the chosen level and hides any other
 * selected level. Once a show starts, canClick stays false and further selections are ignored
 * until a level's animator callback clears it and reports 5, 3 or 1 to the
 * OnRatingItemClickListener. Selecting the level that is already selected notifies AnimatorClick
 * instead.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;

public class CommentEvaluationView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Notified by strikeAnimatorClick when the user selects a level that is already selected; may
	 * be null.
	 */
	private AnimatorClick animatorClick;
	/**
	 * Receives the fixed score of the level whose animator callback fired: 5 for the good level, 3
	 * for the middle one and 1 for the bad one.
	 */
	public interface OnRatingItemClickListener {
		void onClick(int rating);
	}

	public interface AnimatorClick {
		void onClick();
	}

	private CommentValueAnimator mGoodCommentValue;
	private CommentValueAnimator mGeneralCommentValue;
	private CommentValueAnimator mBadCommentValue;

	private OnRatingItemClickListener mItemClickListener;
	/**
	 * Set to true by the first selection attempt, even one ignored because canClick is false, and
	 * never set back to false in this class.
	 */
	private boolean choseEvaluation = false;
	/**
	 * Gate for selections: false from the start of a show animation until the animator callback of
	 * any of the three levels sets it back to true.
	 */
	private boolean canClick = true;

	/**
	 * Internal keys that route a selection in setCommentValueAnimator; they are compared with
	 * equals and never displayed.
	 */
	private static final String GOOD_APPRAISAL = "good_appraisal";
	private static final String MIDDLE_APPRAISAL = "middle_appraisal";
	private static final String BAD_APPRAISAL = "bad_appraisal";

	public CommentEvaluationView(Context context) {
		super(context);
	}

	public CommentEvaluationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentEvaluationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setClickNotifyListener(OnRatingItemClickListener listener) {
		mItemClickListener = listener;
	}

	public boolean getChoseEvaluation() {
		return choseEvaluation;
	}

	/**
	 * Gives the middle level the given background and the other two the common bottom-line
	 * drawable; initView must have run first, since the three fields are null before it.
	 */
	public void setRatingBarDescBackground(int resId) {
		mGoodCommentValue.setBackgroundResource(R.drawable.bg_downline_common);
		mGeneralCommentValue.setBackgroundResource(resId);
		mBadCommentValue.setBackgroundResource(R.drawable.bg_downline_common);
	}

	public void setAnimatorClick(AnimatorClick animatorClick) {
		this.animatorClick = animatorClick;
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout is inflated without a parent and attached by addView at the end, so its root
		// layout attributes are not applied.
		View view = inflater.inflate(R.layout.comment_evaluation_view, null);
		mGoodCommentValue = (CommentValueAnimator) view
				.findViewById(R.id.cv_good_comment);
		mGeneralCommentValue = (CommentValueAnimator) view
				.findViewById(R.id.cv_general_comment);
		mBadCommentValue = (CommentValueAnimator) view
				.findViewById(R.id.cv_bad_comment);

		mGoodCommentValue
				.setCommentPic(
						getResources()
								.getDrawable(R.drawable.btn_praise_critique),
						getResources().getDrawable(
								R.drawable.btn_praise_critique_selected));
		mGoodCommentValue.setCommentLevel("好评");
		// Each level's callback re-enables selection and forwards that level's fixed score; the
		// middle and bad listeners below follow the same pattern with 3 and 1.
		mGoodCommentValue
				.setCommentValueAnimatorListener(new CommentValueAnimator.CommentValueAnimatorListener() {

					@Override
					public void OnValueAnimator(boolean valueAnimatorIsEnd) {
						canClick = true;
						if (mItemClickListener != null) {
							mItemClickListener.onClick(5);
						}
					}
				});
		mGeneralCommentValue
				.setCommentPic(
						getResources()
								.getDrawable(R.drawable.btn_well_critique),
						getResources().getDrawable(
								R.drawable.btn_well_critique_selected));
		mGeneralCommentValue.setCommentLevel("中评");
		mGeneralCommentValue
				.setCommentValueAnimatorListener(new CommentValueAnimator.CommentValueAnimatorListener() {

					@Override
					public void OnValueAnimator(boolean valueAnimatorIsEnd) {
						canClick = true;
						if (mItemClickListener != null) {
							mItemClickListener.onClick(3);
						}
					}
				});

		mBadCommentValue.setCommentPic(
				getResources().getDrawable(R.drawable.btn_bad_critique),
				getResources().getDrawable(
						R.drawable.btn_bad_critique_selected));
		mBadCommentValue.setCommentLevel("差评");
		mBadCommentValue
				.setCommentValueAnimatorListener(new CommentValueAnimator.CommentValueAnimatorListener() {

					@Override
					public void OnValueAnimator(boolean valueAnimatorIsEnd) {
						canClick = true;
						if (mItemClickListener != null) {
							mItemClickListener.onClick(1);
						}
					}
				});

		// All three children share this view's onClick, which tells them apart by view id.
		mGoodCommentValue.setOnClickListener(this);
		mGeneralCommentValue.setOnClickListener(this);
		mBadCommentValue.setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.cv_good_comment) {
			setEvaluationLevel(GOOD_APPRAISAL);

		} else if (i == R.id.cv_general_comment) {
			setEvaluationLevel(MIDDLE_APPRAISAL);

		} else if (i == R.id.cv_bad_comment) {
			setEvaluationLevel(BAD_APPRAISAL);

		}
	}

	/**
	 * Records that an evaluation was attempted, then acts only when no show animation is pending.
	 */
	private void setEvaluationLevel(String evaluationLevelType) {
		choseEvaluation = true;
		if (canClick) {
			setCommentValueAnimator(evaluationLevelType);
		}

	}

	/**
	 * If the chosen level is not yet selected, selection is locked and its show animation starts;
	 * if it is already selected, AnimatorClick is notified instead. Any other level that reports
	 * isSelected has its hide animation started. Example: with good selected, a tap on middle
	 * hides good and shows middle, and canClick stays false until middle's callback reports 3.
	 */
	private void setCommentValueAnimator(String evaluationLevelType) {

		if (GOOD_APPRAISAL.equals(evaluationLevelType)) {
			if (!mGoodCommentValue.isSelected()) {
				canClick = false;
				mGoodCommentValue.showValueAnimator();
			} else {
				strikeAnimatorClick();
			}

			if (mGeneralCommentValue.isSelected()) {
				mGeneralCommentValue.hideValueAnimator();
			}
			if (mBadCommentValue.isSelected()) {
				mBadCommentValue.hideValueAnimator();
			}
		} else if (MIDDLE_APPRAISAL.equals(evaluationLevelType)) {
			if (mGoodCommentValue.isSelected()) {
				mGoodCommentValue.hideValueAnimator();
			}
			if (!mGeneralCommentValue.isSelected()) {
				canClick = false;
				mGeneralCommentValue.showValueAnimator();
			} else {
				strikeAnimatorClick();
			}
			if (mBadCommentValue.isSelected()) {
				mBadCommentValue.hideValueAnimator();
			}
		} else if (BAD_APPRAISAL.equals(evaluationLevelType)) {
			if (mGoodCommentValue.isSelected()) {
				mGoodCommentValue.hideValueAnimator();
			}
			if (mGeneralCommentValue.isSelected()) {
				mGeneralCommentValue.hideValueAnimator();
			}
			if (!mBadCommentValue.isSelected()) {
				canClick = false;
				mBadCommentValue.showValueAnimator();
			} else {
				strikeAnimatorClick();
			}
		}
	}

	/**
	 * Maps a 1–5 score onto the three levels: 1 is bad, 2 or 3 is middle, and 4 or 5 is good; any
	 * other value is ignored. The later callback reports 1, 3 or 5, so a score of 4 comes back as
	 * 5.
	 */
	public void setRatingBarCount(int num) {
		switch (num) {
		case 1:
			setEvaluationLevel(BAD_APPRAISAL);
			break;
		case 2:
			setEvaluationLevel(MIDDLE_APPRAISAL);
			break;
		case 3:
			setEvaluationLevel(MIDDLE_APPRAISAL);
			break;
		case 4:
			setEvaluationLevel(GOOD_APPRAISAL);
			break;
		case 5:
			setEvaluationLevel(GOOD_APPRAISAL);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void strikeAnimatorClick() {
		if (animatorClick != null) {
			animatorClick.onClick();
		}
	}
}
