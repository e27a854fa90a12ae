// Stand-in for the UPYUN upload SDK (com.upyun.library), which cannot be had: asks the app to sign a policy.
package com.upyun.library.listener;

public interface SignatureListener {
    /** raw is the string to sign (the Base64 policy followed by "&"); returns the signature. */
    String getSignature(String raw);
}
