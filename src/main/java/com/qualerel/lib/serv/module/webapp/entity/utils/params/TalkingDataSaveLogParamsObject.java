/*
 * Analytics event parameters: event id, page, category, resource, type and product details.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * TalkingData 统计参数
 */
public class TalkingDataSaveLogParamsObject extends BaseParamsObject {

    public String eventId;

    public String pagename;

    public String category;

    public String resourceId;

    public String type;

    public TalkingDataProductInfoObject productInfo;
}
