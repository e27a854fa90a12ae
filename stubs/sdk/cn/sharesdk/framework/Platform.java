// Stand-in for ShareSDK's Platform (the SDK is not served): a share target known by its name
// ("Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone", "ShortMessage", ...). Like a plain sign-in, share() and
// authorize() succeed at once: the listener gets onComplete with what was shared, or with the token of the
// sign-in (kept in getDb()).
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    /** What a share sends. */
    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) {
            put("title", title);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            put("url", url);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params));
        }
    }

    public void authorize() {
        db.token = name + "-token-" + Long.toHexString(System.currentTimeMillis());
        db.expiresTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("token", db.token);
            listener.onComplete(this, ACTION_AUTHORIZING, res);
        }
    }
}
