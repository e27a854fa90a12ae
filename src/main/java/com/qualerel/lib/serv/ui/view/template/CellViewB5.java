/*
 * Adds three things to CellViewB4 and uses the cell_b5 layout: a recommend-reason row with an icon
 * and text, and an image tag that can be drawn in a custom color with a matching TriangleView
 * tail. update first runs the whole B4 and B1 binding. It then replaces the image tag that
 * CellViewB1.update already set.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.TriangleView;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityB5;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewB5 extends CellViewB4 implements IOperatorAnimation {

    protected LinearLayout mRecommendReasonLayout;
    protected TextView mRecommendReasonView;
    protected ImageView mReasonImgView;
    protected TriangleView imageTagRightView;

    public CellViewB5(Context context) {
        super(context);
        layoutId = R.layout.cell_b5;
    }

    @Override
    protected void init() {
        super.init();
        if (null != mLayoutInflater) {

            imageTagRightView = ViewHolder.get(this, R.id.pt_image_tag_right);
            mRecommendReasonView = ViewHolder.get(this, R.id.tv_recommend_reason);
            mReasonImgView = ViewHolder.get(this, R.id.iv_recommend_reason);
            mRecommendReasonLayout = ViewHolder.get(this, R.id.ll_recommend_reason);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        super.update(templateEntity);
        CellEntityB5 cellEntity = (CellEntityB5) templateEntity;
        if (null != cellEntity && null != mLayoutInflater) {
            // The row needs both the reason and the icon; if either is empty, the whole row is
            // hidden.
            if (TextUtils.isEmpty(cellEntity.recommendReason) || TextUtils.isEmpty(cellEntity.recommendReasonIcon)) {
                mRecommendReasonLayout.setVisibility(GONE);
            } else {
                mRecommendReasonLayout.setVisibility(VISIBLE);
                mRecommendReasonView.setText(cellEntity.recommendReason);
                mImageLoader.displayImage(cellEntity.recommendReasonIcon, mReasonImgView, R.drawable.bg_default_common);
            }
            // A color of 0 means no custom color: the inherited image-tag binding is used and the
            // tail is hidden.
            if (cellEntity.mImageTagColor == 0) {
                setImageTagView(imageTagView, cellEntity);
                imageTagRightView.setVisibility(GONE);
            } else {
                if (TextUtils.isEmpty(cellEntity.mImageTag)) {
                    imageTagView.setVisibility(GONE);
                    imageTagRightView.setVisibility(GONE);
                } else {
                    imageTagView.setVisibility(VISIBLE);
                    imageTagView.setText(cellEntity.mImageTag);
                    imageTagView.setBackgroundResource(R.drawable.bg_cell_image_tag);
                    // The cast assumes bg_cell_image_tag is a GradientDrawable. mutate gives this
                    // view its own drawable state, so changing its color does not recolor other
                    // views that loaded the same resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) imageTagView.getBackground().mutate();
                    gradientDrawable.setColor(cellEntity.mImageTagColor);
                    // This padding is in raw pixels, not converted from dp like the other sizes in
                    // these cells.
                    imageTagView.setPadding(8, 2, 3, 2);
                    imageTagRightView.setVisibility(VISIBLE);
                    // The tail gets the same color as the tag, so the two read as one shape.
                    imageTagRightView.setColor(cellEntity.mImageTagColor);
                }
            }
        }
    }
}
