/*
 * Builds a TextView for each wheel item, styles it with the shared colour and pixel size, and
 * fills it from getItemText. Wheels register with a DataSetObservable kept here to hear about
 * changes, and subclasses supply only the text and the item count.
 */
package com.qualerel.lib.serv.ui.view.wheelcascade.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter showing each item as a line of text from getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private int textColor = 0xFF333333;
    /**
     * Held in pixels rather than sp, because configureTextView applies it with COMPLEX_UNIT_PX.
     */
    private int textSize = 18;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    /**
     * Styling happens on each getItem call, so a colour or size set later applies to every view
     * returned after that.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setLines(1);
        // Padding of half the text size above and below sets the row height; at 18 px text each
        // side gets 9 px.
        int padding = textSize / 2;
        view.setPadding(0, padding, 0, padding);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range returns null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A TextView passed as convertView is restyled and reused, and anything else is replaced
        // by a new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(view);
        CharSequence text = getItemText(index);
        // A null text shows as an empty line.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
