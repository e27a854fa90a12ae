/*
 * Image upload request: a file extension and the image data as a string.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 图片上传ReqBody
 */
public class GetUpLoadPicReqBody implements Serializable{
    public String imgExt;
    public String imageBytes;
}
