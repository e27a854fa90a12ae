/*
 * Base for interceptors. A subclass decides in intercept what happens to a BridgeData and returns
 * one of the three flags. It can also call exec or abort, which forward to the BridgeExecutor set
 * on it.
 */
package com.qualerel.lib.serv.bridge.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.lib.serv.bridge.BridgeExecutor;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;

/**
 * 拦截器
 */
public abstract class Interceptor {

    /**
     * 通过后继续执行
     */
    public static final int FLAG_INTERCEPTOR_PASS = 0;

    /**
     * 拦截器阻塞后串
     */
    public static final int FLAG_INTERCEPTOR_BLOCK = 1;

    /**
     * 拦截器直接中断
     */
    public static final int FLAG_INTERCEPTOR_INTERRUPT = -1;

    /**
     * Set through bindName and bindValue and left public for subclasses to read.
     */
    public String mName;
    public String mValue;

    private BridgeExecutor mExecutor;

    public void bindName(String name) {
        mName = name;
    }

    public void bindValue(String value) {
        mValue = value;
    }

    public void setExecutor(BridgeExecutor executor) {
        mExecutor = executor;
    }

    public void exec() {
        exec(null);
    }

    public void exec(Bundle bundle) {
        // Without an executor set, exec and abort do nothing.
        if (mExecutor != null) {
            mExecutor.exec(bundle);
        }
    }

    public void abort() {
        if (mExecutor != null) {
            mExecutor.abort();
        }
    }

    /**
     * Defaults to true, and subclasses may override it.
     */
    public boolean isValid() {
        return true;
    }

    public abstract int intercept(Context context, BridgeData data);

}
