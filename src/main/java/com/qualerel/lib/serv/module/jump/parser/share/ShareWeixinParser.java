/*
 * Shares the current web page to WeChat Moments for a "share.weixin" jump, with the same checks as
 * the share-all node. An IWebapp activity with a share object shares, one without a share object
 * does nothing, and any other activity gets a toast.
 */
package com.qualerel.lib.serv.module.jump.parser.share;

import android.app.Activity;

import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebSharePlatform;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.utils.UiKit;

@Node(name = "share.weixin")
public class ShareWeixinParser implements IParser{
    @Override
    public void setData(String[] patterns) {

    }

    @Override
    public boolean parse() {
        return true;
    }

    @Override
    public void action(Activity activity, Object data) {
        if (activity instanceof IWebapp) {


            // setPYQStatus(false, false) is called on the share object before startShare, so those
            // flags are set when the share begins.
            if (((IWebapp)activity).getIWebViewShare()!=null) {
                ((IWebapp)activity).getIWebViewShare().setPYQStatus(false,false);
                ((IWebapp)activity).getIWebViewShare().startShare(WebSharePlatform.WEIXIN_CIRCLE);
            }
        } else {
            UiKit.showToast("暂不支持该功能", activity);
        }
    }
}
