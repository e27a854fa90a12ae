/*
 * Drives the scan history screen under Robolectric. Two scans stored through ScannerHistory appear
 * as two rows, tapping the newest text scan opens a dialog, and select-all then delete in edit
 * mode empties the stored history and shows the empty layout.
 */
package com.qualerel.lib.serv.zxing.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** qr/main: the history lists the stored scans, opens one, and clears them all in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ScannerHistoryActivityTest {

    private static HistoryObject.ScannerInfo info(String text, String date) {
        HistoryObject.ScannerInfo info = new HistoryObject.ScannerInfo();
        info.info = text;
        info.date = date;
        return info;
    }

    @Test
    public void storedScansAreListedOpenedAndCleared() {
        ScannerHistory history = ScannerHistory.getInstance(RuntimeEnvironment.getApplication());
        history.add(info("http://127.0.0.1/poi/1", "2026-12-01"));
        history.add(info("二维码文本", "2026-12-02"));

        // setup() runs the activity through create, start and resume, so the list is already
        // filled from the two stored scans.
        ScannerHistoryActivity activity = Robolectric.buildActivity(ScannerHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_scanner_history);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loaderrorlayout).getVisibility());

        // the newest, a plain text, opens in a dialog
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the second scan added, because the list shows the newest first.
        list.performItemClick(row, 0, 0);
        assertNotNull(ShadowDialog.getLatestDialog());

        // The right menu item switches to edit mode, where the select-all box and the delete
        // button are used.
        activity.findViewById(R.id.menu_item_right).performClick();
        activity.findViewById(R.id.check_scanner_history_all).performClick();
        activity.findViewById(R.id.btn_scanner_history_del).performClick();

        // The count comes from a new ScannerHistory, so it reflects what was stored rather than
        // the activity's own list.
        assertEquals(0, new ScannerHistory(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loaderrorlayout).getVisibility());
    }
}
