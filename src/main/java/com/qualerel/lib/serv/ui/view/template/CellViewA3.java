/*
 * Fills a list cell from a CellEntityA3, which has an image, an image tag, a title and a recommend
 * line but no price. init runs the base init, inflates cell_a3, caches the four children and sets
 * padding. update writes the entity's fields into them through the inherited image helpers and
 * plain setText calls.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA3;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * A3模版
 *
 */
@Deprecated
public class CellViewA3 extends BaseCellView {

    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView titleView;
    protected TextView recommendView;

    public CellViewA3(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // Everything below depends on the inflater prepared by the base init. Without it no
        // children are found, and update's matching check turns every later call into a no-op.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a3, this);
            imageView = (ImageView) ViewHolder.get(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.get(this, R.id.pt_image_tag);
            titleView = (TextView) ViewHolder.get(this, R.id.pt_title);
            recommendView = (TextView) ViewHolder.get(this, R.id.pt_recommend);

            // Padding from dip2px of 12, 10, 16 and 10 for left, top, right and bottom, the same
            // values the A2 cell uses.
            final int padding_left = DimenUtils.dip2px(getContext(), 12);
            final int padding_top = DimenUtils.dip2px(getContext(), 10);
            final int padding_right = DimenUtils.dip2px(getContext(), 16);
            final int padding_bottom = padding_top;
            setPadding(padding_left, padding_top, padding_right, padding_bottom);
        }
    }

    @Override
    public void update(BaseTemplateEntity values) {
        final CellEntityA3 entity = (CellEntityA3) values;

        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            setImageTagView(imageTagView, entity);
            titleView.setText(entity.mTitle);
            // recommendView's visibility is never changed, so a null or empty mRecommend leaves a
            // blank but still visible line.
            recommendView.setText(entity.mRecommend);
        }
    }
}
