// Stand-in for the QQ wallet open pay SDK (com.tencent.mobileqq.openpay): the pay request.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** Every field the wallet needs must be there. */
    public boolean checkParams() {
        return appId != null && appId.length() > 0 && tokenId != null && tokenId.length() > 0
                && nonce != null && sig != null && bargainorId != null && timeStamp > 0;
    }
}
