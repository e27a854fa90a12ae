package com.qualerel.lib.serv.component.module.imageuploader;

import com.qualerel.netframe.Requester;

/** 
 * 图片上传失败的进度Bean
 */
public class UploadedImageFailedEvent {
	// 唯一标示
	public String uploadTag;
	// 上传总数
	public int totalCount;
	// 请求
	public Requester request;
	
	
}
