package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class GetFenQiDetailResBody {
    public String isSupportBaiTiao; //是否支持白条
    public String baiTiaoRest; //白条余额
    public String headTitle; // 头文案
    public String useTitle;  //底部文案标题
    public String useText; //底部文案
    public String listTitle; //列表标题
    public String subTitle;
    public String isZeroShouFu; //0值首付
    /**
     * A String index; parse it and check it against list.size() before use.
     */
    public String selectNum; //第列表选中的index
    public String kaiTongUrl;//开通白条的url
    public String fenQiDetail; //选中分期的详情
    public String fenQiCount; //选中的期数
    public String fenQiDetailPre; //选中分期的详情前缀
    public String youShiTitle; //优势标题
    public ArrayList<String> youShiList; //优势列表
    /**
     * Starts as an empty list, so it is non-null at construction.
     */
    public ArrayList<FenQiListObject> list = new ArrayList<>(); //分期列表
}
