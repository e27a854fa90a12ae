/*
 * Serializable holder for a recorded video's duration, cover bitmap, MP4 path and completion flag.
 */
package com.qualerel.diary.photo.entity.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PhotoVideoInfoObject implements Serializable {
    public String duration;
    public Bitmap image;//视频封面图片
    public String path;//视频编码后生成的MP4视频的路径
    public boolean status;//摄制完成，true;摄制未完成，false
}
