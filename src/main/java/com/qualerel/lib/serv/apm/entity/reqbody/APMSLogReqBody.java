/*
 * Request body wrapping a list of APMSLog entries, created empty rather than null.
 */
package com.qualerel.lib.serv.apm.entity.reqbody;

import com.qualerel.lib.serv.apm.entity.obj.APMSLog;

import java.util.ArrayList;

public class APMSLogReqBody {
    public ArrayList<APMSLog> apmsLogs = new ArrayList<APMSLog>();
}
