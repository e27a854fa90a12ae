/*
 * Text tag that builds a single-line TextView with a transparent background and a colored stroke.
 * The color comes from color_2 as hex digits without a leading '#'; if it is empty, or parsing or
 * building the background throws, both text and stroke fall back to the main orange color. Empty
 * content yields no view, so callers must handle a null return.
 */
package com.qualerel.lib.serv.ui.view.template.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.GradientDrawableBuilder;

public class CellTagText extends BaseCellTag {

    public String content;
    public String color_2;

    public CellTagText(String content, String color) {
        this.content = content;
        this.color_2 = color;
    }

    @Override
    public View generateTagView(Context context) {
        TextView tag = null;
        // Null or empty content returns null instead of a view.
        if (!TextUtils.isEmpty(content)) {
            int hPadding = DimenUtils.dip2px(context, 4);
            // Top and bottom padding are raw pixels, while the horizontal padding is converted
            // from 4dp, so vertical spacing does not scale with density.
            int bottomPadding = 3;
            int topPadding = 2;

            tag = new TextView(context);
            tag.setSingleLine();
            tag.setPadding(hPadding, topPadding, hPadding, bottomPadding);
            tag.setText(content);
            // The size is applied in pixels because the dimension is already converted, which
            // avoids scaling it a second time.
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall_common));

            //设置图层
            GradientDrawableBuilder gdb = new GradientDrawableBuilder(context)
                    .setBgColor(android.R.color.transparent);

            if (!TextUtils.isEmpty(color_2)) {
                try {
                    // For example "FF6600" becomes "#FF6600" and parses; a string such as "zz"
                    // makes parseColor throw IllegalArgumentException, which is caught below.
                    int color = Color.parseColor("#" + color_2);
                    tag.setTextColor(color);

                    // Everything in this try block, including the stroke and build calls, falls
                    // back to the orange branch if it throws.
                    gdb.setStrokeColor(color_2);
                    tag.setBackgroundDrawable(gdb.build());
                } catch (Exception e) {
                    // Fallback when the color string cannot be used.
                    tag.setTextColor(context.getResources().getColor(R.color.main_orange));

                    gdb.setStrokeColor(R.color.main_orange);
                    tag.setBackgroundDrawable(gdb.build());
                }
            } else {
                // No color given, so the default orange is used for text and stroke alike.
                tag.setTextColor(context.getResources().getColor(R.color.main_orange));

                gdb.setStrokeColor(R.color.main_orange);
                tag.setBackgroundDrawable(gdb.build());
            }

        }

        return tag;
    }
}
