/*
 * Stores test accounts in a properties file under the debug cache directory, using the login name
 * as key and the password as value. It also supplies three built-in defaults. readDebugAccounts
 * returns the defaults followed by the file's entries. createPropertiesFile replaces the file with
 * a given list, or only deletes it when the list is empty.
 */
package com.qualerel.android.debug.plugins.account;

import android.content.Context;

import com.qualerel.android.debug.DebugUtil;
import com.qualerel.lib.core.utils.LogCat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * 获取账号
 */
public class DebugAccountUtil {

    /**
     * Appended directly to the cache-directory string, with no separator added here.
     */
    private static final String DEBUG_ACCOUNT_PROPERTIES = "account" + File.separator + "accounts.properties";

    /**
     * A new list is built on each call, so callers may append to it.
     */
    static List<DebugAccount> createDefaultDebugAccounts() {
        List<DebugAccount> debugAccounts = new ArrayList<DebugAccount>();
        debugAccounts.add(new DebugAccount("13800000001", "PASSWORD_PLACEHOLDER_1"));
        debugAccounts.add(new DebugAccount("13800000002", "PASSWORD_PLACEHOLDER_2"));
        debugAccounts.add(new DebugAccount("debug_user", "PASSWORD_PLACEHOLDER_3"));
        return debugAccounts;
    }

    public static List<DebugAccount> readDebugAccounts(Context pContext) {
        List<DebugAccount> debugAccounts = createDefaultDebugAccounts();
        // Duplicates between the defaults and the file entries are not removed.
        debugAccounts.addAll(readDebugAccountsFromProperties(pContext));
        return debugAccounts;
    }

    static List<DebugAccount> readDebugAccountsFromProperties(Context pContext) {
        List<DebugAccount> debugAccounts = new ArrayList<DebugAccount>();
        String accountFilePath = DebugUtil.createDebugCacheDir(pContext) + DEBUG_ACCOUNT_PROPERTIES;
        File accontsProperties = new File(accountFilePath);
        if (accontsProperties.exists()) {
            Properties properties = new Properties();
            try {
                properties.load(new FileInputStream(accontsProperties));
            } catch (Exception ex) {
                // A read failure is logged and yields an empty list.
                LogCat.w(DebugAccountUtil.class.getSimpleName(), ex);
                return debugAccounts;
            }
            // Properties is a Hashtable, so the order of the returned accounts need not match the
            // file.
            Iterator<?> iterator = properties.keySet().iterator();
            Object key;
            while (iterator.hasNext()) {
                key = iterator.next();
                debugAccounts.add(new DebugAccount(key.toString(), properties.get(key).toString()));
            }
        }
        return debugAccounts;
    }

    static void createPropertiesFile(Context pContext, List<DebugAccount> pAccounts) {
        Properties properties = new Properties();
        for (DebugAccount account : pAccounts) {
            // A repeated login name overwrites the earlier one, so only the last password is kept.
            properties.put(account.loginName, account.password);
        }
        String accountFilePath = DebugUtil.createDebugCacheDir(pContext) + DEBUG_ACCOUNT_PROPERTIES;
        File pbbPoiProperties = new File(accountFilePath);
        // 先删除旧文件，账户全部删除时也不再保留
        if (pbbPoiProperties.exists() && pbbPoiProperties.delete()) {
            LogCat.i(DebugAccountUtil.class.getSimpleName(), "Delete obsolete file successful!");
        }
        // When there are no accounts, the old file is deleted and no new one is written.
        if (!properties.isEmpty()) {
            try {
                File parentFile = pbbPoiProperties.getParentFile();
                // If createNewFile returns false, for example because the file still exists,
                // nothing is written.
                if (parentFile != null && (parentFile.exists() || parentFile.mkdirs()) && pbbPoiProperties.createNewFile()) {
                    OutputStream output = new FileOutputStream(pbbPoiProperties);
                    properties.store(output, null);
                }
            } catch (Exception ex) {
                LogCat.w(DebugAccountUtil.class.getSimpleName(), ex);
            }
        }
    }

}
