/*
 * Plain data holder for one entry; every field is a public String, so the counts, score and price
 * arrive as text.
 */
package com.qualerel.lib.serv.module.recommend.entity.obj;

/**
 * 猜你喜欢条目
 */
public class GuessUrFovorItemObj {
    public String imageUrl;
    public String labelName;
    public String dpCount;
    public String mydScore;
    public String title;
    public String lowerPrice;
    public String lowerPriceMsg;
    public String location;
    public String redirectUrl;
    public String tag;
}
