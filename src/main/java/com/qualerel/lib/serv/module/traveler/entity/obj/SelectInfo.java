/*
 * Holds which part of a traveler is picked, and decides whether that pick can be used.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

import java.io.Serializable;

/**
 * 旅客被选中的信息：手机号，或其中一个证件
 */
public class SelectInfo implements Serializable {
    public boolean isSelected;
    public boolean isMobile;
    public Identification identification;

    /**
     * 选中手机号，或带有效证件时有效
     */
    public boolean isValid() {
        return isMobile || (identification != null && identification.isValid());
    }

    /**
     * Returns the attached document's certType, or null when no document is attached.
     */
    public String getIdentificationType() {
        return identification == null ? null : identification.certType;
    }
}
