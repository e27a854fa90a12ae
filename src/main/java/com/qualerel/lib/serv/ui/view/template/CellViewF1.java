/*
 * Renders an F1 cell in one of three states: expired, with a recommendation ribbon, or plain.
 * update picks the state from a CellEntityF1 and sets the image tint, which of the expired badge
 * and ribbon views are visible, and the title's right margin so the title stays clear of them.
 * Price is drawn by a local setPriceView overload that switches to gray styles when the item is
 * expired. The operator text and its listener go through the inherited setOperatorView.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.TriangleView;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityF1;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewF1 extends BaseCellView {
    /**
     * This is the title's right margin in pixels, 16dp converted in init; the ribbon state doubles
     * it.
     */
    protected int titleMargin;
    protected ImageView imageView;
    protected TextView titleView;
    protected TextView priceView;
    protected TextView operatorView;
    protected TextView propertyContainerView;
    protected ImageView expiredView;
    protected TextView recommendView;
    protected TriangleView recommendBgView;

    public CellViewF1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_f1, this);

            imageView = ViewHolder.get(this, R.id.pt_image);
            expiredView = ViewHolder.get(this, R.id.pt_expired);
            titleView = ViewHolder.get(this, R.id.pt_title);
            priceView = ViewHolder.get(this, R.id.pt_price);
            propertyContainerView = ViewHolder.get(this, R.id.pt_property_container);
            operatorView = ViewHolder.get(this, R.id.pt_operator);
            recommendView = ViewHolder.get(this, R.id.pt_recommend);
            recommendBgView = ViewHolder.get(this, R.id.pt_recommend_bg);
            titleMargin = DimenUtils.dip2px(getContext(), 16);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        CellEntityF1 cellEntity = (CellEntityF1) templateEntity;

        if (cellEntity != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntity);

            // Every branch sets the tint, the badge and ribbon visibility and the margin, so a
            // reused cell never keeps the previous state. Expired takes precedence over a
            // recommendation: the image is overlaid with main_white_60 and the margin equals the
            // expired icon's width.
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            if (cellEntity.isExpired) {
                imageView.setColorFilter(getResources().getColor(R.color.main_white_60), PorterDuff.Mode.SRC_OVER);
                Drawable expiredDrawable = getResources().getDrawable(R.drawable.icon_collect_expired);
                if (expiredDrawable != null) {
                    titleParams.rightMargin = expiredDrawable.getMinimumWidth();
                }
                expiredView.setVisibility(VISIBLE);
                recommendView.setVisibility(GONE);
                recommendBgView.setVisibility(GONE);
            } else {
                // The ribbon shows when either the text or the color is non-empty, so a color with
                // no text still shows an empty ribbon. With titleMargin at 16dp, the plain state
                // leaves 16dp and the ribbon state leaves 32dp.
                if (TextUtils.isEmpty(cellEntity.mRecommend) && TextUtils.isEmpty(cellEntity.mRecommendColor)) {
                    imageView.clearColorFilter();
                    titleParams.rightMargin = titleMargin;
                    expiredView.setVisibility(GONE);
                    recommendView.setVisibility(GONE);
                    recommendBgView.setVisibility(GONE);
                } else {
                    imageView.clearColorFilter();
                    titleParams.rightMargin = titleMargin * 2;
                    expiredView.setVisibility(GONE);
                    recommendView.setVisibility(VISIBLE);
                    recommendBgView.setVisibility(VISIBLE);
                    recommendView.setText(cellEntity.mRecommend);
                    if (TextUtils.isEmpty(cellEntity.mRecommendColor)) {
                        recommendBgView.setColor(getResources().getColor(R.color.bg_cell_recommend_tag));
                    } else {
                        // The stored color has no leading '#', so a value like FF6600 becomes
                        // #FF6600. Anything parseColor rejects falls back to
                        // bg_cell_recommend_tag, the same color used when the value is empty.
                        try {
                            recommendBgView.setColor(Color.parseColor("#" + cellEntity.mRecommendColor));
                        } catch (Exception e) {
                            recommendBgView.setColor(getResources().getColor(R.color.bg_cell_recommend_tag));
                        }
                    }
                }
            }

            // The changed params are set back on the title so the new margin takes effect in
            // layout.
            titleView.setLayoutParams(titleParams);

            titleView.setText(cellEntity.mTitle);

            titleView.setTextColor(getResources().getColor(cellEntity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));

            // A null mSymbol uses the inherited symbol, and isExpired selects the gray price
            // styles.
            setPriceView(priceView, cellEntity.mSymbol == null ? symbol : cellEntity.mSymbol, cellEntity.mPrice, cellEntity.mSuffix, cellEntity.isExpired);

            setPropertyView(propertyContainerView, cellEntity.mPropertyList);

            setOperatorView(operatorView, cellEntity.mOperator, cellEntity.mOperatorIndicatorRes, cellEntity.mOperatorClickListener);
        }
    }

    /**
     * 过期时价格使用灰色样式
     */
    protected void setPriceView(TextView priceView, String symbol, String price, String suffix, boolean isExpired) {
        // Clearing first lets the appends below build the text from scratch. With an empty price
        // the view stays blank, and the symbol and suffix are not shown either. The symbol and the
        // number each take a red style normally and a hint style when expired; the suffix always
        // uses the hint style.
        priceView.setText(null);
        if (!TextUtils.isEmpty(price)) {
            SpannableString ssPriceSymbol = new SpannableString(symbol);
            // Each piece carries its own span over its whole length, so the appended parts keep
            // separate appearances in the combined text.
            ssPriceSymbol.setSpan(new TextAppearanceSpan(getContext(), isExpired ? R.style.tv_cell_hint_hint_style : R.style.tv_price_red_style),
                    0, ssPriceSymbol.length(), android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(ssPriceSymbol);

            SpannableString ssPriceNumber = new SpannableString(price);
            ssPriceNumber.setSpan(new TextAppearanceSpan(getContext(), isExpired ? R.style.tv_cell_list_hint_style : R.style.tv_list_red_style),
                    0, ssPriceNumber.length(), android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(ssPriceNumber);

            // The suffix is optional; an empty one adds nothing after the number.
            if (!TextUtils.isEmpty(suffix)) {
                SpannableString ssPriceSuffix = new SpannableString(suffix);
                ssPriceSuffix.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_cell_hint_hint_style),
                        0, ssPriceSuffix.length(), android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.append(ssPriceSuffix);
            }
        }
    }
}
