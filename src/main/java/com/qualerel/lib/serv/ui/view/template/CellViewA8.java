/*
 * Fills a ranked list cell from a CellEntityA8: image, rank badge or image tag, title, a
 * description line and a bottom line. init inflates cell_a8, caches the children, and moves the
 * left and top spacing onto the image's margins. It also precomputes the badge margins that
 * setRankTag reads. update writes the fields on every call through the inherited image helpers,
 * setRankTag and plain setText.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseCellEntity;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA8;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * A8模版－TopList样式
 *
 */
public class CellViewA8 extends BaseCellView {

    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView titleView;
    /**
     * commentContainerView receives poiDesc and propertyContainerView receives bottomtitle, both
     * as plain text.
     */
    protected TextView commentContainerView;
    protected TextView propertyContainerView;

    /**
     * Rank badge offsets set in init: first place at (6, 0) and other ranks at (8, 8), each
     * through dip2px.
     */
    protected int imageTagMarginLeft1st;
    protected int imageTagMarginTop1st;
    protected int imageTagMarginLeft2nd3rd;
    protected int imageTagMarginTop2nd3rd;

    public CellViewA8(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a8, this);
            imageView = (ImageView) ViewHolder.get(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.get(this, R.id.pt_image_tag);
            titleView = (TextView) ViewHolder.get(this, R.id.pt_title);
            commentContainerView = (TextView) ViewHolder.get(this, R.id.pt_comment_container);
            propertyContainerView = (TextView) ViewHolder.get(this, R.id.pt_property_container);

            // Instead of left and top padding, the image gets a left margin of dip2px(10) and a
            // top margin equal to padding_bottom.
            final int padding_left = 0;// 不用设置padding，直接用imageview的margin开控制
            final int padding_top = 0;
            final int padding_right = DimenUtils.dip2px(getContext(), 16);
            final int padding_bottom = DimenUtils.dip2px(getContext(), 10);
            setPadding(padding_left, padding_top, padding_right, padding_bottom);

            // The cast requires the image's parent in cell_a8 to be a RelativeLayout. The right
            // and bottom margins are kept.
            final RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageLayoutParams.setMargins(DimenUtils.dip2px(getContext(), 10), padding_bottom, imageLayoutParams.rightMargin, imageLayoutParams.bottomMargin);
            imageView.setLayoutParams(imageLayoutParams);

            imageTagMarginLeft1st = DimenUtils.dip2px(getContext(), 6);
            imageTagMarginTop1st = 0;
            imageTagMarginLeft2nd3rd = DimenUtils.dip2px(getContext(), 8);
            imageTagMarginTop2nd3rd = imageTagMarginLeft2nd3rd;
        }
    }


    @Override
    public void update(BaseTemplateEntity values) {
        // A wrong entity type throws ClassCastException here. A null values is skipped by the
        // check below.
        final CellEntityA8 entity = (CellEntityA8) values;

        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            // Ranked entities get a badge; with rank NONE, the normal image tag is applied
            // instead.
            setRankTag(imageTagView, entity);
            titleView.setText(entity.title);
            // Title color is set on every call, gray for isTitleGray and main_primary otherwise,
            // so reuse carries nothing over.
            titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
            commentContainerView.setText(entity.poiDesc);
            // Visibility is never changed here, so a null description or bottom line shows as
            // blank text.
            propertyContainerView.setText(entity.bottomtitle);
        }
    }

    /**
     * With rank NONE, this defers to setImageTagView and changes no layout params. Otherwise the
     * tag is pinned to the parent's top and left (-1 is RelativeLayout.TRUE). FIRST gets the
     * first-place drawable at (imageTagMarginLeft1st, imageTagMarginTop1st). SECOND gets its own
     * drawable, and any other rank gets the third-place drawable, both at the shared 2nd/3rd
     * margins. The params are then reapplied and the tag is made visible, with its text untouched.
     */
    protected void setRankTag(TextView imageTagView, BaseCellEntity entity) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageTagView.getLayoutParams();
        if (entity.mRank == BaseCellEntity.RankType.NONE) {
            setImageTagView(imageTagView, entity);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            if (entity.mRank == BaseCellEntity.RankType.FIRST) {
                imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_first);
                layoutParams.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st, layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                if (entity.mRank == BaseCellEntity.RankType.SECOND) {
                    imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_second);
                } else {
                    imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_third);
                }
                layoutParams.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            imageTagView.setLayoutParams(layoutParams);
            imageTagView.setVisibility(VISIBLE);
        }
    }
}
