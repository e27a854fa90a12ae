/*
 * Background task that downloads a share entity's image and then starts a WeChat share through
 * WXShareUtil on the UI thread. With a platform, onPostExecute sends a webpage share to the circle
 * or the session. With a null platform, it uses the general wxShare call, which also takes the
 * entity's scene, type and data URL. The entity is received in doInBackground and kept in a field
 * for onPostExecute.
 */
package com.qualerel.lib.serv.module.webapp.plugin.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.share.WXShareUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareTask extends AsyncTask<WebViewShareEntity, Void, Bitmap> {
    private WebViewShareEntity shareEntity;

    private WebSharePlatform mPlatform;

    public ShareTask(WebSharePlatform platform) {
        this.mPlatform = platform;
    }

    @Override
    protected Bitmap doInBackground(WebViewShareEntity... params) {
        // Only the first entity passed to execute is used.
        shareEntity = params[0];
        Bitmap bmp = null;
        try {
            URL url = new URL(shareEntity.tcshareimg);
            bmp = BitmapFactory.decodeStream(url.openStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        super.onPostExecute(bmp);
        if (mPlatform != null) {
            // A non-null platform takes the webpage path. The null-platform path is the one
            // startWxShare uses.
            share(shareEntity.tcsharetext, bmp, shareEntity.tcshareurl, shareEntity.tcsharedesc);
        } else {
            share(bmp);
        }
    }

    private void share(Bitmap bmp) {
        // Scene and type strings are normalised by WebViewShareEntity before reaching WXShareUtil.
        WXShareUtil.getInstance(TongChengDiaryApplication.getInstance()).wxShare(shareEntity.tcsharetext, shareEntity.tcshareurl, shareEntity.tcsharedesc, bmp, shareEntity.getWxShareScene(shareEntity.scene), shareEntity.getWxShareType(shareEntity.type), shareEntity.dataUrl);
    }

    private void share(String title, Bitmap img, String url, String description) {
        // An empty description falls back to the title.
        if (TextUtils.isEmpty(description)) {
            description = title;
        }
        switch (mPlatform) {
            case WEIXIN_CIRCLE:
                // The first argument is true for WEIXIN_CIRCLE and false for WEIXIN_SESSION. Any
                // other platform shares nothing.
                WXShareUtil.getInstance(TongChengDiaryApplication.getInstance()).sendWebpage(true, url, title, description, img);
                break;
            case WEIXIN_SESSION:
                WXShareUtil.getInstance(TongChengDiaryApplication.getInstance()).sendWebpage(false, url, title, description, img);
                break;
            default:
                break;
        }
    }
}
