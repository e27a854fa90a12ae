// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.login.IYWConnectionListener), which can't be had.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
