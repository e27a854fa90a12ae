package com.qualerel.lib.picasso;

/**
 * Told the byte size of every image fetched over the network.
 */
public interface PicSizeListener {
    void onSizeReported(String url, long size);
}
