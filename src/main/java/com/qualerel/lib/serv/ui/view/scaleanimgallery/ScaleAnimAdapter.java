/*
 * getView is final and hands every request to getCoverFlowItem, so subclasses build items only
 * there and receive the recycled view as reusableView.
 */
package com.qualerel.lib.serv.ui.view.scaleanimgallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a ScaleAnimGallery; subclasses build each item in getCoverFlowItem.
 */
public abstract class ScaleAnimAdapter extends BaseAdapter {

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }
}
