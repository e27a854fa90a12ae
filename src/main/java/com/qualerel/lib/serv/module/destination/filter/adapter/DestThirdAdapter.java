/*
 * Renders third-level destination rows. Unlike the first two levels, it ignores the recorded
 * position and marks only the initially selected row, with green text and a visible point icon.
 * Clicks are forwarded to the shared listener with the row's position.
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
 * 目的地第三级列表
 */
public class DestThirdAdapter extends DestinationBaseAdapter {

    public DestThirdAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.destination_filter_third_layout, parent, false);
        }

        TextView tv_label = ViewHolder.get(convertView, R.id.tv_label);
        tv_label.setText(getItem(position).name);

        ImageView iv_point = ViewHolder.get(convertView, R.id.iv_point);
        // For example, with initSelectedPosition 2, row 2 shows green text and the point while
        // rows 0, 1 and 3 get primary text and a gone icon; -1 marks no row.
        if (position == initSelectedPosition) {
            tv_label.setTextColor(mContext.getResources().getColor(R.color.main_green));
            iv_point.setVisibility(View.VISIBLE);
        } else {
            tv_label.setTextColor(mContext.getResources().getColor(R.color.main_primary));
            iv_point.setVisibility(View.GONE);
        }

        // Rebound on each call so reused views report the right position.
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
