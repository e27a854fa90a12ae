/*
 * Robolectric test of a filter item's selection when its entries are replaced.
 */
package com.qualerel.lib.serv.module.filter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonFilterRefreshItemTest {

    /** The entries that come later keep the selected index while it fits them, else the first is selected. */
    @Test
    public void laterEntriesKeepTheSelectionOnlyWhileItFits() {
        // Starts with the label 区域 and selected index 3.
        CommonFilterRefreshItem item = new CommonFilterRefreshItem(RuntimeEnvironment.getApplication(), null, "区域", 3);
        TextView selected = (TextView) item.findViewById(R.id.tv_filter_select);
        item.refreshList(new String[]{"不限", "西湖", "上城", "滨江"});
        // Index 3 fits four entries, so the fourth, 滨江, shows.
        assertEquals("滨江", selected.getText().toString());
        item.refreshList(new String[]{"不限", "西湖"});
        // Index 3 is past two entries, so the first, 不限, is selected and the value becomes "0".
        assertEquals("不限", selected.getText().toString());
        assertEquals("0", item.getFilterValue());
    }
}
