/*
 * One tab of the city picker: its page, display type, label and extra string parameters.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.params;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 选择城市页的一个标签页配置
 */
public class CityConfigObject implements Serializable {

    public String onPage;

    public String showType;

    public String showName;

    public HashMap<String, String> param;
}
