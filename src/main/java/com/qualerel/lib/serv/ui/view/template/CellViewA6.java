/*
 * Shows a ranked list entry that reuses the A1 cell's layout and filling. After the A1 update it
 * turns the image tag into a rank badge drawn from the icon_zby_toplist set. setRankTag handles
 * the badge using the entity's mRank, mImageTag and the inherited margin fields.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA6;

/**
 * A6模版－TopList样式
 *
 */
public class CellViewA6 extends CellViewA1 {

    public CellViewA6(Context context) {
        super(context);
    }

    @Override
    public void update(BaseTemplateEntity values) {
        super.update(values);
        final CellEntityA6 entity = (CellEntityA6) values;

        if (entity != null && mLayoutInflater != null) {
            // Runs after super.update, so these imageTagView settings are the last ones applied.
            setRankTag(imageTagView, entity);
        }
    }

    /**
     * With rank NONE, the normal image tag logic is used and the layout params are left unchanged.
     * Otherwise the tag is pinned to the parent's top and left (-1 is RelativeLayout.TRUE). FIRST
     * gets its own drawable and the first-place margins. OTHER, SECOND and any remaining rank get
     * the 2nd/3rd margins, with remaining ranks using the third-place drawable.
     */
    protected void setRankTag(TextView imageTagView, CellEntityA6 entity) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageTagView.getLayoutParams();
        if (entity.mRank == CellEntityA6.RankType.NONE) {
            setImageTagView(imageTagView, entity);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            if (entity.mRank == CellEntityA6.RankType.FIRST) {
                imageTagView.setBackgroundResource(R.drawable.icon_zby_toplist_first);
                layoutParams.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st, layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                if (entity.mRank == CellEntityA6.RankType.OTHER) {
                    imageTagView.setBackgroundResource(R.drawable.icon_zby_toplist_other);
                } else {
                    if (entity.mRank == CellEntityA6.RankType.SECOND) {
                        imageTagView.setBackgroundResource(R.drawable.icon_zby_toplist_second);
                    } else {
                        imageTagView.setBackgroundResource(R.drawable.icon_zby_toplist_third);
                    }
                }
                layoutParams.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            imageTagView.setLayoutParams(layoutParams);
            // mImageTag is written over the badge background in every ranked case. A null value
            // shows as empty text.
            imageTagView.setText(entity.mImageTag);
            imageTagView.setVisibility(VISIBLE);
        }
    }

}
