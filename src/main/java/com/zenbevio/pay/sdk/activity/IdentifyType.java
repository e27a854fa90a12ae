/*
 * Lists the id types of TYPES and returns the tapped row's position as EXTRA_INDEX with RESULT_OK.
 * A caller such as PayMain then uses that one index for both the code sent and the name shown.
 */
package com.zenbevio.pay.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 证件类型: picks the kind of id the card holder gives; the index chosen goes back under EXTRA_INDEX.
 */
public class IdentifyType extends Activity {
    static final String EXTRA_INDEX = "EXTRA_INDEX";
    /** Each row: the server's code, the name shown. */
    static final String[][] TYPES = {{"0", "身份证"}, {"1", "户口簿"}, {"2", "护照"}, {"3", "军官证"}};
    final String[][] identifyTypes = TYPES;
    LayoutInflater inflater;
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // Starts from the caller's current index, or 0 (the first row) when none is passed; only
        // the tapped position decides what goes back.
        selectedIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        setContentView(getResources().getIdentifier("ll_identify_list", "layout", getPackageName()));
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(new IdentifyAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index into TYPES. Pressing back instead sets no result,
                // so the caller keeps its old index.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_INDEX, position));
                finish();
            }
        });
    }
}
