/*
 * Records per-module webapp versions for two install sources, bundled and downloaded, along with
 * when the server was last checked and which modules were clicked most recently. All three maps
 * use the key root + "/webapp/" + model, and each map is recreated if it has been set to null.
 */
package com.qualerel.lib.serv.module.webapp.entity.pkgobject;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InstallVersions {

    public HashMap<String, String> mapApp = new HashMap<>();
    public HashMap<String, String> mapDown = new HashMap<>();
    /**
     * Holds check times as Long values under the same key form as the version maps.
     */
    public HashMap<String, Long> mapCache = new HashMap<>();
    /**
     * Most recent first, trimmed to three entries.
     */
    public ArrayList<String> clickList = new ArrayList<>();

    public enum INSTALL_TYPE {
        _APP, _DOWN
    }

    /**
     * 根据InstallType 返回指定版本号
     *
     * @param installType
     * @param appRootPath
     * @param modelName
     * @return
     */
    public String getVersion(INSTALL_TYPE installType, String appRootPath, String modelName) {
        String version = "";
        // For example, root "/r" and model "bpms" give the key "/r/webapp/bpms".
        String key = appRootPath + "/" + "webapp" + "/" + modelName;
        // Any type other than _APP, including null, selects mapDown.
        if(INSTALL_TYPE._APP.equals(installType)) {
            if(mapApp != null) {
                // Gives null, not "", when the key is absent.
                version = mapApp.get(key);
            }
        } else {
            if(mapDown != null) {
                version = mapDown.get(key);
            }
        }
        return version;
    }

    public void setVersion(INSTALL_TYPE installType, String appRootPath, String modelName, String version) {
        String key = appRootPath + "/" + "webapp" + "/" + modelName;
        if(INSTALL_TYPE._APP.equals(installType)) {
            if(mapApp == null) {
                mapApp = new HashMap<String, String>();
            }
            mapApp.put(key, version);
        } else {
            if(mapDown == null) {
                mapDown = new HashMap<String, String>();
            }
            mapDown.put(key, version);
        }
    }

    public long getCheckServerVersionTime(String appRootPath, String modelName) {
        long version = 0;
        String key = appRootPath + "/" + "webapp" + "/" + modelName;
            if(mapCache != null) {
                Long tempVersion = mapCache.get(key);
                // A missing key yields 0.
                if(tempVersion != null) {
                    version = tempVersion;
                }
            }
        return version;
    }

    public void setCheckServerVersionTime(String appRootPath, String modelName, Long version) {
        String key = appRootPath + "/" + "webapp" + "/" + modelName;
        if(mapCache == null) {
            mapCache = new HashMap<String, Long>();
        }

        mapCache.put(key, version);
    }

    public void setClickList(String modelName) {
        if(TextUtils.isEmpty(modelName)) return;
        // For example, [a,b,c] with b clicked becomes [b,a,c]; with d clicked it becomes
        // [d,a,b,c], then index 3 is dropped to leave [d,a,b].
        if(clickList.contains(modelName)) {
            clickList.remove(modelName);
            clickList.add(0, modelName);
        } else {
            clickList.add(0, modelName);
            if(clickList.size() > 3) {
                clickList.remove(3);
            }
        }
    }
}
