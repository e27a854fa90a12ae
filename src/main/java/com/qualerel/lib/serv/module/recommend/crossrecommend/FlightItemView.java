/*
 * Renders a flight recommendation row. Each call inflates a new view, loads the image at 101 by 90
 * with a placeholder, and shows the tag only when it is non-empty. It splits the title on a pipe
 * into two endpoint labels. It then fills the subtitle, third-title and price labels, hiding the
 * third title when it is empty and blanking the price description when amountText is empty.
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

public class FlightItemView implements CrossRecommendItemView {

	@Override
	public View getView(final OrderRecBody recBody, LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.recommend_cross_item_flight, null,
				false);
		ImageView mImageView = ViewHolder.get(view, R.id.iv_image);
		ImageLoader.getInstance()
				.degradableLoad(recBody.imgUrl)
				.placeHolderResId(R.drawable.bg_default_common)
				.resize(101, 90).into(mImageView);

		TextView mTvTag = ViewHolder.get(view, R.id.tv_project_tag);
		if (!TextUtils.isEmpty(recBody.projectText)) {
			mTvTag.setVisibility(View.VISIBLE);
			mTvTag.setText(recBody.projectText);
		} else {
			mTvTag.setVisibility(View.GONE);
		}

		TextView mTvContent = ViewHolder.get(view, R.id.tv_plane_cabin);
		TextView mTvThirTitle = ViewHolder.get(view, R.id.tv_fly_time);
		TextView mTvPrice = ViewHolder.get(view, R.id.tv_plane_price);
		TextView mPriceDesc = ViewHolder.get(view, R.id.tv_plane_price_desc);
		TextView mTvStart = ViewHolder.get(view, R.id.tv_plane_start);
		TextView mTvEnd = ViewHolder.get(view, R.id.tv_plane_end);

		// title 形如 "出发城市|到达城市"
		String[] strings = null;
		// split takes a regex, so the pipe is escaped. For example, "X|Y" gives two parts, X and
		// Y.
		if (!TextUtils.isEmpty(recBody.title)) {
			strings = recBody.title.split("\\|");
		}
		// With fewer than two parts, such as a title with no pipe or an empty title, both endpoint
		// labels keep whatever the layout gives them. With more than two parts, only the first two
		// are shown.
		if (strings != null && strings.length >= 2) {
			mTvStart.setText(strings[0]);
			mTvEnd.setText(strings[1]);
		}
		mTvContent.setText(recBody.subTitle);
		mTvThirTitle.setText(recBody.thirdTitle);
		mTvPrice.setText(recBody.amount);

		// An empty or null amountText clears the price description to an empty string and leaves
		// its visibility unchanged.
		if (!TextUtils.isEmpty(recBody.amountText)) {
			mPriceDesc.setText(recBody.amountText);
		} else {
			mPriceDesc.setText("");
		}

		// The third title is set to GONE when empty, so that line drops out of the row.
		if (!TextUtils.isEmpty(recBody.thirdTitle)) {
			mTvThirTitle.setText(recBody.thirdTitle);
			mTvThirTitle.setVisibility(View.VISIBLE);
		} else {
			mTvThirTitle.setVisibility(View.GONE);
		}

		mTvContent.setText(recBody.subTitle);
		mTvPrice.setText(recBody.amount);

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
