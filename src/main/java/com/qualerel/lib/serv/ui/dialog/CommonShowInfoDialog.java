/*
 * Builds a message dialog from the page_hotel_info_show layout. The main constructor finds every
 * view, points both buttons and the close icon at the same onClick, then fills in the content, the
 * button texts and the visibility of the button row. The shorter constructors supply a null
 * listener or an empty left text. The showdialog variants set the window's animation, gravity and
 * transparent background before calling show. onClick maps the clicked view to a button constant,
 * tells the listener if one is set, and then cancels.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * The app's message dialog: a text, a row of one or two buttons and a close icon. Buttons report
 * BTN_LEFT / BTN_RIGHT to the listener, the close icon BTN_CANCEL; each click closes the dialog.
 * An empty left text leaves only the right button.
 */
public class CommonShowInfoDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_content;
    private LinearLayout ll_dialog_btn;
    private Button btn_dialog_left, btn_dialog_right;
    private ImageButton imgbtn_guanbi;
    private TextView tv_button_line;
    /**
     * May be null; clicks still close the dialog but report to no one.
     */
    private CommonShowInfoDialogListener listener;

    public CommonShowInfoDialog(Context context, CommonShowInfoDialogListener listener, int vis,
                                CharSequence content, String strLeft, String strRight) {
        super(context, R.style.MessageBox);
        this.listener = listener;
        setContentView(R.layout.page_hotel_info_show);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        ll_dialog_btn = (LinearLayout) findViewById(R.id.ll_dialog_btn);
        tv_button_line = (TextView) findViewById(R.id.tv_button_line);
        btn_dialog_left = (Button) findViewById(R.id.btn_dialog_left);
        btn_dialog_right = (Button) findViewById(R.id.btn_dialog_right);
        imgbtn_guanbi = (ImageButton) findViewById(R.id.imgbtn_guanbi);
        btn_dialog_left.setOnClickListener(this);
        btn_dialog_right.setOnClickListener(this);
        imgbtn_guanbi.setOnClickListener(this);

        tv_dialog_content.setText(content);
        // vis is an Android visibility value; View.GONE hides both buttons and leaves only the
        // close icon.
        ll_dialog_btn.setVisibility(vis);
        btn_dialog_right.setText(strRight);
        // TextUtils.isEmpty treats null as empty, so a null or empty strLeft hides the left button
        // and its divider.
        if (TextUtils.isEmpty(strLeft)) {
            btn_dialog_left.setVisibility(View.GONE);
            tv_button_line.setVisibility(View.GONE);
        } else {
            btn_dialog_left.setText(strLeft);
        }
    }

    public CommonShowInfoDialog(Context context, int vis, CharSequence content, String strLeft,
                                String strRight) {
        this(context, null, vis, content, strLeft, strRight);
    }

    public CommonShowInfoDialog(Context context, CommonShowInfoDialogListener listener, int vis,
                                CharSequence content, String strRight) {
        // An empty left text gives the single right-button layout.
        this(context, listener, vis, content, "", strRight);
    }

    public void setListener(CommonShowInfoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a String, unlike the constructor's CharSequence, so styled text cannot be set through
     * here.
     */
    public void setContent(String content) {
        tv_dialog_content.setText(content);
    }

    public void setContentGravity(int gravity) {
        tv_dialog_content.setGravity(gravity);
    }

    public void setCloseBtnGone() {
        imgbtn_guanbi.setVisibility(View.GONE);
    }

    public void showdialog() {
        showdialog(Gravity.CENTER);
    }

    public void showdialog(int gravity) {
        // The window settings are reapplied on every show, so the gravity given here replaces one
        // from an earlier call.
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = gravity;
        getWindow().setAttributes(wl);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }

    public void showdialogWithoutClose() {
        setCloseBtnGone();
        showdialog();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the two buttons counts as the close icon, since only these three
        // views use this listener.
        String type = v == btn_dialog_left ? CommonShowInfoDialogListener.BTN_LEFT
                : v == btn_dialog_right ? CommonShowInfoDialogListener.BTN_RIGHT
                : CommonShowInfoDialogListener.BTN_CANCEL;
        if (listener != null) {
            listener.refreshUI(type);
        }
        // cancel runs after the listener, so the dialog is still showing while the listener runs.
        // Dialog.cancel also fires any OnCancelListener set on the dialog.
        cancel();
    }
}
