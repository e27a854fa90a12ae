package com.qualerel.lib.serv.device.entity.reqbody;

/**
 * Body of getclientid: the encoded device profile (Generator.generateDeviceProfile).
 */
public class GetClientIdReqBody {
    public String deviceProfile;
}
