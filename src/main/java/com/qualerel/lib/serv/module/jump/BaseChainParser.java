/*
 * Base for parsers whose only job is to open one activity: setData keeps nothing, parse always
 * succeeds, and action starts the class a subclass returns from getChainClass.
 */
package com.qualerel.lib.serv.module.jump;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.lib.serv.module.jump.core.base.IParser;

public abstract class BaseChainParser implements IParser{

    /**
     * 默认情况下，无需重写setData方法，如果进行了重写，请注意在action()之前
     * 一定会执行parse()方法
     */
    @Override
    public void setData(String[] splitted) {
    }

    @Override
    public boolean parse() {
        return true;
    }

    @Override
    public void action(Activity activity, Object data) {
        // The intent carries no extras, so the data argument is ignored.
        activity.startActivity(new Intent(activity, getChainClass()));
    }

    protected abstract Class<?> getChainClass();
}
