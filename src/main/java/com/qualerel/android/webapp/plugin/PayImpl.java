package com.qualerel.android.webapp.plugin;

import com.qualerel.lib.serv.module.webapp.activity.pay.WebappPaymentSuccessActivity;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.lib.serv.module.webapp.plugin.BaseWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.PluginProxyConstant;

/**
 * The pay calls of a web page. open_recommend_page opens the pay-success page, with its recommendations, for the
 * page's order. The cashiers that pay_platform, flight_pay_platform and pay_creditcard open are not in this program,
 * so those calls are not supported and only get logged.
 */
public class PayImpl extends BaseWebappPlugin {

    @Override
    public boolean isSupported(H5CallContent h5CallContent) {
        return PluginProxyConstant.OPEN_RECOMMEND_PAGE.equals(h5CallContent.jsApiName);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        if (!isSupported(h5CallContent)) {
            return;
        }
        H5CallTObject<PayPlatformOrderInfoObject> call = h5CallContent.getH5CallContentObject(PayPlatformOrderInfoObject.class);
        if (call == null || call.param == null) {
            return;
        }
        WebappPaymentSuccessActivity.startActivity(iWebapp.getWebappActivity(), call.param);
    }
}
