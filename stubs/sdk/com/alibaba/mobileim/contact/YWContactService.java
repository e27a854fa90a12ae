// Stand-in for the Alibaba OpenIM SDK (the SDK's contact service), which can't be had: profiles come from the app's
// IYWCrossContactProfileCallback; with none, a contact shows its user id.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YWContactService implements IYWContactService {
    private IYWContactHeadClickCallback headClickCallback;
    private IYWCrossContactProfileCallback profileCallback;
    private final HashMap<String, IYWContact> profiles = new HashMap<>();

    public void setContactHeadClickCallback(IYWContactHeadClickCallback callback) {
        headClickCallback = callback;
    }

    public IYWContactHeadClickCallback getContactHeadClickCallback() {
        return headClickCallback;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        profileCallback = callback;
    }

    /**
     * Answers at once from the local profile cache, with no server request, unlike the SDK, which
     * fetches profiles from its server; a user who is not cached gets the user id as nick and no
     * icon.
     */
    public void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback) {
        List<YWProfileInfo> result = new ArrayList<>();
        for (String userId : userIds) {
            IYWContact contact = profiles.get(userId);
            YWProfileInfo info = new YWProfileInfo();
            info.userId = userId;
            info.nick = contact != null ? contact.getShowName() : userId;
            info.icon = contact != null ? contact.getAvatarPath() : null;
            result.add(info);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void notifyContactProfileUpdate(String userId, String appKey) {
        profiles.remove(userId);
    }

    public IYWContact getContactProfileInfo(String userId, String appKey) {
        IYWContact contact = profiles.get(userId);
        if (contact == null && profileCallback != null) {
            contact = profileCallback.onFetchContactInfo(userId, appKey);
        }
        if (contact == null) {
            contact = new Contact(userId, appKey, userId, null);
        }
        profiles.put(userId, contact);
        return contact;
    }
}
