/*
 * Supplies a guide-overlay component built from the layer_photo_guide layout. Its fixed anchor,
 * fit-position and offset values tell the guide view where to place it.
 */
package com.qualerel.diary.photo.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.diary.R;
import com.qualerel.diary.view.guide.Component;

public class PhotoGuideComponent implements Component {

    public View getView(LayoutInflater inflater) {
        // Inflating with a null parent means the layout's root layout parameters are not applied.
        LinearLayout ll = (LinearLayout) inflater.inflate(
                R.layout.layer_photo_guide, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 25;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
