/*
 * Renders a G1 cell with an image, an image tag, a title, a price that also gets mPrePrice,
 * properties and an operator text whose color the entity can set. init inflates cell_g1 as a
 * separate view, adds it at a fixed 98dp height and looks the children up inside it. update fills
 * them from a CellEntityG1 and skips the work when the entity or the inflater is null. The
 * overridden setImageTagView hides the tag when its text is empty.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseCellEntity;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityG1;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewG1 extends BaseCellView {
    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView titleView;
    protected TextView priceView;
    protected TextView propertyContainerView;
    protected TextView operatorView;

    public CellViewG1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (mLayoutInflater != null) {
            // Inflating with no parent and adding with explicit params makes the child full width
            // and exactly 98dp tall, whatever the layout's root declares.
            View view = mLayoutInflater.inflate(R.layout.cell_g1, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getContext(), 98));
            addView(view, params);

            imageView = ViewHolder.get(view, R.id.pt_image);
            imageTagView = ViewHolder.get(view, R.id.pt_image_tag);
            titleView = ViewHolder.get(view, R.id.pt_title);
            priceView = ViewHolder.get(view, R.id.pt_price);
            propertyContainerView = ViewHolder.get(view, R.id.pt_property_container);
            operatorView = ViewHolder.get(this, R.id.pt_operator);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        CellEntityG1 cellEntity = (CellEntityG1) templateEntity;

        if (cellEntity != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntity);
            setImageTagView(imageTagView, cellEntity);
            titleView.setText(cellEntity.mTitle);

            titleView.setTextColor(getResources().getColor(cellEntity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));

            // The five-argument setPriceView inherited from BaseCellView also receives mPrePrice;
            // a null mSymbol falls back to the inherited symbol.
            setPriceView(priceView, cellEntity.mSymbol == null ? symbol : cellEntity.mSymbol, cellEntity.mPrice, cellEntity.mSuffix, cellEntity.mPrePrice);
            setPropertyView(propertyContainerView, cellEntity.mPropertyList);

            setOperatorView(operatorView, cellEntity.mOperator, cellEntity.mOperatorIndicatorRes, cellEntity.mOperatorClickListener);

            // The color is applied after setOperatorView, so it is the last color set on
            // operatorView. An empty value, or one that parseColor rejects once a '#' is prefixed,
            // gives cell_hint; FF6600, for example, becomes #FF6600.
            if (TextUtils.isEmpty(cellEntity.mOperatorColor)) {
                operatorView.setTextColor(getResources().getColor(R.color.cell_hint));
            } else {
                try {
                    operatorView.setTextColor(Color.parseColor("#" + cellEntity.mOperatorColor));
                } catch (Exception e) {
                    operatorView.setTextColor(getResources().getColor(R.color.cell_hint));
                }
            }
        }
    }

    /**
     * The tag is shown with its text only when mImageTag is non-empty and hidden with GONE
     * otherwise; visibility is set both ways so a reused cell is reset.
     */
    @Override
    protected void setImageTagView(TextView imageTagView, BaseCellEntity baseCellEntity) {
        if (TextUtils.isEmpty(baseCellEntity.mImageTag)) {
            imageTagView.setVisibility(GONE);
        } else {
            imageTagView.setText(baseCellEntity.mImageTag);
            imageTagView.setVisibility(VISIBLE);
        }
    }
}
