/*
 * Records the screen without prompting for a fixed time by running the screenrecord shell command
 * under su in a background AsyncTask. The MP4 is saved under a screenrecord folder of the sdcard
 * cache path and named by the current time in milliseconds. call keeps the last task in mTask so
 * that only one recording runs at a time. When the task ends, its result string is shown as a
 * toast.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.cache.Cache;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.DataOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * Debug Assistant 工作功能：
 * 静默完成屏幕录像，于缓存目录 screenrecord 中可以查看
 */

public class ScreenRecordFunction implements AssistantFunction {

    /**
     * The most recently started recording; while its status is not FINISHED, no new recording is
     * started.
     */
    private RecordAsyncTask mTask;

    @Override
    public String name() {
        return "录屏";
    }

    @Override
    public int icon() {
        return R.drawable.debug_selector_icon_record;
    }

    @Override
    public void call(final Context context, final Bundle bundle) {

        // Android 4.4 及以上才支持录屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // A task that is PENDING or RUNNING counts as in progress, so repeated taps during a
            // recording only show a warning.
            if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
                UiKit.showToast("当前录制正在进行，请勿重复录制", context);
            } else {
                mTask = new RecordAsyncTask(context);
                mTask.execute();
            }
        } else {
            UiKit.showToast("Android 4.4及以上系统才支持此功能！", context);
        }
    }

    // 开启异步线程完成录屏操作，避免阻塞主线程
    private class RecordAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * Formatted with duration, bit rate and output path; 15, 6000000 and the file path give
         * screenrecord --time-limit 15 --bit-rate 6000000 followed by the path. The trailing
         * newline makes the su shell run the line.
         */
        private static final String RECORD_SHELL_COMMAND = "screenrecord --time-limit %d --bit-rate %d %s\n";
        private static final int RECORD_SECOND_DURATION = 15;
        /**
         * 6 * 1000000 is 6,000,000 bits per second.
         */
        private static final int RECORD_BIT_RATE = 6 * 1000000;

        private Context context;

        public RecordAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            File cacheDir = new File(Cache.with(context).load().useSdcard().cachePath() + File.separator + "screenrecord");
            File record = new File(cacheDir, DateGetter.getInstance().timeMillis() + ".mp4");
            String message = "";
            // The folder must exist or be created before the command can write into it; if neither
            // holds, no shell is started.
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                try {
                    // 延迟一秒后开始录制
                    Thread.sleep(1000);

                    // 通过su执行shell命令完成录屏
                    Process process = Runtime.getRuntime().exec("su");
                    DataOutputStream os = new DataOutputStream(process.getOutputStream());
                    // Locale.US keeps the numbers in plain ASCII digits for the shell, whatever
                    // the device locale.
                    os.writeBytes(String.format(Locale.US, RECORD_SHELL_COMMAND, RECORD_SECOND_DURATION, RECORD_BIT_RATE, record.toString()));
                    os.flush();
                    // exit closes the su shell after the recording command, so waitFor can return
                    // once the recording has finished.
                    os.writeBytes("exit\n");
                    os.flush();

                    int resultCode = process.waitFor();
                    // Success requires a zero exit code from the su process and an output file
                    // that exists and is not empty.
                    if (resultCode == 0 && record.exists() && record.length() > 0) {
                        message = "录制成功，已保存到目录： " + cacheDir;
                    } else {
                        message = "录制失败，未知错误\n请检查root权限是否开启";
                    }
                } catch (Exception e) {
                    // Failing to start su, failing to write to it, or being interrupted while
                    // sleeping or waiting all end up here, reported with the exception's message.
                    message = "录制失败：" + e.getMessage();
                }
            } else {
                message = "录制失败，未知错误\n请检查root权限是否开启";
            }
            return message;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!TextUtils.isEmpty(s)) {
                UiKit.showToast(s, context);
            }
        }
    }
}
