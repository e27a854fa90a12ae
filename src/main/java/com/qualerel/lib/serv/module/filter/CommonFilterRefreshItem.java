/*
 * A filter item created with no options, so it starts empty and shows 不限. Each time its title tap
 * expands the list, it asks the callback for data under its title; options can then be supplied
 * through the inherited refreshList.
 */
package com.qualerel.lib.serv.module.filter;

import android.content.Context;
import android.view.View;

import com.qualerel.lib.serv.module.filter.pramentity.FilterCallback;

public class CommonFilterRefreshItem extends CommonFilterNormalItem {
    private FilterCallback mCallback;

    public CommonFilterRefreshItem(Context context, FilterCallback callback, String title, int selectIndex) {
        // The given selectIndex is kept while the array is empty; refreshList resets it to 0 only
        // if it lies past the end of the array that arrives.
        super(context, null, title, selectIndex);
        mCallback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view == rl_filter_title) {
            for (int i = 0; i < commonFilterNormalItemList.size(); i++) {
                CommonFilterNormalItem commonFilterNormalItem = commonFilterNormalItemList.get(i);
                if (commonFilterNormalItem != this)
                    commonFilterNormalItem.retraction();
            }
            if (lv_filter_items.getVisibility() == View.GONE) {
                setItemsVisible();
                if (mCallback != null)
                    mCallback.onRequestData(title);
            } else if (lv_filter_items.getVisibility() == View.VISIBLE) {
                retraction();
            }
        }
    }
}
