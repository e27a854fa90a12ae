// Stand-in for the UPYUN upload SDK (com.upyun.library), which cannot be had: the end of an upload.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
