/*
 * WebService subclass whose only behaviour is passing the given IParameter to the superclass
 * constructor.
 */
package com.qualerel.lib.serv.module.address.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;
import com.qualerel.lib.serv.net.frame.WebService;

/**
 * 常用地址接口
 */
public class AddressWebService extends WebService {
    public AddressWebService(IParameter parameter) {
        super(parameter);
    }
}
