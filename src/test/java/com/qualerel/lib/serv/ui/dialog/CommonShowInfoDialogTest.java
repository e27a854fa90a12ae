/*
 * Shows the info dialog and the loading dialog on a bare Activity under the plain Application. A
 * listener records each key passed to refreshUI in clicks, in order, so the assertions read the
 * keys by index. JUnit builds a new instance for each test, so every test starts with a fresh
 * activity and list.
 */
package com.qualerel.lib.serv.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonShowInfoDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<String>();
    private final CommonShowInfoDialogListener listener = new CommonShowInfoDialogListener() {
        @Override
        public void refreshUI(String id) {
            clicks.add(id);
        }
    };

    @Test
    public void buttonsReportTheirKeyAndClose() {
        // The arguments after the listener are visibility, message, left text and right text. Each
        // button click is expected to report its key and dismiss the dialog, and the same dialog
        // can then be shown again.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(activity, listener, View.VISIBLE, "确定删除该条收藏？", "取消", "删除");
        dialog.showdialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("BTN_RIGHT", clicks.get(0));
        assertFalse(dialog.isShowing());

        dialog.showdialog();
        dialog.findViewById(R.id.btn_dialog_left).performClick();
        assertEquals("BTN_LEFT", clicks.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyLeftTextLeavesOnlyTheRightButton() {
        // An empty left text is expected to hide the left button, and setCloseBtnGone hides the
        // close image.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(activity, listener, View.VISIBLE, "图片上传完成", "", "确定");
        dialog.showdialog();
        dialog.setCloseBtnGone();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_left).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.imgbtn_guanbi).getVisibility());
        assertEquals("确定", ((android.widget.Button) dialog.findViewById(R.id.btn_dialog_right)).getText().toString());
    }

    @Test
    public void loadingDialogTellsOnlyAManualCancel() {
        final int[] cancels = {0};
        // onManualCancel is overridden to count its calls: dismiss must not call it, while cancel
        // must call it once.
        LoadingDialog loading = new LoadingDialog(activity) {
            @Override
            protected void onManualCancel() {
                cancels[0]++;
            }
        };
        loading.show();
        loading.dismiss();
        assertEquals(0, cancels[0]);
        loading.show();
        loading.cancel();
        assertEquals(1, cancels[0]);
    }
}
