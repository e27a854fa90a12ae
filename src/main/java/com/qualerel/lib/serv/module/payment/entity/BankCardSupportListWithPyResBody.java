/*
 * Response holding the letter groups of supported banks, starting as an empty list.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class BankCardSupportListWithPyResBody {
    public ArrayList<BankCardSupportListWithPyGroup> group = new ArrayList<>();
}
