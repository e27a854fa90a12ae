/*
 * Scenery list cell built on CellViewA1. init swaps in the cell_a10 layout before the parent setup
 * runs, then finds the tips container, removes the padding and sets a white background. update
 * repeats the parent's steps but sends CellEntityA10's scenery tags to a LinearLayout through a
 * private setTagView overload, and appends a styled satisfaction percentage to the comment line.
 * Each scenery tag becomes a TextView, either outlined or filled, coloured from its hex tagColor
 * with an orange fallback.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA10;
import com.qualerel.lib.serv.ui.view.template.tag.SceneryCellTagObj;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.GradientDrawableBuilder;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.List;

/**
 * 景点列表Item
 */
public class CellViewA10 extends CellViewA1 {

    public CellViewA10(Context context) {
        super(context);
    }

    private LinearLayout mTipsContainerView;

    @Override
    protected void init() {
        // Assigned before super.init(), since CellViewA1.init inflates whatever layoutId holds;
        // cell_a10 must therefore contain every ID that the parent looks up.
        layoutId = R.layout.cell_a10;
        super.init();
        if (mLayoutInflater != null) {
            mTipsContainerView = (LinearLayout) ViewHolder.get(this, R.id.pt_tips_container);
            // Clears the right and bottom padding that CellViewA1.init applied.
            setPadding(0, 0, 0, 0);
            setBackgroundColor(getResources().getColor(R.color.main_white));
        }
    }

    @Override
    public void update(BaseTemplateEntity baseTemplateEntity) {

        CellEntityA10 param = (CellEntityA10) baseTemplateEntity;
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

        if (param.unbookable) {
            priceView.setText("不可预订");
        } else {
            setPriceView(priceView, param.mSymbol == null ? symbol : param.mSymbol, param.mPrice, param.mSuffix, param.mPrePrice);
        }

        // Resolves to the private LinearLayout overload below, not the RelativeLayout version in
        // BaseCellView.
        setTagView(mTipsContainerView, param.mSceneryCellTagList);

        setCommentView(commentContainerView, param.mCommentList);

        setPropertyView(propertyContainerView, param.mPropertyList);

        distanceView.setText(param.mDistance);

        // 满意度追加在点评之后
        if (!TextUtils.isEmpty(param.mSatisfiedPercent)) {
            commentContainerView.setVisibility(VISIBLE);
            SpannableString temp = new SpannableString(param.mSatisfiedPercent);
            temp.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.tv_hint_green_style), 0, temp.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Three spaces separate the percentage from the comments; "满意" follows unless
            // isHandleComment is set.
            commentContainerView.append("   ");
            commentContainerView.append(temp);
            if (!param.isHandleComment) {
                commentContainerView.append("满意");
            }
        }

    }

    /**
     * Rebuilds every tag on each call; the local 4 dp gap shadows the 6 dp tagMargin field.
     */
    private void setTagView(LinearLayout mTipsContainerView, List<SceneryCellTagObj> mSceneryCellTagList) {
        mTipsContainerView.removeAllViews();
        GradientDrawableBuilder builder;
        TextView tagView;
        LinearLayout.LayoutParams params;
        int tagMargin = DimenUtils.dip2px(getContext(), 4);
        for (SceneryCellTagObj sceneryCellTagObj : mSceneryCellTagList) {
            // isBgColor "0" builds an outlined tag with a transparent fill, "1" builds a filled
            // tag with white text, and any other value skips the entry without adding a view.
            if (TextUtils.equals(sceneryCellTagObj.isBgColor, "0")) {
                //无颜色填充，只有边框的
                int padding = DimenUtils.dip2px(getContext(), 4);
                tagView = new TextView(getContext());
                tagView.setSingleLine();
                // Horizontal padding is 4 dp, while the vertical 2 and 3 are raw pixels.
                tagView.setPadding(padding, 2, padding, 3);
                tagView.setText(sceneryCellTagObj.tagName);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_xsmall_common));
                builder = new GradientDrawableBuilder(getContext())
                        .setBgColor(android.R.color.transparent);
                if (!TextUtils.isEmpty(sceneryCellTagObj.tagColor)) {
                    try {
                        // tagColor is a hex string without the leading '#', so "FF6600" becomes
                        // "#FF6600"; if parsing throws, the catch uses main_orange for both text
                        // and border.
                        tagView.setTextColor(Color.parseColor("#" + sceneryCellTagObj.tagColor));
                        builder.setStrokeColor(sceneryCellTagObj.tagColor);
                        tagView.setBackgroundDrawable(builder.build());
                    } catch (Exception e) {
                        tagView.setTextColor(getContext().getResources().getColor(R.color.main_orange));
                        builder.setStrokeColor(R.color.main_orange);
                        tagView.setBackgroundDrawable(builder.build());
                    }
                } else {
                    tagView.setTextColor(getContext().getResources().getColor(R.color.main_orange));
                    builder.setStrokeColor(R.color.main_orange);
                    tagView.setBackgroundDrawable(builder.build());
                }

            } else if (TextUtils.equals(sceneryCellTagObj.isBgColor, "1")) {
                tagView = new TextView(getContext());
                tagView.setGravity(Gravity.CENTER_VERTICAL);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_xsmall_common));
                int padding = DimenUtils.dip2px(getContext(), 4);
                tagView.setSingleLine();
                tagView.setPadding(padding, 2, padding, 3);
                builder = new GradientDrawableBuilder(getContext());
                if (!TextUtils.isEmpty(sceneryCellTagObj.tagColor)) {
                    try {
                        // The colour string is used for both fill and border at full alpha; if any
                        // step in the try throws, the catch rebuilds the tag with main_orange.
                        builder.setBgColor(sceneryCellTagObj.tagColor);
                        builder.setStrokeColor(sceneryCellTagObj.tagColor);
                        builder.setBgAlpha(255);
                        tagView.setTextColor(getContext().getResources().getColor(R.color.main_white));
                        tagView.setBackgroundDrawable(builder.build());
                    } catch (Exception e) {
                        builder.setBgAlpha(255);
                        builder.setBgColor(getContext().getResources().getColor(R.color.main_orange));
                        tagView.setTextColor(getContext().getResources().getColor(R.color.main_white));
                        builder.setStrokeColor(R.color.main_orange);
                        tagView.setBackgroundDrawable(builder.build());
                    }
                } else {
                    builder.setBgAlpha(255);
                    builder.setBgColor(getContext().getResources().getColor(R.color.main_orange));
                    tagView.setTextColor(getContext().getResources().getColor(R.color.main_white));
                    builder.setStrokeColor(R.color.main_orange);
                    tagView.setBackgroundDrawable(builder.build());
                }
                tagView.setText(sceneryCellTagObj.tagName);
            } else {
                //默认处理
                continue;
            }
            // Each tag is added at wrap-content size with the 4 dp gap on its right.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, tagMargin, 0);
            tagView.setLayoutParams(params);
            mTipsContainerView.addView(tagView);
        }


    }
}
