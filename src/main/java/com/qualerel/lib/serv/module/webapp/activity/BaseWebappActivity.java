/*
 * Base activity that tracks the WebappTabLayout instances it hosts, keyed by each layout's mark,
 * and passes activity events on to them. Layouts enter the map through initWebappLayout or
 * setWebappTabLayout. They leave through removeWebappTabLayout or onDestroy, each of which calls
 * the layout's IActivityCallBack.onDestroy. onPause and onResume reach every stored layout.
 * onActivityResult looks up the request code in WebappCache.mapWebappReqCode to find the mark of
 * the layout that should get the result. getIWebapp offers the same lookup through
 * IWebappActivityHandler.
 */
package com.qualerel.lib.serv.module.webapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebappActivityHandler;
import com.qualerel.lib.serv.module.webapp.view.webapp.WebappTabLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseWebappActivity extends BaseActionBarActivity implements IWebappActivityHandler {
    /**
     * 存放WebappLayout实例，以mark为键
     */
    private HashMap<String, WebappTabLayout> mapWebappLayouts = new HashMap<String, WebappTabLayout>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化WebappTabLayout类
     *
     * @return 初始化WebappTabLayout
     */
    public WebappTabLayout initWebappLayout() {
        // Each call builds a new layout; it is stored only when its mark is non-empty, but it is
        // returned either way.
        WebappTabLayout webapp = null;
        if (null == webapp) {
            webapp = new WebappTabLayout(this);
            if (TextUtils.isEmpty(webapp.getMark()) || null == webapp) { // Webapp为空或标记为空，添加数据错误
                LogCat.i("wrn webapplayout", "webapplayout init errr");
            } else {
                // An existing entry with the same mark is replaced, and its onDestroy is not
                // called here.
                mapWebappLayouts.put(webapp.getMark(), webapp);
            }
        }
        return webapp;
    }

    /**
     * 设置WebappLayout列表数据
     */
    public void setWebappTabLayout(WebappTabLayout webappTabLayout) {
        if (null == webappTabLayout || TextUtils.isEmpty(webappTabLayout.getMark())) { // Webapp为空或标记为空，添加数据错误
            LogCat.i("wrn webapplayout", "set WebappTabLayout errr");
        } else {
            mapWebappLayouts.put(webappTabLayout.getMark(), webappTabLayout);
        }
    }

    /**
     * 移除WebappLayout列表数据
     */
    public void removeWebappTabLayout(WebappTabLayout webappTabLayout) {
        if (null == webappTabLayout || TextUtils.isEmpty(webappTabLayout.getMark())) { // Webapp为空或标记为空，添加数据错误
            LogCat.i("wrn webapplayout", "remove WebappTabLayout errr");
        } else {
            // The passed layout's callback is destroyed first, then whatever entry holds that mark
            // is removed from the map.
            webappTabLayout.getIActivityCallBack().onDestroy();
            mapWebappLayouts.remove(webappTabLayout.getMark());
        }
    }

    private WebappTabLayout getWebappTabLayout(String mark) {
        WebappTabLayout webapp = null;
        // Returns null for an empty mark, an empty map or an unknown mark.
        if (!TextUtils.isEmpty(mark) && null != mapWebappLayouts && mapWebappLayouts.size() > 0) {
            webapp = mapWebappLayouts.get(mark);
        }
        return webapp;
    }

    @Override
    public IWebapp getIWebapp(String mark) {
        return getWebappTabLayout(mark);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then each stored layout's callback is destroyed, and the map
        // is cleared so no layout is reached again.
        super.onDestroy();
        if (null != mapWebappLayouts && mapWebappLayouts.size() > 0) {
            Iterator<Map.Entry<String, WebappTabLayout>> iterator = mapWebappLayouts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WebappTabLayout> entry = iterator.next();
                WebappTabLayout webapp = entry.getValue();
                if (null != webapp) {
                    webapp.getIActivityCallBack().onDestroy();
                }
            }
            mapWebappLayouts.clear();
        }
    }

    /**
     * IActivity处理AcitivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WebappTabLayout webappLayout = null;
        // A request code missing from mapWebappReqCode gives a null mark, and the result is
        // dropped; the entry is read, not removed, so the code keeps mapping to the same mark.
        String iMark = WebappCache.mapWebappReqCode.get(requestCode);
        if (!TextUtils.isEmpty(iMark)) {
            webappLayout = getWebappTabLayout(iMark);
        }
        // The result is passed on only when both the layout and its callback are present.
        if (null != webappLayout && null != webappLayout.getIActivityCallBack()) {
            // 找到对应的WebappLayout实例
            webappLayout.getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Map iteration order is not defined, so layouts are paused in no set order; onResume
        // works the same way.
        if (null != mapWebappLayouts && mapWebappLayouts.size() > 0) {
            Iterator<Map.Entry<String, WebappTabLayout>> iterator = mapWebappLayouts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WebappTabLayout> entry = iterator.next();
                WebappTabLayout webapp = entry.getValue();
                if (null != webapp) {
                    webapp.onPause();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapWebappLayouts && mapWebappLayouts.size() > 0) {
            Iterator<Map.Entry<String, WebappTabLayout>> iterator = mapWebappLayouts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WebappTabLayout> entry = iterator.next();
                WebappTabLayout webapp = entry.getValue();
                if (null != webapp) {
                    webapp.onResume();
                }
            }
        }
    }
}
