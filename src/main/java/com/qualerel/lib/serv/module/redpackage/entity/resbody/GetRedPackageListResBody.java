/*
 * Response body for the red-packet list call: the entries, paging info, three filter lists
 * (product, sort, status), and assorted message and switch strings. Every list and pageInfo starts
 * as a fresh empty instance, so an object made by its own constructor never holds null there. The
 * other string fields and receiveRedPagkage start null until filled.
 */
package com.qualerel.lib.serv.module.redpackage.entity.resbody;

import android.database.Observable;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.redpackage.entity.obj.ReceiveRedPacObj;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackageFilterObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Also inherits observer registration from android.database.Observable<Boolean>; this class itself
 * adds no notification calls.
 */
public class GetRedPackageListResBody extends Observable<Boolean> implements Serializable {
    /**
     * 红包列表
     */
    public ArrayList<RedPackage> redPackageList = new ArrayList<>();
    /**
     * 翻页信息
     */
    public PageInfo pageInfo = new PageInfo();

    /**
     * Filter options for the list screen, kept separate from redPackageList so filter choices can
     * be shown alongside the results.
     */
    public ArrayList<RedPackageFilterObj> projectInfoList = new ArrayList<RedPackageFilterObj>();

    public ArrayList<RedPackageFilterObj> sortList = new ArrayList<RedPackageFilterObj>();

    public ArrayList<RedPackageFilterObj> statusList = new ArrayList<RedPackageFilterObj>();

    public String message;
    public String emptyUrl;
    public String redPackageSwitch;
    public String firstUseRedPackage;

    public String msgTitle;
    public String msgRemind;
    public ReceiveRedPacObj receiveRedPagkage;
    public String useType;
    public String redPackageRemindMsg;
    public String codeTime;
    public String codeLength;


}
