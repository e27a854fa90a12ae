package com.qualerel.lib.serv.module.comment.entity.obj;

/**
 * Trip Adviser评分 枚举
 */

public enum TripAdviserEnum {
    /**
     * Project ids are string codes "1" to "7". Several entries share a title, so look entries up
     * by project id, not by title.
     */
    INTERNATIONAL_HOTEL("1", "酒店点评"),//国际跟团 酒店
    OUTBOUND_LIBERTY_INTERNATIONAL_HOTEL("2", "酒店点评"),//国际自由行 酒店
    OUTBOUND_GROUP_INTERNATIONAL_SCENERY("3", "景点点评"),//国际跟团 景点
    TRAVEL_HOTEL("4", "酒店点评"),//跟团游 酒店
    TRAVEL_SCENERY("5", "景点点评"),//跟团游 景点
    HOTEL("6", "TripAdvsor点评"),//酒店点评
    SCENERY("7", "景点点评"),//景点点评
    /**
     * The only entry without a numeric project id.
     */
    CTRIP_POI("", "携程点评"); //携程景点点评

    private String projectId;
    private String commentTitle;

    TripAdviserEnum(String projectId, String commentTitle) {
        this.projectId = projectId;
        this.commentTitle = commentTitle;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getCommentTitle() {
        return commentTitle;
    }


}
