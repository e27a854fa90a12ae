/*
 * Base parameters plus one nested alarm record, null until assigned.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class AlarmParamsObject extends BaseParamsObject {
    public AlarmInfoObject alarmInfo;
}
