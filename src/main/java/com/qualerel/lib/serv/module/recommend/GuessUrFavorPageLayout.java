/*
 * Builds one pager page: a row holding one item view for each entry passed to setGuessList. Each
 * item is imgWidth wide and has an image area of imgWidth by imgHeight. Clicking an item sends a
 * tracking event with the item's tag and, when the item has a redirect URL, hands that URL to
 * URLPaserUtils. bindActivity must come before setGuessList, because the margins and the click
 * handling use the bound activity.
 */
package com.qualerel.lib.serv.module.recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.recommend.entity.obj.GuessUrFovorItemObj;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;

public class GuessUrFavorPageLayout extends LinearLayout {
	private LinearLayout lv_ur_favor;

	private int imgWidth;
	private int imgHeight;
	/**
	 * Shared image loader from ImageLoader.getInstance, used to fetch every item's picture at the
	 * fixed image size.
	 */
	private ImageLoader imageLoader;

	private Activity mActivity;

	public GuessUrFavorPageLayout(Context context, int imgWidth, int imgHeight) {
		super(context);

		this.imgWidth = imgWidth;
		this.imgHeight = imgHeight;
		imageLoader = ImageLoader.getInstance();

		LayoutInflater.from(context).inflate(R.layout.recommend_guess_ur_favor_page_item, this);
		initView();
	}

	public void bindActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	private void initView() {
		lv_ur_favor = (LinearLayout) findViewById(R.id.lv_ur_favor);
	}

	/**
	 * A null list leaves the page empty. Each call appends views without clearing earlier ones.
	 */
	public void setGuessList(ArrayList<GuessUrFovorItemObj> guessUrFovorList) {
		if (guessUrFovorList != null) {
			int size = guessUrFovorList.size();
			for (int i = 0; i < size; i++) {
				GuessUrFavorItemView itemView = new GuessUrFavorItemView(getContext());
				itemView.setItemData(i, guessUrFovorList.get(i));
				// Captured as final so the click listener keeps the item of this iteration.
				final GuessUrFovorItemObj obj = guessUrFovorList.get(i);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, LayoutParams.WRAP_CONTENT);

				// With two items this gives 16 + 5 on the left and 5 + 16 on the right, and the
				// two inner 5s make the gap that the parent's width calculation leaves between
				// items. A single item takes the first branch only, 16 left and 5 right.
				if (i == 0) {
					lp.setMargins(DimenUtils.dip2px(mActivity, 16), 0, DimenUtils.dip2px(mActivity, 5), 0);
				} else if (i == size - 1) {
					lp.setMargins(DimenUtils.dip2px(mActivity, 5), 0, DimenUtils.dip2px(mActivity, 16), 0);
				} else {
					lp.setMargins(DimenUtils.dip2px(mActivity, 5), 0, DimenUtils.dip2px(mActivity, 5), 0);
				}

				itemView.setLayoutParams(lp);

				itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String redirectUrl = obj.redirectUrl;
						Track.getInstance(getContext()).sendCommonEvent(mActivity, "a_1004", obj.tag);
						// The tracking event is sent even when there is no URL to open.
						if (!TextUtils.isEmpty(redirectUrl)) {
							URLPaserUtils.parseURL(mActivity, redirectUrl);
						}
					}
				});
				lv_ur_favor.addView(itemView);
			}
		}
	}

	private class GuessUrFavorItemView extends RelativeLayout {
		ViewHolder holder;

		public GuessUrFavorItemView(Context context) {
			super(context);

			LayoutInflater.from(context).inflate(R.layout.recommend_list_item_guess_ur_favor, this);
			holder = new ViewHolder();

			initItemView();
		}

		private void initItemView() {
			holder.rl_img = (RelativeLayout) findViewById(R.id.rl_img);
			// Fixes the image container at imgWidth by imgHeight, so the pictures on every page
			// line up whatever their source size.
			LayoutParams lp = new LayoutParams(imgWidth, imgHeight);
			holder.rl_img.setLayoutParams(lp);
			holder.iv_img = (ImageView) findViewById(R.id.iv_img);
			holder.tv_label = (TextView) findViewById(R.id.tv_label);
			holder.tv_dp_count = (TextView) findViewById(R.id.tv_dp_count);
			holder.tv_degree = (TextView) findViewById(R.id.tv_degree);
			holder.tv_name = (TextView) findViewById(R.id.tv_name);
			holder.tv_price_label = (TextView) findViewById(R.id.tv_price_label);
			holder.tv_price = (TextView) findViewById(R.id.tv_price);
			holder.tv_city = (TextView) findViewById(R.id.tv_city);
			// Keeps the location text on one line so it cannot push the item taller.
			holder.tv_city.setSingleLine();
		}

		private void setItemData(int position, GuessUrFovorItemObj item) {
			if (item != null) {
				imageLoader.displayImage(item.imageUrl, holder.iv_img, R.drawable.bg_default_common, imgWidth, imgHeight);
				// The label view is hidden when the label is empty, so it takes no space.
				if (TextUtils.isEmpty(item.labelName)) {
					holder.tv_label.setVisibility(View.GONE);
				} else {
					holder.tv_label.setText(item.labelName);
					holder.tv_label.setVisibility(View.VISIBLE);
				}
				holder.tv_dp_count.setText(item.dpCount);
				holder.tv_degree.setText(item.mydScore);
				holder.tv_name.setText(item.title);
				holder.tv_price.setText(item.lowerPrice);
				holder.tv_price_label.setText(item.lowerPriceMsg);
				holder.tv_city.setText(item.location);
			}

		}

		/**
		 * Holds the child views looked up once in initItemView, so setItemData can fill them
		 * without searching the layout again.
		 */
		private class ViewHolder {
			RelativeLayout rl_img;
			ImageView iv_img;
			TextView tv_label;
			TextView tv_dp_count;
			TextView tv_degree;
			TextView tv_name;
			TextView tv_price_label;
			TextView tv_price;
			TextView tv_city;
		}
	}

}
