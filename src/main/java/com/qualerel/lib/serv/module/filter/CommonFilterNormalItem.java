/*
 * A collapsible single-choice filter row: a clickable title bar shows the title and the current
 * choice, and below it a list of options marks the chosen one with a radio image. Tapping the
 * title collapses every other item in the sibling list taken from the parent layout, then toggles
 * this item's list. Tapping an option sets or clears selectIndex, which the summary text, the row
 * checks and getFilterValue all read. setParentView must run before the title is tapped, because
 * onClick walks the sibling list. The private constructor builds the views; the protected ones
 * then supply data and text.
 */
package com.qualerel.lib.serv.module.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.MyListView;

import java.util.ArrayList;

/**
 * 默认的过滤类
 *
 */
public class CommonFilterNormalItem extends LinearLayout implements View.OnClickListener, IFilterInterface {
    private LinearLayout contentLayout;
    /**
     * Package-visible so the subclass's onClick can read it; its visibility, GONE or VISIBLE, is
     * the collapsed or expanded state.
     */
    MyListView lv_filter_items;
    private ImageView iv_arrow;
    private TextView tv_filter_select;
    private TextView tv_filter_title;
    private TextView tv_bottom_line;
    private Context myContext;
    private ViewGroup myMainlayout;
    /**
     * Starts as an empty array, not null, so setSelectText's length check still works when a
     * constructor is passed null.
     */
    String[] displayValueArray = new String[]{};
    /**
     * Index of the chosen option, and also the value a second tap on the chosen row falls back to.
     */
    private int selectIndex = 0;
    RelativeLayout rl_filter_title;
    String title;
    /**
     * Sibling items, including this one, set by setParentView; onClick reads it without a null
     * check.
     */
    ArrayList<CommonFilterNormalItem> commonFilterNormalItemList;

    /**
     * Inflates with a null root and attaches the result via addView at the end. The adapter is
     * bound here, before the data arrives, so it reads the empty default array until the protected
     * constructor replaces the field.
     */
    private CommonFilterNormalItem(Context context) {
        super(context);
        myContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(myContext);
        myMainlayout = (ViewGroup) layoutInflater
                .inflate(R.layout.common_filter_item_imgtvlist_layout, null);
        contentLayout = (LinearLayout) myMainlayout.findViewById(R.id.ll_filter_content_layout);
        rl_filter_title = (RelativeLayout) myMainlayout.findViewById(R.id.rl_filter_title);
        lv_filter_items = (MyListView) myMainlayout.findViewById(R.id.lv_filter_items);
        tv_filter_title = (TextView) myMainlayout.findViewById(R.id.tv_filter_title);
        tv_bottom_line = (TextView) myMainlayout.findViewById(R.id.tv_bottom_line);
        tv_filter_select = (TextView) myMainlayout.findViewById(R.id.tv_filter_select);
        iv_arrow = (ImageView) myMainlayout.findViewById(R.id.iv_arrow);

        rl_filter_title.setOnClickListener(this);
        listAdapter = new MyListAdapter();
        lv_filter_items.setAdapter(listAdapter);

        addView(myMainlayout);
    }

    protected CommonFilterNormalItem(Context context, String[] displayValueArray, String title) {
        this(context, displayValueArray, title, 0);
    }

    /**
     * A null array keeps the empty default, so the summary reads 不限. With a non-empty array,
     * selectIndex must lie inside it, because setSelectText indexes it directly.
     */
    protected CommonFilterNormalItem(Context context, String[] displayValueArray, String title, int selectIndex) {
        this(context);
        if (displayValueArray != null)
            this.displayValueArray = displayValueArray;
        this.selectIndex = selectIndex;
        this.title = title;
        setSelectText();
        tv_filter_title.setText(title);
    }

    /**
     * For example, {"A","B"} with selectIndex 1 shows "B"; an empty array shows 不限 whatever the
     * index is.
     */
    void setSelectText() {
        if (displayValueArray.length > 0)
            tv_filter_select.setText(displayValueArray[selectIndex]);
        else {
            tv_filter_select.setText("不限");
        }
    }

