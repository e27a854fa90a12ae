/*
 * Builds WeChat share requests and submits them through one IWXAPI held by a lazily created
 * singleton. sendWebpage and wxShare each wrap their content in a WeChat media object and pass it
 * to send. send adds the title, the description and a scaled thumbnail, then submits the request
 * to the chosen scene. The constructor is private, so getInstance is the only way in; its first
 * call creates the API and registers the app id.
 */
package com.qualerel.lib.serv.module.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat friends, moments or favourites through the WeChat API.
 */
public class WXShareUtil {

    private static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * Side in pixels of the square thumbnail; send stretches any thumbnail to 150 x 150 without
     * keeping its aspect ratio, so a 300 x 200 bitmap becomes 150 x 150.
     */
    private static final int THUMB_SIZE = 150;

    private static WXShareUtil sInstance;
    private final IWXAPI mApi;

    private WXShareUtil(Context context) {
        // The API is created and then registered with the same id before any request can be sent
        // through it.
        mApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        mApi.registerApp(WX_APP_ID);
    }

    /**
     * synchronized so two threads calling at once cannot create two instances and register twice.
     */
    public static synchronized WXShareUtil getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // holds no reference to an activity.
            sInstance = new WXShareUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Shares a web page to moments (timeLine) or to a friend.
     */
    public boolean sendWebpage(boolean timeLine, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // timeLine true maps to WXSceneTimeline (moments) and false to WXSceneSession (a friend).
        return send(webpage, title, description, thumb,
                timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Shares by type ("text", "img", "music", "video", anything else a web page) to scene 0
     * (friend), 1 (moments) or 2 (favourites). dataUrl is the music stream of a music share.
     */
    public boolean wxShare(String title, String url, String description, Bitmap bitmap, int scene, String type,
                           String dataUrl) {
        WXMediaMessage.IMediaObject object;
        if ("text".equals(type)) {
            WXTextObject text = new WXTextObject();
            text.text = description;
            object = text;
        } else if ("img".equals(type)) {
            // For image shares the same bitmap is both the content and, through send, the
            // thumbnail.
            object = new WXImageObject(bitmap);
        } else if ("music".equals(type)) {
            WXMusicObject music = new WXMusicObject();
            music.musicUrl = url;
            music.musicDataUrl = dataUrl;
            object = music;
        } else if ("video".equals(type)) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = url;
            object = video;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            object = webpage;
        }
        // Every branch ends here, so all types get the same title, description, thumbnail and
        // scene handling.
        return send(object, title, description, bitmap, scene);
    }

    private boolean send(WXMediaMessage.IMediaObject object, String title, String description, Bitmap thumb,
                         int scene) {
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = description;
        // A null thumb sends the message with no thumbnail at all.
        if (thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in milliseconds, so requests made in different
        // milliseconds get different transaction strings.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Returns whatever sendReq reports; the share's outcome inside WeChat is not part of this
        // value.
        return mApi.sendReq(req);
    }
}
