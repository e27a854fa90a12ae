package com.zenbevio.pay.sdk.model;

import java.io.Serializable;

/** A bank the server supports, found by its number. */
public class BankItem implements Serializable {
    public String bank_code;
    public String bank_name;
}
