// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.YWIMCore), which can't be had: login state, connection listeners, app key, clock.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {
    private final String appKey;
    YWLoginState loginState = YWLoginState.idle;
    final CopyOnWriteArrayList<IYWConnectionListener> listeners = new CopyOnWriteArrayList<>();

    YWIMCore(String appKey) {
        this.appKey = appKey;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        listeners.remove(listener);
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns the device clock here, while the SDK's version reports the IM server's time, so any
     * code that lines up local and server time sees no offset in this stub.
     */
    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
