package com.qualerel.lib.picasso;

public final class R {
    public static final class id{
        public static final int picasso_imageview_scaletype =2131492886;
        public static final int picasso_placeholder_ScaleType=2131492887;
    }
}
