/*
 * Holds one similar-recommendation entry as public string fields and exposes them through the
 * ISimilarRecommendItem getters. BaseSimilarRecommendLayout reads these getters to fill a grid
 * cell and to open the detail page. The getter names differ from the field names: getPrice returns
 * amount, getCity returns startCity, and getDpCount and getDpDegree return the two comment fields.
 */
package com.qualerel.lib.serv.module.recommend.entity.obj;

import com.qualerel.lib.serv.module.recommend.similarrecommend.ISimilarRecommendItem;

import java.io.Serializable;

public class SimilarRecommendObj implements Serializable, ISimilarRecommendItem {

    public String imgUrl;              //图片地址
    public String tourtype;             // 保留字段 请不要使用
    public String tag;                  // 保留字段 请不要使用
    public String title;               //标题
    public String startCity;           //起始地
    public String amount;              //价格区间
    public String amountText;          //价格标签
    public String commentCountsInfo;   //点评段
    public String commentSatisfInfo;   //点评度
    public String redirectUrl;         //跳转地址
    public String superscriptTag;      //上角标Tag
    public String projectTag;          //项目Tag
    /**
     * resId and batchNo are not shown in the grid; SimilarRecommendLayout reads them only for its
     * click-tracking event.
     */
    public String resId;               //资源id
    public String batchNo;             //数据批次号

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getPrice() {
        return this.amount;
    }

    @Override
    public String getPriceLabel() {
        return this.amountText;
    }

    @Override
    public String getCity() {
        return this.startCity;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getDpCount() {
        return this.commentCountsInfo;
    }

    @Override
    public String getDpDegree() {
        return this.commentSatisfInfo;
    }

    @Override
    public String getDetailJumpUrl() {
        return this.redirectUrl;
    }

    /**
     * The badge text in the item's project-name view comes from superscriptTag, not projectTag;
     * projectTag is returned by getProjectTag and used for click tracking.
     */
    @Override
    public String getProjectName() {
        return this.superscriptTag;
    }

    @Override
    public String getProjectTag() {
        return this.projectTag;
    }

    @Override
    public String getResId() {
        return resId;
    }

    @Override
    public String getBatchNo() {
        return batchNo;
    }
}
