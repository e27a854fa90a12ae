/*
 * Response list of BankObject card types, which starts empty rather than null.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class GetPayBankResBody {
    public ArrayList<BankObject> bank = new ArrayList<>();
}
