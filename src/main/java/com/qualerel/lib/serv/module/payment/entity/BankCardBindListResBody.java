/*
 * Response list of BankCard entries, which starts empty rather than null.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class BankCardBindListResBody {
    public ArrayList<BankCard> list = new ArrayList<>();
}
