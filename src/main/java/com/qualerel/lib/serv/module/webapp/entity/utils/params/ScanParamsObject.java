/*
 * Scan type and a needResult flag, the flag held as a string, not a boolean.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class ScanParamsObject extends BaseParamsObject {
    public String scanType;
    public String needResult;
}
