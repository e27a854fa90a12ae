/*
 * Cell with one main picture plus title, price, tags, comments, properties and distance. init
 * inflates layoutId into this view, finds the child views by ID, and sets the padding, the picture
 * margins and the rank-badge margins. update then fills each view from a CellEntityA1 through the
 * BaseCellView setters. setRankTag either shows a plain image tag or places a first, second or
 * third rank badge at the top-left. Subclasses can change layoutId before calling super.init() to
 * reuse this setup with another layout that has the same IDs.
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
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA1;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * Description: 显示一张主图+信息
 */
public class CellViewA1 extends BaseCellView {
    /**
     * Read by init when inflating; a subclass assigns its own layout here before super.init()
     * runs.
     */
    protected int layoutId = R.layout.cell_a1;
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
     * Rank badge margins in pixels, set in init: the first rank gets 6 dp left and 0 top, second
     * and third get 8 dp for both.
     */
    protected int imageTagMarginLeft1st;
    protected int imageTagMarginLeft2nd3rd;
    protected int imageTagMarginTop1st;
    protected int imageTagMarginTop2nd3rd;

    public CellViewA1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // mLayoutInflater is null if the base init hit an AssertionError; the views are then never
        // looked up and update returns early.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(layoutId, this);
            imageView = (ImageView) ViewHolder.get(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.get(this, R.id.pt_image_tag);
            imageTagBottomView = (TextView) ViewHolder.get(this, R.id.pt_image_tag_bottom);
            titleView = (TextView) ViewHolder.get(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.get(this, R.id.pt_price);
            tagContainerView = (RelativeLayout) ViewHolder.get(this, R.id.pt_tag_container);
            commentContainerView = (TextView) ViewHolder.get(this, R.id.pt_comment_container);
            propertyContainerView = (TextView) ViewHolder.get(this, R.id.pt_property_container);
            distanceView = (TextView) ViewHolder.get(this, R.id.pt_distance);

            // Right padding is 16 dp and bottom padding 10 dp; the picture gets a 10 dp left
            // margin and reuses the same 10 dp value as its top margin.
            int rightPadding = DimenUtils.dip2px(getContext(), 16);
            int bottomHeight = DimenUtils.dip2px(getContext(), 10);
            setPadding(0, 0, rightPadding, bottomHeight);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.setMargins(DimenUtils.dip2px(getContext(), 10), bottomHeight, lp.rightMargin, lp.bottomMargin);
            imageView.setLayoutParams(lp);

            // 排名标签的边距
            imageTagMarginLeft1st = DimenUtils.dip2px(getContext(), 6);
            imageTagMarginTop1st = 0;
            imageTagMarginLeft2nd3rd = DimenUtils.dip2px(getContext(), 8);
            imageTagMarginTop2nd3rd = DimenUtils.dip2px(getContext(), 8);
        }
    }

    @Override
    public void update(BaseTemplateEntity baseTemplateEntity) {
        // The cast runs before the null check; a null entity casts without error and then returns.
        CellEntityA1 param = (CellEntityA1) baseTemplateEntity;
        if (param == null || mLayoutInflater == null) {
            return;
        }
        setImageView(imageView, param);

        setRankTag(imageTagView, param);

        // 主图底部的Tag标签
        if (TextUtils.isEmpty(param.mImageTagBottom)) {
            imageTagBottomView.setVisibility(GONE);
        } else {
            imageTagBottomView.setVisibility(VISIBLE);
            imageTagBottomView.setText(param.mImageTagBottom);
        }

        titleView.setText(param.mTitle);
        titleView.setTextColor(getResources().getColor(param.isTitleGray ? R.color.cell_title_gray :
                R.color.main_primary));

        // An unbookable item shows fixed text in place of the price; otherwise the entity's symbol
        // is used, or the default from init when it is null.
        if (param.unbookable) {
            priceView.setText("不可预订");
        } else {
            setPriceView(priceView, param.mSymbol == null ? symbol : param.mSymbol, param.mPrice, param.mSuffix, param.mPrePrice);
        }

        setTagView(tagContainerView, param.mCellTagList);

        setCommentView(commentContainerView, param.mCommentList);

        setPropertyView(propertyContainerView, param.mPropertyList);

        distanceView.setText(param.mDistance);
    }

    protected void setRankTag(TextView imageTagView, BaseCellEntity param) {

        // The layout params change only in the rank branch; for NONE the base setter handles text,
        // background and visibility.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageTagView.getLayoutParams();
        if (param.mRank == BaseCellEntity.RankType.NONE) {
            // 非排名情况直接调用基类设置文案以及文字样式
            setImageTagView(imageTagView, param);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // 设置排名标识以及间距，不重写基类设置文字样式
            if (param.mRank == BaseCellEntity.RankType.FIRST) {
                imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_first);
                lp.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st, lp.rightMargin, lp.bottomMargin);
            } else {
                imageTagView.setBackgroundResource(param.mRank == BaseCellEntity.RankType.SECOND ?
                        R.drawable.icon_common_toplist_second : R.drawable.icon_common_toplist_third);
                lp.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd, lp.rightMargin, lp.bottomMargin);
            }
            // The params are set back so the new rules and margins take effect.
            imageTagView.setLayoutParams(lp);
            imageTagView.setVisibility(VISIBLE);
        }
    }
}
