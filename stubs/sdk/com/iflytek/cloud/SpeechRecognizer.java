// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechRecognizer), which can't be had. The cloud engine is not
// reachable here: startListening answers plainly with the SDK's "network connection failed" error (20001).
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

public class SpeechRecognizer {
    public static final int ERROR_NETWORK_CONNECT = 20001;

    private final HashMap<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listener.onError(new SpeechError(ERROR_NETWORK_CONNECT, "no speech engine"));
        return ERROR_NETWORK_CONNECT;
    }

    public void stopListening() {
        if (listener != null) {
            listener.onEndOfSpeech();
            listener = null;
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
