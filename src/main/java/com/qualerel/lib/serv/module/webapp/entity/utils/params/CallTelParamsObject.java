/*
 * Base parameters plus one phone number, kept as an unvalidated string.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class CallTelParamsObject extends BaseParamsObject {
    public String phone;
}
