/*
 * Holds one answer's header and its body of type T. The outer class has only getters, and only the
 * nested Header is Serializable.
 */
package com.qualerel.netframe.entity;

import java.io.Serializable;

/**
 * The "response" node of an answer: header and the service's body.
 */
public class ResponseContent<T> {

    private Header header;
    /**
     * Typed by T, so each caller picks the body class of its own service.
     */
    private T body;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    /**
     * rspTime has a getter but, unlike the other three fields, no setter.
     */
    public static class Header implements Serializable {
        private String rspType;
        private String rspCode;
        private String rspDesc;
        private String rspTime;

        public String getRspType() {
            return rspType;
        }

        public void setRspType(String rspType) {
            this.rspType = rspType;
        }

        public String getRspCode() {
            return rspCode;
        }

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }

        public String getRspDesc() {
            return rspDesc;
        }

        public void setRspDesc(String rspDesc) {
            this.rspDesc = rspDesc;
        }

        public String getRspTime() {
            return rspTime;
        }
    }
}
