package com.qualerel.lib.serv.module.filter.pramentity;

import android.content.Intent;

/**
 * A filter row that opens another screen (intent, requestCode) and shows the value it returns.
 */
public class FilterLinkItemPram extends FilterItemPram {
    private String title;
    private String value;
    private Intent intent;
    private int requestCode;

    public FilterLinkItemPram(String title, String value, Intent intent, int requestCode) {
        this.title = title;
        this.value = value;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
