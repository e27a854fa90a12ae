/*
 * Holds interceptors in a list and hands them out first in, first out.
 */
package com.qualerel.lib.serv.bridge.interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器队列
 */
public class InterceptorQueue implements Cloneable {

    private final List<Interceptor> mInterceptors = new ArrayList<>();

    public InterceptorQueue(InterceptorImpl impl) {
    }

    public Interceptor offer() {
        // Removes and returns the head, or null when empty. Removing index 0 shifts the rest
        // forward.
        return !mInterceptors.isEmpty() ? mInterceptors.remove(0) : null;
    }


    public int size() {
        return mInterceptors.size();
    }

    public boolean isEmpty() {
        return mInterceptors.isEmpty();
    }

    public void clear() {
        mInterceptors.clear();
    }

}
