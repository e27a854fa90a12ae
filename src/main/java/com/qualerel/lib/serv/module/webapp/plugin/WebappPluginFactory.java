/*
 * Resolves the native handler for an H5 call by its jsApiName and invokes it. Each lookup first
 * asks WebappClassLoader for a mapped implementation. When that returns null, it builds a
 * ServiceLoader over a WebappPluginClassLoader that redirects service-file lookups to an asset
 * path, and takes the first implementation whose isSupported accepts the call. Nothing is cached,
 * so every call repeats the lookup, and the ServiceLoader path instantiates its providers anew.
 * Lookup durations are logged from SystemClock.elapsedRealtime.
 */
package com.qualerel.lib.serv.module.webapp.plugin;

import android.content.Intent;
import android.os.SystemClock;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.WebappClassLoader;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

import java.util.Iterator;
import java.util.ServiceLoader;

public class WebappPluginFactory {

    /**
     * Passes an activity result Intent to the IActivityProxy for the call's API name. When none is
     * found it only logs an error, so no callback reaches the H5 side from here.
     */
    public static void callIActivityImpl(Intent data, IWebapp iWebapp, H5CallContent h5CallContent) {
        IActivityProxy proxy = getIActivityProxy(h5CallContent.jsApiName);

        if (null != proxy) {
            proxy.onNewIntent(data, iWebapp, h5CallContent);
        } else {
            LogCat.e("wrn BaseWebappPlugin", h5CallContent.jsApiName + " hasn't impl");
        }
    }

    private static IActivityProxy getIActivityProxy(String jsApiName) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        IActivityProxy impl = WebappClassLoader.getIActivityProxy(jsApiName);

        if (null != impl) {
            LogCat.i("wrn initImp", "from string file, time=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        } else {
            ServiceLoader<IActivityProxy> serviceLoader;
            if (null == impl) {
                // use service loader
                Thread current = Thread.currentThread();
                // The loader wraps the thread's context class loader, and its getResources ignores
                // the requested services file name and returns resources at
                // REPLACE_ACTIVITY_RES_DIR, so providers are listed in that asset file instead of
                // under META-INF/services.
                serviceLoader = ServiceLoader.load(IActivityProxy.class, new WebappPluginClassLoader(current.getContextClassLoader(), WebappPluginClassLoader.REPLACE_ACTIVITY_RES_DIR));
                LogCat.e("wrn initImp", "init time=" + (SystemClock.elapsedRealtime() - elapsedRealtime) + " threadInfo=" + current);
            } else {
                serviceLoader = null;
            }

            if (null != serviceLoader) {
                // ServiceLoader instantiates providers lazily while iterating, so construction
                // stops at the first match, and the order follows the listing in the resource
                // file.
                Iterator<IActivityProxy> iterator = serviceLoader.iterator();
                while (iterator.hasNext()) {
                    IActivityProxy next = iterator.next();
                    if (next.isSupported(jsApiName)) {
                        impl = next;
                        break;
                    }
                }
            }
            LogCat.e("wrn initImp", "finish time=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
        return impl;
    }

    /**
     * iWebapp is injected before subHandler because a plugin created by ServiceLoader has no
     * IWebapp until it is set.
     */
    public static void callWebappPluginImpl(IWebapp iWebapp, H5CallContent h5CallContent) {
        IWebappPlugin proxy = getiWebappPlugin(h5CallContent);

        if (null != proxy) {
            proxy.setiWebapp(iWebapp);
            proxy.subHandler(h5CallContent);
        } else {
            LogCat.e("wrn BaseWebappPlugin", h5CallContent.jsApiName + " hasn't impl");
        }
    }

    private static IWebappPlugin getiWebappPlugin(H5CallContent h5CallContent) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The mapped lookup receives only the API name, whereas the ServiceLoader fallback tests
        // the whole H5CallContent through isSupported.
        IWebappPlugin impl = WebappClassLoader.getiWebappPlugin(h5CallContent.jsApiName);

        if (null != impl) {
            LogCat.i("wrn initImp", "from string file, time=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        } else {
            ServiceLoader<IWebappPlugin> serviceLoader;
            if (null == impl) {
                // use service loader
                Thread current = Thread.currentThread();
                // Uses the same redirection as for activity proxies, but reads the provider list
                // from REPLACE_RES_DIR.
                serviceLoader = ServiceLoader.load(IWebappPlugin.class, new WebappPluginClassLoader(current.getContextClassLoader(), WebappPluginClassLoader.REPLACE_RES_DIR));
                LogCat.e("wrn initImp", "init time=" + (SystemClock.elapsedRealtime() - elapsedRealtime) + " threadInfo=" + current);
            } else {
                serviceLoader = null;
            }

            if (null != serviceLoader) {
                Iterator<IWebappPlugin> iterator = serviceLoader.iterator();
                while (iterator.hasNext()) {
                    IWebappPlugin next = iterator.next();
                    if (next.isSupported(h5CallContent)) {
                        impl = next;
                        break;
                    }
                }
            }
            LogCat.e("wrn initImp", "finish time=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
        return impl;
    }

}
