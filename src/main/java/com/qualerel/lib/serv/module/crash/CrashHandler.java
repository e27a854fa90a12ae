/*
 * Records uncaught exceptions to local storage before the app dies. init keeps the application
 * context, opens a CrashStorage, and installs this object as the JVM-wide default handler while
 * remembering the previous one. On a crash, uncaughtException builds a CrashInfo from app, session
 * and error details and commits it to disk. It then hands the same exception to the previous
 * handler, so normal termination still happens. CrashReport picks up and uploads the saved files
 * on a later start.
 */
package com.qualerel.lib.serv.module.crash;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.crash.entity.obj.AppInfo;
import com.qualerel.lib.serv.module.crash.entity.obj.CrashInfo;
import com.qualerel.lib.serv.module.crash.entity.obj.CustomerInfo;
import com.qualerel.lib.serv.module.crash.entity.obj.ErrorInfo;
import com.qualerel.lib.serv.track.Track;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * 捕获App的全局异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context mContext;
    private CrashStorage mCrashStorage;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static final CrashHandler getInstance() {
        return SingleHolder.SINGLETON;
    }

    /**
     * Must run before any crash. Until it does, mContext and mCrashStorage are null.
     */
    public void init(Context ctx) {
        mContext = ctx.getApplicationContext();
        mCrashStorage = new CrashStorage(mContext);

        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当应用发生未捕获异常时，将调用本函数；
     * 该函数会首先调用自定义的日志信息收集工作，最终会调用系统自带的函数以完成应用的关闭。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The finally block passes the exception on even when saving throws, so a failure while
        // recording never stops the previous handler from running.
        try {
            //  收集异常信息并保存到本地
            saveCrashInfo(thread, ex);
        } finally {
            // 交给系统默认的处理器继续处理
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * 保存异常信息
     */
    void saveCrashInfo(Thread thread, Throwable ex) {
        // Each part is built from live state at crash time. thread.toString() gives the thread's
        // name, priority and group, not the bare name.
        CrashInfo crashInfo = new CrashInfo();
        crashInfo.appInfo = buildAppInfo();
        crashInfo.customerInfo = buildCustomerInfo();
        String threadName = null;
        if (null != thread) {
            threadName = thread.toString();
        }
        String strTrace = collectionErrorInfo(ex);
        crashInfo.errorInfo = buildErrorInfo(strTrace, threadName);
        // 保存至本地
        mCrashStorage.commit(crashInfo);
    }

    /**
     * 构建APP信息
     */
    AppInfo buildAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.iv = Config.versionNumber;// 客户端内部版本号
        appInfo.ov = AppUtils.getVersion(mContext);// 客户端版本号
        appInfo.pb = mContext.getPackageName();// 包名
        appInfo.refId = MemoryCache.Instance.getRefId();// 渠道号
        return appInfo;
    }

    /**
     * 构建错误信息
     */
    ErrorInfo buildErrorInfo(String trace, String threadName) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.rk = remark(mContext);
        // t is the crash time taken from DateGetter, not read directly from the device clock.
        errorInfo.t = String.valueOf(DateGetter.getInstance().timeMillis());// 服务器校准时间点
        errorInfo.st = trace;// 错误堆栈
        errorInfo.tp = threadName;// 线程名
        return errorInfo;
    }

    /**
     * 构建用户信息
     */
    CustomerInfo buildCustomerInfo() {
        CustomerInfo customerInfo = new CustomerInfo();
        customerInfo.sc = String.valueOf(Track.getInstance(mContext).getSessionCount());// session个数
        customerInfo.sid = Track.getInstance(mContext).getSessionId();
        return customerInfo;
    }

    /**
     * 收集异常信息
     *
     * @return 返回异常堆栈信息
     */
    String collectionErrorInfo(Throwable ex) {
        // Writes the full trace of ex, which already includes its Caused by sections. It then
        // appends each cause in the chain again as its own trace, deepest last.
        Writer trcWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(trcWriter);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String rst = trcWriter.toString();
        printWriter.close();
        return rst;
    }

    /**
     * 返回应用当前进程名称及PID
     *
     * @return 进程名称及PID
     */
    String remark(Context context) {
        // If this PID is not in the running-process list, pName stays null and the text reads
        // "Process: null, PID: 1234".
        String pName = null;
        int pId = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> it = mList.iterator();
        while (it.hasNext()) {
            RunningAppProcessInfo appProcess = it.next();
            if (appProcess.pid == pId) {
                pName = appProcess.processName;
                break;
            }
        }
        String rmk = "Process: " + pName + ", PID: " + pId;
        return rmk;
    }

    /**
     * Holder class: SINGLETON is created when the holder is first loaded, which the JVM does once,
     * on the first getInstance call.
     */
    static class SingleHolder {
        public static final CrashHandler SINGLETON = new CrashHandler();
    }
}
