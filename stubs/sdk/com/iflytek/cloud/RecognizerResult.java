// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.RecognizerResult), which can't be had: the recognised JSON text.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
