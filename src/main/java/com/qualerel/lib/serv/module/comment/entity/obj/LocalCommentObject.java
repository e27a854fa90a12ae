/*
 * Serializable draft holding a submit request body, photo paths and three lists of selected label
 * positions.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentSubmitReqBody;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本地点评草稿
 */
public class LocalCommentObject implements Serializable {
    /**
     * Serializing the draft succeeds only if CommentSubmitReqBody is serializable too.
     */
    public CommentSubmitReqBody body;
    public ArrayList<String> photoList;
    /**
     * Integer positions, the same ArrayList<Integer> shape that IBaseLabelClickListener reports.
     */
    public ArrayList<Integer> mGoodSelectedLabels;
    public ArrayList<Integer> mModerateSelectedLabels;
    public ArrayList<Integer> mBadSelectedLabels;
}
