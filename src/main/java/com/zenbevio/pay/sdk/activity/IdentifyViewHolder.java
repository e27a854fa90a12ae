/*
 * Caches a row's name text and selection icon views so IdentifyAdapter looks them up once per
 * recycled row instead of on every bind.
 */
package com.zenbevio.pay.sdk.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 证件项
 */
class IdentifyViewHolder {
    TextView nameView;
    ImageView selectIcon;
    final IdentifyAdapter adapter;

    /**
     * 构造方法
     */
    IdentifyViewHolder(IdentifyAdapter adapter) {
        this.adapter = adapter;
    }
}
