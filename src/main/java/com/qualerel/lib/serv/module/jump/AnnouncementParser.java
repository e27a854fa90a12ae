/*
 * Parser that ignores its URL and data: parse always reports success and action does nothing, so a
 * URL dispatched to it is consumed silently.
 */
package com.qualerel.lib.serv.module.jump;

import android.app.Activity;

import com.qualerel.lib.serv.module.jump.core.base.IParser;

public class AnnouncementParser implements IParser {
    public AnnouncementParser(String url) {
    }

    @Override
    public void setData(String[] splitted) {
    }

    @Override
    public boolean parse() {
        return true;
    }

    @Override
    public void action(Activity activity, Object data) {
    }
}
