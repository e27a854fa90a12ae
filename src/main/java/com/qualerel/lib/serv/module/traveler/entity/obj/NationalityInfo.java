/*
 * One nationality list entry, grouped under an initial letter.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

/**
 * 国籍列表的一项；countryCNName可含多个以"|"分隔的国家名
 */
public class NationalityInfo {
    public String firstLetter;
    public String countryCNName;
}
