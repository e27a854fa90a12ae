/*
 * Contact as sent to the page: name, one mobile and a list of phones.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

import java.util.List;

/**
 * 通讯录中的一个联系人
 */
public class ContactObject {

    public String contactName;

    public String mobile;

    public List<String> phones;
}
