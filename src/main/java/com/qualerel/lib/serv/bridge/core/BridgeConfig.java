/*
 * Builds a lookup from the rules held by the shared BridgeLoader, flattening each valid rule's
 * valid events into one map keyed by project and module. Callers then find an event with a single
 * string lookup through get.
 */
package com.qualerel.lib.serv.bridge.core;

import com.qualerel.lib.serv.bridge.core.entity.BridgeEvent;
import com.qualerel.lib.serv.bridge.core.entity.BridgeRule;

import java.util.HashMap;
import java.util.List;

/**
 * 桥梁配置
 */
public class BridgeConfig {

    /**
     * Keyed by project + "." + module. A later event with the same key replaces the earlier one,
     * so the last one in list order wins.
     */
    private HashMap<String, BridgeEvent> mEventMap = new HashMap<>();
    private List<BridgeRule> mRuleList;

    public BridgeConfig() {
        // The map is built from the loader's list only here, so rules loaded after this
        // constructor runs are not in it.
        mRuleList = BridgeLoader.getInstance().getData();
        convertEvent();
    }

    public BridgeEvent get(String project, String module) {
        // Must match the key built in convertEvent: project "app" and module "home" give
        // "app.home".
        String key = project + "." + module;
        return mEventMap.get(key);
    }

    //重新拍平事件
    private void convertEvent() {
        if (mRuleList != null) {
            int ruleCount = mRuleList.size();
            for (int i = 0; i < ruleCount; i ++) {
                BridgeRule rule = mRuleList.get(i);
                if (rule.isValid()) {
                    String project = rule.getProject();
                    List<BridgeEvent> events  = rule.getEventList();
                    int eventCount = events.size();
                    for (int j = 0; j < eventCount; j ++) {
                        BridgeEvent event = events.get(j);
                        if (event.isValid()) {
                            mEventMap.put(project + "." +event.getModule(), event);
                        }
                    }
                }
            }
        }
    }

}
