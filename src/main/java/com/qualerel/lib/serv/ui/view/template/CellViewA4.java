/*
 * Fills a list cell from a CellEntityA4. The cell shows an image with an optional rank badge or
 * image tag, an optional caption under the image, a title, a price or an unbookable label, tags, a
 * subtitle and a distance. init inflates cell_a4, caches the children, and sets the outer spacing
 * through the image's margins rather than the cell's left and top padding. It also precomputes the
 * badge margins that setRankTag reads. update writes every field on each call, resetting
 * visibility and title color so a reused view keeps nothing from an earlier entity.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseCellEntity;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA4;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * A4模版
 *
 */
public class CellViewA4 extends BaseCellView {

    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView titleView;
    protected TextView priceView;
    protected RelativeLayout tagContainerView;
    protected TextView titleSubView;
    protected TextView distanceView;
    /**
     * Caption under the image, shown only when mImageTagBottom is non-empty.
     */
    protected TextView imageTagBottomView;

    /**
     * Rank badge offsets computed in init: first place at (6, 0) and second or third place at (8,
     * 8), each through dip2px.
     */
    protected int imageTagMarginLeft1st;
    protected int imageTagMarginTop1st;
    protected int imageTagMarginLeft2nd3rd;
    protected int imageTagMarginTop2nd3rd;

    public CellViewA4(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a4, this);
            imageView = (ImageView) ViewHolder.get(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.get(this, R.id.pt_image_tag);
            imageTagBottomView = (TextView) ViewHolder.get(this, R.id.pt_image_tag_bottom);
            titleView = (TextView) ViewHolder.get(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.get(this, R.id.pt_price);
            tagContainerView = (RelativeLayout) ViewHolder.get(this, R.id.pt_tag_container);
            titleSubView = (TextView) ViewHolder.get(this, R.id.pt_title_sub);
            distanceView = (TextView) ViewHolder.get(this, R.id.pt_distance);

            // The image gets a left margin of dip2px(10) and a top margin equal to padding_bottom
            // below. Only the right and bottom padding are set on the cell itself.
            final int padding_left = 0;// 不用设置padding，直接用imageview的margin开控制
            final int padding_top = 0;
            final int padding_right = DimenUtils.dip2px(getContext(), 16);
            final int padding_bottom = DimenUtils.dip2px(getContext(), 10);
            setPadding(padding_left, padding_top, padding_right, padding_bottom);

            // The cast requires the image's parent in cell_a4 to be a RelativeLayout. The right
            // and bottom margins are carried over unchanged.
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
        final CellEntityA4 entity = (CellEntityA4) values;

        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            // Ranked entities get a badge instead of the normal image tag; unranked ones go
            // through setImageTagView.
            setRankTag(imageTagView, entity);
            // Visibility is set in both branches because update can run again on the same view
            // with a different entity.
            if (TextUtils.isEmpty(entity.mImageTagBottom)) {
                imageTagBottomView.setVisibility(View.GONE);
            } else {
                imageTagBottomView.setVisibility(View.VISIBLE);
                imageTagBottomView.setText(entity.mImageTagBottom);
            }
            titleView.setText(entity.mTitle);
            // The color is chosen on every call: cell_title_gray when isTitleGray is true,
            // otherwise main_primary.
            titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
            // Unbookable entities show a fixed label and skip setPriceView entirely, so symbol,
            // price, suffix and mPrePrice are all ignored.
            if (entity.unbookable) {
                priceView.setText("不可预订");
            } else {
                // This variant of setPriceView also passes mPrePrice. A null mSymbol falls back to
                // the inherited symbol.
                setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix, entity.mPrePrice);
            }
            setTagView(tagContainerView, entity.mCellTagList);
            titleSubView.setText(entity.mTitleSub);
            distanceView.setText(entity.mDistance);
        }
    }

    /**
     * Turns imageTagView into a rank badge. NONE delegates to setImageTagView and applies no
     * layout changes. Any other rank pins the tag to the parent's top and left (-1 is
     * RelativeLayout.TRUE), picks a drawable and margins, reapplies the params and makes the tag
     * visible. FIRST uses the first-place drawable at (imageTagMarginLeft1st,
     * imageTagMarginTop1st). SECOND, and every other non-NONE rank, use the second or third-place
     * drawable respectively at the shared 2nd/3rd margins. The tag's text is not written here.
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
