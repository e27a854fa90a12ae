/*
 * Shows a five-image rating bar, drawn as stars or faces, with a title and a level label.
 * initViews must be called once before use: it inflates the layout, collects the five images in
 * order into ivs and has setRatingBarStyle fill drawables with the image for each score. A tap, or
 * a direct setRatingBarCount call, clamps the score to 1–5, stores it in Count, lights the images
 * up to that score with the score's drawable and resets the rest. Taps also report the view and
 * the score to the OnRatingItemClickListener.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;

public class CommentRatingStarView extends RelativeLayout implements
		View.OnClickListener {

	public static final int STYLE_STAR = 0;
	public static final int STYLE_FACE = 1;

	/**
	 * Label texts that setPppraisal writes into tv_appraisal.
	 */
	private static final String GOOD_APPRAISAL = "好评";
	private static final String MIDDLE_APPRAISAL = "中评";
	private static final String BAD_APPRAISAL = "差评";

	public interface OnRatingItemClickListener {
		public void onClick(View view, int nRating);
	}

	/**
	 * ivs holds the five images in left-to-right order; drawables holds, at index score minus one,
	 * the image used for lit positions.
	 */
	ArrayList<ImageView> ivs = new ArrayList<ImageView>();
	ArrayList<Integer> drawables = new ArrayList<Integer>();

	private ImageView iv_one;
	private ImageView iv_two;
	private ImageView iv_three;
	private ImageView iv_four;
	private ImageView iv_five;

	private TextView tv_title; // 标题
	private TextView tv_appraisal; // 好评、差评、中评

	private View view_bottom; // 底部标题栏
	private View view_bottom_expand; // 标题栏向下延伸部分

	/**
	 * Last score set; it stays 0 until setRatingBarCount runs, directly or from a tap.
	 */
	private int Count = 0;

	/**
	 * Decides whether unlit images show grey stars or default faces, and whether the label text is
	 * updated.
	 */
	private int mStyle = STYLE_STAR;

	private LayoutInflater mLayoutInflater;
	private OnRatingItemClickListener mItemClickListener;

	public CommentRatingStarView(Context context) {
		super(context);
	}

	public CommentRatingStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentRatingStarView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initViews(int nStyle) {
		// Each call appends to ivs and drawables and attaches another copy of the layout, so it
		// should run once per view.
		mLayoutInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.comment_item_rating, null);

		iv_one = (ImageView) view.findViewById(R.id.iv_one);
		iv_one.setOnClickListener(this);

		iv_two = (ImageView) view.findViewById(R.id.iv_two);
		iv_two.setOnClickListener(this);

		iv_three = (ImageView) view.findViewById(R.id.iv_three);
		iv_three.setOnClickListener(this);

		iv_four = (ImageView) view.findViewById(R.id.iv_four);
		iv_four.setOnClickListener(this);

		iv_five = (ImageView) view.findViewById(R.id.iv_five);
		iv_five.setOnClickListener(this);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_appraisal = (TextView) view.findViewById(R.id.tv_appraisal);

		// Narrower minimum title width on small screens
		if (MemoryCache.Instance.dm.widthPixels <= 480) {
			tv_title.setMinWidth(DimenUtils.dip2px(getContext(), 70));
		} else {
			tv_title.setMinWidth(DimenUtils.dip2px(getContext(), 100));
		}

		view_bottom = view.findViewById(R.id.view_bottom);
		view_bottom_expand = view.findViewById(R.id.view_bottom_expand);

		ivs.add(iv_one);
		ivs.add(iv_two);
		ivs.add(iv_three);
		ivs.add(iv_four);
		ivs.add(iv_five);
		setRatingBarStyle(nStyle);
		addView(view);
	}

	/**
	 * Star style uses the same bright star for every score, so all lit stars look alike; face
	 * style uses a different face per score, and every lit face takes the face of the chosen
	 * score. Any other style adds no drawables and leaves mStyle unchanged. The label is hidden in
	 * both styles, and every image starts unlit.
	 */
	private void setRatingBarStyle(int nStyle) {
		if (nStyle == STYLE_STAR) {
			mStyle = nStyle;
			tv_appraisal.setVisibility(View.GONE);
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
					.getResources().getDimension(R.dimen.text_size_list));
			tv_title.setTextColor(getContext().getResources().getColor(
					R.color.main_primary));
			drawables.add(0, R.drawable.btn_star_bright);
			drawables.add(1, R.drawable.btn_star_bright);
			drawables.add(2, R.drawable.btn_star_bright);
			drawables.add(3, R.drawable.btn_star_bright);
			drawables.add(4, R.drawable.btn_star_bright);
		} else if (nStyle == STYLE_FACE) {
			mStyle = nStyle;
			tv_appraisal.setVisibility(View.GONE);
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
					.getResources().getDimension(R.dimen.text_size_info));
			tv_title.setTextColor(getContext().getResources().getColor(
					R.color.main_secondary));
			drawables.add(0, R.drawable.btn_face_displeasure);
			drawables.add(1, R.drawable.btn_face_generally);
			drawables.add(2, R.drawable.btn_face_satisfaction);
			drawables.add(3, R.drawable.btn_face_good);
			drawables.add(4, R.drawable.btn_face_happy);
		}

		for (int i = 0; i < ivs.size(); i++) {
			if (nStyle == STYLE_FACE) {
				ivs.get(i).setImageResource(R.drawable.btn_face_default);
			} else {
				ivs.get(i).setImageResource(R.drawable.btn_star_grey);
			}
		}

	}

	public void setRatingBarDesc(final String strDesc) {
		tv_title.setText(strDesc);
	}

	/**
	 * Also makes the extension below the title bar visible.
	 */
	public void setRatingBarDescBackground(final int nResId) {
		view_bottom.setBackgroundDrawable(getResources().getDrawable(nResId));
		view_bottom_expand.setVisibility(View.VISIBLE);
	}

	/**
	 * Each image maps to its 1-based position, and the bar is updated before the listener is told.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.iv_one) {
			setRatingBarCount(1);
			if (mItemClickListener != null) {
				mItemClickListener.onClick(v, 1);
			}
		} else if (i == R.id.iv_two) {
			setRatingBarCount(2);
			if (mItemClickListener != null) {
				mItemClickListener.onClick(v, 2);
			}
		} else if (i == R.id.iv_three) {
			setRatingBarCount(3);
			if (mItemClickListener != null) {
				mItemClickListener.onClick(v, 3);
			}
		} else if (i == R.id.iv_four) {
			setRatingBarCount(4);
			if (mItemClickListener != null) {
				mItemClickListener.onClick(v, 4);
			}
		} else if (i == R.id.iv_five) {
			setRatingBarCount(5);
			if (mItemClickListener != null) {
				mItemClickListener.onClick(v, 5);
			}
		}
	}

	public void setRatingBarCount(int num) {

		// Clamps to 1..ivs.size(): 0 or a negative score becomes 1, and 7 becomes 5 once initViews
		// has filled ivs.
		if (num >= ivs.size()) {
			num = ivs.size();
		}
		if (num <= 1) {
			num = 1;
		}
		this.Count = num;
		// The label text is kept in step only in star style, even though the label view is hidden.
		if (mStyle == STYLE_STAR) {
			setPppraisal(this.Count);
		}

		// The drawable for the score lights every image up to it. Example in face style with num
		// 3: images 1–3 show btn_face_satisfaction and images 4 and 5 revert to btn_face_default.
		final int drawablId = drawables.get(num - 1);
		for (int i = 0; i < ivs.size(); i++) {
			if (num > i) {
				ivs.get(i).setImageResource(drawablId);
			} else {
				if (mStyle == STYLE_STAR) {
					ivs.get(i).setImageResource(R.drawable.btn_star_grey);
				} else if (mStyle == STYLE_FACE) {
					ivs.get(i).setImageResource(R.drawable.btn_face_default);
				}

			}
		}

	}

	/**
	 * 1 maps to the bad label, 2 or 3 to the middle label and 4 or 5 to the good label;
	 * setRatingBarCount clamps first, so the default branch is not reached from there.
	 */
	private void setPppraisal(int num) {
		switch (num) {
		case 1:
			tv_appraisal.setText(BAD_APPRAISAL);
			break;
		case 2:
			tv_appraisal.setText(MIDDLE_APPRAISAL);
			break;
		case 3:
			tv_appraisal.setText(MIDDLE_APPRAISAL);
			break;
		case 4:
			tv_appraisal.setText(GOOD_APPRAISAL);
			break;
		case 5:
			tv_appraisal.setText(GOOD_APPRAISAL);
			break;

		default:
			break;
		}
	}

	public int getRatingBarCount() {
		return this.Count;
	}

	public void setClickNotifyListenter(
			OnRatingItemClickListener myOnRatingItemClickListener) {
		mItemClickListener = myOnRatingItemClickListener;
	}

}
