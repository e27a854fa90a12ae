/*
 * Request body for a like action on a note. The note ID has three fields (dSCId, resouceId,
 * topResourceId), alongside member, city, name and cover image fields, all strings.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 游记收藏reqBody
 */
public class GetDiaryLikeReqBody implements Serializable{
    public String memberId;             //用户ID
    public String dSCId;                //游记ID
    public String cityId;               //城市ID
    public String cityName;             //城市名称
    public String resouceId;            //游记ID
    public String resourceName;         //游记名称 
    public String resourceImgUrl;       //封面图
    public String topResourceName;      //游记标题
    public String topResourceId;        //游记ID    
}
