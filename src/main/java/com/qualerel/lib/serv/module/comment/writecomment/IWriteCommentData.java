/*
 * Per-screen data for writing a comment: config type, default hint, sub-key names, whether picture
 * upload shows, and extra options as ExtraChooseObject pairs.
 */
package com.qualerel.lib.serv.module.comment.writecomment;

import com.qualerel.lib.serv.module.comment.entity.obj.ExtraChooseObject;

import java.util.ArrayList;

/**
 * 写点评页的数据
 */
public interface IWriteCommentData {
    String getConfigType();

    String getCommentContentDefaultTips();

    ArrayList<String> getEvaluationSubKey();

    boolean showUploadPicture();

    ArrayList<ExtraChooseObject> getBottomExpandData();
}
