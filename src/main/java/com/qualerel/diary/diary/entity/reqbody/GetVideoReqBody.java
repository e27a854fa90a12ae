/*
 * Upload request body in which the video content, token, duration, extension and project id are
 * all carried as strings.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

public class GetVideoReqBody implements Serializable{

    // 视频文件流
    public String videoBytes;
    // 视频上传token
    public String token;
    // 视频时长
    public String timeSpan;
    // 视频格式:(小写且无. 如:mp4)
    public String videoExt;
    // 视频所属项目标识
    public String projectId;
}
