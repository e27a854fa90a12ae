/*
 * Captures chosen logcat output on background threads. savaDebugInfo starts three threads, each
 * reading logcat filtered to one tag. For each line, a thread stores it on the DebugActivity under
 * a counter-based key, appends it to debug.txt in the cache directory, and posts a message that
 * refreshes the activity's menu adapter. openErrInfoRecive starts at most one more thread, which
 * appends AndroidRuntime error lines to err.txt. The single instance must receive the activity
 * through savaDebugInfo before the handler or these threads use it.
 */
package com.qualerel.android.debug;

import android.os.Handler;
import android.os.Message;

import com.qualerel.cache.Cache;
import com.qualerel.diary.TongChengDiaryApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * 抓取Debug日志
 *
 */
public class SavaDebugInfo {

    /**
     * Set by savaDebugInfo and read by the three capture threads and the handler; it is null
     * before the first call.
     */
    private DebugActivity activity;

    private SavaDebugInfo() {
    }

    /**
     * Created when the class loads, so the handler field is bound to the looper of the thread that
     * first touches this class.
     */
    private static final SavaDebugInfo savaDebugInfo = new SavaDebugInfo();

    public static SavaDebugInfo getInstance() {
        return savaDebugInfo;
    }

    /**
     * Reassigned on each savaDebugInfo call, so they refer only to the threads from the latest
     * call.
     */
    public Thread reqUrlThread, reqThread, resThread;

    /**
     * Loop flags checked once per line; because readLine blocks, setting one to false stops its
     * thread only after the next matching log line arrives.
     */
    public boolean reqUrlTag = true, reqTag = true, resTag = true;
    public int tag = 0;

    public void savaDebugInfo(DebugActivity activitys) {
        activity = activitys;
        //创建线程，对数据进行获取
        reqUrlThread = new Thread() {

            @Override
            public void run() {
                super.run();
                // 请求路径  请求参数  返回的内容
                BufferedReader reqUrlIS = getLogInfoBufferedReader("请求路径", "I");

                String str;
                int i;
                // Numbering continues from the count the activity already holds for this kind of
                // entry.
                i = activity.getApiCount("请求");
                try {
                    while (reqUrlTag) {

                        str = reqUrlIS.readLine();
                        // A null line means the logcat stream has ended, so the thread returns.
                        if (str == null) {
                            return;
                        }
                        // With a starting count of 3, the first line is saved under key index 2
                        // and written as "<3>". With a starting count of 0, both the first and
                        // second lines use key index 0.
                        if (i == 0) {
                            activity.saveUserInfo("请求" + i, str);
                        } else {
                            activity.saveUserInfo("请求" + (i - 1), str);
                        }
                        // All three threads append to the same debug.txt, so their lines
                        // interleave in arrival order.
                        write("/debug.txt", "<" + i + ">" + str + "\r\n");
                        // Posting to the handler moves the adapter refresh onto the handler's
                        // looper thread.
                        handler.sendEmptyMessage(0);
                        i++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        reqUrlThread.start();
        reqThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // This thread catches any Exception, so runtime errors during setup or reading are
                // printed too.
                try {
                    BufferedReader reqIS = getLogInfoBufferedReader("请求参数", "I");
                    String str;
                    int i;
                    i = activity.getApiCount("参数");

                    while (reqTag) {
                        str = reqIS.readLine();
                        if (str == null) {
                            return;
                        }
                        if (i == 0) {
                            activity.saveUserInfo("参数" + i, str);
                        } else {
                            activity.saveUserInfo("参数" + (i - 1), str);
                        }
                        write("/debug.txt", "<" + i + ">" + str + "\r\n");
                        handler.sendEmptyMessage(0);
                        i++;
                    }
                }

                catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
        reqThread.start();
        resThread = new Thread() {

            @Override
            public void run() {
                super.run();
                //抓取的是返回内容
                BufferedReader resIS = getLogInfoBufferedReader("返回内容", "I");
                String str;
                int i;
                i = activity.getApiCount("内容");
                try {
                    while (resTag) {
                        str = resIS.readLine();
                        if (str == null) {
                            return;
                        }
                        if (i == 0) {
                            activity.saveUserInfo("内容" + i, str);
                        } else {
                            activity.saveUserInfo("内容" + (i - 1), str);
                        }
                        // Response lines get an extra blank line after them, which separates
                        // entries in the file.
                        write("/debug.txt", "<" + i + ">" + str + "\r\n\r\n");
                        handler.sendEmptyMessage(0);
                        i++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        resThread.start();

    }

    /**
     * @param body debug标签
     * @param type debug标签的类型 E为错误信息 I为普通信息
     */
    private BufferedReader getLogInfoBufferedReader(String body, String type) {
        Process mLogcatProc = null;
        try {
            // Builds a logcat filterspec. For example, "返回内容" with "I" gives "返回内容:I *:S", which
            // shows that tag at Info or higher and silences every other tag.
            String cmds = "Body:Type *:S".replace("Body",
                    body).replace("Type", type);
            // Logcat runs in its default streaming mode, so the returned reader blocks while
            // waiting for new lines.
            mLogcatProc = Runtime.getRuntime().exec(
                    new String[]{"logcat", cmds});
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedReader reqBr = new BufferedReader(new InputStreamReader(
                mLogcatProc.getInputStream()));
        return reqBr;
    }

    private void write(String fileName, String message) {
        // Uses the plain cache path, not the SD-card one, with fileName appended, for example the
        // cache path followed by "/debug.txt".
        File myRecord = new File(Cache.with(
                TongChengDiaryApplication.getInstance()).load().cachePath() + fileName);

        RandomAccessFile raf;
        try {
            // Mode "rw" creates the file if it is missing.
            raf = new RandomAccessFile(myRecord, "rw");
            try {
                // Seeking to the current length makes every write an append.
                raf.seek(myRecord.length());
                raf.write(message.getBytes());
                raf.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive before the activity has built its menu adapter, so a null
            // adapter is skipped.
            if (activity.mMenuAdapter != null)
                activity.mMenuAdapter.notifyDataSetChanged();
        }

    };

    private Thread errInfoThread;

    public void openErrInfoRecive() {
        // Only the first call creates and starts the thread; later calls do nothing.
        if (errInfoThread == null) {
            errInfoThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    BufferedReader errIS = getLogInfoBufferedReader("AndroidRuntime", "E");
                    String str = null;
                    int i = 0;
                    try {
                        while ((str = errIS.readLine()) != null) {
                            // Each error line is prefixed with a per-thread counter that starts at
                            // 0.
                            write("/err.txt", "<程序中断" + i + ">" + str + "\r\n\r\n");
                            i++;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            errInfoThread.start();
        }
    }


}
