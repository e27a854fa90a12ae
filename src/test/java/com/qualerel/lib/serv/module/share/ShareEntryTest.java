/*
 * Checks ShareEntry's share panel under a plain Application. The panel is an AlertDialog, and the
 * index of the tapped item picks the platform. The test listener records the platform name and the
 * map passed to onComplete. The tests compare the title, text, url and imageUrl that ShareEntry
 * builds from ShareData for each share type.
 */
package com.qualerel.lib.serv.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareEntryTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String platformName;
    private HashMap<String, Object> shared;

    /**
     * Only onComplete records anything; after an error or a cancel, shared stays null and the
     * asserts fail.
     */
    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            platformName = platform.getName();
            shared = res;
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    /** Opens the share panel for the data and taps the platform at index which. */
    private void shareAndPick(ShareData data, int type, int which) {
        ShareEntry.getInstance(activity).showShareByType(activity, data, listener, type);
        // Idling lets the panel dialog show before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(panel);
        // Taps the item at index which, as a user would in the list.
        shadowOf(panel).clickOnItem(which);
    }

    @Test
    public void panelSharesTheNoteToThePickedPlatform() {
        ShareData data = new ShareData();
        data.context = "西湖边的一个下午，阳光很好";
        data.imgUrl = "http://127.0.0.1/p.jpg";
        data.shareUrl = "http://127.0.0.1/note/1";
        // With type 0, item 1 is the Wechat platform, and the note text gets the same prefix in
        // both title and text.
        shareAndPick(data, 0, 1);
        assertEquals("Wechat", platformName);
        assertEquals("分享自同程攻略：西湖边的一个下午，阳光很好", shared.get("title"));
        assertEquals("分享自同程攻略：西湖边的一个下午，阳光很好", shared.get("text"));
        assertEquals("http://127.0.0.1/note/1", shared.get("url"));
        assertEquals("http://127.0.0.1/p.jpg", shared.get("imageUrl"));
    }

    @Test
    public void shortTextBecomesTheSloganAndLongTextIsCut() {
        ShareData shortData = new ShareData();
        shortData.context = "好玩";
        shareAndPick(shortData, ShareEntry.SHARE_NORMAL, 0);
        // Text as short as this is replaced by the fixed slogan.
        assertEquals("同程攻略：旅行玩出新花样", shared.get("text"));

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            longText.append('字');
        }
        ShareData longData = new ShareData();
        longData.context = longText.toString();
        shareAndPick(longData, ShareEntry.SHARE_NORMAL, 0);
        String text = (String) shared.get("text");
        // 200 characters are cut to 120, and three dots are added, giving 123.
        assertEquals(123, text.length());
        assertEquals("...", text.substring(120));
    }

    @Test
    public void columnShareNamesTheColumn() {
        ShareData data = new ShareData();
        data.title = "小鱼";
        data.shareUrl = "http://127.0.0.1/column/3";
        // With SHARE_MINE, item 4 is QQ; the title is the column owner's name plus a suffix, and
        // the text is fixed.
        shareAndPick(data, ShareEntry.SHARE_MINE, 4);
        assertEquals("QQ", platformName);
        assertEquals("小鱼的旅行专栏", shared.get("title"));
        assertEquals("分享自同程专栏", shared.get("text"));
    }
}
