/*
 * Share request giving the platform, the note's ID and code, and its author, all as strings.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 31.游记内容分享的requestBody
 */
public class GetDiaryShareReqBody implements Serializable{

    public String plantFormID;
    public String sharePlantForm;
    public String YouJiID;
    public String YouJiCode;
    public String authorID;
    public String authorName;
}
