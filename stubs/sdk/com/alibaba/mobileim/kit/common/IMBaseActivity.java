// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.kit.common.IMBaseActivity), which can't be had: base of the SDK's screens.
package com.alibaba.mobileim.kit.common;

import android.support.v4.app.FragmentActivity;

public class IMBaseActivity extends FragmentActivity {
}
