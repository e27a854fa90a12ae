/*
 * Collects device and network attributes into a JSON object, and posts a JSON request to a payment
 * server, returning the reply as JSON. postSecureRequest chooses a signing key and base URL by its
 * debug flag and passes the JSON through RequestEncryptor. It then sends the result as a UTF-8
 * POST body and reads the response line by line. Timeouts, other failures and unparseable replies
 * become fixed ret_code objects.
 */
package com.zenbevio.pay.sdk.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zenbevio.pay.sdk.util.DeviceInfoProvider;
import com.zenbevio.pay.sdk.util.PayConfig;
import com.zenbevio.pay.sdk.util.RequestEncryptor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {
	 //设备参数
    public static JSONObject buildDeviceParams(final Context context) {
        // Every value stored is a string; the three identifiers fall back to "" when empty, so
        // their keys are always present.
        Map<String, String> params = new HashMap<String, String>();

        String mac = DeviceInfoProvider.getInstance(context).getMacAddress();
        String imei = DeviceInfoProvider.getInstance(context).getImei();
        String imsi = DeviceInfoProvider.getInstance(context).getImsi();
        params.put("imei_request",TextUtils.isEmpty(imei) ? "":imei);
        params.put("imsi_request",TextUtils.isEmpty(imsi) ? "":imsi);
        params.put("mac_request",TextUtils.isEmpty(mac) ? "":mac);
        params.put("flag_chn", "1");
        params.put("ver_app", "2.3");
        params.put("pay_chnl", "10");

        // 获取屏幕的分辨率，格式为宽*高
        WindowManager wm = null;
        DisplayMetrics dm = new DisplayMetrics();

        // The screen key is added only when the window service is returned. For example, a 1080 by
        // 1920 display gives "1080*1920".
        wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if(wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            params.put("screen", dm.widthPixels + "*" + dm.heightPixels);
        }
         
        params.put("net_work", DeviceInfoProvider.getInstance(context).getNetworkName());
        // Concatenating with "" turns the numeric network type into a string.
        params.put("net_type", DeviceInfoProvider.getInstance(context).getNetworkType() + "");
        params.put("manufacturer", android.os.Build.MANUFACTURER);
        params.put("os_model", android.os.Build.MODEL);
        params.put("os_sdk", android.os.Build.VERSION.SDK);
        params.put("os_release", android.os.Build.VERSION.RELEASE);
        JSONObject json = new JSONObject(params);
        return json;

    }

	/*
     * 发送secure请求
     */
	public static JSONObject postSecureRequest(JSONObject json, String subUrl,
                                               boolean isDebug) {
        // A null json skips all work, and the method returns null.
        JSONObject retJson = null;
        if (json != null) {
            // 选择签名所用的密钥
        	/**
        	 * IPV4地址未修改，调试时请修改
        	 */
            String md5key = isDebug ? "YOUR_TEST_MD5_KEY" : "YOUR_MD5_KEY";
            String baseUrl = isDebug ? "http://192.168.110.13:8080/secure_server/"
                    : PayConfig.BASE_URL;
            // The transcode is read before json is replaced by the encrypted object; it is used
            // only in the debug log lines.
            String transCode = json.optString("transcode", "");
            json = RequestEncryptor.encrypt(json, md5key);
            HttpClient httpClient = HttpClientFactory.createClient();

            // subUrl is appended with no separator, so it must match the trailing form of the
            // chosen base URL.
            String requestUrl = baseUrl + subUrl;
            if (isDebug){
            	Log.d("HttpRequest", "发起交易["+transCode+"]请求报文:" + json.toString());
            	Log.d("HttpRequest", "请求地址:" + requestUrl);
            }
            
            org.apache.http.client.methods.HttpPost httpPost = new org.apache.http.client.methods.HttpPost(
                    requestUrl);
            httpPost.setHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=utf-8");

            // body ends up holding either the server text or a fallback JSON string, so the parse
            // below always gets input.
            String body = "";
            try {
                StringEntity entity = new StringEntity(json.toString(), "UTF-8");
                httpPost.setEntity(entity);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity ent = httpResponse.getEntity();
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        ent.getContent()));
                StringBuffer sb = new StringBuffer();
                String line = "";
                // readLine drops line breaks, so a multi-line reply is joined into one string;
                // JSON content still parses.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                body = sb.toString();
                if(isDebug) Log.d("HttpRequest", "完成交易["+transCode+"]返回报文:" + body);

            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                body = "{'ret_code':'999997','ret_msg':'网络连接超时，请检查网络设置！'}";
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                body = "{'ret_code':'999997','ret_msg':'网络连接超时，请检查网络设置！'}";
            } catch (Exception e) {
                e.printStackTrace();
                body = "{'ret_code':'999996','ret_msg':'连接服务时发生未知错误，请稍后重试！'}";
            }
            // The fallback strings use single quotes, which the org.json parser accepts.
            try {
                retJson = new JSONObject(body);
            } catch (JSONException e) {
                try {
                    retJson = new JSONObject(
                            "{'ret_code':'999995','ret_msg':'返回数据格式错误'}");
                } catch (JSONException e1) {
                    retJson = null;
                }
            }
        }
        return retJson;
    }
}
