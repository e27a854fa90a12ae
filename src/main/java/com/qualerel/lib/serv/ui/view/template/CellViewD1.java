/*
 * Renders a D1 template cell showing a from and to city pair, each with a location line, together
 * with an image, an image tag and properties. init inflates cell_d1 into this view, caches the
 * children and pads all four sides by 10dp. update copies a CellEntityD1 into those views and does
 * nothing when the entity or the inflater is null.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityD1;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

@Deprecated
public class CellViewD1 extends BaseCellView {

    protected ImageView imageView;
    protected TextView imageTagView;
    protected ImageView arrowView;
    protected TextView fromCityView;
    protected TextView toCityView;
    protected TextView fromLocationView;
    protected TextView toLocationView;
    protected TextView propertyContainerView;

    public CellViewD1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_d1, this);

            imageView = ViewHolder.get(this, R.id.pt_image);
            imageTagView = ViewHolder.get(this, R.id.pt_image_tag);
            arrowView = ViewHolder.get(this, R.id.pt_arrow);
            fromCityView = ViewHolder.get(this, R.id.pt_from_city);
            toCityView = ViewHolder.get(this, R.id.pt_to_city);
            fromLocationView = ViewHolder.get(this, R.id.pt_from_location);
            toLocationView = ViewHolder.get(this, R.id.pt_to_location);
            propertyContainerView = ViewHolder.get(this, R.id.pt_property_container);

            // All four sides get the same 10dp, unlike the C cells, which use 16dp on the right.
            int padding = DimenUtils.dip2px(getContext(), 10);
            setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        // A different entity type throws ClassCastException here; a null entity is skipped by the
        // following check.
        CellEntityD1 cellEntity = (CellEntityD1) templateEntity;

        if (cellEntity != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntity);
            setImageTagView(imageTagView, cellEntity);

            // The city and location texts are copied as given; arrowView is looked up in init but
            // is not changed by update.
            fromCityView.setText(cellEntity.mFromCity);
            toCityView.setText(cellEntity.mToCity);

            fromLocationView.setText(cellEntity.mFromLocation);
            toLocationView.setText(cellEntity.mToLocation);

            setPropertyView(propertyContainerView, cellEntity.mPropertyList);
        }
    }
}
