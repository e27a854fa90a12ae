/*
 * Serializable request of four Strings: member, project tag and activity ids, plus extendInfo.
 */
package com.qualerel.lib.serv.module.redpackage.entity.reqbody;

import java.io.Serializable;

/**
 * 领取活动红包
 */
public class GenerateBindRedPacReqBody implements Serializable {
    public String memberId;
    public String projectTag;
    public String activityId;
    public String extendInfo;
}
