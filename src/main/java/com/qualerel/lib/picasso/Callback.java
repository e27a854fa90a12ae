/*
 * Reports whether an image load succeeded or failed; EmptyCallback ignores both outcomes for
 * callers that need no notification.
 */
package com.qualerel.lib.picasso;

/**
 * Picasso load image callback
 */
public interface Callback {

    void onSuccess();

    void onError();


    class EmptyCallback implements Callback {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }
    }

}
