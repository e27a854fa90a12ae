/*
 * Image picking and display bridge points under project "imageshow": PHOTO_PICKER gives
 * imageshow.photoPicker and SHOW_LIST_PICS gives imageshow.showListPics.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义图片选择与展示
 */
public enum ImageShowBridge implements IBridge {
    PHOTO_PICKER("photoPicker"),
    SHOW_LIST_PICS("showListPics");

    private final String module;

    private ImageShowBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "imageshow";
    }

    @Override
    public String module() {
        return module;
    }

}
