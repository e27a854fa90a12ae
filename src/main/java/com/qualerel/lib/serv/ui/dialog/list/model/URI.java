/*
 * Pairs an action scheme with its payload. The dialog adapter matches scheme against Scheme.DIAL
 * or Scheme.URL and passes data's toString() to the handler.
 */
package com.qualerel.lib.serv.ui.dialog.list.model;

public class URI {

    public int scheme;
    public Object data;

    public URI() {
    }

    public URI(int scheme, Object data) {
        this.scheme = scheme;
        this.data = data;
    }

    public static class Scheme {
        /**
         * 拨号
         */
        public static final int DIAL = 0;
        /**
         * URL
         */
        public static final int URL = 1;
    }
    
}
