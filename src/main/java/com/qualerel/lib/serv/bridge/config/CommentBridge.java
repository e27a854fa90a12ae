/*
 * Comment bridge points under the fixed project "comment"; each constant only supplies its module,
 * so SUBMIT_RESULT becomes comment.submitResult.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义点评模块
 */
public enum CommentBridge implements IBridge {
    PERSONAL_CENTER_LOGIN("personalCenterLogin"),
    PERSONAL_CENTER_UN_LOGIN("personalCenterUnLogin"),
    SHOW_IMAGE_LIST("showImageList"),
    SUBMIT_RESULT("submitResult");

    private final String module;

    private CommentBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "comment";
    }

    @Override
    public String module() {
        return module;
    }

}
