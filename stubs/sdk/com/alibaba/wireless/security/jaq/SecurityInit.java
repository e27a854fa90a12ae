// Stand-in for Alibaba JAQ security SDK's SecurityInit (the SDK can't be had here). Initialize
// answers 0 (ready) so that SecuritySignature, this stand-in's HMAC signer, is used.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException("no context");
        }
        return 0;
    }
}
