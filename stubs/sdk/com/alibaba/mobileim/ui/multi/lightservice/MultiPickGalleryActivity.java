// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.multi.lightservice.MultiPickGalleryActivity), which can't be had: the SDK's photo
// picker; with no gallery here it returns no pick.
package com.alibaba.mobileim.ui.multi.lightservice;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class MultiPickGalleryActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
