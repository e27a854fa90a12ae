/*
 * Downloads one URL into a .tmp file next to the target and renames it over the target when done,
 * reporting progress, completion, cancellation or an error to the listener. load probes the server
 * once, then either copies that response in one stream or fetches byte ranges in parallel on the
 * part executor into a preallocated file. The parts share the byte counter mLoaded and the stop
 * flag mStopped, and a failing part raises the same flag as stop(). mFinished is set in run's
 * finally block, after the final listener call.
 */
package com.qualerel.batchloader.load;

import com.qualerel.batchloader.LoaderError;
import com.qualerel.batchloader.LoaderListener;
import com.qualerel.batchloader.entity.LoaderInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个下载任务：先写入临时文件，完成后改名，并向监听者报告进度、完成、错误或取消
 */
public class LoaderTask implements Runnable {
    /**
     * Milliseconds, used as both the connect and the read timeout of every request.
     */
    private static final int TIMEOUT = 15000;

    private final LoaderInfo mInfo;
    private final LoaderListener mListener;
    private final ExecutorService mPartExecutor;
    private final AtomicInteger mLoaded = new AtomicInteger();
    /**
     * Volatile so part threads see a stop without locking; copy checks it before each read.
     */
    private volatile boolean mStopped;
    private volatile boolean mFinished;

    public LoaderTask(LoaderInfo info, LoaderListener listener, ExecutorService partExecutor) {
        mInfo = info;
        mListener = listener;
        mPartExecutor = partExecutor;
    }

    public LoaderInfo getInfo() {
        return mInfo;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void stop() {
        mStopped = true;
    }

    @Override
    public void run() {
        File target = new File(mInfo.path());
        File temp = new File(target.getPath() + ".tmp");
        try {
            int total = load(temp);
            if (mStopped) {
                // Reached only when stop() was called and load returned normally, because a part
                // failure throws instead. The partial temp file is removed and onCancelled is
                // reported in place of onCompleted.
                temp.delete();
                mListener.onCancelled(mInfo.url);
            } else if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new LoadException(LoaderError.CODE_LOAD_ERROR, new IOException("can't move to " + target));
            } else {
                // A final progress report at 100% comes before onCompleted, for example
                // onLoad(url, 2048, 2048).
                mListener.onLoad(mInfo.url, total, total);
                mListener.onCompleted(mInfo.url, target.getAbsolutePath());
            }
        } catch (LoadException e) {
            temp.delete();
            mListener.onError(mInfo.url, new LoaderError(e.code, (Exception) e.getCause()));
        } catch (Exception e) {
            temp.delete();
            mListener.onError(mInfo.url, new LoaderError(LoaderError.CODE_UNKNOWN_ERROR, e));
        } finally {
            mFinished = true;
        }
    }

    /**
     * @return the length loaded
     */
    private int load(File temp) throws Exception {
        File dir = temp.getParentFile();
        // mkdirs returns false when the folder already exists, so isDirectory decides whether this
        // is an error.
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new LoadException(LoaderError.CODE_LOAD_ERROR, new IOException("can't create " + dir));
        }
        temp.delete();
        HttpURLConnection conn = open(-1, -1);
        // Is -1 when the server sends no length, which rules out splitting and makes load return
        // the counted bytes instead.
        int total = conn.getContentLength();
        boolean ranges = "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
        // total > splitter gives every part at least one byte; for example, with splitter 3 a
        // 3-byte file loads in one stream.
        if (mInfo.splitter > 1 && ranges && total > mInfo.splitter) {
            conn.disconnect();
            RandomAccessFile file = new RandomAccessFile(temp, "rw");
            // Preallocates the full length so each part can seek to its own offset and write
            // independently.
            file.setLength(total);
            file.close();
            List<Future<?>> parts = new ArrayList<Future<?>>();
            // Example: total 10 with splitter 3 gives size 3 and the ranges 0-2, 3-5 and 6-9, so
            // the last part takes the remainder.
            int size = total / mInfo.splitter;
            for (int i = 0; i < mInfo.splitter; i++) {
                final int start = i * size;
                final int end = i == mInfo.splitter - 1 ? total - 1 : start + size - 1;
                final File out = temp;
                final int all = total;
                parts.add(mPartExecutor.submit(new java.util.concurrent.Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Parts still queued after a stop or a failure return without connecting.
                        if (mStopped) {
                            return null;
                        }
                        try {
                            HttpURLConnection part = open(start, end);
                            copy(part, out, start, all);
                        } catch (Exception e) {
                            // Raising the shared flag ends the other parts' copy loops after their
                            // current buffer.
                            mStopped = true;
                            throw e;
                        }
                        return null;
                    }
                }));
            }
            // Waits for every part before going on, so no thread is still writing the temp file
            // when run deletes or renames it. Only the first failure in submission order is
            // rethrown.
            Exception error = null;
            for (Future<?> part : parts) {
                try {
                    part.get();
                } catch (java.util.concurrent.ExecutionException e) {
                    if (error == null) {
                        error = (Exception) e.getCause();
                    }
                }
            }
            if (error != null) {
                throw error;
            }
        } else {
            copy(conn, temp, 0, total);
        }
        // Example: with no Content-Length and 5000 bytes received, this returns 5000.
        return total < 0 ? mLoaded.get() : total;
    }

    private HttpURLConnection open(int start, int end) throws LoadException {
        HttpURLConnection conn;
        int code;
        try {
            conn = (HttpURLConnection) new URL(mInfo.url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // The probe passes -1 and sends no Range header, while parts request an inclusive
            // range such as bytes=3-5.
            if (start >= 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            }
            code = conn.getResponseCode();
        } catch (IOException e) {
            throw new LoadException(LoaderError.CODE_CONNECT_ERROR, e);
        }
        // Any 2xx code passes, including 206 for a range request; any other code closes the
        // connection and goes into the error message.
        if (code < 200 || code >= 300) {
            conn.disconnect();
            throw new LoadException(LoaderError.CODE_RESPONSE_CODE_ERROR, new IOException("response code " + code));
        }
        return conn;
    }

    private void copy(HttpURLConnection conn, File temp, int offset, int total) throws LoadException {
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            out = new RandomAccessFile(temp, "rw");
            out.seek(offset);
            in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Because stop is checked before each read, it takes effect within one 8 KB buffer.
            while (!mStopped && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                // Called from part threads concurrently. The count is the sum over all parts, and
                // total is -1 when the length is unknown.
                mListener.onLoad(mInfo.url, mLoaded.addAndGet(count), total);
            }
        } catch (IOException e) {
            throw new LoadException(LoaderError.CODE_LOAD_ERROR, e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                // ignore
            }
            conn.disconnect();
        }
    }

    private static class LoadException extends Exception {
        /**
         * One of the LoaderError codes. The cause is always the Exception passed to the
         * constructor, which run casts back when it builds the LoaderError.
         */
        final int code;

        LoadException(int code, Exception cause) {
            super(cause);
            this.code = code;
        }
    }
}
