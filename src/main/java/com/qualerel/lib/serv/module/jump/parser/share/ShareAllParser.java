/*
 * Starts a share to every platform from the current web page when a "share.all" jump is handled.
 * It accepts any path segments and always parses. action needs the activity to implement IWebapp
 * and to return a share object; otherwise it shows a toast or does nothing.
 */
package com.qualerel.lib.serv.module.jump.parser.share;

import android.app.Activity;

import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebSharePlatform;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.utils.UiKit;

@Node(name = "share.all")
public class ShareAllParser implements IParser{
    @Override
    public void setData(String[] patterns) {

    }

    @Override
    public boolean parse() {
        return true;
    }

    @Override
    public void action(Activity activity, Object data) {
        /* **
        *  需要继承IWebapp接口，并且在IWebapp接口的实现类中实现IWebViewShare的获取
        * */
        if (activity instanceof IWebapp) {

            // An IWebapp activity without a share object gets neither a share nor the toast.
            if (((IWebapp)activity).getIWebViewShare()!=null) {
                ((IWebapp)activity).getIWebViewShare().startShare(WebSharePlatform.ALL);
            }
        } else {
            UiKit.showToast("暂不支持该功能", activity);
        }
    }


}
