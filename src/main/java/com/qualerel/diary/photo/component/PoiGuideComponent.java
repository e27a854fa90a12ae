/*
 * Supplies a guide-overlay component whose view is built in code. The view is a vertical
 * LinearLayout holding one ImageView that shows the pic_guide_addinfo2 drawable. It reports fixed
 * anchor, fit-position and offset values for placement.
 */
package com.qualerel.diary.photo.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualerel.diary.R;
import com.qualerel.diary.view.guide.Component;

/**
 * 拍照POI类
 *
 */
public class PoiGuideComponent implements Component {

    public View getView(LayoutInflater inflater) {
        LinearLayout.LayoutParams param = null;
        LinearLayout ll = new LinearLayout(inflater.getContext());
        // The parameters give full parent width and only as much height as the image needs.
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ll.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(R.drawable.pic_guide_addinfo2);

        ll.removeAllViews();

        ll.addView(imageView);

        // The parameters are set on the returned container, so the guide host can measure it even
        // before it is added to a parent.
        ll.setLayoutParams(param);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
