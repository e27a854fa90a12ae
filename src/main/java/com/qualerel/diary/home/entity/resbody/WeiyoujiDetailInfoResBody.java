/*
 * Response body for the detail of one light-travel note: the author's name, id, photo and sex, the
 * city, country and POI ids and names, the counts of comments, praises and reads, the publish
 * time, the share, H5 and area URLs, the title, the text and its images. Every field is a String
 * except lineCount, an int, and imgsList, a list of ItemImageObject entries that each carry an
 * image's order, size and URLs. Counts and the praise status arrive as strings, so a caller parses
 * them before doing arithmetic.
 */
package com.qualerel.diary.home.entity.resbody;

import com.qualerel.diary.home.entity.object.ItemImageObject;

import java.io.Serializable;
import java.util.List;

public class WeiyoujiDetailInfoResBody implements Serializable {

	/**
	 * 检查状态
	 */
	public String checkStatus;
	/**
	 * 作者姓名
	 */
	public String authorName;
	/**
	 * 作者Id
	 */
	public String authorID;
	/**
	 * 作者的头像URL
	 */
	public String authorPhotoURL;
	/**
	 * 作者性别
	 */
	public String authorSex;
	/**
	 * 城市Id
	 */
	public String cityId;
	/**
	 * 城市名称
	 */
	public String cityName;
	/**
	 * 国家Id
	 */
	public String countryId;
	/**
	 * 国家名称
	 */
	public String countryName;
	/**
	 * 评论数量
	 */
	public String commentCount;
	/**
	 * 微游记Code
	 */
	public String lightTravelCode;
	/**
	 * 微游记H5详情页URL
	 */
	public String lightTravelH5DetailURL;
	/**
	 * 微游记iD
	 */
	public String lightTravelId;
	/**
	 * 目的地的原生态区域URL
	 */
	public String lightTravel_City_Native_AreaURL;
	/**
	 * 国家区域的原生态区域URL
	 */
	public String lightTravel_Country_Native_AreaURL;
	/**
	 * 目的地Poi信息的原生态区域URL
	 */
	public String lightTravel_Poi_Native_AreaURL;
	/**
	 * 赞的个数
	 */
	public String praiseCount;
	/**
	 * 赞的状态
	 */
	public String praiseStatus;
	/**
	 * 阅读数量
	 */
	public String scanCount;
	/**
	 * 发布时间
	 */
	public String publishTime;
	/**
	 * Poi ID
	 */
	public String poiID;
	/**
	 * Poi名称
	 */
	public String poiName;
	/**
	 * Poi点的类型
	 */
	public String poiType;
	/**
	 * 微游记的分享H5URL
	 */
	public String shareURL;
	/**
	 * 文章的标题
	 */
	public String titleName;
	/**
	 * 文本内容行数
	 */
	public int lineCount;
	/**
	 * 文本内容
	 */
	public String txtCotent;
	/**
	 * 微游记图片列表
	 */
	public List<ItemImageObject> imgsList;
}
