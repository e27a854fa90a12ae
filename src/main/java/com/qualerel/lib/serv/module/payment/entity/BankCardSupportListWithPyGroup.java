/*
 * One initial-letter group of supported banks; its list starts empty rather than null.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class BankCardSupportListWithPyGroup {
    public String groupName;//拼音首字母
    public ArrayList<BankCardSupportListWithPyObject> list = new ArrayList<>();
}
