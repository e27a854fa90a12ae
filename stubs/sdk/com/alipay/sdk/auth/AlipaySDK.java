// Stand-in for the Alipay SDK (com.alipay.sdk.auth), which cannot be had. A plain sign-in: the redirect URI of the
// request is opened with no auth code, as when the user leaves the Alipay page without agreeing.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AlipaySDK {
    public static void auth(Activity activity, APAuthInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getRedirectUri()));
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }
}
