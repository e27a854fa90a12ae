/*
 * Binds a CellEntityA9 into an inflated cell: an image with a rank badge or text tag on it, an
 * optional bottom tag, a title, a price or unbookable label, and tag, comment, property and
 * distance rows. init has to run first, because it inflates the layout, caches every child view
 * and sets the padding, image margins and rank-tag margins that update and setRankTag later read.
 * update leaves the views untouched when the entity is null or there is no inflater. Otherwise it
 * hands most rows to helpers inherited from BaseCellView.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseCellEntity;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA9;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewA9 extends BaseCellView {
    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView imageTagBottomView;
    protected TextView titleView;
    protected TextView priceView;
    protected RelativeLayout tagContainerView;
    protected TextView commentContainerView;
    protected TextView propertyContainerView;
    protected TextView distanceView;

    /**
     * Rank-badge offsets in pixels, converted from dp in init. The first-place badge sits 6dp in
     * from the left and flush with the top. Second and third place sit 8dp in on both axes.
     */
    protected int imageTagMarginLeft1st;
    protected int imageTagMarginTop1st;
    protected int imageTagMarginLeft2nd3rd;
    protected int imageTagMarginTop2nd3rd;

    public CellViewA9(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (null != mLayoutInflater) {
            mLayoutInflater.inflate(R.layout.cell_a9, this);

            imageView = ViewHolder.get(this, R.id.pt_image);
            imageTagView = ViewHolder.get(this, R.id.pt_image_tag);
            imageTagBottomView = ViewHolder.get(this, R.id.pt_image_tag_bottom);

            titleView = ViewHolder.get(this, R.id.pt_title);
            priceView = ViewHolder.get(this, R.id.pt_price);

            tagContainerView = ViewHolder.get(this, R.id.pt_tag_container);
            commentContainerView = ViewHolder.get(this, R.id.pt_comment_container);
            propertyContainerView = ViewHolder.get(this, R.id.pt_property_container);
            distanceView = ViewHolder.get(this, R.id.pt_distance);

            // The cell gets 16dp right and 10dp bottom padding, and none on the left or top. The
            // image then takes a 10dp left margin and a top margin equal to the bottom padding,
            // which places it 10dp below the top edge.
            int paddingLeft = 0;
            int paddingTop = 0;
            int paddingRight = DimenUtils.dip2px(getContext(), 16);
            int paddingBottom = DimenUtils.dip2px(getContext(), 10);

            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.setMargins(DimenUtils.dip2px(getContext(), 10), paddingBottom, params.rightMargin, params.bottomMargin);
            imageView.setLayoutParams(params);

            imageTagMarginLeft1st = DimenUtils.dip2px(getContext(), 6);
            imageTagMarginTop1st = 0;
            imageTagMarginLeft2nd3rd = DimenUtils.dip2px(getContext(), 8);
            imageTagMarginTop2nd3rd = imageTagMarginLeft2nd3rd;
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        // Any other entity type throws ClassCastException here. A null entity passes the cast and
        // is then skipped by the check below.
        CellEntityA9 cellEntity = (CellEntityA9) templateEntity;
        if (null != cellEntity && null != mLayoutInflater) {
            setImageView(imageView, cellEntity);
            setRankTag(imageTagView, cellEntity);

            // An empty or null bottom tag hides the view, so a rebound cell does not keep showing
            // the previous entity's text.
            if (TextUtils.isEmpty(cellEntity.mImageTagBottom)) {
                imageTagBottomView.setVisibility(GONE);
            } else {
                imageTagBottomView.setVisibility(VISIBLE);
                imageTagBottomView.setText(cellEntity.mImageTagBottom);
            }

            titleView.setText(cellEntity.mTitle);
            titleView.setTextColor(getResources().getColor(cellEntity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));

            // An unbookable entity shows a fixed label and skips setPriceView. Otherwise, when the
            // entity's mSymbol is null, the inherited symbol field is used as the currency symbol.
            if (cellEntity.unbookable) {
                priceView.setText("不可预订");
            } else {
                setPriceView(priceView, (null == cellEntity.mSymbol ? symbol : cellEntity.mSymbol), cellEntity.mPrice, cellEntity.mSuffix, cellEntity.mPrePrice);
            }

            setTagView(tagContainerView, cellEntity.mCellTagList);
            setCommentView(commentContainerView, cellEntity.mCommentList);
            setPropertyView(propertyContainerView, cellEntity.mPropertyList);
            distanceView.setText(cellEntity.mDistance);
        }
    }

    /**
     * 设置排名标签
     */
    protected void setRankTag(TextView rankView, BaseCellEntity entity) {
        // The params object is changed in place, so alignment rules added for a ranked entity stay
        // on the view after it is rebound.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rankView.getLayoutParams();
        // With no rank, the view falls back to the inherited plain image tag. Any rank draws a
        // badge pinned to the image's top-left corner.
        if (entity.mRank == BaseCellEntity.RankType.NONE) {
            setImageTagView(rankView, entity);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            if (entity.mRank == BaseCellEntity.RankType.FIRST) {
                rankView.setBackgroundResource(R.drawable.icon_common_toplist_first);

                params.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st, params.rightMargin, params.bottomMargin);
            } else {
                // SECOND gets its own icon, and every rank other than NONE, FIRST and SECOND gets
                // the third-place icon.
                rankView.setBackgroundResource(entity.mRank == BaseCellEntity.RankType.SECOND ? R.drawable.icon_common_toplist_second : R.drawable.icon_common_toplist_third);
                params.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd, params.rightMargin, params.bottomMargin);
            }

            rankView.setLayoutParams(params);
            rankView.setVisibility(VISIBLE);
        }
    }
}