    /**
     * Collapses this item; onClick also calls it on every sibling.
     */
    public void retraction() {
        lv_filter_items.setVisibility(GONE);
        iv_arrow.setImageResource(R.drawable.arrow_list_common_down);
        tv_bottom_line.setVisibility(GONE);
    }

    @Override
    public void reset() {
        selectIndex = 0;
        listAdapter.notifyDataSetChanged();
        setSelectText();
        retraction();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Reads the outer displayValueArray and selectIndex directly, so any change to either needs
     * notifyDataSetChanged to show.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return displayValueArray == null ? 0 : displayValueArray.length;
        }

        @Override
        public Object getItem(int i) {
            return displayValueArray != null && i < displayValueArray.length ? displayValueArray[i] : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) myContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.common_filter_item_layout,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.displayTextView = (TextView) view.findViewById(R.id.tv_left_filter_name);
                viewHolder.ivCheck = (ImageView) view.findViewById(R.id.iv_right_filter_check);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.displayTextView.setText(displayValueArray[i]);
            if (i == selectIndex)
                viewHolder.ivCheck.setImageResource(R.drawable.radiobtn_common_selected);
            else
                viewHolder.ivCheck.setImageResource(R.drawable.radiobtn_common_rest);

            // Each bind sets a fresh listener that captures this row's index. Tapping the chosen
            // row resets to 0; for example, with selectIndex 2, tapping row 2 gives 0 and tapping
            // row 1 gives 1.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectIndex == i)
                        selectIndex = 0;
                    else
                        selectIndex = i;
                    setSelectText();
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        class ViewHolder {
            TextView displayTextView;
            ImageView ivCheck;
        }
    }

    MyListAdapter listAdapter;

    @Override
    public void onClick(View view) {
        // Only the title bar reacts. Siblings are collapsed first, so opening one list through its
        // title leaves it the only open one.
        if (view == rl_filter_title) {
            for (int i = 0; i < commonFilterNormalItemList.size(); i++) {
                CommonFilterNormalItem commonFilterNormalItem = commonFilterNormalItemList.get(i);
                if (commonFilterNormalItem != this)
                    commonFilterNormalItem.retraction();
            }
            // A list that is INVISIBLE matches neither branch and is left as it is.
            if (lv_filter_items.getVisibility() == View.GONE) {
                setItemsVisible();
            } else if (lv_filter_items.getVisibility() == View.VISIBLE) {
                retraction();
            }
        }
    }

    public void setItemsVisible() {
        lv_filter_items.setVisibility(VISIBLE);
        iv_arrow.setImageResource(R.drawable.arrow_list_common_up);
        tv_bottom_line.setVisibility(VISIBLE);
    }

    @Override
    public void setParentView(CommonFilterLayout filterLayout) {
        // Stores the parent layout's list of items that onClick collapses.
        commonFilterNormalItemList = filterLayout.getCommonFilterNormalItemList();
    }

    @Override
    public String getFilterValue() {
        // Returns the index as decimal text, for example "2", not the option's display string.
        return String.valueOf(selectIndex);
    }

    /**
     * After this, taps on the title no longer reach onClick, so the list stays in its current
     * expanded or collapsed state.
     */
    public void setUnablePackup() {
        rl_filter_title.setClickable(false);
    }

    /**
     * There is no range check; with a non-empty array, i must be a valid index for setSelectText.
     */
    public void setSelectedIndex(int i) {
        selectIndex = i;
        setSelectText();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void refreshList(String[] strings) {
        if (strings != null) {
            // An empty array also collapses an open list. A null argument changes nothing.
            // selectIndex is kept, unless it lies past the end of a non-empty array: then the first
            // entry is selected.
            if (strings.length == 0 && lv_filter_items.getVisibility() == View.VISIBLE) {
                retraction();
            }
            // For example, selectIndex 3 with a 2-entry array becomes 0. With an empty array the
            // index stays 3 and the summary reads 不限.
            if (strings.length > 0 && selectIndex >= strings.length) {
                selectIndex = 0;
            }
            // Assigned before the adapter refresh and setSelectText so that both read the new
            // array.
            displayValueArray = strings;
            listAdapter.notifyDataSetChanged();
            setSelectText();
        }
    }

}
