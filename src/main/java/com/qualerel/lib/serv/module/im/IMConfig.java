/*
 * Singleton holding IM constants, a deep link and two tracking event ids, plus a check of the
 * cached settings switch that turns IM on or off.
 */
package com.qualerel.lib.serv.module.im;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;

public class IMConfig {

	public static final String URL_CONSULTANT = "tctclient://consultant/my";

	public static final String EVENT_CHAT_ID = "a_1256";

	public static final String EVENT_CONVERSATION_ID = "a_1258";

    private static IMConfig ourInstance = new IMConfig();

    public static IMConfig getInstance() {
        return ourInstance;
    }

    private IMConfig() {
    }

    // IM是否打开，默认为打开
    public boolean isIMEnable() {
        SettingResBody resBody = MemoryCache.Instance.getSettingResBody();
        // IM counts as enabled unless the settings, their switchList and the flag all exist and
        // the flag equals "0"; missing settings mean enabled.
        return resBody == null || resBody.switchList == null
               || !"0".equals(resBody.switchList.iMessageV810);
    }
}
