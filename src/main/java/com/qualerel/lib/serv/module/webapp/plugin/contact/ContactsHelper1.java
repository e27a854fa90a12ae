/*
 * Walks every contact in the Android contacts provider, sorted by localized display name, and logs
 * each contact's name, phones, emails, IMs, postal addresses, organization, notes and nickname.
 * For each contact it runs one phone query (only when the contact has a phone number) and then
 * separate queries for each of the other kinds of data. Each of these queries is filtered by the
 * contact's _ID. The values only reach LogCat under the "wrn contacts" tag, and nothing is sent
 * back to the page. Each cursor is closed after its loop, and the outer contacts cursor is closed
 * last. Reading the provider requires the hosting app to hold the READ_CONTACTS permission.
 */
package com.qualerel.lib.serv.module.webapp.plugin.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

public class ContactsHelper1 {

    /**
     * The webapp host. It is used only to reach the current activity's ContentResolver.
     */
    private IWebapp iWebapp = null;

    public ContactsHelper1(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
    }

    private ContentResolver getContentResolver() {
        // The resolver is fetched again for every query, always from whichever activity the host
        // returns at that moment.
        return iWebapp.getWebappActivity().getContentResolver();
    }

    public void get_all_contacts(final H5CallContent h5CallContent) {
        h5CallContent.getH5CallContentObject(BaseParamsObject.class);

        // Queries all contact columns, ordered by display name using the locale's collation.
        Cursor cur = getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null,
                ContactsContract.Contacts.DISPLAY_NAME
                        + " COLLATE LOCALIZED ASC");

