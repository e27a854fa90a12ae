/*
 * Paged request for another author's note list, scoped by author and project.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 他人游记列表页ReqBody
 */
public class GetTaYouJiReqBody implements Serializable {
    public String authorId;
    public String projectId;
    public String pageIndex;
    public String pageSize;
}
