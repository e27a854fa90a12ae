/*
 * Builds a new car-style recommendation row on every call. It inflates the layout with no parent
 * and loads the image at a fixed 101 by 90 size with a default placeholder. It then shows the
 * project tag only when there is one and fills the title and subtitle.
 */
package com.qualerel.lib.serv.module.recommend.crossrecommend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.recommend.entity.obj.OrderRecBody;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CarItemView implements CrossRecommendItemView {

	@Override
	public View getView(final OrderRecBody recBody, LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.recommend_cross_item_car, null,
				false);
		ImageView mImageView = ViewHolder.get(view, R.id.iv_image);
		ImageLoader.getInstance()
				.degradableLoad(recBody.imgUrl)
				.placeHolderResId(R.drawable.bg_default_common)
				.resize(101, 90).into(mImageView);

		TextView mTvTag = ViewHolder.get(view, R.id.tv_project_tag);
		// A null or empty projectText sets the tag to GONE, so it takes no space instead of
		// leaving a blank label.
		if (!TextUtils.isEmpty(recBody.projectText)) {
			mTvTag.setVisibility(View.VISIBLE);
			mTvTag.setText(recBody.projectText);
		} else {
			mTvTag.setVisibility(View.GONE);
		}

		TextView mTvTitle = ViewHolder.get(view, R.id.tv_car_title);
		TextView mTvContent = ViewHolder.get(view, R.id.tv_car_desc);

		mTvTitle.setText(recBody.title);
		mTvContent.setText(recBody.subTitle);

		return view;
	}
}
