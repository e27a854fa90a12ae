/*
 * Carries one analytics event's values as public string fields. DestEventUtil.getEventValue reads
 * them by reflection, so adding, removing or renaming a declared field changes the reported
 * payload. Null fields are left out. The constructors prefill location city and province IDs from
 * MemoryCache. Each set...Event method fills the group of fields that one kind of event needs.
 */
package com.qualerel.lib.serv.module.destination.event;

import com.qualerel.lib.serv.global.MemoryCache;

/**
 * 目的地事件实体类，字段名即上报的key
 */
public class DestEventEntity {
    public String ct; // 页面号
    public String pos; // 点击位置

    public String depCId; //出发地城市ID
    public String locPId; //定位地省份ID
    public String locCId; //定位地市ID
    public String regCId; //常驻地市ID
    public String cityId; //点击地市ID
    public String rpos; //服务位数
    public String rname; //服务名
    public String resId; //服务ID
    public String oldPr; //门市价
    public String newPr; //会员价
    public String pjId; //项目ID
    /**
     * ProID and PorName keep their capital letters because the field name is the key. pjId is a
     * separate key, set by setModuleResEvent.
     */
    public String ProID; //项目ID（服务归属项目ID）
    public String PorName; //项目名（服务归属项目名）
    public String dec; //跨省弹窗提示出发地专享
    public String min; //点开一分钟刷新
    public String evId; //事件ID
    public String tczx; //自营
    public String ious;
    public String gfun; //获得
    public String nfun; //没获得
    public String filt2; //目的地筛选条件名称
    public String filt3; //目的地筛选条件名称
    public String filt4; //目的地筛选条件名称
    public String filt5; //目的地筛选条件名称
    public String open; //APP打开状态
    public String top;//置顶文字
    /**
     * These capitalised Tag fields are set together by setHotSceneryEvent.
     */
    public String TagName;//热门景点Banner卡片标签
    public String Tagpos;//热门景点Banner卡片序号
    public String Tagtype;//热门景点热门Banner来源
    public String isscenery;//是否从景点进入
    public String fun;//入口

    /**
     * 目的地产品列表点击事件
     */
    public String dpos;//服务位数
    public String desCName;//目的地名称
    public String lab;//产品标识

    public String s; // 一级分类名
    public String spos;   // 一级分类位数

    public String mod;   // 瀑布流分组类型
    public String type;   //瀑布流分组名称

    public String sCityname;//城市名称
    public String ad;//头条id
    public String pgPath; // 页面来源
    public String ent; //分类名
    public String k;//目的地搜索关键字
    public String tab; //标签名
    public String ab;//是否ab回流

    /**
     * Each MemoryCache place getter used here must return an object, because getCityId is called
     * on the result directly.
     */
    public DestEventEntity(String evId) {
        this.evId = evId;
        this.locCId = MemoryCache.Instance.getLocationPlace().getCityId();
        this.cityId = MemoryCache.Instance.getSelectPlace().getCityId();
        this.regCId = MemoryCache.Instance.getPermanentPlace().getCityId();
        // Only this constructor, and the three-argument one that delegates to it, sets ab. The
        // no-arg constructor leaves ab null, so ab is absent from that payload.
        this.ab = "0";
    }

    /**
     * Fills only the location city and province. cityId, regCId, evId and ab stay null and are
     * therefore omitted when the entity is reported.
     */
    public DestEventEntity() {
        this.locCId = MemoryCache.Instance.getLocationPlace().getCityId();
        this.locPId = MemoryCache.Instance.getLocationPlace().getProvinceId();
    }

    public DestEventEntity(String evId,String categoryName , String spos) {
        // Delegating first fills evId, the MemoryCache city IDs and ab before the category fields
        // are set.
        this(evId);
        this.s = categoryName;
        this.spos = spos;
    }

    public void setCategoryEvent(String categoryName, String spos){
        this.s = categoryName;
        this.spos = spos;
    }

    public void setModuleEvent(String mod, String type){
        this.mod = mod;
        this.type = type;
    }

    /**
     * desCName is also written by setDestValueEvent, so whichever setter runs last decides the
     * reported value.
     */
    public void setModuleCDEvent(String desCName, String dpos){
        this.desCName = desCName;
        this.dpos = dpos;
    }

    public void setModuleResEvent(String rpos, String pjId, String rname, String resId, String oldPr ,String newPr,String ious){
        this.rpos = rpos;
        this.pjId = pjId;
        this.rname = rname;
        this.resId = resId;
        this.oldPr = oldPr;
        this.newPr = newPr;
        this.ious = ious;
    }

    public void setHotSceneryEvent(String isscenery , String Tagtype, String TagName,String Tagpos){
        this.isscenery = isscenery;
        this.Tagtype = Tagtype;
        this.TagName = TagName;
        this.Tagpos=Tagpos;
    }

    public void setDestValueEvent(String desCName,String ent , String searchKey,String tab){
        this.desCName = desCName;
        this.ent = ent;
        // The search keyword is reported under the short key k.
        this.k = searchKey;
        this.tab = tab;
    }

    /**
     * 搜索无结果推荐事件
     * @param ct
     * @param pos
     * @param pgPath
     */
    public void setSearchEpageRecommendEvent(String ct , String pos, String pgPath){
        this.ct = ct;
        this.pos = pos;
        this.pgPath = pgPath;
    }
}
