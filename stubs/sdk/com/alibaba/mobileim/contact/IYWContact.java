// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.contact.IYWContact), which can't be had.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();

    String getAvatarPath();
}
