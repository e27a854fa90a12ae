/*
 * Count string plus a LianCard list; the list starts empty, not null.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class LianCardInfo {
    public String count;
    public ArrayList<LianCard> agreementList = new ArrayList<>();
}
