/*
 * Renders the generic recommendation row, which CrossRecItemViewManager uses for most registered
 * tags and for any tag it has not seen before. Each call inflates a new view and loads the image
 * at 101 by 90 with a placeholder. It then fills title, subtitle, product description, price and
 * price description. The tag and third-title labels are hidden when their text is empty.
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

public class CommonItemView implements CrossRecommendItemView {

	@Override
	public View getView(final OrderRecBody recBody, LayoutInflater mInflater) {

		View view = mInflater.inflate(R.layout.recommend_cross_item_common,
				null, false);
		ImageView imageView = ViewHolder.get(view, R.id.iv_image);

		ImageLoader.getInstance()
				.degradableLoad(recBody.imgUrl)
				.placeHolderResId(R.drawable.bg_default_common)
				.resize(101, 90).into(imageView);

		// Same tag rule as the other renderers: visible with text when projectText is non-empty,
		// otherwise GONE.
		TextView mTvTag = ViewHolder.get(view, R.id.tv_project_tag);
		if (!TextUtils.isEmpty(recBody.projectText)) {
			mTvTag.setVisibility(View.VISIBLE);
			mTvTag.setText(recBody.projectText);
		} else {
			mTvTag.setVisibility(View.GONE);
		}

		TextView mTvTitle = ViewHolder.get(view, R.id.tv_recommend_title);
		TextView mTvSubTitle = ViewHolder.get(view, R.id.tv_recommend_location);
		TextView mTvThirdTitle = ViewHolder
				.get(view, R.id.tv_recommend_comment);
		TextView mTvPrice = ViewHolder.get(view, R.id.tv_recommend_price);
		TextView mTvPriceText = ViewHolder.get(view,
				R.id.tv_recommend_price_desc);
		TextView mTVProductDesc = ViewHolder.get(view,
				R.id.tv_recommend_subtitle);

		mTVProductDesc.setText(recBody.productDesc);
		// An empty or null amountText blanks the price description rather than hiding it, so that
		// label keeps its place in the layout.
		if (!TextUtils.isEmpty(recBody.amountText)) {
			mTvPriceText.setText(recBody.amountText);
		} else {
			mTvPriceText.setText("");
		}

		// The third line is handled the other way: it is set to GONE when empty, so the row
		// collapses without it.
		if (!TextUtils.isEmpty(recBody.thirdTitle)) {
			mTvThirdTitle.setText(recBody.thirdTitle);
			mTvThirdTitle.setVisibility(View.VISIBLE);
		} else {
			mTvThirdTitle.setVisibility(View.GONE);
		}

		mTvTitle.setText(recBody.title);
		mTvSubTitle.setText(recBody.subTitle);
		mTvPrice.setText(recBody.amount);

		if (mTvPriceText != null) {
			if (!TextUtils.isEmpty(recBody.amountText)) {
				mTvPriceText.setText(recBody.amountText);
			} else {
				mTvPriceText.setText("");
			}
		}

		return view;
	}

}
