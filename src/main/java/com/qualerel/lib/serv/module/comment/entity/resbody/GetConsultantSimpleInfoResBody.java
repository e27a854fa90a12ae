/*
 * Response body with consultant profile strings and four string lists.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import java.util.ArrayList;

public class GetConsultantSimpleInfoResBody {
    public String consultantId;
    public String consultantNickName;
    public String smallHeadImg;
    public String serviceGrade;
    public String servePeopleCount;
    public String specializedRoute;
    public String detailPageUrl;
    public String url;
    public String content;
    public String highLight;
    public ArrayList<String> labelList;
    /**
     * goodList, moderateList and badList are separate lists, each left null unless filled.
     */
    public ArrayList<String> goodList;
    public ArrayList<String> moderateList;
    public ArrayList<String> badList;
}
