/*
 * Uses the same address type as the reply, MailingAddressCBData.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;

/**
 * 选择邮寄地址的参数：当前选中的地址
 */
public class MailingAddressParamsObject extends BaseParamsObject {

    public GetReciverListObject addressInfo;
}
