/*
 * Tests the profile screen for a member who is logged in during setUp through the real login
 * activity. setUp waits until MemoryCache holds this member's mobile. The avatar test writes an
 * 8x8 PNG to the cache directory and passes it to onActivityResult as a crop result, after which
 * the stored user row gets a headImg under the server's files path. Logout is confirmed in a
 * dialog and checked in the server's logouts table, MemoryCache, the finishing activity and the
 * broadcast. The sex test picks each value, runs DiaryAccountQuery and checks the choice stays
 * selected.
 */
package com.qualerel.diary.user.login;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.utils.DiaryAccountQuery;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.Store;
import stubs.server.StubServer;

/** The profile shows what is stored, uploads an avatar, logs out; the sex chosen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;
    /**
     * The server's row for this member; the avatar test reads headImg from this same object, so it
     * sees the server's update.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        server.store.register("13500001111", "abc123");
        // logged in through the app's own login screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_static_account_input)).setText("13500001111");
        ((TextView) login.findViewById(R.id.et_login_static_password_input)).setText("abc123");
        login.findViewById(R.id.btn_login_static_commit).performClick();
        // a member that an earlier test logged in may still be in the memory cache: wait for this one
        waitFor(() -> MemoryCache.Instance.isLogin() && "13500001111".equals(MemoryCache.Instance.getMobile()));
        user = server.store.find("users", "mobile", "13500001111");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ProfileActivity open() {
        // showLogout is passed as the string true; each call to open builds a new activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("showLogout", "true");
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    @Test
    public void avatarIsUploadedAndStored() throws Exception {
        ProfileActivity profile = open();
        // The file the result intent points to through the saveUri extra.
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 2 with RESULT_OK is the crop result that starts the upload.
        profile.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("saveUri", cropped.getPath()));
        waitFor(() -> Store.str(user, "headImg") != null);

        assertNotNull(Store.str(user, "headImg"));
        // The URL begins with the server's files/ path, so the stub server received and stored the
        // upload.
        assertTrue(Store.str(user, "headImg").startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void storedNamesAreShownAgainAndLogoutClearsTheLogin() throws Exception {
        ProfileActivity profile = open();
        // The nickname field shows this member's mobile number.
        assertEquals("13500001111", ((TextView) profile.findViewById(R.id.account_nickname)).getText().toString());

        profile.findViewById(R.id.btn_login_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The right button confirms the logout; the wait needs the logout recorded and MemoryCache
        // cleared.
        confirm.findViewById(R.id.dialog_common_button_right).performClick();
        waitFor(() -> !server.store.table("logouts").isEmpty() && !MemoryCache.Instance.isLogin());

        assertFalse(MemoryCache.Instance.isLogin());
        assertTrue(profile.isFinishing());
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // With |=, the flag stays true once any broadcast matches.
            broadcast |= "action.account.logout".equals(sent.getAction());
        }
        assertTrue(broadcast);
        // The logout request carried this member's id.
        assertEquals(Store.str(user, "memberId"), Store.str(server.store.table("logouts").get(0), "memberId"));
    }

    @Test
    public void chosenSexIsShownAgainAfterTheAppQueriesTheMember() throws Exception {
        // Female and then male, so each value is checked after a change from the other; codes 1
        // and 0 are what MemoryCache must hold.
        chooseSexThenQuery(R.id.sex_female, "1");
        chooseSexThenQuery(R.id.sex_male, "0");
    }

    /** Chooses on the profile (the app keeps the code), queries the member as each start does: still chosen. */
    private void chooseSexThenQuery(int sex, String code) throws Exception {
        open().findViewById(sex).performClick();
        waitFor(() -> code.equals(MemoryCache.Instance.getSex()));
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        boolean[] queried = {false};
        DiaryAccountQuery.query(RuntimeEnvironment.getApplication(), new DiaryAccountQuery.QueryCallBack() {
            @Override
            public void onSuccess() {
                queried[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        waitFor(() -> queried[0]);
        // A new profile instance reads the state after the query, so a selected view shows the
        // query kept the choice.
        assertTrue(open().findViewById(sex).isSelected());
    }
}
