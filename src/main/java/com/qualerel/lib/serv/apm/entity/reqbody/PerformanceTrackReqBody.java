/*
 * Request body whose tracelog list of Tracker entries starts empty, not null.
 */
package com.qualerel.lib.serv.apm.entity.reqbody;

import com.qualerel.lib.serv.apm.entity.obj.Tracker;

import java.util.ArrayList;

public class PerformanceTrackReqBody {
    public ArrayList<Tracker> tracelog = new ArrayList<Tracker>();
}
