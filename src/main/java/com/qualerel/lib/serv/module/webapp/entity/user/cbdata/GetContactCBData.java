/*
 * Picked contacts as a list, without a status field.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

import java.util.ArrayList;

/**
 * 选择联系人回调
 */
public class GetContactCBData {

    public ArrayList<ContactObject> contactList;
}
