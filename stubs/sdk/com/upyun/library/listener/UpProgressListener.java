// Stand-in for the UPYUN upload SDK (com.upyun.library), which cannot be had: bytes sent so far.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
