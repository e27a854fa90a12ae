/*
 * Base parameters plus one nested city record for keyword search.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class KeywordSearchParamsObject extends BaseParamsObject {
    public CityInfoObject cityInfo;
}
