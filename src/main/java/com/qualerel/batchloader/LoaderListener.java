package com.qualerel.batchloader;

/**
 *
 * 下载状态回调类
 *
 */
public abstract class LoaderListener {
    /**
     * 完成下载后的回调,用于释放资源
     * @param url 当前下载对象路径
     * @param path 当前下载对象本地路径
     */
    public void onCompleted(String url, String path){

    }

    /**
     * 错误回调
     * @param url 当前下载对象路径
     * @param err 当前下载的错误
     */
    public void onError(String url, LoaderError err){

    }

    /**
     * 队列取消下载后的回调
     * @param url 当前下载对象路径
     */
    public void onCancelled(String url){

    }

    /**
     * 计算下载进度
     * @param url 当前下载对象路径
     * @param current 当前下载进度
     * @param total  目标下载进度
     */
    public abstract void onLoad(String url, int current, int total);
}
