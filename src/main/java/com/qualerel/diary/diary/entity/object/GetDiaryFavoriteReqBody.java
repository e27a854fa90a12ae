/*
 * Serializable request body naming a member and a travel note resource for a favourite action; all
 * fields are strings.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 游记收藏reqBody
 */
public class GetDiaryFavoriteReqBody implements Serializable{
    public String memberId;             //会员Id
    public String favouriteId;          //新加user_favorite表里面的id ，若favouriteId有值则取消收藏
    public String resourceTitle;        //游记标题
    public String resourceType;         //travelnote:游记
    public String resourceId;           //游记ID
    public String projectTag;           //来源项目
}
