// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.lib.model.contact.Contact), which can't be had: a contact's id, app key, name, avatar.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContact;

public class Contact implements IYWContact {
    private final String userId;
    private final String appKey;
    private String showName;
    private String avatarPath;

    public Contact(String userId, String appKey, String showName, String avatarPath) {
        this.userId = userId;
        this.appKey = appKey;
        this.showName = showName;
        this.avatarPath = avatarPath;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getShowName() {
        return showName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }
}
