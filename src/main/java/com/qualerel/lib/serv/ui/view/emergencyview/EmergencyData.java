/*
 * Stores project emergency notices in shared preferences as one string set under a single key,
 * each entry written as "tag|notice". getEmergencyInfo scans the set and returns the notice of the
 * first entry whose tag matches, or "" when none does; saveAll replaces the whole set, storing
 * null for a null or empty list.
 */
package com.qualerel.lib.serv.ui.view.emergencyview;

import android.text.TextUtils;

import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.view.emergencyview.entity.ProjectEmcObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class EmergencyData {

    private static final String EMERGENCY = "emergency_";

    public static String getEmergencyInfo(String projectTag) {
        Set<String> defaultValue = null;
        // A null default means a missing key yields null, which the check below handles.
        Set<String> items = SharedPreferencesUtils.getInstance().getSet(EMERGENCY, defaultValue);
        if (items != null && !items.isEmpty()) {
            // A set has no defined order, so if two entries share a tag, which one is returned is
            // not fixed.
            for (String item : items) {
                if (TextUtils.isEmpty(item)) continue;
                if (item.contains("|")) {
                    // Splits on a literal pipe: "news|Road closed" yields "Road closed", while
                    // "a|b|c" yields only "b".
                    String[] list = item.split("\\|");
                    if (list == null || list.length < 2) continue;
                    if (TextUtils.equals(list[0], projectTag)) {
                        return list[1];
                    }
                }
            }
        }
        return "";
    }

    public static void saveAll(ArrayList<ProjectEmcObject> list) {
        if (list == null || list.isEmpty()) {
            save(null);
        } else {
            Set<String> emcSet = new HashSet<>();
            for (ProjectEmcObject object : list) {
                // Identical tag and notice pairs collapse into one set entry.
                emcSet.add(object.projectTag + "|" + object.emergencyNotice);
            }
            save(emcSet);
        }

    }

    private static void save(Set<String> emcSet) {
        SharedPreferencesUtils preferencesUtils = SharedPreferencesUtils.getInstance();
        preferencesUtils.putSet(EMERGENCY, emcSet);
        preferencesUtils.commitValue();
    }
}
