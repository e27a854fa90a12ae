// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.login.YWLoginState), which can't be had.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, logining, success, fail, disconnect
}
