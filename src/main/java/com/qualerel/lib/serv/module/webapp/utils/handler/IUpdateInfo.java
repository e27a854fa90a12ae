/*
 * Three hooks for offline packages: the kind of update found, a WebView refresh carrying the
 * downloader's error type, and a tip string to show.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.pak.WebAppDownloader;

/**
 * 离线包更新状态的回调
 */
public interface IUpdateInfo {

    public void setPackageUpdateInfo(PackageUpdateInfo.EUpdateType upType);

    public void refreshWebView(WebAppDownloader.DownLoadErrType errType);

    public void showDownloadTips(String str);
}
