/*
 * List adapter for a drop-down of items of any type, each shown by its toString() in a row with a
 * separator line. The row at selectPosition gets the main_green colour. setData and the style
 * setters only store values, so the list needs notifyDataSetChanged, which selectItem calls,
 * before changes appear. Clicks go through a listener set on each row view, not through the
 * AdapterView's own item click.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;

public class BarPopDownListAdapter<T> extends BaseAdapter {
    private ArrayList<T> actionBarList = new ArrayList<T>();

    private LayoutInflater layoutInflater;

    private AdapterView.OnItemClickListener onItemClickListener;

    private Context context;

    /**
     * Index of the highlighted row. It starts at 0 and is not checked against the list size.
     */
    private int selectPosition = 0;

    public final int DEFAULT_BG_ID = R.drawable.bg_ticketbox_middle;
    public final int DEFAULT_GRAVITY = Gravity.CENTER_VERTICAL;
    public final int DEFAULT_TEXT_SIZE_ID = R.dimen.text_size_list;
    /**
     * Row height in dp, converted to pixels when a row view is first inflated.
     */
    public final int DEFAULT_TEXT_HEIGHT = 40;

    private int bgId = DEFAULT_BG_ID;

    private int gravity = DEFAULT_GRAVITY;

    private int textSizeId = DEFAULT_TEXT_SIZE_ID;

    /**
     * Read only when a new row view is created, so recycled rows keep the height they were built
     * with.
     */
    private int textHeight = DEFAULT_TEXT_HEIGHT;

    private boolean showLine = true;


    public BarPopDownListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setItemHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public void setTextSize(int textSizeId) {
        this.textSizeId = textSizeId;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void selectItem(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int getCount() {
        return actionBarList.size();
    }

    @Override
    public T getItem(int position) {
        return actionBarList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. The holder caches its two text
        // views in the view's tag.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = layoutInflater.inflate(R.layout.common_bar_down_list_item, null);
            holder.tv_line = (TextView) contentView.findViewById(R.id.tv_line);
            holder.tv_type = (TextView) contentView.findViewById(R.id.tv_type);
            holder.tv_type.getLayoutParams().height = DimenUtils.dip2px(context, textHeight);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // The separator is hidden on the last row, and on every row when showLine is false.
        if (!showLine || position == getCount() - 1) {
            holder.tv_line.setVisibility(View.GONE);
        } else {
            holder.tv_line.setVisibility(View.VISIBLE);
        }
        contentView.setBackgroundResource(bgId);
        T t = getItem(position);
        holder.tv_type.setGravity(gravity);
        holder.tv_type.setText(t.toString());
        // textSizeId is a dimension resource whose value getDimension returns in pixels, so the
        // unit is PX.
        holder.tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeId));

        if (position == selectPosition) {
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.main_green));
            holder.tv_line.setBackgroundColor(context.getResources().getColor(R.color.main_green));
        } else {
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.main_secondary));
            holder.tv_line.setBackgroundColor(context.getResources().getColor(R.color.main_line));
        }

        // A new listener is set on each bind so the captured position matches the row currently
        // shown.
        if (onItemClickListener != null) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's parent is cast to AdapterView, and the row's own view id is passed
                    // as the id argument.
                    onItemClickListener.onItemClick(
                            (AdapterView) v.getParent(),
                            v,
                            position,
                            v.getId()
                    );
                }
            });
        }
        return contentView;
    }

    /**
     * The list is kept by reference, not copied. Call notifyDataSetChanged after replacing it.
     */
    public void setData(ArrayList<T> list) {
        this.actionBarList = list;
    }

    private class ViewHolder {
        private TextView tv_line;
        private TextView tv_type;
    }
}
