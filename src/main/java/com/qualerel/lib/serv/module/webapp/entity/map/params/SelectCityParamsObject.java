/*
 * Extends BaseParamsObject with string options and a list of city config entries.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class SelectCityParamsObject extends BaseParamsObject {

    public String filterType;
    public String tabType;
    public String title;
    public String sName;
    /**
     * Null unless supplied; each element matches one object of the JSON array sketched below.
     */
    public ArrayList<CityConfigObject> cityConfig;
    /**
     * [
     *  {"onPage":"index","showType":"1,2","showName":"出发地","param":{"onlyCountry":"1"}},
     *  {"onPage":"destination","showType":"1,2","showName":"目的地"}
     *  ]
     */


}
