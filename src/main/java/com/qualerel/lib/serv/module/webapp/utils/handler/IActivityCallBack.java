/*
 * Methods named after Activity callbacks take the same arguments as those callbacks. Alongside
 * them, sendH5CallToHandler takes one H5 call from a given webapp, beforeActivityForResult takes
 * the plugin and request code of a result request, and isDestroy reports the destroyed state.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

import android.content.Intent;
import android.os.Bundle;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.plugin.IWebappPlugin;

/**
 * 承载WebView的页面把生命周期和H5调用交给WebappHandler
 */
public interface IActivityCallBack {

    public void sendH5CallToHandler(IWebapp iWebapp, H5CallContent h5CallContent);

    public void beforeActivityForResult(IWebappPlugin iWebappPlugin, int reqCode);

    public void onCreate(Bundle savedInstanceState);

    public void onSaveInstanceState(Bundle outState);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onDestroy();

    public void onPause();

    public void onResume();

    public boolean isDestroy();

    public void onNewIntent(Intent data);
}
