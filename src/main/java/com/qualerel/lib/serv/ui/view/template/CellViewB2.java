/*
 * Adds one top tips line to the CellViewB1 binding. The line is looked up after the parent's init
 * has inflated the layout, and filled after the parent's update has bound everything else.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityB2;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewB2 extends CellViewB1 implements IOperatorAnimation {
    protected TextView tipsTopView;

    public CellViewB2(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        if (null != mLayoutInflater) {
            tipsTopView = ViewHolder.get(this, R.id.pt_tips_top);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        super.update(templateEntity);
        // The entity is cast again to reach mTipsTop. An entity that is not a CellEntityB2 throws
        // here, after the parent binding has already run.
        CellEntityB2 cellEntity = (CellEntityB2) templateEntity;
        if (null != cellEntity && null != mLayoutInflater) {
            // Empty text hides the line, so a rebound cell drops the previous tip.
            if (TextUtils.isEmpty(cellEntity.mTipsTop)) {
                tipsTopView.setVisibility(GONE);
            } else {
                tipsTopView.setVisibility(VISIBLE);
                tipsTopView.setText(cellEntity.mTipsTop);
            }
        }
    }
}
