/*
 * Enumerates the kinds of travel document a traveler can hold. Each constant carries a display
 * name, a type code kept as a string ("1" to "10") and an info level. getValuesList builds the
 * default ordered list of choices, and TravelerConfig uses it to seed its identificationTypes
 * field.
 */
package com.qualerel.lib.serv.module.traveler.entity;

import java.io.Serializable;
import java.util.ArrayList;

public enum IdentificationType implements Serializable {
    /**
     * 身份证
     */
    ID_CARD("身份证", "1", 1),
    /**
     * 护照
     */
    PASSPORT("护照", "2", 6),
    /**
     * 驾照
     */
    DRIVING_LICENCE("驾照", "3", 3),
    /**
     * 军人证
     */
    MILITARY_CARD("军人证", "4", 3),
    /**
     * 回乡证
     */
    HOME_RETURN_PERMIT("回乡证", "5", 6),
    /**
     * 港澳通行证
     */
    EEP_FOR_HK_MO("港澳通行证", "6", 6),
    /**
     * 台胞证
     */
    MTP_FOR_TW("台胞证", "7", 6),
    /**
     * 其它
     */
    OTHERS("其它", "8", 3),
    /**
     * 台湾通行证
     */
    TW_PASS("台湾通行证", "9", 6),
    /**
     * 国际海员证
     */
    SEAMAN_CARD("国际海员证", "10", 6),


    ;

    final String mName;
    final String mType;
    /**
     * Set to 1, 3 or 6 across the constants and returned unchanged by getInfoLevel.
     */
    final int mInfoLevel;

    IdentificationType(String name, String type, final int infoLevel) {
        mName = name;
        mType = type;
        mInfoLevel = infoLevel;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public int getInfoLevel() {
        return mInfoLevel;
    }

    /**
     * Builds a new list on each call, so a caller can change its copy without affecting other
     * callers. The order differs from declaration order: OTHERS is placed last, after SEAMAN_CARD,
     * which values() would not do.
     */
    public static ArrayList<IdentificationType> getValuesList() {
        ArrayList<IdentificationType> arrayList = new ArrayList<>();
        arrayList.add(ID_CARD);
        arrayList.add(PASSPORT);
        arrayList.add(DRIVING_LICENCE);
        arrayList.add(MILITARY_CARD);
        arrayList.add(HOME_RETURN_PERMIT);
        arrayList.add(EEP_FOR_HK_MO);
        arrayList.add(MTP_FOR_TW);
        arrayList.add(TW_PASS);
        arrayList.add(SEAMAN_CARD);
        arrayList.add(OTHERS);
        return arrayList;
    }
}
