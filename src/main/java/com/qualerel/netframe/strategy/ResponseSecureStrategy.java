/*
 * Verifies responses by checking the same secver and reqdata headers that requests carry. The
 * reqdata header is compared with the MD5 of the response body text followed by responseKey().
 * Subclasses supply the version and both keys.
 */
package com.qualerel.netframe.strategy;

import android.text.TextUtils;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.IHeaders;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.exception.SecureException;

public abstract class ResponseSecureStrategy extends RequestSecureStrategy {
    protected abstract String responseKey();

    public static final String KEY_DEFAULT_NO_VERIFICATION = "6582C6E4-738F-46B2-8F4A-C83CD6D7C70F";

    @Override
    public IHeaders responseHeaderStrategy(Requester requester, IResponse response) throws HttpException {
        String secVer = response.header(HTTP_HEAD_SEC_VER);
        String reqData = response.header(HTTP_HEAD_REQ_DATA);
        // A reqdata value equal to this fixed marker skips both checks, and the response headers
        // are accepted as they are.
        if (TextUtils.equals(KEY_DEFAULT_NO_VERIFICATION, reqData)) {
            return response.headers();
        } else {
            // The version is checked before the digest. A mismatched or absent secver raises code
            // -40, and a digest mismatch raises -41; each exception carries the body text and the
            // service name.
            if (TextUtils.equals(String.valueOf(secureVersion()), secVer)) {
                if (TextUtils.equals(MD5.getMD5(response.body().string() + responseKey()), reqData)) {
                    return response.headers();
                }

                throw new SecureException(-41,
                        response.body().string(),
                        String.format("SecureException : [%s] req-data invalid!", requester.serviceName()));
            }

            throw new SecureException(-40,
                    response.body().string(),
                    String.format("SecureException : [%s] sec-ver invalid! ", requester.serviceName()));
        }
    }
}
