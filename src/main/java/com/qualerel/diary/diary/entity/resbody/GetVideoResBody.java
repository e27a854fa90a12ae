/*
 * Response body holding one string field, which is null until assigned.
 */
package com.qualerel.diary.diary.entity.resbody;

import java.io.Serializable;

public class GetVideoResBody implements Serializable {

    // 视频地址
    public String videoUrl;
}
