/*
 * Starts WeChat payment from a path made of a project id and an order serial id. setData stores
 * the segments, parse copies the first two into fields, and action checks the host activity, the
 * installed WeChat app and its API level before calling startPay.
 */
package com.qualerel.lib.serv.module.jump.parser.common.parser;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.webapp.plugin.pay.IWebViewPay;
import com.qualerel.lib.serv.module.webapp.plugin.pay.WebPayPlatform;
import com.qualerel.lib.serv.utils.UiKit;

@Node(name = "common.pay.weixin")
public class WeixinPayParser implements IParser {
    private String projectId;
    private String orderSerialId;

    private String[] patterns;

    @Override
    public void setData(String[] patterns) {
        this.patterns = patterns;
    }

    @Override
    public boolean parse() {
        // Fewer than two segments fail parsing, and extra segments are ignored, so [P1, O1, x]
        // gives project P1 and order O1.
        if (this.patterns == null || this.patterns.length < 2) {
            return false;
        }
        // projectId and orderSerialId are set only here, so action passes nulls unless parse has
        // succeeded first.
        this.projectId = this.patterns[0];
        this.orderSerialId = this.patterns[1];
        return true;
    }

    @Override
    public void action(Activity activity, Object msg) {
        // Payment needs an activity that implements IWebViewPay. Any other activity only gets a
        // toast.
        if (activity instanceof IWebViewPay) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID");

            if (!api.isWXAppInstalled()) {
                UiKit.showToast("未安装微信客户端", activity);
                return;
            }

            // 支持支付所需的最低微信API版本
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            // A reported API level below the minimum shows an upgrade toast and returns without
            // paying.
            if (!isPaySupported) {
                UiKit.showToast("您的微信版本不支持支付，请升级至最新版本", activity);
                return;
            }

            ((IWebViewPay) activity).startPay(WebPayPlatform.WEIXIN, projectId, orderSerialId);
        } else {
            UiKit.showToast("暂不支持该功能", activity);
        }
    }
}
