/*
 * Binds a list of favourited items to list rows. getView hands each row to getContentItemView.
 * That method inflates the row layout only when no recycled view is given, then fills in the
 * image, title, price, labels, badge, "find similar" button and price-cut banner. The helpers
 * setImageView, setPriceView and setPropertyView render single widgets. Rows are reused, so each
 * branch sets a widget's visibility both ways to keep a previous item's state from leaking into
 * the next. An isValid value other than "1" switches the row to a shaded, gray-priced style.
 */
package com.qualerel.diary.user.cllection;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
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
    /**
     * Appended after every non-empty label in setPropertyView, so the joined text always ends with
     * one trailing space.
     */
    private String textSplit = " ";

    /**
     * Loader fetched once when the adapter is created and used by setImageView for every row.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public CollectionListAdapter(Context context, List<MemberFavListObject> cllectionList) {
        super(context, cllectionList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getContentItemView(convertView, parent, position);
    }

    private View getContentItemView(View convertView, ViewGroup parent, int position) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_collection_list_layout, parent, false);
        }

        final MemberFavListObject memberFavListObject = getItem(position);

        // A null item hides the row but still returns the view, so the adapter's position count
        // stays unchanged.
        if (memberFavListObject == null) {
            convertView.setVisibility(View.GONE);
        } else {
            ImageView imageView = ViewHolder.get(convertView, R.id.pt_image);
            TextView titleView = ViewHolder.get(convertView, R.id.pt_title);
            TextView priceView = ViewHolder.get(convertView, R.id.pt_price);
            TextView propertyContainerView = ViewHolder.get(convertView, R.id.pt_property_container);
            TextView pt_upLabels = ViewHolder.get(convertView, R.id.pt_upLabels);
            TextView operatorView = ViewHolder.get(convertView, R.id.pt_operator);
            TextView recommendView = ViewHolder.get(convertView, R.id.pt_recommend);
            TriangleView recommendBgView = ViewHolder.get(convertView, R.id.pt_recommend_bg);
            View depreciateView = ViewHolder.get(convertView, R.id.ll_depreciate);
            TextView depreciateWordView = ViewHolder.get(convertView, R.id.tv_depreciate_word);
            View shadeView = ViewHolder.get(convertView, R.id.v_shade);
            // 16dp in pixels is the base right margin for the title, and it is doubled when the
            // badge is shown so the title keeps clear of it; on a 2x-density screen that is about
            // 32px, or 64px with the badge.
            int defaultRightMargin = DimenUtils.dip2px(mContext, 16);

            setImageView(imageView, memberFavListObject);
            // These params are changed in place by the branches below and only applied to the
            // title later, in one setLayoutParams call.
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

            // The shade is reset to hidden first and then shown for any isValid other than exactly
            // "1", including null.
            shadeView.setVisibility(View.GONE);
            if (!"1".equals(memberFavListObject.isValid)) {
                shadeView.setVisibility(View.VISIBLE);
            }

            // The badge needs both a title and a colour; if either is empty the badge and its
            // background are hidden.
            if (memberFavListObject.panicInfo != null && !TextUtils.isEmpty(memberFavListObject.panicInfo.title) && !TextUtils.isEmpty(memberFavListObject.panicInfo.color)) {
                imageView.clearColorFilter();
                titleLayoutParams.rightMargin = defaultRightMargin * 2;
                recommendView.setVisibility(View.VISIBLE);
                recommendBgView.setVisibility(View.VISIBLE);
                recommendView.setText(memberFavListObject.panicInfo.title);
                try {
                    // The colour arrives without a leading '#', so one is prefixed; for example
                    // "FF6600" becomes "#FF6600". If parsing throws, the fallback colour is chosen
                    // by validity instead.
                    recommendBgView.setColor(Color.parseColor("#" + memberFavListObject.panicInfo.color));
                } catch (Exception e) {
                    recommendBgView.setColor("1".equals(memberFavListObject.isValid) ? mContext.getResources().getColor(R.color.bg_cell_recommend_tag) : mContext.getResources().getColor(R.color.train_list_sort_txt_normal));
                }
            } else {
                imageView.clearColorFilter();
                if ("1".equals(memberFavListObject.isValid)) {
                    titleLayoutParams.rightMargin = defaultRightMargin;
                }
                recommendView.setVisibility(View.GONE);
                recommendBgView.setVisibility(View.GONE);
            }

            // Upper labels are joined onto one line; when they are present the title shrinks to
            // one line, otherwise it gets two lines to fill the space.
            if (memberFavListObject.upLabels != null && !memberFavListObject.upLabels.isEmpty()) {
                pt_upLabels.setVisibility(View.VISIBLE);
                List<String> upPropertyList = new ArrayList<String>();
                for (LabelsObject labelObject : memberFavListObject.upLabels) {
                    upPropertyList.add(labelObject.name);
                }
                setPropertyView(pt_upLabels, upPropertyList);
                titleView.setMinLines(1);
                titleView.setMaxLines(1);
            } else {
                titleView.setMinLines(2);
                titleView.setMaxLines(2);
                pt_upLabels.setVisibility(View.GONE);
            }
            titleView.setLayoutParams(titleLayoutParams);
            titleView.setText(memberFavListObject.title);
            titleView.setTextColor(mContext.getResources().getColor(R.color.main_primary));

            // A non-empty priceText is shown as given, with no currency symbol or suffix;
            // otherwise the numeric price gets the currency symbol before it and the "起" suffix
            // after it. Invalid items are styled gray either way.
            if (!TextUtils.isEmpty(memberFavListObject.priceText)) {
                setPriceView(priceView, "", memberFavListObject.priceText, "", !"1".equals(memberFavListObject.isValid));
            } else {
                String priceSuffix = "起";
                setPriceView(priceView, mContext.getString(R.string.string_symbol_dollar_ch), memberFavListObject.price, priceSuffix, !"1".equals(memberFavListObject.isValid));
            }

            // Null labels give an empty list, which makes setPropertyView hide the label view.
            List<String> propertyList = new ArrayList<String>();
            if (memberFavListObject.labels != null) {
                for (LabelsObject labelObject : memberFavListObject.labels) {
                    propertyList.add(labelObject.name);
                }
            }
            setPropertyView(propertyContainerView, propertyList);
            // The button appears only for valid items whose isShowLike is true. The click casts
            // mContext to Activity, so the adapter must be built with an Activity context or the
            // click throws ClassCastException.
            if ("1".equals(memberFavListObject.isValid) && StringBoolean.isTrue(memberFavListObject.isShowLike)) {
                operatorView.setVisibility(View.VISIBLE);
                operatorView.setText("找相似");
                operatorView.setCompoundDrawables(UiKit.getBoundsDrawable(mContext, R.drawable.icon_collect_find, 0, 0), null, null, null);
                operatorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        URLPaserUtils.parseURL((Activity) mContext, memberFavListObject.similarRedirectUrl);
                    }
                });
            } else {
                operatorView.setVisibility(View.GONE);
            }
            // The price-cut banner appears only when cutPriceText is non-empty.
            if (!TextUtils.isEmpty(memberFavListObject.cutPriceText)) {
                depreciateView.setVisibility(View.VISIBLE);
                depreciateWordView.setText(memberFavListObject.cutPriceText);
            } else {
                depreciateView.setVisibility(View.GONE);
            }
            // Restores visibility because this recycled view may have been hidden earlier for a
            // null item.
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * A null bean leaves the view untouched. With a URL the image loads with the default picture
     * as placeholder and on error, decoded as RGB_565 (2 bytes per pixel instead of 4). Without a
     * URL the default picture is shown stretched with FIT_XY.
     */
    protected void setImageView(ImageView viewPtImage, MemberFavListObject bean) {
        if (bean != null) {
            viewPtImage.setClickable(false);
            if (!TextUtils.isEmpty(bean.imageUrl)) {
                mImageLoader.degradableLoad(bean.imageUrl)
                        .placeHolderResId(R.drawable.bg_default_common)
                        .errorResId(R.drawable.bg_default_common)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .into(viewPtImage);
            } else {
                viewPtImage.setScaleType(ImageView.ScaleType.FIT_XY);
                viewPtImage.setImageResource(R.drawable.bg_default_common);
            }
        }

    }

    /**
     * The view is cleared first because the spans are appended. An empty priceValue leaves it
     * blank, and the title and suffix are dropped too. Otherwise the output is the title, then the
     * value, then the optional suffix. The title and value get red or gray styles depending on
     * isTextGray, while the suffix always uses the hint style.
     */
    private void setPriceView(TextView priceView, String priceTitle, String priceValue, String priceSuffix, boolean isTextGray) {
        priceView.setText(null);

        if (!TextUtils.isEmpty(priceValue)) {
            SpannableString textSpan = new SpannableString(priceTitle);
            textSpan.setSpan(new TextAppearanceSpan(mContext, isTextGray ? R.style.tv_cell_hint_hint_style : R.style.tv_price_red_style), 0, textSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(textSpan);

            SpannableString priceSpan = new SpannableString(priceValue);
            priceSpan.setSpan(new TextAppearanceSpan(mContext, isTextGray ? R.style.tv_cell_list_hint_style : R.style.tv_list_red_style), 0, priceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(priceSpan);

            if (!TextUtils.isEmpty(priceSuffix)) {
                SpannableString textSpanQi = new SpannableString(priceSuffix);
                textSpanQi.setSpan(new TextAppearanceSpan(mContext, R.style.tv_cell_hint_hint_style), 0, textSpanQi.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.append(textSpanQi);
            }
        }
    }

    /**
     * A non-empty list makes the view visible and joins the names, skipping empty ones; for
     * example ["A", "", "B"] gives "A B ". A list holding only empty names still shows the view,
     * with blank text. An empty list hides the view.
     */
    private void setPropertyView(TextView view, List<String> datas) {
        if (datas.size() > 0) {
            view.setVisibility(View.VISIBLE);
            StringBuilder propertyBuilder = new StringBuilder();
            for (String property : datas) {
                if (!TextUtils.isEmpty(property)) {
                    propertyBuilder.append(property).append(textSplit);
                }
            }
            view.setText(propertyBuilder.toString());
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
