/*
 * Extends BaseParamsObject with three string options for a locate request.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class AppLocateParamsObject extends BaseParamsObject {

    public String cacheType;

    public String showType;

    public String isNeedDefault;
}
