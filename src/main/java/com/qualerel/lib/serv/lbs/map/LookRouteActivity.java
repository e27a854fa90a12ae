/*
 * Shows the route most recently stored in MemoryCache as a plain text list. A driving or walking
 * route appears as numbered steps, a transit plan as its single description, and the intent's
 * navType extra becomes the title.
 */
package com.qualerel.lib.serv.lbs.map;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.global.MemoryCache;

import java.util.ArrayList;

/**
 * 路线说明：TcMapActivity 最近一次检索到的路线（驾车/步行的每一步，或公交方案），标题为出行方式
 */
public class LookRouteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String navType = getIntent().getStringExtra("navType");
        setTitle(navType == null ? "路线说明" : navType);
        ArrayList<String> lines = new ArrayList<String>();
        MKRoute route = MemoryCache.Instance.mkRoute;
        MKTransitRoutePlan plan = MemoryCache.Instance.tranRoute;
        // The step-based route takes priority when both are cached; when neither is cached the
        // list is simply empty.
        if (route != null) {
            for (int i = 0; i < route.getNumSteps(); i++) {
                // Steps are numbered from 1, so step index 0 is shown as "1. " followed by its
                // content, and index 4 as "5. ".
                lines.add((i + 1) + ". " + route.getStep(i).getContent());
            }
        } else if (plan != null) {
            lines.add(plan.getContent());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(list);
    }
}
