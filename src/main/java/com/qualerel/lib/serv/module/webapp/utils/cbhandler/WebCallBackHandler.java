/*
 * Handles four H5 bridge calls that move between web view screens: opening a URL in a new
 * WebViewActivity for a result, returning data to the previous screen, and setting or jumping to a
 * named mark. Calls arrive through subHandler. A child screen's result comes back through
 * onActivityResult with request code 1240 and is pushed to H5 through the shared
 * WebappCallBackHandler. Marks are kept both in this instance and in the static
 * WebappConstant.webviewMarkList, so other screens can look them up; onDestroy removes this
 * screen's mark from that list.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.module.webapp.WebappConstant;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.web.cbdata.DataCallbackCBData;
import com.qualerel.lib.serv.module.webapp.entity.web.params.DataCallbackParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.web.params.OpenNewurlParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * 处理webview h5 跳出对应回调
 */
public class WebCallBackHandler extends ServiceWebappPlugin implements IDestroyHandler {

    /**
     * The call that set this screen's current mark, or null when none is set; only one mark per
     * screen is kept, and a new set_webview_mark replaces it.
     */
    private H5CallContent h5CallContent4WebviewMark;
    /**
     * An open_newurl request that arrived while the web app was not showing, held so that a later
     * open_newurl(null) can launch it.
     */
    private H5CallTObject<OpenNewurlParamsObject> openNewUrlObject;

