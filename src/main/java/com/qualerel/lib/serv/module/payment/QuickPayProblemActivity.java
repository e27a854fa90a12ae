/*
 * Shows a help-center web page in a WebView inside the about layout. It adds a single "关闭"
 * action-bar button that closes the screen the same way the Back key does.
 */
package com.qualerel.lib.serv.module.payment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;

public class QuickPayProblemActivity extends BaseActionBarActivity implements View.OnClickListener {

    private WebView webView;

    String urlString = "http://m.travelhelp.example/help.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setActionBarTitle("帮助中心");
        webView = (WebView) findViewById(R.id.web);
        webView.loadUrl(urlString);
        // JavaScript is turned on for the page the help center loads.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TCActionBarMIManager manager = new TCActionBarMIManager(this, menu);
        ActionbarInfo info = new ActionbarInfo();
        info.title = "关闭";
        info.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                handleMenu();
                // Returning false leaves the event unconsumed, but handleMenu has already run at
                // this point.
                return false;
            }
        });
        manager.showSingleButton(info);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {

    }

    private void handleMenu() {
        // Closing goes through onBackPressed, so the button behaves exactly like the system Back
        // key.
        onBackPressed();
    }
}
