/*
 * A payment type whose constructor accepts a Context but keeps no state.
 */
package com.qualerel.lib.serv.module.payment;

import android.content.Context;

public class PaymentBase {

	public PaymentBase(Context ctx) {
	}

}
