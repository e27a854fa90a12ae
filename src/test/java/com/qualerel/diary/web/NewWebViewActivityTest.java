package com.qualerel.diary.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.entity.AdvertisementObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** An advertisement's page, shared from its action bar. */
@RunWith(RobolectricTestRunner.class)
public class NewWebViewActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theShareButtonSharesTheAdvertisement() {
        AdvertisementObject ad = new AdvertisementObject();
        ad.title = "西湖秋色";
        ad.description = "十月的西湖，桂花开满了山坡";
        ad.redirectUrl = "http://127.0.0.1/ad/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.KEY_SHARE, ad);
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).getOptionsMenu().performIdentifierAction(R.id.item_one, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        shadowOf(panel).clickOnItem(1);
        assertEquals(page.getString(R.string.diary_detail_share_succeed), ShadowToast.getTextOfLatestToast());
    }
}
