// Stand-in for Alibaba JAQ security SDK's JAQException (the SDK can't be had here).
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {

    public JAQException(String message) {
        super(message);
    }
}
