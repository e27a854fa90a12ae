/*
 * Fills the in-memory referral id from the installed package when it still holds the fallback
 * value "8888". The APK is opened as a ZIP and the first entry whose path contains "channel_" is
 * found; the text after its first underscore becomes the id.
 */
package com.qualerel.lib.serv.component.module.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInitialize {

    // 从ZIP里面获取渠道
    private static String getChannelFromZip( Context context ) {
        String channelKey = "";// META-INF/channel_123456789
        // 从apk包中获取
        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDir = appInfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile( sourceDir );
            Enumeration entries = zipfile.entries();
            while ( entries.hasMoreElements() ) {
                ZipEntry entry = ( ZipEntry ) entries.nextElement();
                String entryName = entry.getName();
                if ( entryName.contains( "channel_" ) ) {
                    channelKey = entryName;
                    break;
                }
            }
        } catch ( final IOException e ) {
            e.printStackTrace();
        } finally {
            if ( null != zipfile ) {
                try {
                    zipfile.close();
                } catch ( final IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        // For example an entry named "META-INF/channel_abc" splits into two parts and yields
        // "abc"; with no matching entry the key stays empty, split gives one part, and "8888" is
        // returned.
        final String[] split = channelKey.split( "_" );
        if ( split == null || split.length < 2 ) {
            return "8888";
        } else {
            return split[ 1 ];
        }
    }


    private static String getChannelFromMemory() {
        return MemoryCache.Instance.getRefId();
    }


    public static void init( Context context ) {
        // Only the fallback value triggers the ZIP scan, so an id already set elsewhere is kept.
        if ( TextUtils.equals( "8888", getChannelFromMemory() ) ) {
            MemoryCache.Instance.setRefId( getChannelFromZip( context ) );
        }
    }
}
