/*
 * Receives a JSON string from a web page and parses it into a plugin message object. If IMUtils
 * accepts the object, it is sent as a custom IM message to the user id given to the constructor.
 */
package com.qualerel.lib.serv.module.im.entity.obj;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.IMUtils;
import com.qualerel.lib.serv.module.webapp.utils.handler.IH5CallNative;

public class IH5CallNativeIMMessage implements IH5CallNative {

    private String userId;

    public IH5CallNativeIMMessage(String userId) {
        this.userId = userId;
    }

    @Override
    public void setH5Result(String result) {
        TCTIMPluginMessageTypeObj body=null;
        // A parse failure is swallowed and leaves body null, so the check below receives null in
        // that case.
        try {
            body = JsonHelper.getInstance().fromJson(result, TCTIMPluginMessageTypeObj.class);
        } catch (Exception e) {
        }

        if(IMUtils.getInstance().checkPluginMessage(body)){
        IMMessage.getInstance().sendCustomMessage(userId, body);
        }

    }
}
