/*
 * Edits the custom test accounts that are kept in the properties file. Tapping a row edits it, a
 * long-press deletes it after confirmation, and the action-bar button adds a new one. All changes
 * live only in the adapter's list until onDestroy writes that list back through DebugAccountUtil.
 */
package com.qualerel.android.debug.plugins.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.ui.adapter.BaseArrayAdapter;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.List;

public class DebugAccountManageActivity extends BaseActionBarActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private DebugAccountListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_account_list);
        setActionBarTitle("测试账户管理");
        initView();
        initData();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.debug_account_list);
        mListView.setEmptyView(findViewById(R.id.debug_account_list_empty));
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    private void initData() {
        // The adapter holds only the accounts read from the file. The built-in defaults are never
        // shown here and never saved back.
        mAdapter = new DebugAccountListAdapter(DebugAccountManageActivity.this, DebugAccountUtil.readDebugAccountsFromProperties(DebugAccountManageActivity.this));
        mListView.setAdapter(mAdapter);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The row is removed only when the confirm button is clicked. position is captured as
        // final from the long-press.
        CommonDialogFactory.createDouble(DebugAccountManageActivity.this, "确定删除该账户？", "取消", "确定", null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdapter.removeData(position);
                mAdapter.notifyDataSetChanged();
            }

        }).show();
        // Returning true consumes the long click, so onItemClick does not also fire for the same
        // row.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugAccount account = mAdapter.getItem(position);
        // The row position is passed along so that saving the dialog edits this account in place.
        showEditDialog(position, account.loginName, account.password);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TCActionBarMIManager actionBarMIManager = new TCActionBarMIManager(DebugAccountManageActivity.this, menu);
        ActionbarInfo actionbarInfo = new ActionbarInfo();
        actionbarInfo.title = "添加";
        actionbarInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // -1 marks add mode for addAccount.
                showEditDialog(-1, null, null);
                return true;
            }

        });
        actionBarMIManager.showSingleButton(actionbarInfo).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    private void showEditDialog(final int position, String username, String password) {
        View contentView = layoutInflater.inflate(R.layout.debug_account_input, null);
        final EditText loginNameInput = (EditText) contentView.findViewById(R.id.debug_account_username_input);
        loginNameInput.setText(username);
        final EditText passwordInput = (EditText) contentView.findViewById(R.id.debug_account_password_input);
        passwordInput.setText(password);
        new AlertDialog.Builder(this)
                .setTitle("自定义测试账户编辑").setIcon(android.R.drawable.ic_dialog_info).setView(contentView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Values are trimmed first, so input made only of spaces becomes empty and
                        // is rejected.
                        addAccount(position, loginNameInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                    }

                }).setNegativeButton("取消", null).setCancelable(true).show();

    }

    private void addAccount(int position, String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            UiKit.showToast("账户或密码不能为空！", DebugAccountManageActivity.this);
            return;
        }
        // 新增行
        if (position == -1) {
            // A new name is checked against the defaults plus the current list; for example,
            // "debug_user" is refused. Edits of an existing row skip this check.
            List<DebugAccount> allAccounts = DebugAccountUtil.createDefaultDebugAccounts();
            allAccounts.addAll(mAdapter.getData());
            for (DebugAccount debugAccount : allAccounts) {
                if (username.equals(debugAccount.loginName)) {
                    UiKit.showToast("账户已存在！", DebugAccountManageActivity.this);
                    return;
                }
            }
            mAdapter.appendData(new DebugAccount(username, password));
            // 修改行
        } else {
            // The adapter's own object is changed in place, so the list saved in onDestroy picks
            // up the edit.
            DebugAccount account = mAdapter.getItem(position);
            account.loginName = username;
            account.password = password;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The list is saved before super.onDestroy. An empty list deletes the file.
        DebugAccountUtil.createPropertiesFile(getApplicationContext(), mAdapter.getData());
        super.onDestroy();
    }

    private class DebugAccountListAdapter extends BaseArrayAdapter<DebugAccount> {

        DebugAccountListAdapter(Context pContext, List<DebugAccount> pData) {
            super(pContext, pData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new TextView is built for every call. The 32 padding is in pixels and the 18 text
            // size in sp.
            TextView item = new TextView(mContext);
            item.setPadding(32, 32, 32, 32);
            item.setText(getItem(position).loginName);
            item.setTextSize(18);
            return item;
        }

    }

}
