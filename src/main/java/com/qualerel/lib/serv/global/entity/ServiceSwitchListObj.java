/*
 * Serializable record of six strings whose equality and hash code depend only on tips, so two
 * entries with the same tips count as equal whatever the other fields hold.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

public class ServiceSwitchListObj implements Serializable {
    public String tips;
    public String desc;
    public String content;
    public String type;
    public String isRec;
    public String isShowRedPoint;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceSwitchListObj that = (ServiceSwitchListObj) o;

        if (!tips.equals(that.tips)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return tips.hashCode();
    }
}
