package com.qualerel.lib.serv.component.module.imageuploader;

import com.qualerel.netframe.Requester;

/**
 * 图片上传初次缓存Bean
 */
public class UploadImageEvent {
	// 请求
	public Requester request;
	// 唯一标示
	public String uploadTag;
	// 总数
	public int totalCount;
	
}
