/*
 * Response body for a page of diary comments; the two counts are strings, while commentList starts
 * as an empty list, so it is non-null unless something assigns over it.
 */
package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.DiaryCommentListObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDiaryCommentListResBody implements Serializable{

    // 总共的条数
    public String totalCount;
    // 总共的页数
    public String totalPage;
    // 评论列表
    public ArrayList<DiaryCommentListObject> commentList = new ArrayList<>();
}
