/*
 * A full-size panel shown after a comment is posted. It inflates comment_success_layout and adds
 * it as its only child, filling the parent. It keeps references to the icon, the bonus and hint
 * texts, the share row and a second optional section. Callers fill it through the setters and can
 * reach some images directly through the getters. The click listener given to the constructor is
 * attached only to the share row.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class CommentSuccessLinearLayout extends LinearLayout {
	private Context context;
	private View contextView;
	private ImageView img_comment_success_icon;
	private TextView tv_comment_bonus;
	private TextView tv_comment_hit;
	private TextView tv_go_wekend;
	private ImageView img_wekend_icon;
	private TextView tv_share_tip;
	private LinearLayout ll_wekend_container;
	private OnClickListener onClickListener;
	private ImageView img_wechart_pic;
	private ImageView iv_gift_tip;
	private LinearLayout ll_share;

	public CommentSuccessLinearLayout(Context context,
			OnClickListener onClickListener) {
		super(context);
		// Both fields are assigned before initView because it inflates with context and attaches
		// onClickListener to the share row.
		this.context = context;
		this.onClickListener = onClickListener;
		initView();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// contextView only exists after initView, so this addView must follow it.
		addView(this.contextView, params);
	}

	private void initView() {
		this.contextView = LayoutInflater.from(context).inflate(
				R.layout.comment_success_layout, null);
		this.img_comment_success_icon = (ImageView) contextView
				.findViewById(R.id.img_comment_success_icon);
		this.tv_comment_bonus = (TextView) contextView
				.findViewById(R.id.tv_comment_bonus);
		this.tv_comment_hit = (TextView) contextView
				.findViewById(R.id.tv_comment_hit);
		this.tv_share_tip = (TextView) contextView.findViewById(R.id.tv_share_tip);
		this.iv_gift_tip = (ImageView) contextView.findViewById(R.id.iv_gift_tip);
		this.img_wechart_pic = (ImageView) contextView.findViewById(R.id.img_wechart_pic);
		this.ll_share = (LinearLayout) contextView.findViewById(R.id.ll_share);
		// Only the share row receives the listener; the other views are plain displays unless a
		// caller adds listeners through the getters.
		ll_share.setOnClickListener(onClickListener);
		this.ll_wekend_container = (LinearLayout) contextView
				.findViewById(R.id.ll_wekend_container);
		this.tv_go_wekend = (TextView) contextView
				.findViewById(R.id.tv_go_wekend);
		this.img_wekend_icon = (ImageView) contextView
				.findViewById(R.id.img_wekend_icon);
	}

	public void setImgCommentSuccessIcon(Drawable drawable) {
		this.img_comment_success_icon.setImageDrawable(drawable);
	}

	public void setTvCommentBonus(CharSequence tvcommentbonus) {
		this.tv_comment_bonus.setText(tvcommentbonus);
	}

	public void setTvCommentHit(String tvcommenthit) {
		this.tv_comment_hit.setText(tvcommenthit);
	}

	public void setTvShareTip(String tvShareTip) {
		this.tv_share_tip.setText(tvShareTip);
	}

	public void setTvGoWekend(String tvgowekend) {
		this.tv_go_wekend.setText(tvgowekend);
	}

	/**
	 * Exposes the icon view itself so callers can load images into it or attach listeners;
	 * setImgWekenddIcon covers the plain resource case.
	 */
	public ImageView getImgWekendIcon() {
		return this.img_wekend_icon;
	}

	public void setImgWekenddIcon(int resId) {
		this.img_wekend_icon.setImageResource(resId);
	}

	/**
	 * Hiding uses INVISIBLE, so the container keeps its space and the layout does not shift.
	 */
	public void setIsShowWekend(boolean isTrue) {
		if (isTrue) {
			this.ll_wekend_container.setVisibility(VISIBLE);
		} else {
			this.ll_wekend_container.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Unlike setIsShowWekend, hiding here uses GONE, which collapses the share row's space.
	 */
	public void setIsShowShareButton(boolean isShow) {
		if (isShow) {
			ll_share.setVisibility(View.VISIBLE);
		} else {
			ll_share.setVisibility(View.GONE);
		}
	}

	public TextView getTvGoWekend() {
		return this.tv_go_wekend;
	}

	public ImageView getImgWeChartPic(){
		return this.img_wechart_pic;
	}

	public ImageView getImgGiftTip(){
		return this.iv_gift_tip;
	}
}
