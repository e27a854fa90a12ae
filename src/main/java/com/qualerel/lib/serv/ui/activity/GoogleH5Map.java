/*
 * Shows one place on a Google map inside a WebView. Latitude, longitude and name come from intent
 * extras. They are turned into JavaScript-ready text and placed in an inline HTML page. When the
 * Maps script loads, it calls initMap, which centres the map, drops a marker and opens an info
 * window with the name.
 */
package com.qualerel.lib.serv.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

public class GoogleH5Map extends BaseActionBarActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_h5_map_activity);
        initViews();
    }

    private void initViews() {
        setActionBarTitle("地图");

        // Coordinates go into the script without quotes, so toCoordinate reduces each one to a
        // plain number or the literal null.
        String latitude = toCoordinate(getIntent().getStringExtra("latitude"));
        String longitude = toCoordinate(getIntent().getStringExtra("longitude"));
        String name = getIntent().getStringExtra("name");
        // 转义后再嵌入页面脚本的字符串中
        String safeName = name == null ? null
                : TextUtils.htmlEncode(name).replace("\\", "\\\\").replace("\r", "").replace("\n", " ");
        mWebView = (WebView) findViewById(R.id.webView);
        // initMap and the Maps API script only run with JavaScript on; without it the page stays
        // blank.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Each coordinate is used twice, for the map centre and for the marker. safeName sits
        // inside a single-quoted string in the script. htmlEncode has turned quotes and angle
        // brackets into entities, backslashes are doubled, carriage returns are removed and
        // newlines become spaces. A null name is written as the text null.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "  <head>\n" +
                "    <style>\n" +
                "\thtml, body {\n" +
				"        height: 100%;\n" +
				"        margin: 0;\n" +
				"        padding: 0;\n" +
				"      }\n" +
				"      #map {\n" +
				"        height: 100%;\n" +
				"      }\n" +
				"    </style>\n" +
                "  </head>\n" +
                "  <body>\n" +
                "    <div id=\"map\"></div>\n" +
				"    <script>\n" +
                "      function initMap() {\n" +
                "        var mapDiv = document.getElementById('map');\n" +
				"\t\tvar map = new google.maps.Map(mapDiv, {\n" +
                "          center: {lat: "+ latitude +", lng: " +longitude+ "},\n" +
                "          zoom: 16,\n" +
				"\t\t  disableDefaultUI: true\n" +
                "        });\n" +
                "\t\tvar marker = new google.maps.Marker({\n" +
				"\t\t\tposition: {lat: "+latitude+", lng: "+longitude+"},\n" +
                "\t\t\tmap: map,\n" +
                "\t\t\tanimation: google.maps.Animation.DROP,\n" +
				"\t\t});\n" +
                "\t\t\n" +
                "\t\tvar contentString = '<h3>" + safeName + "</h3>';\n" +
								"\n" +
								"  var infoWindow = new google.maps.InfoWindow({\n" +
								"    content: contentString,\n" +
				"\tclickable: false\n" +
								"  });\n" +
								"  \n" +
								"  " +
								"\n" +
								"  marker.addListener('click', function() {\n" +
								"    infoWindow.open(map, marker);\n" +
								"  });\n" +
								"\n" +
                "  infoWindow.open(map, marker);\n" +
								" }\n" +
                "    </script>\n" +
                "    <script src=\"http://www.google.cn/maps/api/js?callback=initMap&key=YOUR_API_KEY\"\n" +
                "        async defer></script>\n" +
                "  </body>\n" +
                "</html>";

        // The page is loaded from the string with no base URL. The script tag then fetches the
        // Maps API, and the callback=initMap parameter triggers map creation.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", "");
    }

    /**
     * Returns text usable as a JavaScript number. For example, " 31.23 " becomes "31.23". A
     * missing value, non-numeric text, NaN or an infinite value all become "null".
     */
    private static String toCoordinate(String value) {
        if (value == null) {
            return "null";
        }
        try {
            double d = Double.parseDouble(value.trim());
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return "null";
            }
            return String.valueOf(d);
        } catch (NumberFormatException e) {
            return "null";
        }
    }
}
