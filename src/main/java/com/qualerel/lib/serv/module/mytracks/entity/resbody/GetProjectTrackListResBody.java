/*
 * Response that wraps the track entries; the list starts empty rather than null, so it can be
 * iterated even when nothing was added.
 */
package com.qualerel.lib.serv.module.mytracks.entity.resbody;

import com.qualerel.lib.serv.module.mytracks.entity.obj.MemberTrackObject;

import java.util.ArrayList;

public class GetProjectTrackListResBody {
    public ArrayList<MemberTrackObject> memberTrackList = new ArrayList<MemberTrackObject>();
}
