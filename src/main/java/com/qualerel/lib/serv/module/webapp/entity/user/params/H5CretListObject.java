/*
 * Stores one certificate of a contact as a serializable record: type code, display name, number,
 * masked number, validity period and ids. equals and hashCode both use only certNo and certType.
 * Two entries with the same type and number therefore count as one certificate in lists and hashed
 * collections, whatever their other fields hold.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.params;

import java.io.Serializable;

/**
 * 证件实体类
 *
 */
public class H5CretListObject implements Serializable {
    /**
     * <string>
     * 联系人编号
     * </string>
     */
    public String id;

    /**
     * <string>
     * 证件类型 如 1-身份证、2-学生证、3-军官证、6-护照、7-港澳通行证、8-台胞证[台湾通行证]
     * </string>
     */
    public String certType;
    /**
     * <string>
     * 证件显示名
     * </string>
     */
    public String certName;
    /**
     * <string>
     * 证件号
     * </string>
     */
    public String certNo;
    /**
     * <string>
     * 证件号码屏显
     * </string>
     */
    public String certNoView;
    /**
     * <string>
     * 证件有效时间 有效期类型为时间段(1)时，格式为 2010-08至2011-06 有效 期类型为无限制 (0)时，为空
     * </string>
     */
    public String certActiveTime;
    
    /**
     * 联系人ID
     */
    public String linkerId;

    @Override
    public int hashCode() {
        // Combines the two fields that equals checks using a multiplier of 31, so equal objects
        // always get equal hashes; a null field adds 0.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((certNo == null) ? 0 : certNo.hashCode());
        result = prime * result
                + ((certType == null) ? 0 : certType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The classes must match exactly, so a subclass instance never equals a base-class
        // instance.
        if (getClass() != obj.getClass())
            return false;
        H5CretListObject other = (H5CretListObject) obj;
        // Two nulls are equal here, but an empty string is not equal to null, unlike strEquals in
        // NonLoginOrdersParamsObject.
        if (certNo == null) {
            if (other.certNo != null)
                return false;
        } else if (!certNo.equals(other.certNo))
            return false;
        if (certType == null) {
            if (other.certType != null)
                return false;
        } else if (!certType.equals(other.certType))
            return false;
        return true;
    }
}
