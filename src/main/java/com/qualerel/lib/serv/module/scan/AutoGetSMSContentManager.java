package com.qualerel.lib.serv.module.scan;

import android.content.Context;
import android.content.CursorLoader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:   自动获取验证码
 */
public class AutoGetSMSContentManager extends ContentObserver {
    /**
     * Lazily created single instance; it holds only the application context, so it does not keep
     * an activity alive.
     */
    private static AutoGetSMSContentManager autoGetSMSContentManager = null;
    public static final String TAG = "AutoGetSMSContentManager";
    public static final String SMS_URI_INBOX = "content://sms/inbox";
    public static final String SMS_URI = "content://sms/";
    public static final int EVENT_LOCK_WINDOW = 0x100;
    /**
     * Milliseconds before listening stops automatically: 100000 ms is 100 seconds.
     */
    public static final long DELAY_TIME = 100000;
    private String mCode;
    private Context mContext;
    //   正则表达式提取6位数字
    private String mPatternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    /**
     * Sender whose messages are read; setServiceNum replaces it, and a null or empty value makes
     * analysisCode return without querying.
     */
    public String mServiceNum = "1069000000000";
    private Timer mTimer = new Timer();
    private TimerTask mTask = new UnRegisterTimerTask();
    /**
     * Created on the thread that builds the instance and bound to that thread's looper, so the
     * unregister triggered from the Timer thread runs there instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_LOCK_WINDOW) {
                unRegisterContentObserver();
                LogCat.e(TAG, "取消监听");

            }
        }
    };

    private AutoGetSMSContentManager(Context context) {
        // The ContentObserver's own Handler decides the thread where onChange is delivered; it is
        // also bound to the constructing thread's looper.
        super(new Handler());
        mContext = context.getApplicationContext();
    }

    public static AutoGetSMSContentManager getInstance(Context context) {
        if (autoGetSMSContentManager == null) {
            autoGetSMSContentManager = new AutoGetSMSContentManager(context);
        }
        return autoGetSMSContentManager;
    }

    /**
     * 注册短信监听
     */
    private void registerContentObserver() {
        mContext.getContentResolver().registerContentObserver(Uri.parse(SMS_URI),
                true, this);
    }

    /**
     * 反注册
     */
    private void unRegisterContentObserver() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }

    /**
     * Call this to begin each listening window; it restarts the full DELAY_TIME countdown and
     * resets getCode() to "".
     */
    public void initSMSObserver() {
        mCode = "";
        registerContentObserver();
        // The previous countdown is cancelled so an earlier window cannot unregister the observer
        // partway through this one.
        if (mTask != null) {
            mTask.cancel();
            LogCat.e(TAG, "取消任务");
        }
        // A fresh TimerTask is required because Timer.schedule throws IllegalStateException for a
        // task that was already scheduled or cancelled.
        mTask = new UnRegisterTimerTask();
        mTimer.schedule(mTask, DELAY_TIME);
        LogCat.e(TAG, "注册成功");
    }

    /**
     * 读取短信
     */
    private void analysisCode() {
        if (mServiceNum == null || "".equals(mServiceNum)) {
            return;
        }
        Cursor cursor = null;
        try {
            // Selects only unread (read=0) messages from mServiceNum, newest first, so the first
            // row is the latest candidate. loadInBackground runs the query synchronously on the
            // calling thread.
            CursorLoader loader = new CursorLoader(mContext,
                    Uri.parse(SMS_URI_INBOX), new String[]{"_id", "address",
                    "body", "read"}, "address=? and read=?", new String[]{
                    mServiceNum, "0"
            }, "date desc");

            cursor = loader.loadInBackground();
            if (cursor != null) {
                cursor.moveToFirst();
                // moveToFirst returns false on an empty result, so when no unread message matches,
                // nothing is posted.
                if (cursor.moveToFirst()) {
                    String smsBody = cursor.getString(cursor
                            .getColumnIndex("body"));
                    String smsContent = patternCode(smsBody);
                    // mCode and the event are updated only when the regex finds a code; otherwise
                    // mCode keeps its previous value.
                    if (smsContent != null) {
                        mCode = smsContent;
                        VerificationCodeEvent verificationCodeEvent = new VerificationCodeEvent();
                        verificationCodeEvent.verificationCode = smsContent;
                        EventBus.getDefault().post(verificationCodeEvent);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed in finally so it is released even when the query or column read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 正则表达式提取短信验证码
     */
    private String patternCode(String patternContent) {
        String patternCode = null;
        // A null or empty body skips matching and returns null, which analysisCode treats as "no
        // code".
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern pattern = Pattern.compile(mPatternCoder);
            Matcher matcher = pattern.matcher(patternContent);
            // Only the first six-digit run is taken, even if the message contains several.
            if (matcher.find()) {
                patternCode = matcher.group();
            }
        }
        return patternCode;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Each provider change re-reads the newest unread message from the inbox.
        analysisCode();
    }

    /**
     * Null before the first initSMSObserver call, "" after it until a code is found, and then the
     * last extracted code.
     */
    public String getCode() {
        return mCode;
    }


    /**
     * Takes effect on the next query, so set it before initSMSObserver for the intended sender.
     */
    public void setServiceNum(String serviceNum) {
        this.mServiceNum = serviceNum;
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves the unregister
     * to mHandler; the log line reports which thread it is on.
     */
    private class UnRegisterTimerTask extends TimerTask {
        @Override
        public void run() {
            LogCat.e("hanle", "是否主线程：--》" + (Looper.myLooper() == Looper.getMainLooper()));
            Message msg = mHandler.obtainMessage(EVENT_LOCK_WINDOW);
            msg.sendToTarget();
        }
    }


}
