/*
 * Plain serializable holder of five public strings, with no logic of its own.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

public class OrderStateTrackObject implements Serializable {

    public String titleDesc;
    public String flag;
    public String codeHead;
    public String codeDesc;
    public String createTime;
}
