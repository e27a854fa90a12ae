/*
 * Turns the uri from a contact or phone picker into a ContactInfo with two queries. The picked row
 * gives the display name and the contact id. The phone table is then searched by that id for its
 * first number, which loses spaces, dashes and a leading +86.
 */
package com.qualerel.lib.serv.utils.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 读取通讯录选择结果
 */
public class ContactsUtils {

    /**
     * Name and first phone number of the picked contact, or null when the uri gives nothing.
     */
    public static ContactInfo retrieveContactInfo(Context context, Uri contactUri) {
        if (contactUri == null) {
            return null;
        }
        String name = null;
        String contactId = null;
        // All columns are requested, because which id column exists depends on whether a contact
        // row or a phone row was picked.
        Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // a picked phone is a data row: its contact is CONTACT_ID (a picked contact has only _ID)
            int column = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
            contactId = cursor.getString(column >= 0 ? column : cursor.getColumnIndex(ContactsContract.Contacts._ID));
        } finally {
            // Closed in finally, so the early return on an empty cursor still releases it.
            cursor.close();
        }
        String phone = null;
        // Only the first matching phone row is read; any further numbers of the same contact are
        // ignored.
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones != null) {
            try {
                if (phones.moveToFirst()) {
                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
            } finally {
                phones.close();
            }
        }
        if (phone != null) {
            // For example "+86 123-4567" becomes "+861234567" and then "1234567", since spaces and
            // dashes go before the prefix test.
            phone = phone.replace(" ", "").replace("-", "");
            if (phone.startsWith("+86")) {
                phone = phone.substring(3);
            }
        }
        // Name or phone may still be null here, for example for a contact with no number;
        // hasPhoneNumber lets the caller check.
        return new ContactInfo(name, phone);
    }
}
