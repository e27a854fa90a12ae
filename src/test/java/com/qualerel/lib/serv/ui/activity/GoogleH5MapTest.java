/*
 * Launches the Google map page with a padded latitude, a non-numeric longitude and a name holding
 * HTML-special characters, then reads the HTML last loaded into its WebView.
 */
package com.qualerel.lib.serv.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleH5MapTest {

    @Test
    public void placeIsMarkedWithCheckedCoordinatesAndEscapedName() {
        Intent intent = new Intent().putExtra("latitude", " 30.2431 ").putExtra("longitude", "abc")
                .putExtra("name", "西湖<断桥>'残雪'");
        GoogleH5Map map = Robolectric.buildActivity(GoogleH5Map.class, intent).setup().get();
        WebView webView = (WebView) map.findViewById(R.id.webView);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The padded latitude is trimmed to 30.2431, and the longitude abc, not being a number,
        // comes out as null.
        assertTrue(html.contains("center: {lat: 30.2431, lng: null}"));
        // The characters <, > and single quotes in the name must appear as entities inside the h3.
        assertTrue(html.contains("<h3>西湖&lt;断桥&gt;&#39;残雪&#39;</h3>"));
    }
}
