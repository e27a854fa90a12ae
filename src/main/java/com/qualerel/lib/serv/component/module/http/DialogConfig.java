package com.qualerel.lib.serv.component.module.http;

/**
 * How the loading dialog of a request shows: cancelable or not, and its message (a string
 * resource; 0 means the default text).
 */
public class DialogConfig {

    private final boolean mCancelable;
    private final int mLoadingMessage;

    private DialogConfig(Builder builder) {
        mCancelable = builder.cancelable;
        mLoadingMessage = builder.loadingMessage;
    }

    public boolean cancelable() {
        return mCancelable;
    }

    public int loadingMessage() {
        return mLoadingMessage;
    }

    public static class Builder {
        private boolean cancelable = true;
        private int loadingMessage;

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder loadingMessage(int resId) {
            this.loadingMessage = resId;
            return this;
        }

        public DialogConfig build() {
            return new DialogConfig(this);
        }
    }
}
