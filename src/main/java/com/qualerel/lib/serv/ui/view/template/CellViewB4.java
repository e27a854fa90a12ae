/*
 * Adds a recommendation mark beside the title to the CellViewB1 binding and uses the cell_b4
 * layout. The mark is either a remote image or text on a colored TriangleView. update runs the
 * parent binding first, then picks one of the two forms and sets the title's right padding so the
 * title does not run under the mark.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.TriangleView;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityB4;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewB4 extends CellViewB1 implements IOperatorAnimation {
    protected TextView recommendView;
    protected TriangleView recommendBgView;
    protected ImageView recommendImageView;


    public CellViewB4(Context context) {
        super(context);
        layoutId = R.layout.cell_b4;
    }

    @Override
    protected void init() {
        super.init();
        if (null != mLayoutInflater) {
            recommendView = ViewHolder.get(this, R.id.pt_recommend);
            recommendBgView = ViewHolder.get(this, R.id.pt_recommend_bg);
            recommendImageView = ViewHolder.get(this, R.id.pt_recommend_image);

            // Drops the 5dp top padding set by CellViewB1.init and keeps the other three sides.
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        super.update(templateEntity);
        CellEntityB4 cellEntity = (CellEntityB4) templateEntity;
        if (null != cellEntity && null != mLayoutInflater) {
            // Without a URL, the title's right padding is 10dp if either the text or the color is
            // present, and 0 if neither is.
            if (TextUtils.isEmpty(cellEntity.mRecommendUrl)) {
                recommendImageView.setVisibility(GONE);
                titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
                        (TextUtils.isEmpty(cellEntity.mRecommend) && TextUtils.isEmpty(cellEntity.mRecommendColor) ? 0 : DimenUtils.dip2px(getContext(), 10)),
                        titleView.getPaddingBottom());

                if (TextUtils.isEmpty(cellEntity.mRecommend)) {
                    recommendView.setVisibility(GONE);
                } else {
                    recommendView.setVisibility(VISIBLE);

                    recommendView.setText(cellEntity.mRecommend);
                }

                // The triangle shows when either the text or the color is set, so a color alone
                // gives a bare colored mark.
                if (TextUtils.isEmpty(cellEntity.mRecommendColor) && TextUtils.isEmpty(cellEntity.mRecommend)) {
                    recommendBgView.setVisibility(GONE);
                } else {
                    recommendBgView.setVisibility(VISIBLE);

                    if (!TextUtils.isEmpty(cellEntity.mRecommendColor)) {
                        try {
                            // The color is stored without its leading '#', so "FF5A00" becomes
                            // "#FF5A00". Any value that Color.parseColor rejects falls back to
                            // bg_cell_recommend_tag, the same color used when none is given.
                            recommendBgView.setColor(Color.parseColor("#" + cellEntity.mRecommendColor));
                        } catch (Exception e) {
                            recommendBgView.setColor(getResources().getColor(R.color.bg_cell_recommend_tag));
                        }
                    } else {
                        recommendBgView.setColor(getResources().getColor(R.color.bg_cell_recommend_tag));
                    }
                }
            } else {
                // A URL takes precedence: the text and triangle are hidden whatever their values,
                // and the title keeps 22dp clear on the right for the image.
                recommendView.setVisibility(GONE);
                recommendBgView.setVisibility(GONE);

                titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), DimenUtils.dip2px(getContext(), 22), titleView.getPaddingBottom());

                recommendImageView.setVisibility(VISIBLE);
                mImageLoader.displayImage(cellEntity.mRecommendUrl, recommendImageView, -1);
            }
        }
    }
}
