/*
 * Renders first-level destination rows. Each row shows a node name, gets a white background when
 * it is the recorded position, and shows a point icon when it is the initially selected position.
 * Clicks are forwarded to the listener held by the base adapter, with the enclosing list passed as
 * the AdapterView.
 */
package com.qualerel.lib.serv.module.destination.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * 目的地一级列表
 */
public class DestFirstAdapter extends DestinationBaseAdapter {

    public DestFirstAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.destination_filter_first_layout, parent, false);
        }

        TextView tv_label = ViewHolder.get(convertView, R.id.tv_label);
        tv_label.setText(getItem(position).name);

        ImageView iv_point = ViewHolder.get(convertView, R.id.iv_point);

        // Both branches are needed because rows are recycled; without the null background a reused
        // row would keep another row's white highlight.
        if (position == recordPosition) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.main_white));
        } else {
            convertView.setBackgroundDrawable(null);
        }

        if (position == initSelectedPosition) {
            iv_point.setVisibility(View.VISIBLE);
        } else {
            iv_point.setVisibility(View.GONE);
        }

        // Set on every bind so a recycled row reports its current position, not the one it was
        // first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((AdapterView<?>) v.getParent(), v, position, v.getId());
                }
            }
        });

        return convertView;
    }
}
