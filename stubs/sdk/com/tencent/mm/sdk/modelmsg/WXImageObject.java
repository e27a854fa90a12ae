// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had: a share message part.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
    public Bitmap bitmap;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
