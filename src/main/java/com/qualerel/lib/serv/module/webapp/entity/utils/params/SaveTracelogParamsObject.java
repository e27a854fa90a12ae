/*
 * Base parameters plus a category string and a value string for a trace log entry.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class SaveTracelogParamsObject extends BaseParamsObject {
    public String category;
    public String value;
}
