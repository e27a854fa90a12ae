// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo), which can't be had.
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
    public String userId;
    public String nick;
    public String icon;
}
