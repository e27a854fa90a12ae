package com.qualerel.diary.diary.entity.resbody;

import java.io.Serializable;

/**
 * 给游记赞
 */
public class GetDiaryLikeResBody implements Serializable {
    /**
     * 是否成功1=成功
     */
    public String isSuccess;
    /**
     * 提示信息
     */
    public String message;
}
