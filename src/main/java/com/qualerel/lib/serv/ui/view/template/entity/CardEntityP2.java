package com.qualerel.lib.serv.ui.view.template.entity;

import android.view.View;

import com.qualerel.lib.serv.R;

/**
 * Data of CardViewP2: a picture card with a title, a picture count and a weather corner.
 */
public class CardEntityP2 extends BaseCellEntity {
    public String cardTitle;
    public String mCountImags;
    public String weatherImgUrl;
    public int mWeatherImageRes = R.drawable.bg_default_common;
    public String wetatherText;
    public View.OnClickListener imageClickListen;
    public View.OnClickListener weatherClickListen;
}
