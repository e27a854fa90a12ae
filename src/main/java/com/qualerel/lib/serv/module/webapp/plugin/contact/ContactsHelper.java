/*
 * Reads the device's phone contacts on a new thread and caches the last good list. Each
 * rebuildCache takes a new loadId; finish applies a result on the main thread only while its id
 * still matches, so overlapping or cancelled reads are dropped. State goes from INITIALIZING to
 * INITIALIZED or ERROR, and the listener is told on the main thread.
 */
package com.qualerel.lib.serv.module.webapp.plugin.contact;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 在后台线程读取通讯录(姓名和全部号码)并缓存，读完在主线程通知监听者
 */
public class ContactsHelper {

    public enum State {
        INITIALIZING,
        INITIALIZED,
        ERROR
    }

    private final Context context;
    /**
     * Main looper, so results are applied and reported on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile State state = State.INITIALIZING;
    private List<Contact> contacts = new ArrayList<Contact>();
    private ContactsStateListener stateListener;
    /**
     * Example: reads 1 and 2 overlap; read 1 ends with loadId at 2, so its list is thrown away.
     */
    private int loadId;

    public ContactsHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rebuildCache();
    }

    public State getState() {
        return state;
    }

    /**
     * Returns the cached list itself; a failed read leaves the previous list in place.
     */
    public synchronized List<Contact> getAllContacts() {
        return contacts;
    }

    /**
     * 设置监听；已读完时立即通知一次
     */
    public void setStateListener(ContactsStateListener listener) {
        stateListener = listener;
        // During a read nothing is sent here; this call always passes false as the flag.
        if (state != State.INITIALIZING && listener != null) {
            listener.onContactsStateChanges(state, false);
        }
    }

    /**
     * 重新读取通讯录
     */
    public synchronized void rebuildCache() {
        state = State.INITIALIZING;
        final int id = ++loadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Contact> list = null;
                try {
                    list = query();
                } catch (Exception e) {
                    // Any query exception becomes a null list, recorded as ERROR.
                    list = null;
                }
                finish(id, list);
            }
        }).start();
    }

    /**
     * 取消未完成的读取，不再通知
     */
    public synchronized void cancelAll() {
        // The running thread still finishes, but its result is dropped.
        loadId++;
        stateListener = null;
    }

    private void finish(final int id, final List<Contact> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ContactsHelper.this) {
                    if (id != loadId) {
                        return;
                    }
                    if (list != null) {
                        contacts = list;
                        state = State.INITIALIZED;
                    } else {
                        state = State.ERROR;
                    }
                }
                if (stateListener != null) {
                    stateListener.onContactsStateChanges(state, list != null);
                }
            }
        });
    }

    private List<Contact> query() {
        LinkedHashMap<String, Contact> map = new LinkedHashMap<String, Contact>();
        // One row per number, sorted by display name with localized collation.
        Cursor cur = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (cur == null) {
            return null;
        }
        try {
            while (cur.moveToNext()) {
                String id = cur.getString(0);
                // Rows group by contact id, so a contact with three numbers becomes one Contact
                // with three phones; repeats are kept once.
                Contact contact = map.get(id);
                if (contact == null) {
                    contact = new Contact(cur.getString(1));
                    map.put(id, contact);
                }
                String number = cur.getString(2);
                if (number != null && !contact.getPhones().contains(number)) {
                    contact.getPhones().add(number);
                }
            }
        } finally {
            cur.close();
        }
        // LinkedHashMap keeps first-seen order, so the list stays sorted by name.
        return new ArrayList<Contact>(map.values());
    }
}