    public WebCallBackHandler(IWebapp iWebapp) {
        super(iWebapp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1240, the code open_newurl starts the child screen with, is handled
        // here; the result code is not checked.
        switch (requestCode) {
            case 1240:
                resultForDataCallback(data);
                break;

            default:
                break;
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        // Dispatches by jsApiName; any other name is ignored by this handler.
        if ("open_newurl".equals(h5CallContent.jsApiName)) {
            open_newurl(h5CallContent);
        } else if ("data_callback".equals(h5CallContent.jsApiName)) {
            data_callback(h5CallContent);
        } else if ("set_webview_mark".equals(h5CallContent.jsApiName)) {
            set_webview_mark(h5CallContent);
        } else if ("jump_webview_mark".equals(h5CallContent.jsApiName)) {
            jump_webview_mark(h5CallContent);
        }
    }

    /**
     * Turns the child screen's result, written by data_callback in that screen, into a
     * DataCallbackCBData JSON string. It sends that string to H5 using the callback plugin, tag
     * and tagname taken from the serialized call object carried in the intent. A null intent or a
     * missing call object sends nothing.
     */
    private void resultForDataCallback(Intent data) {
        if (data != null) {
            String result = data.getStringExtra("result");
            String reqTagName = data.getStringExtra("reqTagName");

            DataCallbackCBData cbData = new DataCallbackCBData();
            cbData.reqTagname = reqTagName;
            cbData.result = result;

            H5CallTObject<DataCallbackParamsObject> dataCbObj = (H5CallTObject<DataCallbackParamsObject>) data.getSerializableExtra("DataCallbackObject");
            String strData = JsonHelper.getInstance().toJson(cbData);
            if(dataCbObj!=null) {
                iWebapp.getWebappCallBackHandler().cbToH5(dataCbObj.CBPluginName, dataCbObj.CBTagName,dataCbObj.param.tagname,strData);
            }
        }
    }

    /**
     * 打开一个新的webview
     *
     * @param h5CallContent
     */
    public void open_newurl(H5CallContent h5CallContent) {
        // Runs when there is either a new call or a stored one; with a null argument the stored
        // openNewUrlObject is replayed.
        if (openNewUrlObject != null || h5CallContent != null) {
            H5CallTObject<OpenNewurlParamsObject> obj = null;

            if (h5CallContent == null) {
                obj = openNewUrlObject;
            } else {
                obj = h5CallContent.getH5CallContentObject(OpenNewurlParamsObject.class);
            }

            if (obj != null) {
                // If the web app is not showing, the call is parked in openNewUrlObject instead of
                // launching a screen.
                if (iWebapp.isShow()) {
                    if (obj.param != null && !TextUtils.isEmpty(obj.param.jumpUrl)) {
                        WebViewBundle webViewBundle = new WebViewBundle();
                        // The jump URL is passed on with each "tcwvcnew" substring replaced by
                        // "tcwvcopen".
                        webViewBundle.url = obj.param.jumpUrl.replace("tcwvcnew", "tcwvcopen");
                        webViewBundle.title = "";
                        webViewBundle.modelName = null;

                        webViewBundle.openPath = null;
                        webViewBundle.openParams = obj.param.openParams;
                        // The tagname travels to the child screen as reqTagname, and data_callback
                        // there returns it as the reqTagName extra.
                        webViewBundle.reqTagname = obj.param.tagname;

                        Intent intent = new Intent(iWebapp.getWebappActivity(), WebViewActivity.class);
                        intent.putExtra("webViewBundle", webViewBundle);
                        // Registers this plugin for request code 1240 before starting the
                        // activity, so the child's result reaches onActivityResult here.
                        iWebapp.getIActivityCallBack().beforeActivityForResult(this,1240);
                        iWebapp.getWebappActivity().startActivityForResult(intent, 1240);
                    }
                    // Cleared whether or not a screen was launched, so a stored request runs at
                    // most once.
                    openNewUrlObject = null;
                } else {
                    openNewUrlObject = obj;
                }
            }
        }
    }
    /**
     * 回调结果给上一层webview
     *
     * @param h5CallContent
     */
    private void data_callback(H5CallContent h5CallContent) {
        H5CallTObject<DataCallbackParamsObject> dataCallbackObject = h5CallContent.getH5CallContentObject(DataCallbackParamsObject.class);

        // The screen finishes only when param is present; without it nothing is returned and the
        // screen stays open.
        if (dataCallbackObject.param != null) {

            // Version "1" hands the result to the global WebappCache.ih5CallNative; any other
            // version returns it to the parent screen as an activity result with code 110.
            if ("1".equals(dataCallbackObject.param.version)) {
                if (WebappCache.ih5CallNative != null) {
                    WebappCache.ih5CallNative.setH5Result(dataCallbackObject.param.result);
                }
            } else {
                if (iWebapp.getIHandlerProxy().getWebViewBundle() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", dataCallbackObject.param.result);
                    intent.putExtra("reqTagName", iWebapp.getIHandlerProxy().getWebViewBundle().reqTagname);
                    // The whole call object is serialized into the result so the parent's
                    // resultForDataCallback can reuse its callback names.
                    intent.putExtra("DataCallbackObject", dataCallbackObject);

                    iWebapp.getWebappActivity().setResult(110, intent);
                }
            }

            iWebapp.getWebappActivity().finish();
        }
    }

    /**
     * 设置一个webview mark
     *
     * @param h5CallContent
     */
    private void set_webview_mark(H5CallContent h5CallContent) {
        // Marks are only supported in WebViewActivity; elsewhere a toast is shown and nothing
        // changes.
        if (iWebapp.getWebappActivity() instanceof WebViewActivity) {
            H5CallTObject<WebviewMarkParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(WebviewMarkParamsObject.class);

            // Drops the previous mark from the global list first, so setting a new mark never
            // leaves the old one behind.
            if (h5CallContent4WebviewMark != null) {
                H5CallTObject<WebviewMarkParamsObject> oldContentObject = h5CallContent4WebviewMark.getH5CallContentObject(WebviewMarkParamsObject.class);

                if (oldContentObject != null && oldContentObject.param != null && !TextUtils.isEmpty(oldContentObject.param.mark)) {
                    WebappConstant.webviewMarkList.remove(oldContentObject.param.mark);
                }
                h5CallContent4WebviewMark = null;
            }

            if (h5CallTObject != null && h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.mark)) {
                // Registering as a destroy handler makes onDestroy remove the mark when this
                // screen goes away; addIDestroyHandler skips duplicates, so repeated marks
                // register only once.
                iWebapp.getWebappCallBackHandler().addIDestroyHandler(this);
                h5CallContent4WebviewMark = h5CallContent;
                WebappConstant.webviewMarkList.add(h5CallTObject.param.mark);
            }
        } else {
            UiKit.showToast("not in WebViewActivity", iWebapp.getWebappActivity());
        }
    }

    /**
     * 根据mark跳入webview
     *
     * @param h5CallContent
     */
    private void jump_webview_mark(H5CallContent h5CallContent) {
        handleWebviewMark(h5CallContent, null);
    }

    /**
     * 检查当前webview mark
     *
     * @param mark
     * @return
     */
    private boolean checkCurWebviewMark(String mark) {
        // True only when this screen's stored mark is non-empty and equal to mark, e.g. stored
        // "home" and mark "home"; false when no mark is stored.
        boolean bCur = false;

        if (h5CallContent4WebviewMark != null) {
            H5CallTObject<WebviewMarkParamsObject> h5CallTObject = h5CallContent4WebviewMark.getH5CallContentObject(WebviewMarkParamsObject.class);
            if (h5CallTObject != null && h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.mark)
                    && h5CallTObject.param.mark.equals(mark)) {
                bCur = true;
            }
        }

        return bCur;
    }

