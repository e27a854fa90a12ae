/*
 * Carries H5 data requests into native networking. get_data parses the page's parameters, builds a
 * Requester through buildGetDataRequester, logs it and sends it with no dialog. Whatever comes
 * back is returned to the page through setDataToH5: the success body, the business-error body, or
 * a synthesized header for transport errors. buildGetDataRequester URL-decodes the address and
 * body and can add an encrypted, Base64 signature field produced by hyEncryptBase64.
 * buildCheckModelVersionRequester separately builds the offline-package version check from the
 * project id, local version, member and city state.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.GetWebappVersionIncrementPackageReqBody;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappH5Parameter;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCatManger;
import com.qualerel.lib.serv.module.webapp.plugin.log.WebappLog;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.netframe.exception.ExceptionLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class GetDataTools {

    private IWebapp iWebapp;

    public GetDataTools(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
    }

    /**
     * H5调Native请求数据
     */
    public void get_data(H5CallContent h5CallContent) {
        final H5CallTObject<GetDataParamsObject> getDataObject = h5CallContent.getH5CallContentObject(GetDataParamsObject.class);
        // When param is null, nothing is sent and the page never gets a callback.
        if (getDataObject.param != null) {
            Requester requester = buildGetDataRequester(getDataObject.param, iWebapp.getWebappActivity());

            if (requester != null) {
                LogCatManger.getInstance().log(iWebapp, new WebappLog(LogCatManger.ELogType._h5_get_data, requester.serviceName() + "(req)",
                        "\n url:" + requester.request().url() + "\n request:" + requester.json(), null));
            }

            // getDataObject is captured by every callback because its callback names and
            // bridgeInfo route the reply to the right H5 handler.
            iWebapp.getIHandlerProxy().sendRequestWithNoDialog(requester, new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    // A null response passes null content to the page instead of failing.
                    String resContent = null;
                    if (jsonResponse != null) {
                        resContent = jsonResponse.getResponseContent();
                    }
                    setDataToH5(getDataObject, resContent);
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {
                }

                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    setDataToH5(getDataObject, jsonResponse.getResponseContent());
                }

                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    // Transport errors become a header through HttpHeaderTransferTools. For the
                    // no-network case (code "77") the type is also set to "77". This lets the page
                    // tell it apart from the other types, "55", "88" and "2".
                    ResponseContent.Header header = HttpHeaderTransferTools.getHeaderBy(err);

                    if (header.getRspCode() == HttpHeaderTransferTools.RESPONSE_CODE_NO_NETWORK_FAILED) {
                        header.setRspType(HttpHeaderTransferTools.RESPONSE_CODE_NO_NETWORK_FAILED);
                    }
                    // The header's string form is wrapped so the page finds it under
                    // response.header, e.g. {"response":{"header":...}}.
                    String resContent = "{\"response\":{\"header\":" + header.toString() + "}}";
                    setDataToH5(getDataObject, resContent);
                }
            });
        }
    }

    public static Requester buildGetDataRequester(GetDataParamsObject getDataParamsObject, Activity myActivity) {

        //取出对应取值对象
        String strBody = TextUtils.isEmpty(getDataParamsObject.reqbody) ? "" : getDataParamsObject.reqbody;

        // If decoding fails, the raw requrl is kept. For example, "a%2Fb" decodes to "a/b".
        String serUrl = getDataParamsObject.requrl;
        try {
            serUrl = URLDecoder.decode(getDataParamsObject.requrl, "UTF-8");
        } catch (Exception e) {

        }

        WebappH5Parameter webappH5Parameter = new WebappH5Parameter(getDataParamsObject.servicename,
                serUrl, getDataParamsObject.iscache);

        // body不以引号开头时先做URL解码
        if (!TextUtils.isEmpty(strBody) && !strBody.startsWith("\"")) {
            // UTF-8 decoding is tried first, then the platform-default decode. If that also throws
            // IllegalArgumentException, for example on "%zz", the body is used undecoded.
            try {
                strBody = URLDecoder.decode(strBody, "UTF-8");
            } catch (Exception e) {
                try {
                    strBody = URLDecoder.decode(strBody);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        WebService webappWebService = new WebService(webappH5Parameter);

        // 针对部分接口需要添加参数 hySignedData
        if (!TextUtils.isEmpty(getDataParamsObject.signData)) {
            String signedData = hyEncryptBase64(getDataParamsObject.signData, getDataParamsObject.signType);
            // The body is treated as a list of JSON fields without braces. For example, "a":"1"
            // becomes "a":"1","hySignedData":"<base64>" when signParam is empty. An empty body
            // gets no leading comma.
            strBody += (TextUtils.isEmpty(strBody) ? "" : ",") + "\"" +
                    (TextUtils.isEmpty(getDataParamsObject.signParam) ? "hySignedData" : getDataParamsObject.signParam)
                    + "\":\"" + signedData + "\"";
        }

        HashMap<String, Object> mapReqBoby = null;
        // The page's own map is changed in place, and receives the same signed value under the
        // same key as the string body.
        if (getDataParamsObject.reqBodyObj != null && (getDataParamsObject.reqBodyObj instanceof HashMap)) {
            mapReqBoby = getDataParamsObject.reqBodyObj;

            if (!TextUtils.isEmpty(getDataParamsObject.signData)) {
                String signedData = hyEncryptBase64(getDataParamsObject.signData, getDataParamsObject.signType);
                mapReqBoby.put(TextUtils.isEmpty(getDataParamsObject.signParam) ? "hySignedData" : getDataParamsObject.signParam,
                        signedData);
            }
        }

        Requester serviceRequest = RequesterFactory.create(myActivity, webappWebService, strBody, mapReqBoby);
        return serviceRequest;
    }

    /**
     * 对部分接口需要添加签名参数（hySignedData）额外做的处理
     */
    private static String hyEncryptBase64(String body, String signType) {
        byte[] aes_enc_buf;
        // "train" selects a separate Crypto routine. Any other signType, including null, uses the
        // default one.
        if ("train".equals(signType)) {
            aes_enc_buf = Crypto.encryptTrainHy(body);
        } else {
            aes_enc_buf = Crypto.encrypt(body);
        }
        byte[] base_enc_buf = Base64.encode(aes_enc_buf);
        // UTF-8 is a charset every Java platform must support, so the catch branch is not expected
        // to run in practice.
        try {
            body = new String(base_enc_buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionLogger.errLogger(e);
        }
        return body;
    }

    /**
     * 把返回的数据设给h5
     **/
    private void setDataToH5(H5CallTObject<GetDataParamsObject> getDataObject, String resContent) {
        // The reply is skipped once the activity reports it is destroyed, so no callback reaches a
        // page that is gone. tagname stays null when param is missing.
        if (getDataObject != null) {
            String tagname = null;
            Object bridgeInfo = getDataObject.bridgeInfo;
            if (getDataObject.param != null) {
                tagname = getDataObject.param.tagname;
            }
            LogCatManger.getInstance().log(iWebapp, new WebappLog(LogCatManger.ELogType._h5_get_data, getDataObject.param.servicename + "(res)", resContent, null));
            if (!iWebapp.getIActivityCallBack().isDestroy()) {
                iWebapp.getWebappCallBackHandler().cbToH5(getDataObject.CBPluginName, getDataObject.CBTagName, tagname, resContent, null, bridgeInfo);
            }
        }
    }

    /**
     * 定向检测离线包更新接口
     */
    public static Requester buildCheckModelVersionRequester(String projectId, String localVersion) {
        GetWebappVersionIncrementPackageReqBody reqBody = new GetWebappVersionIncrementPackageReqBody();
        reqBody.projectId = projectId;
        reqBody.dataVersion = localVersion;
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        if (Config.IS_OPEN_DEBUG) {
            reqBody.isInterReq = "1";
        } else {
            if (Config.hostName.startsWith("http://61")) {
                reqBody.isInterReq = "1";
            } else {
                reqBody.isInterReq = "0";
            }
        }
        // Two city ids are sent: the last located place and the place the user selected.
        reqBody.cityId = LocationClient.getLastPlace().getCityId();
        reqBody.selectedCityId = MemoryCache.Instance.getSelectPlace().getCityId();
        WebappParameter mParameter = WebappParameter.WEBAPP_VERSIONCHECK_V750;

        WebService webService = new WebService(mParameter);
        // The application instance serves as the context, so this request can be built without an
        // open webapp activity.
        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(), webService, reqBody);
        return requester;
    }

}
