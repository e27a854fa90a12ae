package com.qualerel.lib.serv.module.jump.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.lib.serv.module.jump.URLChecker;
import com.qualerel.lib.serv.module.jump.core.base.IParser;

/**
 * 外链解析器：.../external/scheme/rest 以 scheme://rest 交给外部应用打开
 */
public class ExternalParser implements IParser {

    private String mUrl;

    public ExternalParser(String url) {
        mUrl = url;
    }

    @Override
    public void setData(String[] patterns) {
    }

    @Override
    public boolean parse() {
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    public void action(Activity activity, Object data) {
        try {
            Uri uri = Uri.parse(URLChecker.getRealUrlFromExternal(URLChecker.PROTOCOL_EXTERNAL + mUrl));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
        }
    }
}
