/*
 * Declares one bridge entry, MANUAL, whose project is always "debug" and whose module is the
 * string passed to its constant.
 */
package com.qualerel.android.debug.bridge;

import com.qualerel.lib.serv.bridge.config.IBridge;

public enum DebugBridge implements IBridge {

    MANUAL("manual");

    final String module;

    DebugBridge(String module) {
        this.module = module;
    }


    @Override
    public String project() {
        return "debug";
    }

    @Override
    public String module() {
        return module;
    }

}
