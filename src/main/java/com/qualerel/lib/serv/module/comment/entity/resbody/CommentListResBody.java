/*
 * Response body for a comment list: comments, tags, paging and several string flags and texts.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentLabel;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentObject;
import java.util.ArrayList;

public class CommentListResBody {
    /**
     * None of the lists are initialised, so each may be null when the response lacks it.
     */
    public ArrayList<CommentObject> dpList;
    public ArrayList<CommentLabel> dpTagList;
    public PageInfo pageInfo;
    public ArrayList<String> uKeyList;
    /**
     * Flags are strings, so callers compare text rather than booleans.
     */
    public String isCanEnter;
    public String isCanDianPingBefore;
    public String isShowConinsicon;
    public String rulesContent;
    public String dpConinRemark;
    public String externalUrl;
}
