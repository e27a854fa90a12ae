/*
 * Response body for external comments: two titles, tag list, comment list and paging.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentLabel;
import com.qualerel.lib.serv.module.comment.entity.obj.ThirdPartCommentInfo;
import java.util.ArrayList;

public class GetExternalDianPingListReqsBody {
    public String headTitle;
    public String bottomTitle;
    /**
     * Reuses CommentLabel, the same tag type as CommentListResBody.
     */
    public ArrayList<CommentLabel> dpTagList;
    public ArrayList<ThirdPartCommentInfo> dianPingList;
    public PageInfo pageInfo;
}
