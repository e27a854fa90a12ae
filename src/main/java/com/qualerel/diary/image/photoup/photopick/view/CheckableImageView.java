/*
 * Shows a check box image that follows its own checked flag and implements Checkable so list code
 * can set, read or toggle it. Every change swaps the drawable between the selected picture and the
 * rest picture.
 */
package com.qualerel.diary.image.photoup.photopick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.qualerel.diary.R;

/** A check mark image: the picked or the empty box, by its checked state. */
public class CheckableImageView extends ImageView implements Checkable {

    private boolean mChecked;

    public CheckableImageView(Context context) {
        this(context, null);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with the rest drawable, which matches mChecked's default of false.
        setImageResource(R.drawable.checkbox_pic_selected_rest);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setImageResource(checked ? R.drawable.checkbox_pic_selected : R.drawable.checkbox_pic_selected_rest);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
