/*
 * Clears WebView cache data through DataCleanManager with the application context, so it needs no
 * live Activity.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.utils.DataCleanManager;

/**
 * 数据清除
 */
public class WebappDataClear{
    public void clear_member_info(){

    }

    /**
     * 清除网页缓存
     */
    public void clear_cache(){
        //清网页缓存
        DataCleanManager.clearWebViewCache(TongChengDiaryApplication.getInstance().getApplicationContext());
    }

}
