/*
 * Response wrapper that holds a section title and recommendSimilarList; the list is initialised
 * empty rather than null.
 */
package com.qualerel.lib.serv.module.recommend.entity.resbody;

import com.qualerel.lib.serv.module.recommend.entity.obj.SimilarRecommendObj;

import java.util.ArrayList;

public class GetSimilarListResbody {
    public String similarAreaTitle;
    public ArrayList<SimilarRecommendObj> recommendSimilarList = new ArrayList<SimilarRecommendObj>();
}
