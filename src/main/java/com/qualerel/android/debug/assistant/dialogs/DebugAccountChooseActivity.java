/*
 * Shows a single-choice dialog of saved debug accounts and switches the app's login to the one
 * picked. onCreate reads the account list and pre-checks the entry whose loginName matches the
 * current login. The row the user checks is kept in selectPosition, and the confirm button passes
 * that account to setDebugAccount, which logs out and logs in through URLBridge. The activity sets
 * no layout of its own and finishes once the dialog is dismissed.
 */
package com.qualerel.android.debug.assistant.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.debug.plugins.account.DebugAccount;
import com.qualerel.android.debug.plugins.account.DebugAccountManageActivity;
import com.qualerel.android.debug.plugins.account.DebugAccountUtil;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.List;

public class DebugAccountChooseActivity extends Activity {

    /**
     * Index into the accounts list of the checked row, or -1 when no row is checked. The list
     * click listener writes it and the confirm button reads it.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final List<DebugAccount> accounts = DebugAccountUtil.readDebugAccounts(this);
        selectPosition = -1;
        String[] loginNames = new String[accounts.size()];
        for (int i = 0; i < loginNames.length; i++) {
            loginNames[i] = accounts.get(i).loginName;
            // The index stays -1 when no saved account matches the current login name. With
            // accounts a, b, c and current login b it ends at 1, and that row is shown checked.
            if (TextUtils.equals(MemoryCache.Instance.getLoginName(), loginNames[i])) {
                selectPosition = i;
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("账户选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(loginNames, selectPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only records the choice; the account is not switched until confirm
                        // is pressed.
                        selectPosition = which;
                    }
                })
                .setNeutralButton("添加测试账户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(DebugAccountChooseActivity.this, DebugAccountManageActivity.class));
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 means nothing is checked, so no account is switched and a prompt
                        // toast is shown instead. The dialog still closes and the activity
                        // finishes.
                        if (selectPosition != -1) {
                            setDebugAccount(accounts.get(selectPosition));
                        } else {
                            UiKit.showToast("请选择账户！", DebugAccountChooseActivity.this);
                        }
                    }
                })
                .setCancelable(true)
                .show();
        // Button clicks and cancel all dismiss the dialog, so this listener finishes the host
        // activity in every case, including after the add-account button opens
        // DebugAccountManageActivity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    private void setDebugAccount(DebugAccount account) {
        // Picking the account that is already logged in changes nothing. Otherwise any current
        // session is logged out first, and then a login is requested with the account's name and
        // password in the bundle.
        if (!account.loginName.equals(MemoryCache.Instance.getLoginName())) {
            if (MemoryCache.Instance.isLogin()) {
                URLBridge.get().bridge(DebugAccountChooseActivity.this, AccountBridge.LOGOUT);
            }
            Bundle bundle = new Bundle();
            bundle.putString("account", account.loginName);
            bundle.putString("password", account.password);
            URLBridge.get().bridge(DebugAccountChooseActivity.this, AccountBridge.LOGIN, bundle);
        }
        finish();
    }
}
