/*
 * Describes one travel document of a traveler: its type code, full number, masked number and
 * active time. isValid checks for the required fields, and createClone makes an independent copy
 * for editing.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

import android.text.TextUtils;

import java.io.Serializable;

public class Identification implements Serializable{
    /**
     * 证件类型
     */
    public String certType;
    /**
     * 证件完整号码
     */
    public String certNo;
    /**
     * 证件部分隐藏
     */
    public String certNoHidden;
    /**
     * 证件有效日期
     */
    public String certActiveTime;

    /**
     * TextUtils.isEmpty treats both null and "" as empty. certActiveTime is not checked, so a
     * record without it can still be valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(certType) && !TextUtils.isEmpty(certNo) && !TextUtils.isEmpty(certNoHidden);
    }


    /**
     * Copies the four string fields into a new object. A null input returns null.
     */
    public static Identification createClone(Identification baseObject) {
        if (baseObject == null) return null;

        Identification clone = new Identification();
        clone.certType = baseObject.certType;
        clone.certNo = baseObject.certNo;
        clone.certNoHidden = baseObject.certNoHidden;
        clone.certActiveTime = baseObject.certActiveTime;

        return clone;
    }
}
