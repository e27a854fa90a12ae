/*
 * Shows the debug centre as one list: nine fixed menu rows followed by the API log entries stored
 * in the debug_api_log preferences file. onCreate opens that file before it builds MenuAdapter,
 * because the adapter reads and sorts the file's keys in its constructor. Tapping a menu row opens
 * another debug screen or starts a floating tool, and the two overlay rows (0 and 7) first pass
 * canDrawOverlays, which may open the system permission page instead. saveUserInfo and getApiCount
 * write and count the same keys the adapter lists, but the list only shows new keys after
 * notifyDataSetChanged is called on mMenuAdapter.
 */
package com.qualerel.android.debug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.debug.abtest.ABDebugActivity;
import com.qualerel.android.debug.assistant.DebugPlugin;
import com.qualerel.android.debug.location.DebugLocationActivity;
import com.qualerel.android.debug.net.MonitoringOfNetworkTrafficView;
import com.qualerel.android.debug.plugins.account.DebugAccountManageActivity;
import com.qualerel.android.debug.webapp.DebugWebapp;
import com.qualerel.android.debug.webapp.H5CallLogActivity;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Debug中心：调试功能入口，下面列出抓取到的接口日志（请求N、参数N、内容N）
 */
public class DebugActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Row labels in display order. The case numbers in onItemClick are indexes into this array, so
     * reordering it means changing the switch too, and its length is where the log rows begin in
     * MenuAdapter.
     */
    private static final String[] MENU = {"开启Debug悬浮球", "调试插件", "AB测试结果", "定位修改", "Webapp调试",
            "H5调用日志", "测试账户管理", "流量监控", "抓取接口日志"};

    /**
     * Ranks the three two-character log key prefixes by their index in this string: the request
     * prefix is at 0, the parameter prefix at 2 and the content prefix at 4.
     */
    private static final String API_LOG_ORDER = "请求参数内容";

    /**
     * Static, so at most one traffic monitor view exists per process, whichever DebugActivity
     * instance created it; nothing here resets it.
     */
    private static MonitoringOfNetworkTrafficView sNetView;

    private SharedPreferences mApiLog;

    BaseAdapter mMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_main);
        setActionBarTitle("Debug中心");
        // Every key in this file must be a two-character prefix followed by a decimal number,
        // because the adapter's sort parses keys that way.
        mApiLog = getSharedPreferences("debug_api_log", Context.MODE_PRIVATE);
        ListView listView = (ListView) findViewById(R.id.lv_debug_menu);
        mMenuAdapter = new MenuAdapter();
        listView.setAdapter(mMenuAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 8 match MENU; positions from 9 up are log rows, which fall through to
        // default and do nothing.
        switch (position) {
            case 0:
                openAssistant();
                break;
            case 1:
                startActivity(new Intent(this, DebugIndexActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, ABDebugActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, DebugLocationActivity.class));
                break;
            case 4:
                DebugWebapp.getInstance().debugWebapp(this);
                break;
            case 5:
                startActivity(new Intent(this, H5CallLogActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, DebugAccountManageActivity.class));
                break;
            case 7:
                // canDrawOverlays is only evaluated while no view exists. If permission is missing
                // it opens the settings page and returns false, so the view is only created on a
                // later tap.
                if (sNetView == null && canDrawOverlays()) {
                    // Built from the application context, so the static field does not keep this
                    // activity alive.
                    sNetView = new MonitoringOfNetworkTrafficView(getApplicationContext());
                    sNetView.showView();
                }
                break;
            case 8:
                SavaDebugInfo.getInstance().savaDebugInfo(this);
                SavaDebugInfo.getInstance().openErrInfoRecive();
                break;
            default:
                break;
        }
    }

    /**
     * 重新开启被“隐藏”关闭的悬浮球
     */
    private void openAssistant() {
        // Returns without touching the close flag when permission is missing, so the user has to
        // tap the row again after granting it.
        if (!canDrawOverlays()) {
            return;
        }
        // The close flag is written and committed before DebugPlugin.install is called, so the
        // stored value is already false when installation starts.
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        sp.putBoolean("debug_assistant_close", false);
        sp.commitValue();
        DebugPlugin.install(getApplicationContext());
    }

    /**
     * 悬浮窗需要“显示在其他应用上层”的授权，未授权时打开授权页
     */
    private boolean canDrawOverlays() {
        // Settings.canDrawOverlays exists only from API 23, so older versions always get true. On
        // 23 and up, a missing permission also opens the system overlay settings page for this
        // package as a side effect.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            return false;
        }
        return true;
    }

    /**
     * 已保存的某类接口日志条数（前缀为 请求、参数 或 内容）
     */
    public int getApiCount(String type) {
        // Scans every key on each call. For example, keys 请求1, 请求2 and 内容1 give 2 for the request
        // prefix and 0 for the parameter prefix.
        int count = 0;
        for (String key : mApiLog.getAll().keySet()) {
            if (key.startsWith(type)) {
                count++;
            }
        }
        return count;
    }

    public void saveUserInfo(String key, String value) {
        // apply writes in the background, and the list shows the new key only after
        // notifyDataSetChanged reloads the keys.
        mApiLog.edit().putString(key, value).apply();
    }

    private class MenuAdapter extends BaseAdapter {

        /**
         * Sorted snapshot of the preference keys, replaced as a whole on each reload rather than
         * updated in place.
         */
        private List<String> mLogKeys = new ArrayList<String>();

        MenuAdapter() {
            loadLogKeys();
        }

        private void loadLogKeys() {
            mLogKeys = new ArrayList<String>(mApiLog.getAll().keySet());
            // 按序号排列，同一序号内按 请求、参数、内容
            Collections.sort(mLogKeys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    // Throws NumberFormatException for any key that is not two characters followed
                    // by an integer, which aborts the whole sort.
                    int na = Integer.parseInt(a.substring(2));
                    int nb = Integer.parseInt(b.substring(2));
                    if (na != nb) {
                        // Keys are ordered by number first, then by prefix index 0, 2 or 4. For
                        // example, 内容1, 请求2, 参数1, 请求1 sort to 请求1, 参数1, 内容1, 请求2.
                        return na < nb ? -1 : 1;
                    }
                    return API_LOG_ORDER.indexOf(a.substring(0, 2)) - API_LOG_ORDER.indexOf(b.substring(0, 2));
                }
            });
        }

        @Override
        public void notifyDataSetChanged() {
            // Reloads the keys before the base class tells the ListView to redraw, so getCount and
            // getItem already see the new list.
            loadLogKeys();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // For example, three log entries give 9 + 3 = 12 rows.
            return MENU.length + mLogKeys.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < MENU.length) {
                return MENU[position];
            }
            // Position 10 maps to index 1, the second sorted log key. Its value is read from
            // preferences on every call and defaults to an empty string.
            String key = mLogKeys.get(position - MENU.length);
            return key + "：" + mApiLog.getString(key, "");
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row only when it is a TextView, which every row built here is.
            TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(DebugActivity.this);
            item.setPadding(32, 28, 32, 28);
            // Padding is in pixels and text size uses setTextSize's default unit, scaled pixels,
            // so menu rows are larger than log rows.
            item.setTextSize(position < MENU.length ? 16 : 12);
            item.setText((String) getItem(position));
            return item;
        }
    }
}
