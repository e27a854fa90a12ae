/*
 * Wraps one payment parameter so the request factory can build a request for that service.
 */
package com.qualerel.lib.serv.module.payment.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;
import com.qualerel.lib.serv.net.frame.WebService;

public class CommunalPaymentWebService extends WebService {
	public CommunalPaymentWebService(IParameter parameter) {
		super(parameter);
	}
}
