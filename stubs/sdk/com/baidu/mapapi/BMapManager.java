// Stand-in for the Baidu map SDK's engine manager (the SDK and its native engine are not served):
// init succeeds, start and destroy only track the state.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private boolean started;

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public void destroy() {
        started = false;
    }
}
