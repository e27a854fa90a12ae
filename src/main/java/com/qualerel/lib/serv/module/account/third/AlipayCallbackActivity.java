/*
 * Receives the Alipay authorization redirect. It reads the authCode query parameter from the
 * intent's data URI, posts it on the default EventBus, and finishes at once.
 * AlipayLoginLauncher.onEvent consumes the event.
 */
package com.qualerel.lib.serv.module.account.third;

import android.net.Uri;
import android.os.Bundle;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

import de.greenrobot.event.EventBus;

public class AlipayCallbackActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        EventBus.getDefault().post(new AlipayCallbackEvent(uri.getQueryParameter("authCode")));
        AlipayCallbackActivity.this.finish();
    }

    public class AlipayCallbackEvent {
        public String authCode;

        public AlipayCallbackEvent(String authCode) {
            this.authCode = authCode;
        }
    }
}
