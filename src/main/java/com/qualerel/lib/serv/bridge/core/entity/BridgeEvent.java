/*
 * Holds one bridge event as plain bean properties: module, action type, action target, visibility
 * and a list of interceptor configs. The getters and setters do no checking; the interceptor list
 * is stored and returned as given and may be null. isValid accepts the event when module is
 * non-empty, whatever the other fields hold.
 */
package com.qualerel.lib.serv.bridge.core.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 桥接事件
 */
public class BridgeEvent implements IChecker {
    private String module;
    private String actionType;
    private String actionTarget;
    private String visibility;
    private List<BridgeInterceptor> interceptorList;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionTarget() {
        return actionTarget;
    }

    public void setActionTarget(String actionTarget) {
        this.actionTarget = actionTarget;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public List<BridgeInterceptor> getInterceptorList() {
        return interceptorList;
    }

    public void setInterceptorList(List<BridgeInterceptor> interceptorList) {
        this.interceptorList = interceptorList;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so both make the event invalid.
        return !TextUtils.isEmpty(module);
    }
}
