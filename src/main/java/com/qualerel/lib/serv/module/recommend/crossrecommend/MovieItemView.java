/*
 * Renders a movie recommendation row. Each call inflates a new view, loads the image at 101 by 90
 * with a placeholder, and shows the tag only when projectText is non-empty. It then fills title,
 * subtitle, price, the location label from thirdTitle and the price description.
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

public class MovieItemView implements CrossRecommendItemView {

	@Override
	public View getView(final OrderRecBody recBody, LayoutInflater mInflater) {

		View view = mInflater.inflate(R.layout.recommend_cross_item_movie,
				null, false);
		ImageView imageView = ViewHolder.get(view, R.id.iv_image);

		ImageLoader.getInstance()
				.degradableLoad(recBody.imgUrl)
				.placeHolderResId(R.drawable.bg_default_common)
				.resize(101, 90).into(imageView);
		TextView mTvTag = ViewHolder.get(view, R.id.tv_project_tag);
		if (!TextUtils.isEmpty(recBody.projectText)) {
			mTvTag.setVisibility(View.VISIBLE);
			mTvTag.setText(recBody.projectText);
		} else {
			mTvTag.setVisibility(View.GONE);
		}

		TextView mTvTitle = ViewHolder.get(view, R.id.tv_movie_title);
		TextView mTvContent = ViewHolder.get(view, R.id.tv_movie_desc);
		TextView mTvPrice = ViewHolder.get(view, R.id.tv_movie_price);
		TextView mPriceDesc = ViewHolder.get(view, R.id.tv_movie_price_desc);
		TextView mTvLocation = ViewHolder.get(view, R.id.tv_movie_location);

		mTvTitle.setText(recBody.title);
		mTvContent.setText(recBody.subTitle);
		mTvPrice.setText(recBody.amount);

		// Unlike the flight and generic rows, thirdTitle here is shown as-is and its label is
		// never hidden when empty.
		mTvLocation.setText(recBody.thirdTitle);
		// An empty or null amountText blanks the price description rather than hiding it.
		if (mPriceDesc != null) {
			if (!TextUtils.isEmpty(recBody.amountText)) {
				mPriceDesc.setText(recBody.amountText);
			} else {
				mPriceDesc.setText("");
			}
		}

		return view;
	}

}
