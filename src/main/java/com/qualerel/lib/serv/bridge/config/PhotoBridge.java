/*
 * Lists the photo-story bridge targets. All of them report the project "homepage", so routes must
 * use that string and not a photo-named project.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义图说Bridge模块
 *
 */
public enum PhotoBridge implements IBridge {

    PhotoChoice("photoChoice"),         //图说用户选择图片的相册(单图)
    WRITE_CONTENT("writeContent"),
    WEB("web"),
    PhotoCreate("photoCreate"),
    /**
     * IMAGE_SHOW and BEST_LIST share their keys with DiaryBridge; only the project differs.
     */
    IMAGE_SHOW("imageShow"),
    BEST_LIST("bestList"),
    LIST("list"),
    DETAIl("travelDetail"),
    TA("ta"),
    /**
     * This key uses an underscore, comment_list, unlike the camelCase keys around it.
     */
    COMMENT_LIST("comment_list"),  //点评列表

    POI_WEIYOUJI_LIST("poiWeiyoujiList"),  //poi图册
    WEIYOUJI_DETAIL("weiyoujiDetail"), //图册详情
    USER_WEIYOUJI_LIST("userWeiyouji"), //我的图册/他的图册
    MINE_WEIYOUJI_LIST("mineWeiyouji"), //我的图册
    USER_BIND("userBind"), //账号绑定
    USER_SET("userSet"), //用户设置
    VIDEO_Clip("videoClip"), //视频剪辑
    VIDEO_SHOW("videoShow"), //视频选择
    SUBJECT_DETAIL("subjectDetail"), //专题详情
    DIVISION_WEIYOUJI_LIST("divisionWeiyoujiList"); //城市图册

    /**
     * Returned by module() with no change.
     */
    private final String module;

    private PhotoBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "homepage";
    }

    @Override
    public String module() {
        return module;
    }

}
