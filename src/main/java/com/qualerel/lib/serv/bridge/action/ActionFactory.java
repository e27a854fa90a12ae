/*
 * Looks up the ActionType whose type string equals the argument and reflectively creates a new
 * instance of its class. An unknown or null type returns null rather than throwing.
 */
package com.qualerel.lib.serv.bridge.action;

import android.text.TextUtils;

/**
 * {@link IAction}事件工厂
 *
 */
public class ActionFactory {

    public static IAction createAction(String type) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<? extends IAction> actionClazz = null;
        // Scanning stops at the first match, so declaration order in ActionType decides the winner
        // if two constants ever share a string.
        for (ActionType action : ActionType.values()) {
            if (TextUtils.equals(action.getType(), type)) {
                actionClazz = action.getAction();
                break;
            }
        }
        return (actionClazz != null) ? actionClazz.newInstance() : null;
    }
}
