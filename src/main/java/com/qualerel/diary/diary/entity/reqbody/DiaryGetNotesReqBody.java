/*
 * Request body carrying only a project ID for the tag lookup.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 获取游记使用标签reqBody
 */
public class DiaryGetNotesReqBody implements Serializable {
    public String projectId;
}
