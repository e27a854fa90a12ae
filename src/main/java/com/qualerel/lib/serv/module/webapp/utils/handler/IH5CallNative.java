/*
 * One hook that receives the H5 result as a single string.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

/**
 * H5通过data_callback交回给Native的结果
 */
public interface IH5CallNative {

    public void setH5Result(String result);
}
