/*
 * Fills a list cell from a CellEntityA2: image, image tag, title, price, tag row and a property
 * line. init first runs the base init, then inflates cell_a2 into this view, looks up each child
 * once and sets the cell's own padding. update casts the entity and pushes its fields into those
 * children. Most of the work goes through helpers inherited from BaseCellView. Both methods do
 * nothing when mLayoutInflater is null.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA2;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * A2模版
 *
 */
@Deprecated
public class CellViewA2 extends BaseCellView {

    /**
     * Child views found once in init. They stay null when mLayoutInflater is null, which is why
     * update checks the same condition before touching them.
     */
    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView titleView;
    protected TextView priceView;
    protected RelativeLayout tagContainerView;
    protected TextView propertyContainerView;

    public CellViewA2(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a2, this);
            imageView = (ImageView) ViewHolder.get(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.get(this, R.id.pt_image_tag);
            titleView = (TextView) ViewHolder.get(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.get(this, R.id.pt_price);
            tagContainerView = (RelativeLayout) ViewHolder.get(this, R.id.pt_tag_container);
            propertyContainerView = (TextView) ViewHolder.get(this, R.id.pt_property_container);

            // Padding is left 12, top 10, right 16 and bottom 10, each passed through
            // DimenUtils.dip2px. The bottom simply reuses the top value.
            final int padding_left = DimenUtils.dip2px(getContext(), 12);
            final int padding_top = DimenUtils.dip2px(getContext(), 10);
            final int padding_right = DimenUtils.dip2px(getContext(), 16);
            final int padding_bottom = padding_top;
            setPadding(padding_left, padding_top, padding_right, padding_bottom);
        }
    }

    @Override
    public void update(BaseTemplateEntity values) {
        // Any other entity type throws ClassCastException here. A null values casts to null and is
        // skipped by the check below.
        final CellEntityA2 entity = (CellEntityA2) values;

        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            setImageTagView(imageTagView, entity);
            titleView.setText(entity.mTitle);
            // A null mSymbol falls back to the inherited symbol field, so an entity only needs its
            // own symbol when it differs from the default.
            setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix);
            setTagView(tagContainerView, entity.mCellTagList);
            setPropertyView(propertyContainerView, entity.mPropertyList);
        }
    }

}
