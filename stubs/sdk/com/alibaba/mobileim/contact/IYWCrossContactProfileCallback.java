// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.contact.IYWCrossContactProfileCallback), which can't be had.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {
    Intent onShowProfileActivity(String userId, String appKey);

    void updateContactInfo(Contact contact);

    IYWContact onFetchContactInfo(String userId, String appKey);
}
