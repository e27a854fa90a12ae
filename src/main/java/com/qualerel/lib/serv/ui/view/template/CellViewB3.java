/*
 * Reuses the CellViewB1 binding unchanged with the cell_b3 layout, which the constructor sets
 * through layoutId. init and update only delegate to the parent.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;

public class CellViewB3 extends CellViewB1 implements IOperatorAnimation {


    public CellViewB3(Context context) {
        super(context);
        layoutId = R.layout.cell_b3;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        super.update(templateEntity);
    }
}
