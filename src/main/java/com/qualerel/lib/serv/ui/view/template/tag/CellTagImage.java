/*
 * Image tag that builds an ImageView sized to its content, with a height cap tied to the small
 * text size, and loads its URL through ImageLoader. An empty or null URL yields no view, so
 * callers must handle a null return when adding tags.
 */
package com.qualerel.lib.serv.ui.view.template.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.utils.DimenUtils;

public class CellTagImage extends BaseCellTag {

    public String url;

    public CellTagImage(String url) {
        this.url = url;
    }

    @Override
    public View generateTagView(Context context) {
        ImageView tag = null;
        // Without a URL the method returns null rather than an empty view.
        if (!TextUtils.isEmpty(url)) {
            tag = new ImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tag.setLayoutParams(lp);
            tag.setAdjustViewBounds(true);
            // The cap is 5dp converted to pixels plus the xsmall text size in pixels; if dip2px
            // gives 10 and the dimension is 24px, the image is at most 34px tall, and
            // adjustViewBounds keeps its aspect ratio.
            tag.setMaxHeight(DimenUtils.dip2px(context, 5) + context.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall_common));

            if (TextUtils.isEmpty(url)) {
                tag.setImageResource(R.drawable.bg_default_common);
            } else {
                // The default drawable serves as both the loading and failure image, decoded as
                // RGB_565.
                ImageLoader.getInstance().displayImage(url, tag, R.drawable.bg_default_common, R.drawable.bg_default_common, Bitmap.Config.RGB_565);
            }
        }

        return tag;
    }
}
