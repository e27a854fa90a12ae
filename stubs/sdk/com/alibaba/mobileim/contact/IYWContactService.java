// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.contact.IYWContactService), which can't be had.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWContactService {
    void setContactHeadClickCallback(IYWContactHeadClickCallback callback);

    void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback);

    void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback);

    void notifyContactProfileUpdate(String userId, String appKey);

    IYWContact getContactProfileInfo(String userId, String appKey);
}
