package com.qualerel.lib.picasso;

/**
 * Told the HTTP response code of every network image load.
 */
public interface PicNetworkListener {
    void onReceivedResponseCode(String url, int code);
}
