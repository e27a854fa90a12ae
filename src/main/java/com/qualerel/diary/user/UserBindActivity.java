/*
 * Toggles a Sina social-account binding, kept in shared preferences as a token plus an expiry
 * time. When the screen opens, the button shows "unbind" only if a non-empty token exists whose
 * expiry is still in the future. Binding runs Sina authorization, stores the returned token and
 * expiry, and then updates the button through mHandler. Unbinding clears the token.
 */
package com.qualerel.diary.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.module.share.ShareSinaInfo;

public class UserBindActivity extends DiaryBaseActionBarActivity {

    private Button bind;

    private boolean is_bind;

    /**
     * When the authorization callback succeeds, it posts message 1 here. The button text and
     * is_bind are then changed on the handler's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    bind.setText("解绑");
                    is_bind = true;
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_social_bind);

        setActionBarTitle("社交账号绑定");
        bind = (Button) findViewById(R.id.bind);
        String token = SharedPreferencesUtils.getInstance().getString("bind_token", null);
        long time = SharedPreferencesUtils.getInstance().getLong("bind_time", 0L);
        // bind_time is compared with System.currentTimeMillis, so it is read as an expiry in epoch
        // milliseconds. A missing time defaults to 0, which counts as expired.
        if (!TextUtils.isEmpty(token) && time > System.currentTimeMillis()) {
            bind.setText("解绑");
            is_bind = true;
        } else {
            bind.setText("绑定");
            is_bind = false;
        }
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_bind) {
                    // Only the token is cleared, and bind_time is left in place. Because
                    // TextUtils.isEmpty treats an empty string as empty, the next launch still
                    // shows the account as unbound.
                    SharedPreferencesUtils.getInstance().putString("bind_token", "");
                    SharedPreferencesUtils.getInstance().commitValue();
                    bind.setText("绑定");
                    is_bind = false;
                } else {
                    ShareEntry.getInstance(mActivity).authSina(new ShareEntry.OnSinaBack() {

                        @Override
                        public void setSinaInfo(ShareSinaInfo sinaInfo) {
                            // A null result stores nothing and leaves the button showing "bind".
                            if (sinaInfo != null) {
                                SharedPreferencesUtils.getInstance().putString("bind_token", sinaInfo.token);
                                SharedPreferencesUtils.getInstance().putLong("bind_time", sinaInfo.expiresTime);
                                SharedPreferencesUtils.getInstance().commitValue();
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            }
        });
    }
}
