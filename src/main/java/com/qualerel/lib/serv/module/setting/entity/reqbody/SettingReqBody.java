package com.qualerel.lib.serv.module.setting.entity.reqbody;

/**
 * Request body for the settings call. Only outVersionNumber has a default, an empty string; every
 * other field starts as null.
 */
public class SettingReqBody {
    public String memberId;
    public String appType;
    public String versionType;// 版本类型
    public String versionNumber;// 当前版本号
    public String cityId;// 城市ID
    public String provinceId;// 省份ID
    public String areaId;// 地区ID
    public String nationId;// 国家id
    public String itemCategory;// 产品线种类
    public String sceneryId;// 景区ID
    public String outVersionNumber = "";// 扩展版本号
    public String selectedCityId;// 已选城市id
    public String selectedNationId;// 已选国家ID
    public String selectedProvinceId; // 已选省ID
    public String selectedAreaId;// 已选地区ID
    public String selectedSceneryId; // 已选择景区id
    public String selectedItemCategory; // 已选择的产品线种类
    public String imageSizeType;
}
