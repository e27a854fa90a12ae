/*
 * All contacts as ContactObject entries, with a status string.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

import java.util.ArrayList;

/**
 * 全部联系人回调
 */
public class GetAllContactsCBData {

    public String status;

    public ArrayList<ContactObject> contactList;
}
