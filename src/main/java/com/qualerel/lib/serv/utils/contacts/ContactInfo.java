/*
 * Immutable pair of a contact's display name and phone number, as built by ContactsUtils; either
 * value may be null.
 */
package com.qualerel.lib.serv.utils.contacts;

import android.text.TextUtils;

/**
 * 通讯录中选中的联系人
 */
public class ContactInfo {

    private final String displayName;
    private final String phoneNumber;

    public ContactInfo(String displayName, String phoneNumber) {
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * True only for a number that is neither null nor empty.
     */
    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(phoneNumber);
    }
}
