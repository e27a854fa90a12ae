/*
 * Request body for a project-list query. Every value, including startCityIsOverSea, is a public
 * String set directly by callers, carrying member, location, category, keyword, source and
 * destination-filter values.
 */
package com.qualerel.lib.serv.module.destination.entity.reqbody;

public class GetProjectListReqBody {
	public String memberId;
	public String cityId;
    public String keyword; // 搜索关键词
    public String countryId;
    public String provinceId;
    public String type;
	public String categoryId;
	public String projectId;
	public String categoryName;
	public String destinationName;
	public String sourceType;
	public String startCity;
	public String startCityName;
	public String filterDestName;
	public String filterDestId;
	public String filterDestCountryId;
	public String uniqueFlag;
	public String startCityIsOverSea;
}
