package com.qualerel.lib.serv.component.module.imageuploader;

/**
 * 返回上传图片的总数
 */
public class UploadedImageCountEvent {
	// 唯一标示
	public String uploadTag;
	// 用于记载实时进度
	public int count;
	// 总数
	public int totalCount;
	
	
}
