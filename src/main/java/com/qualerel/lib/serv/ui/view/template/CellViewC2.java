/*
 * Renders a C2 template cell. init inflates cell_c2 into this view, caches its children and pads
 * the cell 10dp with 16dp on the right. update then fills them from a CellEntityC2: the image, the
 * image tag as plain label text, a title whose color depends on the entity, the price, the tags
 * and the properties. update does nothing when the entity or the inflater is null.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityC2;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewC2 extends BaseCellView {

    protected ImageView imageView;
    protected TextView labelView;
    protected TextView titleView;
    protected TextView priceView;
    protected RelativeLayout tagContainerView;
    protected TextView propertyContainerView;

    public CellViewC2(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_c2, this);

            imageView = ViewHolder.get(this, R.id.pt_image);
            labelView = ViewHolder.get(this, R.id.pt_label);
            titleView = ViewHolder.get(this, R.id.pt_title);
            priceView = ViewHolder.get(this, R.id.pt_price);
            tagContainerView = ViewHolder.get(this, R.id.pt_tag_container);
            propertyContainerView = ViewHolder.get(this, R.id.pt_property_container);

            // Both the horizontal and the vertical padding are 10dp, with the right side widened
            // to 16dp and converted to pixels.
            int hPadding = DimenUtils.dip2px(getContext(), 10);
            int vPadding = hPadding;
            int rightPadding = DimenUtils.dip2px(getContext(), 16);
            setPadding(hPadding, vPadding, rightPadding, vPadding);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        // A non-C2 entity makes this cast throw ClassCastException; null passes through and is
        // skipped by the check below.
        CellEntityC2 cellEntity = (CellEntityC2) templateEntity;

        if (cellEntity != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntity);
            // The image tag text is written straight into labelView, with no visibility change, so
            // an empty tag leaves an empty but still visible label.
            labelView.setText(cellEntity.mImageTag);

            titleView.setText(cellEntity.mTitle);
            // isTitleGray picks cell_title_gray, otherwise main_primary; the color is set on every
            // update, so a reused cell does not keep the previous entity's color.
            titleView.setTextColor(getResources().getColor(cellEntity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));

            setPriceView(priceView, cellEntity.mSymbol == null ? symbol : cellEntity.mSymbol, cellEntity.mPrice, cellEntity.mSuffix);
            setTagView(tagContainerView, cellEntity.mCellTagList);
            setPropertyView(propertyContainerView, cellEntity.mPropertyList);
        }
    }
}
