/*
 * Receives the contacts helper's current state together with a flag saying whether anything
 * changed.
 */
package com.qualerel.lib.serv.module.webapp.plugin.contact;

/**
 * 通讯录读取状态变化的回调(主线程)
 */
public interface ContactsStateListener {

    public void onContactsStateChanges(ContactsHelper.State state, boolean hasChanges);
}
