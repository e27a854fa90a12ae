/*
 * Request body that carries a batch of crash records in one upload.
 */
package com.qualerel.lib.serv.module.crash.entity.reqbody;

import com.qualerel.lib.serv.module.crash.entity.obj.CrashInfo;

import java.util.ArrayList;

/**
 * crash上报日志请求body
 */
public class CrashCollectionReqBody {
    public ArrayList<CrashInfo> crashInfoList;
}
