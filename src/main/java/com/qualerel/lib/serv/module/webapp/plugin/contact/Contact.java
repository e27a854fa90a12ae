/*
 * Contact with a name fixed at construction and a phone list callers fill directly.
 */
package com.qualerel.lib.serv.module.webapp.plugin.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录中的一个联系人：姓名和号码
 */
public class Contact {

    private String name;

    private List<String> phones = new ArrayList<String>();

    public Contact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the internal list itself, so adding to it changes this contact.
     */
    public List<String> getPhones() {
        return phones;
    }
}
