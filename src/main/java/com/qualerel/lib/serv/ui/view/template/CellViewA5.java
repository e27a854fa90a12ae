/*
 * Adds three things on top of the A1 cell: a satisfaction percentage, a recommend label and a
 * colored TriangleView behind that label. init assigns layoutId before delegating to the A1 init,
 * then finds the two extra views and sets the right padding to zero. update lets the A1 update run
 * with the same entity first, then handles the extra CellEntityA5 fields.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.TriangleView;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA5;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * A5模版：推荐样式
 *
 */
public class CellViewA5 extends CellViewA1 {

    protected TextView recommendView;
    protected TriangleView recommendBgView;

    protected int titlePaddingRight;

    public CellViewA5(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Assigned before super.init() runs, so anything that init does with layoutId sees
        // cell_a5.
        layoutId = R.layout.cell_a5;
        super.init();
        if (mLayoutInflater != null) {
            recommendView = (TextView) ViewHolder.get(this, R.id.pt_recommend);
            recommendBgView = (TriangleView) ViewHolder.get(this, R.id.pt_recommend_bg);
            titlePaddingRight = DimenUtils.dip2px(getContext(), 10);

            // Keeps whatever left, top and bottom padding the parent init set; only the right side
            // becomes 0.
            setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
        }
    }

    @Override
    public void update(BaseTemplateEntity values) {
        super.update(values);
        // super.update has already run with the same values, so the steps below act on views the
        // A1 cell has already filled.
        final CellEntityA5 entity = (CellEntityA5) values;

        if (entity != null && mLayoutInflater != null) {

            // comment
            if (!TextUtils.isEmpty(entity.mSatisfiedPercent)) {
                // The percentage is styled with tv_satisfied_hint_style over its full length,
                // followed by the plain text 满意. Both are appended to whatever
                // commentContainerView already holds.
                commentContainerView.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(entity.mSatisfiedPercent);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_satisfied_hint_style), 0, spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                commentContainerView.append(spannableString);
                commentContainerView.append("满意");
            }

            // titlePaddingRight is reserved only when recommend text or color exists, which is the
            // same condition that shows recommendBgView below. With both empty, the padding is 0.
            titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), TextUtils.isEmpty(entity.mRecommend)
                    && TextUtils.isEmpty(entity.mRecommendColor) ? 0 : titlePaddingRight, titleView.getPaddingBottom());

            if (TextUtils.isEmpty(entity.mRecommend)) {
                recommendView.setVisibility(View.GONE);
            } else {
                recommendView.setVisibility(View.VISIBLE);
                recommendView.setText(entity.mRecommend);
            }

            // The background shows when either field is set, so a color with no text still draws
            // the shape with recommendView gone.
            if (TextUtils.isEmpty(entity.mRecommendColor) && TextUtils.isEmpty(entity.mRecommend)) {
                recommendBgView.setVisibility(View.GONE);
            } else {
                recommendBgView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entity.mRecommendColor)) {
                    try {
                        // The color is stored without its leading '#'; for example "FF6600"
                        // becomes "#FF6600". Color.parseColor throws IllegalArgumentException on
                        // unparsable input, and the catch falls back to bg_cell_recommend_tag.
                        recommendBgView.setColor(Color.parseColor("#" + entity.mRecommendColor));
                    } catch (Exception e) {
                        recommendBgView.setColor(getResources().getColor(R.color.bg_cell_recommend_tag));
                    }
                } else {
                    recommendBgView.setColor(getResources().getColor(R.color.bg_cell_recommend_tag));
                }
            }

        }
    }
}
