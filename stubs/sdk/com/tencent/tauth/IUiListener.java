// Stand-in for the QQ open SDK (com.tencent.tauth), which cannot be had: the login listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object result);

    void onError(UiError error);

    void onCancel();
}
