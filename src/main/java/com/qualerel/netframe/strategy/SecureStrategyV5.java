/*
 * Level 5 keeps level-4 session handling and reuses the V4 request and response keys, but reports
 * version 5. It adds an alisign header computed by the JAQ SecuritySignature over the request JSON
 * with Keystore.getSecureKey(). If there is no context, initialization returns non-zero, the JSON
 * is null, or a JAQException is raised, the header carries DEFAULT_ALISIGN instead.
 */
package com.qualerel.netframe.strategy;

import android.content.Context;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.alibaba.wireless.security.jaq.SecuritySignature;
import com.qualerel.lib.biz.openssl.Keystore;
import com.qualerel.net.IHeaders;
import com.qualerel.netframe.Requester;

public class SecureStrategyV5 extends SecureStrategyV4 {
    private static final String HTTP_HEAD_ALIJAQ = "alisign";

    @Override
    protected int secureVersion() {
        return 5;
    }

    private static final String DEFAULT_ALISIGN = "ab88e5c9-0266-4526-872c-7a9e15ce78fd";

    @Override
    public IHeaders requestHeaderStrategy(Requester requester) {
        IHeaders headers = super.requestHeaderStrategy(requester);

        // 计算 alisign
        String alisign = DEFAULT_ALISIGN;
        Context ctx = requester.getContext();
        if (ctx != null) {
            try {
                // Initialization is called on every request, and only a return value of 0 counts
                // as success.
                int initRet = SecurityInit.Initialize(ctx);
                if (initRet == 0) { // 如果JAQ初始化成功
                    SecuritySignature signatureComp = new SecuritySignature(ctx);
                    String body = requester.json();
                    if (body != null) {
                        alisign = signatureComp.sign(body, Keystore.getSecureKey());
                    }
                }
            } catch (JAQException e) {
                e.printStackTrace();
            }
        }
        headers.addHeader(HTTP_HEAD_ALIJAQ, alisign);

        return headers;
    }
}
