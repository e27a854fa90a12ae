/*
 * Binds a CellEntityB1 into a cell with an image and tags, a title, a price or replacement text, a
 * row of icons, property, tag and comment rows, an operator label with an indicator, and an awards
 * line. init inflates whatever layout layoutId names, so subclasses reuse this binding by
 * assigning another layout that has the same view ids. Each update clears and rebuilds the icon
 * and tag rows, so a rebound cell never keeps children from an earlier entity. The three getters
 * expose the operator views to callers that use IOperatorAnimation.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityB1;
import com.qualerel.lib.serv.ui.view.template.tag.BaseCellTag;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.List;

public class CellViewB1 extends BaseCellView implements IOperatorAnimation {
    protected ImageView imageView;
    protected TextView imageTagView;
    protected TextView imageTagBottomView;
    protected TextView titleView;
    protected TextView priceView;
    protected LinearLayout iconContainerView;
    protected TextView propertyContainerView;
    protected LinearLayout tagContainerView;
    protected TextView commentContainerView;
    protected LinearLayout operatorContainerView;
    protected ImageView operatorIndicatorView;
    protected TextView operatorView;
    protected LinearLayout awardsContainerView;
    protected ImageView awardsIndicatorView;
    protected TextView awardsView;
    /**
     * Default layout. CellViewB3, B4 and B5 assign their own layout in their constructors, and
     * init inflates whatever value the field holds when it runs.
     */
    protected int layoutId = R.layout.cell_b1;

    public CellViewB1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (null != mLayoutInflater) {
            mLayoutInflater.inflate(layoutId, this);

            imageView = ViewHolder.get(this, R.id.pt_image);
            imageTagView = ViewHolder.get(this, R.id.pt_image_tag);
            imageTagBottomView = ViewHolder.get(this, R.id.pt_image_tag_bottom);
            titleView = ViewHolder.get(this, R.id.pt_title);
            priceView = ViewHolder.get(this, R.id.pt_price);

            iconContainerView = ViewHolder.get(this, R.id.pt_icon_container);
            propertyContainerView = ViewHolder.get(this, R.id.pt_property_container);
            tagContainerView = ViewHolder.get(this, R.id.pt_tag_container);

            commentContainerView = ViewHolder.get(this, R.id.pt_comment_container);

            operatorContainerView = ViewHolder.get(this, R.id.pt_operator_container);
            operatorIndicatorView = ViewHolder.get(this, R.id.pt_operator_indicator);
            operatorView = ViewHolder.get(this, R.id.pt_operator);

            awardsContainerView = ViewHolder.get(this, R.id.pt_awards_container);
            awardsIndicatorView = ViewHolder.get(this, R.id.pt_awards_indicator);
            awardsView = ViewHolder.get(this, R.id.pt_awards);

            int paddingLeft = 0;
            // Only the top gets padding here (5dp). Subclasses may change it after calling
            // super.init.
            int paddingTop = DimenUtils.dip2px(getContext(), 5);
            int paddingRight = 0;
            int paddingBottom = 0;
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        CellEntityB1 cellEntity = (CellEntityB1) templateEntity;
        if (null != cellEntity && null != mLayoutInflater) {
            setImageView(imageView, cellEntity);
            setImageTagView(imageTagView, cellEntity);

            // This is set with no visibility check, so an empty value just shows empty text.
            imageTagBottomView.setText(cellEntity.mImageTagBottom);
            titleView.setText(cellEntity.mTitle);
            titleView.setTextColor(getResources().getColor(cellEntity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));

            // A non-empty mNonPrice replaces the formatted price. Otherwise, when mSymbol is null,
            // the inherited symbol field is used as the currency symbol.
            if (TextUtils.isEmpty(cellEntity.mNonPrice)) {
                setPriceView(priceView, (null == cellEntity.mSymbol ? symbol : cellEntity.mSymbol), cellEntity.mPrice, cellEntity.mSuffix, cellEntity.mPrePrice);
            } else {
                priceView.setText(cellEntity.mNonPrice);
            }

            // The old icons are removed before new ones are added; without this, every rebind
            // would append another copy of each icon.
            iconContainerView.removeAllViews();

            if (cellEntity.mIconList.size() > 0) {
                iconContainerView.setVisibility(VISIBLE);

                // Each entry is a drawable resource id. adjustViewBounds keeps each icon's aspect
                // ratio inside the container.
                for (int iconId : cellEntity.mIconList) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(iconId);
                    imageView.setAdjustViewBounds(true);

                    iconContainerView.addView(imageView);
                }
            } else {
                iconContainerView.setVisibility(GONE);
            }

            setPropertyView(propertyContainerView, cellEntity.mPropertyList);
            setTagView(tagContainerView, cellEntity.mCellTagList);
            setCommentView(commentContainerView, cellEntity.mCommentList);

            setOperatorView(operatorView, cellEntity.mOperator, cellEntity.mOperatorIndicatorRes, cellEntity.mOperatorClickListener);
            setAwardsView(cellEntity.mAwards, cellEntity);
        }
    }


    /**
     * A private overload for a LinearLayout container, separate from the inherited helper used by
     * CellViewA9. Every tag except the last gets a right margin of tagMargin: with three tags, the
     * first and second get the margin and the third does not. Null tags, and tags whose
     * generateTagView returns null, are skipped.
     */
    private void setTagView(LinearLayout tagParent, List<BaseCellTag> tagList) {
        tagParent.removeAllViews();
        if (tagList.size() > 0) {
            tagParent.setVisibility(VISIBLE);

            for (BaseCellTag cellTag : tagList) {
                if (cellTag != null) {
                    View tagView = cellTag.generateTagView(getContext());

                    if (tagView != null) {
                        // The last-tag test compares the current child count with the list size,
                        // so it matches the final entry when all earlier entries produced views.
                        if (tagParent.getChildCount() == tagList.size() - 1) {
                            tagParent.addView(tagView);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, tagMargin, 0);

                            tagParent.addView(tagView, params);
                        }
                    }
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty row's height in the layout.
            tagParent.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setOperatorView(TextView operatorView, String operatorText, int operatorIndicatorRes, OnClickListener operatorClickListener) {
        // Empty text hides both the label and its indicator. When there is text, an indicator
        // resource of -1 means no indicator image is shown.
        if (TextUtils.isEmpty(operatorText)) {
            operatorView.setVisibility(GONE);
            operatorIndicatorView.setVisibility(GONE);
        } else {
            operatorView.setVisibility(VISIBLE);
            operatorView.setText(operatorText);

            if (operatorIndicatorRes == -1) {
                operatorIndicatorView.setVisibility(GONE);
            } else {
                operatorIndicatorView.setVisibility(VISIBLE);
                operatorIndicatorView.setImageResource(operatorIndicatorRes);
            }
        }

        // The listener is set on the whole container on every call, even when the label is hidden,
        // so whatever listener is passed in replaces the earlier one.
        operatorContainerView.setOnClickListener(operatorClickListener);
    }

    /**
     * 设置推荐文案
     */
    protected void setAwardsView(String awardsText, CellEntityB1 entity) {
        // With no awards text the container is made non-clickable, but a listener set for an
        // earlier entity is not removed.
        if (TextUtils.isEmpty(awardsText)) {
            awardsView.setVisibility(GONE);
            awardsIndicatorView.setVisibility(GONE);

            awardsContainerView.setClickable(false);
        } else {
            awardsView.setVisibility(VISIBLE);
            awardsView.setText(awardsText);

            // The indicator image is loaded by URL through mImageLoader, using the entity's
            // default and no-image resources and its image config.
            if (TextUtils.isEmpty(entity.mAwardsIndicatorUrl)) {
                awardsIndicatorView.setVisibility(GONE);
            } else {
                awardsIndicatorView.setVisibility(VISIBLE);
                mImageLoader.displayImage(entity.mAwardsIndicatorUrl, awardsIndicatorView, entity.mDefaultImageRes, entity.mNoImageRes, entity.mImageConfig);
            }

            // Without a listener the container is made non-clickable; a listener from an earlier
            // entity stays attached.
            if (null == entity.mAwardsClickListener) {
                awardsContainerView.setClickable(false);
            } else {
                awardsContainerView.setClickable(true);
                awardsContainerView.setOnClickListener(entity.mAwardsClickListener);
            }
        }
    }

    //IOperatorAnimation
    @Override
    public LinearLayout getIndicatorContainer() {
        return operatorContainerView;
    }

    @Override
    public ImageView getIndicatorView() {
        return operatorIndicatorView;
    }

    @Override
    public TextView getOperatorView() {
        return operatorView;
    }
}
