/*
 * One tab made of a main icon, a left icon, a text and a separator line, inflated from
 * tab_item_view directly into this LinearLayout. Its setters forward to those child views, and
 * TabBar sets the separator and adds the item as a weighted child.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class TabBarItem extends LinearLayout {
    private ImageView imageView;
    private ImageView imageViewLeft;
    private TextView textView;
    private TextView tv_line;
    private boolean isShowIcon = true;
    private boolean isShowLeftIcon = true;
    private boolean isShowText = true;
    /**
     * The flags are not applied until the matching setter runs, so the initial visibility comes
     * from the layout.
     */
    private boolean isShowSeparateLine = false;

    public TabBarItem(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's views its children, so findViewById below
        // finds them.
        layoutInflater.inflate(R.layout.tab_item_view, this, true);
        imageView = (ImageView) findViewById(R.id.imageView1);
        imageViewLeft = (ImageView) findViewById(R.id.imageViewLeft);
        textView = (TextView) findViewById(R.id.textView1);
        tv_line = (TextView) findViewById(R.id.tv_line);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setSelectedState(boolean state) {

        // Selection goes to the text, both icons and the item itself, so selector colors and
        // drawables on each of them switch together.
        textView.setSelected(state);
        imageView.setSelected(state);
        imageViewLeft.setSelected(state);
        this.setSelected(state);
    }

    public void setSeparatorSrc(int resId, int height) {
        tv_line.setBackgroundDrawable(getResources().getDrawable(resId));
        // setHeight fixes the separator's height in pixels.
        tv_line.setHeight(height);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setLeftImageResource(int resId) {
        imageViewLeft.setImageResource(resId);
    }

    public void setIconVisibility(boolean isShowIcon) {
        // GONE is used rather than INVISIBLE, so a hidden icon also gives up its layout space.
        this.isShowIcon = isShowIcon;
        if (this.isShowIcon) {
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    public void setLeftIconVisibility(boolean isShowLeftIcon) {
        this.isShowLeftIcon = isShowLeftIcon;
        if (this.isShowLeftIcon) {
            imageViewLeft.setVisibility(VISIBLE);
        } else {
            imageViewLeft.setVisibility(GONE);
        }
    }

    public void setTextVisibility(boolean isShowText) {
        this.isShowText = isShowText;

        if (this.isShowText) {
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    public ImageView getImageViewLeft() {
        return imageViewLeft;
    }

    public void setImageViewLeft(ImageView imageViewLeft) {
        // Only replaces the field: the new view is not added to the layout, and later calls to
        // setLeftImageResource and setSelectedState act on it instead of the inflated one.
        this.imageViewLeft = imageViewLeft;
    }

    public void setSeparateLineVisibility(boolean isShowSeparateLine) {
        this.isShowSeparateLine = isShowSeparateLine;
        if (this.isShowSeparateLine) {
            tv_line.setVisibility(VISIBLE);
        } else {
            tv_line.setVisibility(GONE);
        }
    }


    public TextView getTextView() {
        return textView;
    }

}
