/*
 * Pair of callbacks that LoaderExecutor invokes when an image load succeeds or fails.
 */
package com.qualerel.lib.serv.image.picasso;

public interface ImageCallback {
    void onSuccess();

    void onError();
}
