/*
 * A single condition chip: it inflates a layout holding one TextView, shows the condition text,
 * reports how wide it needs to be for row packing, and routes clicks on the text to a delete
 * listener.
 */
package com.qualerel.lib.serv.ui.view.loaderr;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;

public class ConditionView extends LinearLayout {
    private TextView load_tv_condition;
    private int useMaxWidth = 0;

    public ConditionView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_noresult_condition, ConditionView.this);
        load_tv_condition = (TextView) findViewById(R.id.load_tv_condition);
    }

    public void setConditionText(String conditionText) {
        // Null or empty text is ignored, leaving the previous text in place.
        if (!TextUtils.isEmpty(conditionText)) {
            load_tv_condition.setText(conditionText);
        }
    }

    public String getConditionText() {
        String conditon = "";
        try {
            conditon = load_tv_condition.getText().toString();
        } catch (Exception e) {
        }
        return conditon;
    }

    public float getTextLength() {
        // Returns 0 for empty text; otherwise the text's painted width plus the TextView's left
        // and right padding plus another 10dp, cut down to useMaxWidth once setWidthMax has set
        // it.
        float needWidth = 0;
        if (load_tv_condition != null) {
            TextPaint paint = load_tv_condition.getPaint();
            String conditionStr = load_tv_condition.getText().toString();
            if (!TextUtils.isEmpty(conditionStr)) {
                float strLength = paint.measureText(conditionStr);
                float paddingLenght = load_tv_condition.getPaddingLeft() + load_tv_condition.getPaddingRight() + DimenUtils.dip2px(getContext(), 10);
                needWidth = strLength + paddingLenght;
                if (useMaxWidth > 0 && needWidth > (float) useMaxWidth) {
                    needWidth = useMaxWidth;
                }
            }
        }
        return needWidth;
    }

    public void setDelClickListen(View.OnClickListener onClickListener) {
        load_tv_condition.setOnClickListener(onClickListener);
    }

    public void setWidthMax(int widthMaxPix) {
        // Limits of 10px or less are ignored; otherwise the TextView gets a fixed width 10px under
        // the limit, and getTextLength reports no more than that.
        if(widthMaxPix>10){
            useMaxWidth = widthMaxPix - 10;
            load_tv_condition.setWidth(useMaxWidth);
        }
    }
}
