/*
 * Same as the A6 cell, except that an entity with mIsFree shows 免费 in main_green at size 14 in
 * place of the price.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityA7;

/**
 * A7模版－免费样式（价格显示“免费”两字，绿色，字体为14。其他和A6一样）
 *
 */
public class CellViewA7 extends CellViewA6 {

    public CellViewA7(Context context) {
        super(context);
    }

    @Override
    public void update(BaseTemplateEntity values) {
        super.update(values);
        final CellEntityA7 entity = (CellEntityA7) values;

        if (entity != null && mLayoutInflater != null) {
            // Runs after the A6 and A1 updates have written the price, so it replaces that text.
            // setTextSize(14) is in scaled-pixel units.
            if (entity.mIsFree) {
                priceView.setText("免费");
                priceView.setTextSize(14);
                priceView.setTextColor(getResources().getColor(R.color.main_green));
            }
        }
    }

}
