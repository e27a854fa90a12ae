/*
 * Response list of saved card types, which starts empty rather than null.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class GetCommonCreditCardListResBody {
    public ArrayList<CreditCardTypeListObject> creditCardTypeList = new ArrayList<>();
}
