/*
 * Uploads crash records that CrashHandler saved to disk. getInstance lazily builds one shared
 * instance with its own CrashStorage over the same directory, an HTTP task wrapper and the
 * crash-upload service. report then drains that storage and sends every readable record in a
 * single request, without waiting for a reply.
 */
package com.qualerel.lib.serv.module.crash;

import android.content.Context;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.global.webservice.CrashCollectionParameter;
import com.qualerel.lib.serv.module.crash.entity.obj.CrashInfo;
import com.qualerel.lib.serv.module.crash.entity.reqbody.CrashCollectionReqBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.net.impl.Type;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.impl.HttpTaskWrapper;

import java.util.ArrayList;

/**
 * crash上报
 */
public class CrashReport {
    private static CrashReport sCrashReport;

    private IService mService;// 接口
    private Context mContext;
    private CrashStorage mCrashStorage;
    private HttpTaskWrapper mWrapper;

    public static CrashReport getInstance(Context context) {
        if (sCrashReport == null) {
            sCrashReport = new CrashReport(context);
        }
        return sCrashReport;
    }

    private CrashReport(Context context) {
        mContext = context.getApplicationContext();
        mCrashStorage = new CrashStorage(mContext);
        mWrapper = TCHttpTaskHelper.create(mContext, Type.OK_HTTP);
        mService = new WebService(CrashCollectionParameter.SAVE_CLIENT_CRASH_INFO_MULTI);
    }

    /**
     * 检查并上报crash异常日志
     */
    public void report() {
        if (mContext == null) {
            return;
        }

        // names is null when the directory listing fails, and then nothing is sent.
        String[] names = mCrashStorage.names();
        if (names == null) {
            return;
        }

        int max = names.length;
        ArrayList<CrashInfo> crashInfoList = new ArrayList<>();
        String name;
        CrashInfo crashInfo;

        long start = System.currentTimeMillis();
        for (int i = 0; i < max; i++) {
            name = names[i];
            // Each file is deleted right after it is read, whether or not it parsed. An unreadable
            // record is dropped instead of being read again on the next start, so each stored
            // record is sent at most once.
            crashInfo = mCrashStorage.checkout(name);
            mCrashStorage.delete(name);
            if (crashInfo != null) {
                crashInfoList.add(crashInfo);
            }
        }
        LogCat.printf("CRASH", "spend : %s", (System.currentTimeMillis() - start));

        if (crashInfoList.isEmpty()) {
            return;
        }

        CrashCollectionReqBody reqBody = new CrashCollectionReqBody();
        reqBody.crashInfoList = crashInfoList;

        // 开始请求，不需要监听结果
        Requester req = RequesterFactory.create(mContext, mService, reqBody);
        // The listener is null, so the upload's outcome is not observed. The records were already
        // removed from disk above.
        mWrapper.sendRequest(req, null);
    }

}
