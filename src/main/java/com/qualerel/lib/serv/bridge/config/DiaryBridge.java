/*
 * Lists the travel-note bridge targets, all under the project "travelnote". Several module strings
 * also appear in other bridge enums, so the project is needed to tell them apart.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义游记Bridge模块
 */
public enum DiaryBridge implements IBridge {
    /**
     * The key is travelDetail, the same key used by PhotoBridge.DETAIl and TravelBridge.DETAIL.
     */
    DETAIl("travelDetail"),
    NOTES_LIST("travelList"),
    PERSONAL_COMMUNITY("personalCommunity"),
    WRITE_DIARY_TITLE("writeNote"),
    EDIT_PIC("editPic"),
    EDIT_TEXT("editText"),
    PHOTO_LIST("photoList"),
    POI("poi"),
    TA("ta"),

    CENTER("personalCenter"),
    INDEX("index"),
    /**
     * HOMEPAGE and HOME_PAGE both map to "homePage", so either constant gives the same
     * project/module pair.
     */
    HOMEPAGE("homePage"),
    /**
     * COMMENT_LIST is keyed generalComment here, while PhotoBridge uses comment_list.
     */
    COMMENT_LIST("generalComment"),
    IMAGE_SHOW("imageShow"),
    BEST_LIST("bestList"),
    CAMERA_LOGIN("cameraLogin"),
    CAMERA_LOGOUT("cameraLogout"),
    USER_INFO("userInfo"),
    PHOTO_PICKER("photoPicker"),
    HOME_PAGE("homePage"),
    SHOW_LIST_PICS("showListPics"),
    /*游记个人中心*/
    MY_COLLECTION("collectionList"), //游记收藏
    SETTING("setting"), //设置页
    FEEDBACK("feedback"), //意见反馈
    STATIC("static"); //关于

    private final String module;

    private DiaryBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "travelnote";
    }

    @Override
    public String module() {
        return module;
    }

}
