// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had: a share message part.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
