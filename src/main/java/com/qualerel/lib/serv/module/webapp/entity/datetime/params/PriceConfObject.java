/*
 * Price setup for a calendar: a string-to-string match map, price display options, a price list
 * and the parameters for fetching more data.
 */
package com.qualerel.lib.serv.module.webapp.entity.datetime.params;

import com.qualerel.lib.serv.module.webapp.entity.utils.params.GetDataParamsObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日历价格配置
 */
public class PriceConfObject implements Serializable {

    public HashMap<String, String> match;

    public String priceOnly;

    public String orangeTip;

    public ArrayList<Object> priceList;

    public GetDataParamsObject getDataParams;

    public String loadingType;
}
