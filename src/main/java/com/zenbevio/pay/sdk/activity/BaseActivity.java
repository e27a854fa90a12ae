package com.zenbevio.pay.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.pay.sdk.dialog.CommonDialog;
import com.zenbevio.pay.sdk.store.PayInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A pay screen: it belongs to the payment whose key the SDK was started with, its title bar's back button and
 * the back key ask whether to give up the payment (handleClick), and all pay screens close when the payment
 * ends (finishAll).
 */
public class BaseActivity extends Activity {
    /** The intent extra that carries the payment's key into Plugin. */
    public static final String EXTRA_KEY_PAYINFO = "EXTRA_KEY_PAYINFO";
    private static final List<BaseActivity> opened = new ArrayList<BaseActivity>();
    /** The key of the payment under way in PayInfoStore. */
    static String payInfoKey;

    /** Closes every pay screen that is open. */
    public static void finishAll() {
        for (BaseActivity activity : new ArrayList<BaseActivity>(opened)) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_KEY_PAYINFO);
        if (key != null) {
            payInfoKey = key;
        }
        opened.add(this);
    }

    @Override
    protected void onDestroy() {
        opened.remove(this);
        super.onDestroy();
    }

    final int getStringId(String name) {
        return getResources().getIdentifier(name, "string", getPackageName());
    }

    final View findView(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    /** Shows the layout of this name under the title bar (ll_title) that it includes, with this title. */
    final void setContentLayout(String layout, String title) {
        setContentView(getResources().getIdentifier(layout, "layout", getPackageName()));
        ((TextView) findView("ll_title_tv")).setText(getStringId(title));
        findView("ll_pay_back").setOnClickListener(new ActivityClickListener(this));
    }

    /** The title bar's back button: asks whether to give up the payment. */
    void handleClick() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setCallback(new CancelPayListener(this, dialog, PayInfoStore.get(payInfoKey)));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        handleClick();
    }
}
