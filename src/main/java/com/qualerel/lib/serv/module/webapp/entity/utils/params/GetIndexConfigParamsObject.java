/*
 * Base parameters plus a single string field, getSwitchList, with no logic.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class GetIndexConfigParamsObject extends BaseParamsObject {

    public String getSwitchList;

}