    /**
     * 清除webview mark
     */
    public void clearWebviewMark() {
        if (h5CallContent4WebviewMark != null) {
            H5CallTObject<WebviewMarkParamsObject> h5CallTObject = h5CallContent4WebviewMark.getH5CallContentObject(WebviewMarkParamsObject.class);
            if (h5CallTObject != null && h5CallTObject.param != null) {
                WebappConstant.webviewMarkList.remove(h5CallTObject.param.mark);
                h5CallContent4WebviewMark = null;
            }
        }
    }

    /**
     * Handles a re-delivered intent with a non-empty call_webview_mark extra, taking the mark
     * parameters from the serialized call_webview_obj extra. No H5 call is passed, so the final
     * default callback branch in handleWebviewMark never runs on this path.
     */
    public void onNewIntent(Intent data) {
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("call_webview_mark"))) {

            WebviewMarkParamsObject markParamsObject = (WebviewMarkParamsObject) data.getSerializableExtra("call_webview_obj");
            handleWebviewMark(null, markParamsObject);
        }
    }

    /**
     * Parameters come from the H5 call when one is given, otherwise from paramsObject. The
     * branches are tried in order, so a mark that is this screen's own takes the first branch even
     * though set_webview_mark also put it in the global list. A null or empty mark does nothing.
     */
    private void handleWebviewMark(H5CallContent h5CallContent, WebviewMarkParamsObject paramsObject) {
        WebviewMarkParamsObject markParamsObject = paramsObject;
        if (h5CallContent != null) {
            markParamsObject = h5CallContent.getH5CallContentObject(WebviewMarkParamsObject.class).param;
        }

        if (markParamsObject != null && !TextUtils.isEmpty(markParamsObject.mark)) {
            if (checkCurWebviewMark(markParamsObject.mark)) {// 如果跳入自己则沿cb回调路线
                // The parameters are sent back through the callback of the call that set the mark,
                // not the jump call.
                iWebapp.getWebappCallBackHandler().cbObj(h5CallContent4WebviewMark, markParamsObject);
            } else if (WebappConstant.webviewMarkList.contains(markParamsObject.mark)) {// 如果跳入历史页则弹出当前与目标中间页
                WebviewJumpHandler.clearWebviewWithMark(iWebapp.getWebappActivity(), markParamsObject);
            } else if (!TextUtils.isEmpty(markParamsObject.jumpUrl)) {// 非应用内页面则进行外部跳转
                URLPaserUtils.parseURL(iWebapp.getWebappActivity(), markParamsObject.jumpUrl);
            } else if (h5CallContent != null) {
                // 默认则分发cb现有效果
                iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes this screen's mark from the global list so other screens no longer find it.
        clearWebviewMark();
    }

}
