/*
 * Lists the collection module's web requests. Each constant pairs a service name with a handler
 * path and a cache option value, and the three IParameter getters return these unchanged to the
 * network layer.
 */
package com.qualerel.lib.serv.module.collection.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 收藏所有接口名称
 */
public enum CollectionParameter implements IParameter {

	//获取精选
	GET_FAVOURITE_FILTER_INFO("getfavouritefilterinfo",
			"favourite/favouritehandler.ashx", 16),

	//获取收藏列表
	GET_MEMBER_SHIP_FAVARITE("GetMembershipFavarite",
			"favourite/favouritehandler.ashx", 16),
	
	//添加收藏
	ADD_MEMBER_SHIP_FAVARITE("AddMembershipFavarite",
			"favourite/favouritehandler.ashx", 16),
	
	//检测某收藏项是否存在
	CHECK_FAVARITE_EXIST_PRODUCT("CheckFavariteExistProduct",
			"favourite/favouritehandler.ashx", 16),
	
	//删除某收藏请求
	DELETE_MEMBER_SHIP_FAVARITE("DeleteMembershipFavarite",
			"favourite/favouritehandler.ashx", 16),
	
	//超级收藏
	GET_RECOMMONEND_CROSS_LIST("getrecommonendcrosslist",
			"yingxiao/Recommend/RecommendHandler.ashx", 16),

	NEW_GET_FAVOURITE_FILTER_INFO("getfavouritelist",
			"favourite/FavouriteHandler.ashx", 16);

	final String mServiceName;

	final String mAction;

	/**
	 * Returned as is by cacheOptions(); every constant in this enum passes 16.
	 */
	final int mCache;

	/**
	 * Enum constructors are implicitly private, so the constants above are the only instances.
	 */
	private CollectionParameter(String serviceName, String action, int cache) {
		this.mServiceName = serviceName;
		this.mAction = action;
		this.mCache = cache;
	}

	@Override
	public String action() {
		return mAction;
	}

	@Override
	public String serviceName() {
		return mServiceName;
	}

	@Override
	public int cacheOptions() {
		return mCache;
	}

}
