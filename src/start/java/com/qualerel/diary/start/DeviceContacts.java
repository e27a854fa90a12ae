package com.qualerel.diary.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * The device's contact store, as the start command's host has none: two contacts, each with one mobile (a Phone
 * data row). Answers the queries an app makes of com.android.contacts: a picked row (data/phones/ID or data/ID), a
 * contact (contacts/ID), and the phone rows of a contact (data/phones with "contact_id = ?").
 */
public class DeviceContacts extends ContentProvider {
    /** _id of the phone row, contact_id, display_name, number. */
    static final Object[][] CONTACTS = {{11L, 1L, "李四", "139 1234 5601"}, {12L, 2L, "王五", "+8613912345602"}};

    /** Installs the store on the running host; returns it. */
    public static DeviceContacts install() {
        return Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    /** What the contacts app answers when the user picks the first contact's phone: its data row. */
    public static Intent pickResult() {
        return new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, (Long) CONTACTS[0][0]));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        boolean contacts = path.startsWith("/contacts");
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME,
                Phone.NUMBER});
        Long id = path.matches(".*/\\d+") ? ContentUris.parseId(uri) : null;
        for (Object[] c : CONTACTS) {
            boolean match = id != null ? id.equals(contacts ? c[1] : c[0])
                    : selection == null || (args != null && args.length > 0 && String.valueOf(c[1]).equals(args[0]));
            if (match) cursor.addRow(contacts ? new Object[]{c[1], c[1], c[2], null} : c);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
