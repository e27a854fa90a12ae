/*
 * Provides one shared instance that hands every event to a single TrendProcessor: commit uploads a
 * point at once, while post queues it for the next timed batch.
 */
package com.qualerel.lib.serv.trend;

import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;

/**
 * 埋点客户端
 */
public class TrendClient {
    private static TrendProcessor mTrendProcessor;

    public static TrendClient getInstance() {
        return Singleton.CLIENT;
    }

    private TrendClient() {
        mTrendProcessor = new TrendProcessor();
    }

    public void commit(TrendPoint point) {
        mTrendProcessor.commit(point);
    }

    public void post(TrendPoint point) {
        mTrendProcessor.post(point);
    }

    /**
     * Holder class: the JVM creates CLIENT, and with it the processor, on the first getInstance
     * call.
     */
    private static class Singleton {
        private static final TrendClient CLIENT = new TrendClient();
    }

}
