package com.qualerel.security;

public final class R {

    public static final class drawable{
        public static final int yw_1222_0335 = 0x7f020fb4;
    }

}
