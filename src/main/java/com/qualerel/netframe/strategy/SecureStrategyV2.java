/*
 * Level 2 signs requests and verifies responses like its parent, and it also encrypts the request
 * body and decrypts the response body. Outgoing JSON goes through encodeServiceRequest, which
 * replaces request.body with Base64 of the Crypto.encryptHttp output and records the time taken in
 * request.header.encryptEffort. Incoming JSON goes through decodeResponse, which reverses Base64
 * and Crypto.decryptHttp on response.body and puts the result back as a nested object.
 */
package com.qualerel.netframe.strategy;

import android.text.TextUtils;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.json.entity.JSONException;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.exception.ExceptionLogger;
import com.qualerel.netframe.exception.ParseException;

import java.io.UnsupportedEncodingException;

public class SecureStrategyV2 extends ResponseSecureStrategy {
    @Override
    protected int secureVersion() {
        return 2;
    }

    @Override
    protected String requestKey() {
        return "REQUEST_KEY_V2_PLACEHOLDER";
    }

    @Override
    protected String responseKey() {
        return "RESPONSE_KEY_V2_PLACEHOLDER";
    }

    @Override
    public String requestJsonStrategy(String json) {
        try {
            // On a ParseException the request goes out as the original, unencrypted JSON.
            json = encodeServiceRequest(json);
        } catch (ParseException e) {
        }
        return json;
    }

    @Override
    public String responseJsonStrategy(Requester requester, String json) throws HttpException {
        return decodeResponse(json);
    }

    /**
     * 对Json格式的返回数据中的body进行解密。
     *
     * @param responseJson
     * @return
     * @throws ParseException
     */
    public static String decodeResponse(String responseJson) throws ParseException {
        try {
            // Expects the shape {"response": {"body": "<Base64 text>"}}; other fields stay in the
            // returned JSON.
            JSONObject responseContainerJsonObj = new JSONObject(responseJson);
            JSONObject responseJsonObj = responseContainerJsonObj.optJSONObject("response");
            String encodeBodyString = responseJsonObj.optString("body");
            // bodyDecrypt yields plain text; the parse below turns it into a nested object, so
            // callers see body as JSON rather than a string.
            String decodeBodyString = bodyDecrypt(encodeBodyString);
            JSONObject bodyJsonObj = null;
            try{
                bodyJsonObj = new JSONObject(decodeBodyString);
                responseJsonObj.put("body", bodyJsonObj);
            } catch(Exception e){
                responseJsonObj.put("body", bodyJsonObj);
            }
            return responseContainerJsonObj.toString();
        } catch (JSONException ex) {
            // A JSON error in the outer structure becomes ParseException code -30, carrying the
            // raw response text.
            throw new ParseException(-30, responseJson, "Can't parse the json!");
        }
    }

    /**
     * 对请求Json字符串中的body进行加密，并在header中记录加密耗时。
     *
     * @param requestJson
     * @return
     * @throws ParseException
     */
    public static String encodeServiceRequest(String requestJson) throws ParseException {
        try {
            String encodeRequestJson = requestJson;
            // Expects {"request": {"header": {...}, "body": ...}}; the body is read as a string
            // before it is encrypted.
            JSONObject requestContainerJsonObj = new JSONObject(requestJson);
            JSONObject requestDapJsonObj = requestContainerJsonObj.optJSONObject("request");
            JSONObject requestDapHeadObj = requestDapJsonObj.optJSONObject("header");
            String bodyJson = requestDapJsonObj.optString("body");
            // If the body is empty or absent, the input string is returned as is and no
            // encryptEffort field is added.
            if (!TextUtils.isEmpty(bodyJson)) {
                long startToEncodeTime = System.currentTimeMillis();
                String encodedRequestDataStr = bodyEncrypt(bodyJson);
                // Elapsed milliseconds: for example, a start of 1000 and an end of 1012 gives
                // encryptEffort "12".
                long encodeEffort = System.currentTimeMillis() - startToEncodeTime;
                requestDapJsonObj.put("body", encodedRequestDataStr);
                requestDapHeadObj.put("encryptEffort", String.valueOf(encodeEffort));
                encodeRequestJson = requestContainerJsonObj.toString();
            }
            return encodeRequestJson;
        } catch (JSONException e) {
            throw new ParseException(-30, "Can't parse the json!");
        }
    }

    /**
     * body加密
     *
     * @param body 待encoding的内容
     * @return encoding后的内容
     */
    private static String bodyEncrypt(final String body) {
        String enc_str = body;
        // Encrypts first, then Base64-encodes so the ciphertext fits in a JSON string. If the
        // UTF-8 charset is reported unsupported, the error is logged and the unencrypted body is
        // returned.
        byte[] aes_enc_buf = Crypto.encryptHttp(body);
        byte[] base_enc_buf = Base64.encode(aes_enc_buf);
        try {
            enc_str = new String(base_enc_buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionLogger.errLogger(e);
        }
        return enc_str;
    }

    /**
     * body 解密
     *
     * @param enc_str 待decoding的内容
     * @return decoding后的内容
     */
    private static String bodyDecrypt(final String enc_str) {
        String dec_str = enc_str;
        // Steps run in reverse of bodyEncrypt: Base64 decode, then Crypto.decryptHttp, then UTF-8
        // text. A charset error returns the input unchanged.
        byte[] base_dec_buf = Base64.decode(enc_str.getBytes());
        byte[] aes_dec_buf = Crypto.decryptHttp(base_dec_buf);
        try {
            dec_str = new String(aes_dec_buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionLogger.errLogger(e);
        }
        return dec_str;
    }
}
