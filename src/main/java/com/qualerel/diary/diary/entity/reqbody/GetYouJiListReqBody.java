/*
 * Paged request for an author's note list; beFirst is a string, not a boolean.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 我的游记列表页ReqBody
 */
public class GetYouJiListReqBody implements Serializable {
    public String authorId;
    public String pageIndex;
    public String pageSize;
    public String beFirst;      //自己游记列表为:true  他人游记为列表:false
}
