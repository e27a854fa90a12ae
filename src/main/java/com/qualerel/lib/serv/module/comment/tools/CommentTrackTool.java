/*
 * Sends comment-page tracking events. postData turns a project tag into a project id string,
 * falling back to the shared trackProjectId field, and passes that id to Track together with the
 * label and the packed parameters.
 */
package com.qualerel.lib.serv.module.comment.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.track.Track;

/**
 * 发送点评埋点日志的工具类
 *
 */
public class CommentTrackTool {

    private static final String CRUISES_ID = "309";
    private static final String SCENERY_ID = "304";
    private static final String HOTEL_ID = "301";
    private static final String GENTUANYOU_ID = "314";
    private static final String GUIDER_ID = "317";
    private static final String INLAND_TRAVEL_ID = "307";
    private static final String OUTBOUND_TRAVEL_ID = "306";
    private static final String WEEKEND_TRAVEL_ID = "305";
    private static final String VISA = "319";
    private static final String TRAVEL_CONSULTANT = "320";
    private static final String OVERSEAS = "322";
    private static final String ADVANCE_HOTEL = "321";
    /**
     * This id is public and mutable, and postData uses it for any tag it does not match. It must
     * be set before events for such tags are sent, or those events are dropped.
     */
    public static String trackProjectId = null;

    /**
     * label:显示
     */
    public static final String SEL_LABEL = "dppage_sel";

    /**
     * label:翻页
     */
    public static final String PIC_LABEL = "dppage_pic";
    /**
     * label:加载数据
     */
    public static final String LOAD_LABEL = "dppage_load";

    /**
     * label:加载二级数据
     */
    public static final String LABEL_LOAD_LABEL = "dppage_labload";
    /**
     * label:点赞tab
     */
    public static final String ZAN_LABEL = "dppage_zan";


    /**
     * 发送事件通知
     *
     * @param activity
     * @param tag
     * @param label
     * @param param
     */
    public static void postData(Context activity, String tag, String label, String[] param) {
        // Example: tag "jiudian" selects HOTEL_ID, so "301" is sent. A null tag or an unlisted one
        // such as "poi" reaches the final else and uses trackProjectId.
        String id = null;
        if ("zhoumoyou".equals(tag)) {
            id = CommentTrackTool.WEEKEND_TRAVEL_ID;
        } else if ("chujing".equals(tag)) {
            id = CommentTrackTool.OUTBOUND_TRAVEL_ID;
        } else if ("youlun".equals(tag)) {
            id = CommentTrackTool.CRUISES_ID;
        } else if ("jiudian".equals(tag)) {
            id = CommentTrackTool.HOTEL_ID;
        } else if ("jingqu".equals(tag)) {
            id = CommentTrackTool.SCENERY_ID;
        } else if ("bashigentuan".equals(tag)) {
            id = CommentTrackTool.GENTUANYOU_ID;
        } else if ("daoyou".equals(tag)) {
            id = CommentTrackTool.GUIDER_ID;
        } else if ("qianzheng".equals(tag)) {
            id = CommentTrackTool.VISA;
        } else if ("lvyouguwen".equals(tag)) {
            id = CommentTrackTool.TRAVEL_CONSULTANT;
        } else if ("haiwaiwanle".equals(tag)) {
            id = CommentTrackTool.OVERSEAS;
        } else if ("guoneiyou".equals(tag)) {
            id = CommentTrackTool.INLAND_TRAVEL_ID;
        } else {
            id = CommentTrackTool.trackProjectId;
        }

        // When the chosen id is null or empty, no event is sent. The context must be an Activity
        // because it is cast here, and the event type string "6" is passed unchanged.
        if (!TextUtils.isEmpty(id)) {
            Track.getInstance(TongChengDiaryApplication.getInstance()).sendCommonEvent((Activity) activity, id, "6", label, Track.packagData(param));
        }


    }
}
