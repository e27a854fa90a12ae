/*
 * Pairs each action type string with the IAction class that ActionFactory instantiates for it. The
 * string is the lookup key. Each class is created through newInstance, so it needs an accessible
 * no-argument constructor.
 */
package com.qualerel.lib.serv.bridge.action;

import com.qualerel.lib.serv.bridge.action.impl.ActivityFinishAction;
import com.qualerel.lib.serv.bridge.action.impl.ActivityStartAction;
import com.qualerel.lib.serv.bridge.action.impl.ManualHandlerAction;
import com.qualerel.lib.serv.bridge.action.impl.ToastLongAction;
import com.qualerel.lib.serv.bridge.action.impl.ToastShortAction;

/**
 * Action 定义
 *
 */
public enum ActionType {
    /*Activity启动Action，支持StartActivityForResult*/
    ACTIVITY_START("activity_start", ActivityStartAction.class),
    /*Activity结束*/
    ACTIVITY_FINISH("activity_finish", ActivityFinishAction.class),
    /*Toast时间较长*/
    TOAST_LONG("toast_long", ToastLongAction.class),
    /*Toast时间较短*/
    TOAST_SHORT("toast_short", ToastShortAction.class),
    /*由target指定的IAction实现处理*/
    MANUAL_HANDLER("manual_handler", ManualHandlerAction.class);

    /**
     * Compared against the caller's type string with TextUtils.equals. All constants here hold
     * non-null, distinct strings.
     */
    private String mType;
    private Class<? extends IAction> mAction;

    private ActionType(String type, Class<? extends IAction> action) {
        mType = type;
        mAction = action;
    }

    public String getType(){
        return mType;
    }

    public Class<? extends IAction> getAction() {
        return mAction;
    }
}
