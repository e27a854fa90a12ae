/*
 * Renders a C1 template cell. init inflates the cell_c1 layout into this view, caches its child
 * views and sets padding. update later copies a CellEntityC1's image, image tag, title, price,
 * tags and properties into those views through helpers inherited from BaseCellView. update relies
 * on init having found an inflater: when mLayoutInflater is null, no layout is built and update
 * does nothing.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityC1;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

@Deprecated
public class CellViewC1 extends BaseCellView {

    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView titleView;
    protected TextView priceView;
    protected RelativeLayout tagContainerView;
    protected TextView propertyContainerView;

    public CellViewC1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        // Without an inflater no children exist, so the lookups and padding are skipped too;
        // update checks the same field before it touches any view.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_c1, this);

            imageView = ViewHolder.get(this, R.id.pt_image);
            imageTagView = ViewHolder.get(this, R.id.pt_image_tag);
            titleView = ViewHolder.get(this, R.id.pt_title);
            priceView = ViewHolder.get(this, R.id.pt_price);
            tagContainerView = ViewHolder.get(this, R.id.pt_tag_container);
            propertyContainerView = ViewHolder.get(this, R.id.pt_property_container);

            // Left, top and bottom padding are 10dp each and the right side is 16dp, all converted
            // to pixels for the screen density.
            int hPadding = DimenUtils.dip2px(getContext(), 10);
            int vPadding = hPadding;
            int rightPadding = DimenUtils.dip2px(getContext(), 16);
            setPadding(hPadding, vPadding, rightPadding, vPadding);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        // Another entity type makes this cast throw ClassCastException; a null entity passes the
        // cast and is skipped by the check below.
        CellEntityC1 cellEntity = (CellEntityC1) templateEntity;

        if (cellEntity != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntity);
            setImageTagView(imageTagView, cellEntity);

            titleView.setText(cellEntity.mTitle);

            // Only a null mSymbol falls back to the inherited symbol field; an empty string is
            // kept as the entity's own symbol.
            setPriceView(priceView, cellEntity.mSymbol == null ? symbol : cellEntity.mSymbol, cellEntity.mPrice, cellEntity.mSuffix);
            setTagView(tagContainerView, cellEntity.mCellTagList);
            setPropertyView(propertyContainerView, cellEntity.mPropertyList);
        }
    }
}