        // The column indices stay -1 until a first row exists, because they are looked up only
        // after moveToFirst succeeds.
        int nameFieldColumnIndex = -1;
        int idFieldColumnIndex = -1;
        // An empty contacts table skips the loop entirely, and the cursor is still closed at the
        // end.
        if (cur.moveToFirst()) {
            // The indices are looked up once, since every row of this cursor has the same columns.
            idFieldColumnIndex = cur
                    .getColumnIndex(ContactsContract.Contacts._ID);
            nameFieldColumnIndex = cur
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            do {
                String contactId = cur.getString(idFieldColumnIndex);
                String disPlayName = cur.getString(nameFieldColumnIndex);

                // The phone flag column is looked up on every row and read as an int. The phone
                // query runs only when the flag is greater than zero.
                int phoneCount = cur
                        .getInt(cur
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                LogCat.i("wrn contacts", "username:" + disPlayName);

                if (phoneCount > 0) {
                    // Phone rows are filtered by appending the contact id straight into the
                    // selection text, with no bound arguments.
                    Cursor phones = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + contactId, null, null);

                    if (phones.moveToFirst()) {
                        do {
                            String phoneNumber = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Phone TYPE is a numeric code, but it is read here as its string
                            // form.
                            String phoneType = phones
                                    .getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                            LogCat.i("wrn contacts", "phoneNumber:"
                                    + phoneNumber);
                            LogCat.i("wrn contacts", "phoneType:" + phoneType);
                        } while (phones.moveToNext());
                    }
                    phones.close();
                }
                // emailType and emailValue are overwritten for each email row, so after the loop
                // they hold the last email only. The same holds for every per-kind field below.
                String emailType = "";
                String emailValue = "";
                // Email rows are fetched for every contact, whether or not it has a phone number.
                Cursor emails = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                        null, null);
                if (emails.moveToFirst()) {
                    do {
                        // For email rows, DATA2 holds the type code and DATA1 holds the address.
                        emailType = emails
                                .getString(emails
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2)); // 电子邮件的类型
                        emailValue = emails
                                .getString(emails
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1)); // 电子邮件的值

                        LogCat.i("wrn contacts", "emailType:" + emailType);
                        LogCat.i("wrn contacts", "emailValue:" + emailValue);
                    } while (emails.moveToNext());
                }
                emails.close();

                // 获取即时消息
                String protocol = "";
                String date = "";
                // IM rows are taken from the generic Data table. The contact id is bound through
                // the "?" argument, while the MIME type is written into the text as a quoted
                // literal.
                String selection = ContactsContract.Data.CONTACT_ID + "=?"
                        + " AND " + ContactsContract.Data.MIMETYPE + "='"
                        + ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE
                        + "'";
                // The projection is limited to the row id, the protocol and the IM data columns.
                Cursor IMs = getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.Data._ID,
                                ContactsContract.CommonDataKinds.Im.PROTOCOL,
                                ContactsContract.CommonDataKinds.Im.DATA },
                        selection, new String[] { contactId }, null);

                if (IMs.moveToFirst()) {
                    do {
                        // 从cursor中取出protocol和data1
                        protocol = IMs
                                .getString(IMs
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
                        // The variable "date" holds the IM DATA column, which is the handle, not a
                        // time.
                        date = IMs
                                .getString(IMs
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));

                        LogCat.i("wrn contacts", "protocol:" + protocol);
                        LogCat.i("wrn contacts", "date:" + date);
                    } while (IMs.moveToNext());
                }
                IMs.close();

                // The address parts are reset to empty strings for each contact. They keep the
                // last postal row's values after the loop.
                String street = "";
                String city = "";
                String region = "";
                String postCode = "";
                String formatAddress = "";
                // Postal rows are filtered by concatenating the contact id into the selection, the
                // same way as the phone and email queries.
                Cursor address = getContentResolver()
                        .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                                        + " = " + contactId, null, null);
                if (address.moveToFirst()) {
                    do {
                        street = address
                                .getString(address
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        city = address
                                .getString(address
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        region = address
                                .getString(address
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        postCode = address
                                .getString(address
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        formatAddress = address
                                .getString(address
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                        LogCat.i("wrn contacts", "street:" + street);
                        LogCat.i("wrn contacts", "city:" + city);
                        LogCat.i("wrn contacts", "region:" + region);
                        LogCat.i("wrn contacts", "postCode:" + postCode);
                        LogCat.i("wrn contacts", "formatAddress:" + formatAddress);
                    } while (address.moveToNext());
                }
                address.close();
                String company = "";
                String title = "";
                // The selection string is rebuilt for organizations, using the same pattern as the
                // IM query but a different MIME type.
                selection = ContactsContract.Data.CONTACT_ID
                        + "=?"
                        + " AND "
                        + ContactsContract.Data.MIMETYPE
                        + "='"
                        + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                        + "'";
                // Only the company and title columns are fetched, along with the row id.
                Cursor organizations = getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI, new String[] {
                                ContactsContract.Data._ID,
                                ContactsContract.CommonDataKinds.Organization.COMPANY,
                                ContactsContract.CommonDataKinds.Organization.TITLE, },
                        selection, new String[] { contactId }, null);

                if (organizations.moveToFirst()) {
                    do {
                        // 从cursor中取出company和title
                        company = organizations
                                .getString(organizations
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                        title = organizations
                                .getString(organizations
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                        LogCat.i("wrn contacts", "company:" + company);
                        LogCat.i("wrn contacts", "title:" + title);
                    } while (organizations.moveToNext());
                }
                organizations.close();

                String noteinfo = "";
                // Notes use the same Data-table selection pattern with the Note MIME type.
                selection = ContactsContract.Data.CONTACT_ID
                        + "=?"
                        + " AND "
                        + ContactsContract.Data.MIMETYPE
                        + "='"
                        + ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
                        + "'";
                Cursor notes = getContentResolver()
                        .query(ContactsContract.Data.CONTENT_URI,
                                new String[] { ContactsContract.Data._ID,
                                        ContactsContract.CommonDataKinds.Note.NOTE },
                                selection, new String[] { contactId }, null);

                if (notes.moveToFirst()) {
                    do {
                        // 从cursor中取出备注
                        noteinfo = notes
                                .getString(notes
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));

                        LogCat.i("wrn contacts", "noteinfo:" + noteinfo);
                    } while (notes.moveToNext());
                }
                notes.close();
                String nickname_ = "";
                // Nicknames use the same Data-table selection pattern with the Nickname MIME type.
                selection = ContactsContract.Data.CONTACT_ID
                        + "=?"
                        + " AND "
                        + ContactsContract.Data.MIMETYPE
                        + "='"
                        + ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
                        + "'";
                Cursor nicknames = getContentResolver()
                        .query(ContactsContract.Data.CONTENT_URI,
                                new String[] {
                                        ContactsContract.Data._ID,
                                        ContactsContract.CommonDataKinds.Nickname.NAME },
                                selection, new String[] { contactId }, null);

                if (nicknames.moveToFirst()) {
                    do {
                        // 从cursor中取出昵称
                        nickname_ = nicknames
                                .getString(nicknames
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                        LogCat.i("wrn contacts", "nickname_" + nickname_);
                    } while (nicknames.moveToNext());
                }
                // All per-contact cursors are closed before the outer loop moves to the next
                // contact.
                nicknames.close();

            } while (cur.moveToNext());
        }
        // The contacts cursor is closed only after every contact has been processed. An exception
        // thrown earlier would skip this call.
        cur.close();

    }

}
