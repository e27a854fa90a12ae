package com.qualerel.lib.serv.module.destination.entity.reqbody;

import java.util.ArrayList;

/**
 * Request body with member, city and province fields plus two string lists.
 */
public class DingYueReqBody {
    public String memberId;
    public String cityId;
    public String cityName;
    public String provinceId;
    public String provinceName;
    public String isDingYue;
    public String dingYueType;
    public String entranceType;
    /**
     * Two parallel-looking lists whose pairing is not enforced here.
     */
    public ArrayList<String> dingYueList;
    public ArrayList<String> dingYueIdList;
}
