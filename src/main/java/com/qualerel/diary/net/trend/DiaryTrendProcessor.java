/*
 * Sends trend points to the ADD_TREND web service, either one per request or in batches. On first
 * use, post starts a main-looper timer that sends all buffered points in one request every two
 * minutes and then clears the buffer; commit sends at once. Both paths build a TrendPointReqBody
 * and go through send, which creates the HTTP helper lazily.
 */
package com.qualerel.diary.net.trend;

import android.os.Handler;

import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.net.frame.DiaryHttpTaskHelper;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.lib.serv.trend.entity.reqbody.TrendPointReqBody;
import com.qualerel.lib.serv.trend.entity.webservice.TrendParameter;
import com.qualerel.net.impl.Type;
import com.qualerel.netframe.Requester;

import java.util.ArrayList;
import java.util.List;

public class DiaryTrendProcessor {

    /**
     * The batch flush interval is 120000 ms, which is two minutes.
     */
    private static final long SEND_TIME_DELAY = 120000L;
    private ArrayList<TrendPoint> mTrendPoints; // 业务打点缓存数据
    private Handler mHandler;
    private DiaryHttpTaskHelper mSender;

    /**
     * Guards mTrendPoints between post and the flush runnable.
     */
    private final byte[] lock = new byte[0];

    private final Runnable mTrendRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTrendPoints != null && !mTrendPoints.isEmpty()) {
                // Copying and clearing happen under one lock, so a point posted in between is
                // neither lost nor sent twice.
                synchronized (lock) {
                    commit(mTrendPoints);
                    mTrendPoints.clear();
                }
            }
            if (mHandler != null) {
                // The runnable reschedules itself, so flushing repeats every two minutes even when
                // the buffer is empty.
                mHandler.postDelayed(mTrendRunnable, SEND_TIME_DELAY);
            }
        }
    };


    /**
     * @apiNote 立即提交业务打点数据
     */
    public void commit(TrendPoint trendPoint) {
        TrendPointReqBody requestBody = new TrendPointReqBody();
        requestBody.pointList.add(trendPoint);
        send(requestBody);
    }

    /**
     * @apiNote 提交业务打点数据, 每隔2分钟会批量提交
     */
    public void post(TrendPoint point) {
        if (point != null) {
            // The first non-null point starts the timer; null points are ignored.
            if (mHandler == null) {
                mHandler = new Handler(TongChengDiaryApplication.getInstance().getMainLooper());
                mHandler.postDelayed(mTrendRunnable, SEND_TIME_DELAY);
            }
            if (mTrendPoints == null) {
                mTrendPoints = new ArrayList<>();
            }
            synchronized (lock) { // 锁
                mTrendPoints.add(point);
            }
        }

    }


    public void commit(List<TrendPoint> lst) {
        TrendPointReqBody requestBody = new TrendPointReqBody();
        requestBody.pointList.addAll(lst);
        send(requestBody);
    }

    private void send(TrendPointReqBody body) {
        if (mSender == null) {
            // The helper is created on the first send and reused afterwards.
            mSender = DiaryHttpTaskHelper.create(TongChengDiaryApplication.getInstance(), Type.OK_HTTP);
        }
        Requester req = RequesterFactory.create(TongChengDiaryApplication.getInstance(), new WebService(TrendParameter.ADD_TREND), body);
        mSender.sendRequest(req, null);
    }
}
