/*
 * Request fields for one member's track list, scoped by projectTag and sid.
 */
package com.qualerel.lib.serv.module.mytracks.entity.reqbody;

public class GetProjectTrackListReqBody {
    public String memberId;
    public String projectTag;
    public String sid;
}
