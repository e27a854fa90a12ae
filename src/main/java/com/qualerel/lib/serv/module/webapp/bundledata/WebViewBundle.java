package com.qualerel.lib.serv.module.webapp.bundledata;

import java.io.Serializable;

/**
 * openType copies FILE_MODE at construction; these mode constants are public and not final, so
 * reassigning one changes later defaults.
 */
public class WebViewBundle implements Serializable{

    /**
     * 加载文件url
     */
    public static String FILE_MODE = "file";
    public static String DOWN_MODE = "dd";
    public static String FILE2_MODE = "file2";

    public String openType = FILE_MODE;
    /**
     * 模块名称，如：ddpms、bpms等... <br/>
     * 必须项
     */
    public String modelName;
    /**
     * 文件路径（从下载跟目录开始），如 ddpms/index.html、bpms/index.html等 <br/>
     * 如果打开fileMode文件模式，必填
     */
    public String openPath;

    /**
     * 请求webapp的元标签名，H5 需要与该名称同名
     */
    public String reqTagname;

    public String tcwvshare;

    /**
     * 传入webview页面的参数 <br/>
     * 必填
     */
    public String openParams;

    /**
     * 标题
     */
    public String title;

    /**
     * 直接加载的Url，不走webapp相关 <br/>
     * 如果加载模式不是fileMode文件模式，必填
     */
    public String url;

}
