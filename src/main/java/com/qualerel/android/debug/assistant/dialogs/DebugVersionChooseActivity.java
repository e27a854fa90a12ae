/*
 * Lets a tester edit Config.versionNumber in a dialog holding a single text field pre-filled with
 * the current value. Confirm writes the field's text back to that static field, and cancel leaves
 * it unchanged. Either way, the dismiss listener finishes the activity.
 */
package com.qualerel.android.debug.assistant.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.qualerel.lib.serv.global.Config;

public class DebugVersionChooseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText editText = new EditText(this);
        editText.setText(Config.versionNumber);
        // Moves the cursor to the end of the existing text, so the tester can edit from there.
        editText.setSelection(editText.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请输入版本号")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is stored exactly as typed, with no trimming or format check,
                        // so an empty field stores an empty string.
                        Config.versionNumber = editText.getText().toString();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }
}
