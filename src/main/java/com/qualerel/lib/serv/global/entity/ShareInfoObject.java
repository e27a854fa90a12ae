/*
 * Groups share entries into eight separate lists, each created empty at construction so callers
 * can iterate or add without a null check.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareInfoObject implements Serializable {
    /**
     * The lists are public and mutable, so a change made through one reference is seen by every
     * holder of this object.
     */
    public ArrayList<ShareInfoEntity> sceneryShareList = new ArrayList<ShareInfoEntity>();
    public ArrayList<ShareInfoEntity> selftripShareList = new ArrayList<ShareInfoEntity>();
    public ArrayList<ShareInfoEntity> hotelShareList = new ArrayList<ShareInfoEntity>();
    public ArrayList<ShareInfoEntity> flightDynamicShareList = new ArrayList<ShareInfoEntity>();
    public ArrayList<ShareInfoEntity> hotelGroupBuyShareList = new ArrayList<ShareInfoEntity>();
    public ArrayList<ShareInfoEntity> holidayShareList = new ArrayList<ShareInfoEntity>();
    public ArrayList<ShareInfoEntity> cruiseShareList = new ArrayList<ShareInfoEntity>();
    public ArrayList<ShareInfoEntity> trainShareList = new ArrayList<ShareInfoEntity>();
}
