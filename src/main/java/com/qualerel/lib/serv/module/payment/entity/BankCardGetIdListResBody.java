/*
 * Response listing the id types; unlike the other list responses, it starts null until filled.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class BankCardGetIdListResBody {
    public ArrayList<BankCardIdInfo> idTypeList;
}
