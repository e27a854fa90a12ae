/*
 * Exposes one shared instance that forwards trend points to a DiaryTrendProcessor, which sends
 * them immediately via commit or batches them via post.
 */
package com.qualerel.diary.net.trend;

import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;

/**
 * @apiNote 打点相关类
 */
public class DiaryTrendClient {

    private static DiaryTrendProcessor mTrendProcessor;

    /**
     * The holder class loads on the first getInstance call, which creates the client and its
     * processor.
     */
    private static class Singleton { // 懒加载模式
        private static final DiaryTrendClient CLIENT = new DiaryTrendClient();
    }

    public static DiaryTrendClient getInstance() {
        return Singleton.CLIENT;
    }

    private DiaryTrendClient() {
        mTrendProcessor = new DiaryTrendProcessor();
    }

    /**
     * @apiNote 提交业务打点数据
     */
    public void commit(TrendPoint trendPoint) {
        mTrendProcessor.commit(trendPoint);
    }

    /**
     * @apiNote 提交业务打点数据, 每隔2分钟会批量提交
     */
    public void post(TrendPoint point) {
        mTrendProcessor.post(point);
    }

}
