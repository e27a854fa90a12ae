/*
 * Tracking data for the page: app key and version, session id and count, and a tag.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

/**
 * 统计信息
 */
public class TrackInfoObject {

    public String appKey;

    public String appVersion;

    public String sessionId;

    public String sessionCount;

    public String trackTag;
}
