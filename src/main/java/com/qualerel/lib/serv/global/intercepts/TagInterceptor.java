/*
 * Moves tracking tags out of the bridge data into TraceTag before the jump. The web tag tcwebtag
 * and the native tag tcnatag are removed from the data, and one of them becomes the tracking code.
 * A wakeUid parameter triggers an h5launch tracking event.
 */
package com.qualerel.lib.serv.global.intercepts;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.track.Track;

/**
 * track打点
 */
public class TagInterceptor extends Interceptor {

    private static final String TCWEBTAG = "tcwebtag";
    private static final String TCNATAG = "tcnatag";

    @Override
    public int intercept(Context context, BridgeData data) {

        String code = null;
        // H5 TAG
        String tcwebtag = data.get(TCWEBTAG);
        if (tcwebtag != null) {
            // Each tag is removed from the data once read, so it is used up here.
            data.remove(TCWEBTAG);
            code = tcwebtag;
        }
        // Native TAG
        String tcnatag = data.get(TCNATAG);
        if (tcnatag != null) {
            data.remove(TCNATAG);
            TraceTag.setTagWithLevel(0, tcnatag);
            // The web tag becomes the code, and the native tag is used only when the web tag is
            // absent or empty; for example, tcwebtag="" with tcnatag="abc" gives code "abc".
            if (TextUtils.isEmpty(code)) {
                code = tcnatag;
            }
        }
        if(!TextUtils.isEmpty(code)) {
            TraceTag.code = code;
            // Both tags are set at level 0, so when both exist the code written here replaces the
            // native tag set just before.
            TraceTag.setTagWithLevel(0, code);
        }
        // Set after the level-0 tags, which clear WEBTAG.
        if (tcwebtag != null) {
            TraceTag.WEBTAG = tcwebtag;
        }

        String wakeUid = data.get("wakeUid");
        String wakeKey = data.get("wakeLoginKey");
        if(!TextUtils.isEmpty(wakeUid)){
            // wakeLoginKey is passed even when it is absent, so it may be null.
            Track.getInstance(context).sendCommonEvent("", "system", "h5launch", wakeUid, wakeKey);
        }
		// Always returns 0, the same value the other interceptors return when the jump may go on.
		return 0;
    }

}
