/*
 * Twelve no-argument String getters. The price and getDpCount values come back as text, not
 * numbers, so any numeric formatting is left to the implementations.
 */
package com.qualerel.lib.serv.module.recommend.similarrecommend;

/**
 * What a similar-recommendation card shows and opens.
 */
public interface ISimilarRecommendItem {

    String getImgUrl();

    String getPrice();

    String getPriceLabel();

    String getCity();

    String getTitle();

    String getDpCount();

    String getDpDegree();

    String getDetailJumpUrl();

    String getProjectName();

    String getProjectTag();

    String getResId();

    String getBatchNo();
}
