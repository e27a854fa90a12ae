package com.qualerel.netframe;

import com.qualerel.net.IVerification;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.strategy.Certification;

import java.io.Serializable;

/**
 * 网络请求中，服务接口的包装，定义了一些在服务网络请求时需要的一些数据
 */
public interface IService extends IVerification, Serializable {
	/*
	 * 获取服务名，用于鉴别服务
	 */
	String serviceName();
	
	/*
	 * 获取服务的请求链接
	 */
	String url();
	
	/*
	 * 获取服务的缓存策略
	 */
	CacheOptions cacheOptions();
	
	/**
	 * 网络请求的验证方式
	 */
	Certification certification();
	
}
