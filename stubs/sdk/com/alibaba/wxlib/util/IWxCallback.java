// Stand-in for the Alibaba OpenIM SDK (com.alibaba.wxlib.util.IWxCallback), which can't be had.
package com.alibaba.wxlib.util;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
