/*
 * Uploads event points to the ADD_TREND web service in one of two ways. commit wraps one point or
 * a list in a TrendPointReqBody and sends it at once. post adds a point to an in-memory list. The
 * first post starts a main-looper timer whose runnable sends the whole list every two minutes and
 * then empties it. The list, the timer handler and the HTTP sender are all created lazily on first
 * use.
 */
package com.qualerel.lib.serv.trend;

import android.os.Handler;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.lib.serv.trend.entity.reqbody.TrendPointReqBody;
import com.qualerel.lib.serv.trend.entity.webservice.TrendParameter;
import com.qualerel.net.impl.Type;
import com.qualerel.netframe.Requester;

import java.util.ArrayList;
import java.util.List;

public class TrendProcessor {
    /**
     * 2 * 60 * 1000 = 120000 ms, so the timed flush runs every two minutes.
     */
    private static final long SEND_TIME_DELAY = 2 * 60 * 1000L; // 定时器时间间隔

    /**
     * Shared monitor that guards mTrendPoints between post adding points and the timed flush
     * sending and clearing them.
     */
    private final byte[] lock = new byte[0];

    private ArrayList<TrendPoint> mTrendPoints; // 轨迹节点列表
    private TCHttpTaskHelper mSender;
    private Handler mHandler;

    public void commit(TrendPoint point) {
        TrendPointReqBody body = new TrendPointReqBody();
        body.pointList.add(point);

        send(body);
    }

    /**
     * A null point is ignored. The first non-null point creates the handler and schedules the
     * first flush. After that only the list grows until the runnable runs.
     */
    public void post(TrendPoint point) {
        if (point != null) {
            if (mHandler == null) {
                mHandler = new Handler(TongChengDiaryApplication.getInstance().getMainLooper());
                mHandler.postDelayed(mTrendRunnable, SEND_TIME_DELAY);
            }

            if (mTrendPoints == null) {
                mTrendPoints = new ArrayList<>();
            }
            synchronized (lock) {
                mTrendPoints.add(point);
            }
        }
    }

    /**
     * Sends the queued points as one request, then clears the list inside the same lock so points
     * are not sent twice. It then reschedules itself, so after the first post it repeats every two
     * minutes, including when the list is empty.
     */
    private final Runnable mTrendRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTrendPoints != null && !mTrendPoints.isEmpty()) {
                synchronized (lock) {
                    commit(mTrendPoints);
                    mTrendPoints.clear();
                }
            }

            if (mHandler != null) {
                mHandler.postDelayed(mTrendRunnable, SEND_TIME_DELAY);
            }
        }
    };

    /**
     * The points are copied into a new body, so clearing the caller's list afterwards does not
     * change the request.
     */
    public void commit(List<TrendPoint> points) {
        TrendPointReqBody body = new TrendPointReqBody();
        body.pointList.addAll(points);

        send(body);
    }

    /**
     * The sender is built once with the OK_HTTP type and reused. Each call builds a new requester
     * for ADD_TREND and passes a null callback, so the response is not handled here.
     */
    private void send(TrendPointReqBody body) {
        if (mSender == null) {
            mSender = TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(), Type.OK_HTTP);
        }
        Requester req = RequesterFactory.create(TongChengDiaryApplication.getInstance(), new WebService(TrendParameter.ADD_TREND), body);
        mSender.sendRequest(req, null);
    }
}
