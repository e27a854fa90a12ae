/*
 * A background task that opens a connection to the URL given as the first argument and returns its
 * HTTP status code. It returns -1 when parsing, connecting or the HTTP cast fails. onPostExecute
 * only logs the code together with the URL.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.os.AsyncTask;

import com.qualerel.lib.core.utils.LogCat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 检测URL是否有效
 *
 */
public class CheckURLTask extends AsyncTask<String, Void, Integer> {

    private String sURL;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(String... params) {
        int iHTTPStatus = -1;

        // Kept in a field so onPostExecute, which runs on the UI thread after this method, can log
        // it.
        sURL = params[0];
        try {
            URL url = new URL(sURL);

            URLConnection con = url.openConnection();

            // getResponseCode performs the request. A non-HTTP scheme makes the cast throw, which
            // is caught and leaves -1.
            iHTTPStatus = ((HttpURLConnection) con).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iHTTPStatus;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        LogCat.i("wrn url code check", "9 data:" + result + "^" + sURL);
    }

}
