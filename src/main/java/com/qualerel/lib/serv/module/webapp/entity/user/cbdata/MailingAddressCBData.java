/*
 * Returns the chosen address, reusing the address module's list entry type.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;

/**
 * 选择邮寄地址回调
 */
public class MailingAddressCBData {

    public GetReciverListObject addressInfo;
}
