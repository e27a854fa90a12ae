/*
 * Tracking event fields: category, event type, option label and value, description, resource id,
 * type, page name, event id and action, all unparsed strings.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class WebappTrackParamsObject extends BaseParamsObject {
    public String category;
    public String eventType;
    public String optLabel;
    public String optValue;
    public String desc;
    public String resourceId;
    public String type;
    public String pagename;

    public String eventId;
    public String action;
}
