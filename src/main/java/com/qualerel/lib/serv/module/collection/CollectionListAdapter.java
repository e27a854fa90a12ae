/*
 * Binds favourited items to list rows, each showing an image, a title, a price, labels, an
 * optional coloured tag, a "find similar" action and a price-cut badge. Items whose isValid is not
 * "1" get a shade overlay, hint-coloured prices and no action button. Rows are recycled, so
 * getContentItemView sets every optional part's visibility and text on each bind. setPriceView
 * builds the price from styled spans, and setPropertyView joins label names into one line of text.
 */
package com.qualerel.lib.serv.module.collection;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.collection.entity.obj.LabelsObject;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.ui.adapter.CommonBaseAdapter;
import com.qualerel.lib.serv.ui.view.TriangleView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringBoolean;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends CommonBaseAdapter<MemberFavListObject> {

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Appended after every non-empty label, so the joined text always ends with one space.
	 */
	private String textSplit = " ";

	public CollectionListAdapter(Context context, List<MemberFavListObject> objectList) {
		super(context, objectList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getContentItemView(convertView, parent, position);
	}

	/**
	 * 获取Cell的视图
	 */
	private View getContentItemView(View convertView, ViewGroup parent, int position) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_collection_list_layout, parent, false);
		}
		final MemberFavListObject memberFavListObject = getItem(position);
		// A null item hides the row; the other branch sets it visible again at its end, because a
		// recycled row may have been hidden earlier.
		if (memberFavListObject == null) {
			convertView.setVisibility(View.GONE);
		} else {

			ImageView imageView = ViewHolder.get(convertView, R.id.pt_image);
			TextView titleView = ViewHolder.get(convertView, R.id.pt_title);
			TextView priceView = ViewHolder.get(convertView, R.id.pt_price);
			TextView propertyContainerView = ViewHolder.get(convertView, R.id.pt_property_container);
			TextView pt_upLabels = ViewHolder.get(convertView, R.id.pt_upLabels);
			final TextView operatorView = ViewHolder.get(convertView, R.id.pt_operator);
			TextView recommendView = ViewHolder.get(convertView, R.id.pt_recommend);
			TriangleView recommendBgView = ViewHolder.get(convertView, R.id.pt_recommend_bg);
			View depreciateView = ViewHolder.get(convertView, R.id.ll_depreciate);
			TextView depreciateWordView = ViewHolder.get(convertView, R.id.tv_depreciate_word);
			View shadeView = ViewHolder.get(convertView, R.id.v_shade);

			// 16dp converted to pixels; the title's right margin is set to one or two times this.
			int titleMargin = DimenUtils.dip2px(mContext, 16);
			// Cell图片
			setImageView(imageView, memberFavListObject);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

			// The shade is reset first and shown for any isValid other than exactly "1", including
			// null.
			shadeView.setVisibility(View.GONE);

			if (!"1".equals(memberFavListObject.isValid)) {
				shadeView.setVisibility(View.VISIBLE);
			}
			// The tag appears only when panicInfo has both a title and a colour.
			if ((memberFavListObject.panicInfo != null) && !TextUtils.isEmpty(memberFavListObject.panicInfo.title)
					&& !TextUtils.isEmpty(memberFavListObject.panicInfo.color)) {

				// 重置图片滤镜
				imageView.clearColorFilter();

				// A double margin keeps the title clear of the tag in the corner.
				lp.rightMargin = titleMargin * 2;
				recommendView.setVisibility(View.VISIBLE);
				recommendBgView.setVisibility(View.VISIBLE);
				recommendView.setText(memberFavListObject.panicInfo.title);

				try {
					// The colour arrives without a hash, so "FF5500" becomes "#FF5500"; if
					// parseColor rejects the string, a fallback colour chosen by validity is used.
					recommendBgView.setColor(Color.parseColor("#" + memberFavListObject.panicInfo.color));
				} catch (Exception e) {
					recommendBgView.setColor("1".equals(memberFavListObject.isValid) ? mContext.getResources()
							.getColor(R.color.bg_cell_recommend_tag)
							: mContext.getResources().getColor(R.color.train_list_sort_txt_normal));
				}

			} else {
				imageView.clearColorFilter();
				if ("1".equals(memberFavListObject.isValid)) {
					lp.rightMargin = titleMargin;
				}
				recommendView.setVisibility(View.GONE);
				recommendBgView.setVisibility(View.GONE);
			}

			// When upper labels are present, the title is held to one line to make room for them;
			// otherwise it takes exactly two lines.
			if ((memberFavListObject.upLabels != null) && !memberFavListObject.upLabels.isEmpty()) {
				pt_upLabels.setVisibility(View.VISIBLE);
				List<String> propertyList = new ArrayList<String>();
				for (LabelsObject labelsObject : memberFavListObject.upLabels) {
					propertyList.add(labelsObject.name);
				}
				setPropertyView(pt_upLabels, propertyList);
				titleView.setMinLines(1);
				titleView.setMaxLines(1);
			} else {
				titleView.setMinLines(2);
				titleView.setMaxLines(2);
				pt_upLabels.setVisibility(View.GONE);
			}

			
			// lp is the title's own layout params, changed above; setting them again applies the
			// new right margin.
			titleView.setLayoutParams(lp);
			titleView.setText(memberFavListObject.title);
			titleView.setTextColor(mContext.getResources().getColor(R.color.main_primary));

			// priceText is shown as is, with no symbol or suffix; otherwise the numeric price gets
			// the currency symbol and the suffix "起". In both cases isExpired is true exactly when
			// isValid is not "1".
			if (!TextUtils.isEmpty(memberFavListObject.priceText)) {
				setPriceView(priceView, "", memberFavListObject.priceText, "", "1".equals(memberFavListObject.isValid) ? false
						: true);
			} else {
				setPriceView(priceView, mContext.getString(R.string.string_symbol_dollar_ch), memberFavListObject.price, "起",
						"1".equals(memberFavListObject.isValid) ? false : true);
			}

			List<String> propertyList = new ArrayList<String>();

			// Null labels leave the list empty, and setPropertyView then hides the container.
			if (memberFavListObject.labels != null) {
				for (LabelsObject labelsObject : memberFavListObject.labels) {
					propertyList.add(labelsObject.name);
				}
			}
			setPropertyView(propertyContainerView, propertyList);

			// The action appears only for valid items that allow it. The listener is set again on
			// every bind so it captures this row's item, and the cast requires the adapter's
			// context to be an Activity.
			if ("1".equals(memberFavListObject.isValid) && StringBoolean.isTrue(memberFavListObject.isShowLike)) {
				operatorView.setVisibility(View.VISIBLE);
				operatorView.setText("找相似");
				operatorView.setCompoundDrawables(UiKit.getBoundsDrawable(mContext, R.drawable.icon_collect_find, 0, 0), null, null,
						null);
				operatorView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						URLPaserUtils.parseURL((Activity) mContext, memberFavListObject.similarRedirectUrl);
					}
				});
			} else {
				operatorView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(memberFavListObject.cutPriceText)) {
				depreciateView.setVisibility(View.VISIBLE);
				depreciateWordView.setText(memberFavListObject.cutPriceText);
			} else {
				depreciateView.setVisibility(View.GONE);
			}

			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	protected void setImageView(ImageView imageView, MemberFavListObject memberFavListObject) {
		// A null item leaves the image as it was. Remote images load in RGB_565 (no alpha, two
		// bytes per pixel), and the default drawable serves as both placeholder and error image.
		if (memberFavListObject != null) {
			imageView.setClickable(false);
			if (!TextUtils.isEmpty(memberFavListObject.imageUrl)) {
				mImageLoader.degradableLoad(memberFavListObject.imageUrl).placeHolderResId(R.drawable.bg_default_common)
						.errorResId(R.drawable.bg_default_common).bitmapConfig(Bitmap.Config.RGB_565).into(imageView);
			} else {
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.bg_default_common);
			}
		}
	}

	/**
	 * 设置价格控件显示
	 * 
	 * @param priceView
	 *            价格文字所在的TextView控件
	 * @param priceSymbol
	 *            价格符号的文字
	 * @param priceValue
	 *            价格的文字
	 * @param priceSuffix
	 *            后缀文字
	 * @param isExpired
	 *            是否已失效
	 */
	private void setPriceView(TextView priceView, String priceSymbol, String priceValue, String priceSuffix, boolean isExpired) {
		// The text is cleared first because the spans below are appended, and a recycled view
		// would otherwise pile up old prices. An empty priceValue leaves the view blank.
		priceView.setText(null);
		if (!TextUtils.isEmpty(priceValue)) {
			SpannableString symbolSpan = new SpannableString(priceSymbol);
			// Expired items use hint styles for the symbol and value, and others use red styles.
			// For example, symbol, "199" and "起" give three spans, with the suffix always in hint
			// style.
			symbolSpan.setSpan(new TextAppearanceSpan(mContext, isExpired ? R.style.tv_cell_hint_hint_style : R.style.tv_price_red_style),
					0, symbolSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.append(symbolSpan);

			SpannableString valueSpan = new SpannableString(priceValue);
			valueSpan.setSpan(new TextAppearanceSpan(mContext, isExpired ? R.style.tv_cell_list_hint_style : R.style.tv_list_red_style),
					0, valueSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			priceView.append(valueSpan);

			if (!TextUtils.isEmpty(priceSuffix)) {
				SpannableString suffixSpan = new SpannableString(priceSuffix);
				suffixSpan.setSpan(new TextAppearanceSpan(mContext, R.style.tv_cell_hint_hint_style), 0, suffixSpan.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				priceView.append(suffixSpan);
			}

		}
	}

	/**
	 * 设置属性列表显示效果
	 * 
	 * @param propertyContainerView
	 *            显示属性的TextView控件
	 * @param propertyStringList
	 *            属性文字列表
	 */
	private void setPropertyView(TextView propertyContainerView, List<String> propertyStringList) {
		// Empty strings are skipped, so ["A", "", "B"] gives "A B ". A list holding only empty
		// strings still shows the view, with empty text.
		if (propertyStringList.size() > 0) {
			propertyContainerView.setVisibility(View.VISIBLE);

			StringBuilder propertyStringBuilder = new StringBuilder();
			for (String property : propertyStringList) {
				if (!TextUtils.isEmpty(property)) {
					propertyStringBuilder.append(property).append(textSplit);
				}
			}

			propertyContainerView.setText(propertyStringBuilder.toString());
		} else {
			propertyContainerView.setVisibility(View.GONE);
		}
	}

}
