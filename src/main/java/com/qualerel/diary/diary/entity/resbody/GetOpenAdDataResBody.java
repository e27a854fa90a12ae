package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.AdItemObject;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 开屏广告
 */

public class GetOpenAdDataResBody implements Serializable{

    /**
     * 列表数据
     */
    public List<AdItemObject> advertList;

}
