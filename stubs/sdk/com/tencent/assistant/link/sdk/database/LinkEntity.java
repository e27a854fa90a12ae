// Stand-in for the Tencent app-link SDK's LinkEntity (the SDK can't be had): one stored app link, kept in table
// "LinkEntity" by DatabaseHelperBase.
package com.tencent.assistant.link.sdk.database;

public class LinkEntity {
    public String packageName;
    public String link;
    public long createTime;
}
