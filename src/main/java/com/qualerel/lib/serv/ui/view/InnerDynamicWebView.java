/*
 * Adds a JavaScript bridge, share-data capture and link routing on top of InnerStaticWebView's
 * hooks. loadJavaJavaScript registers an InnerDynamicJavaScript as "Android".
 * shouldOverrideUrlLoading sends tel: links to the dialer helper, loads URLs without the internal
 * prefix in place and hands the rest to URLPaserUtils. onPageFinished records the first page's
 * host as trusted and injects script that copies the page's share fields into shareEntity.
 * updateBridge removes or re-adds the bridge as navigation leaves or returns to that host.
 */
package com.qualerel.lib.serv.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;

import java.util.Locale;

public class InnerDynamicWebView extends InnerStaticWebView{

    private Context mContext;

    public Activity activity;

    public WebViewShareEntity shareEntity;

    /**
     * Filled by the bridge's setters and read by its share methods and by getDataFromAndroid.
     */
    public class WebViewShareEntity {//js动态分享实体类
        public String tcShareResult;//分享返回结果
        public String tcShareUrl;//需要分享的url
        public String tcShareImg;//需要分享的图片
        public String tcShareText;//需要分享的文字
    }


    public InnerDynamicWebView(Context context) {
        this(context, null);
    }

    public InnerDynamicWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity or the cast throws. loadJavaJavaScript has already run
     * inside super(), before mContext and activity are set here; mInjs and shareEntity keep the
     * values it assigned only because they have no field initializers.
     */
    public InnerDynamicWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        activity = ((Activity)mContext);
    }

    /**
     * 处理协议解析
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For example, "TEL:12345" passes the case-insensitive prefix test and 12345 is dialed; if
        // dialing throws, the URL falls through to the checks below.
        if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
            try {
                ListDialogUtil.dailTcPhone(mContext, url
                        .substring("tel:".length()));
                return true;
            } catch (Exception e) {
            }
        }

        // checkIsInner is true for empty URLs and for any URL without the internal prefix. Unless
        // usePattern() was called, such URLs load in this WebView (false) after the bridge is
        // adjusted. Every other URL, or every URL once usePattern is set, goes to URLPaserUtils
        // and is consumed.
        if (checkIsInner(url) && !usePattern) {
            updateBridge(url);
            return false;
        }
        URLPaserUtils.parseURL(
                (Activity) mContext, url);
        return true;
    }

    /**
     * 当WebView页面加载完成时对JS代码赋值
     *
     * @param view
     * @param url  官方解释说，这里返回的url和shouldOverrideUrlLoading方法返回的url
     *             是一样的，但在实际测试中，在我访问的页面中该参数将域名做了一次解析
     *             （如：www.qunar.com转变为www.qunar.com/\n），切记
     *             这点，否则可能受到错误的url
     */
    @Override
    protected void onPageFinished(WebView view, String url) {
        if (mTrustedHost == null && !TextUtils.isEmpty(url)) {
            mTrustedHost = Uri.parse(url).getHost();
        }
        // Each line reads the first element with that name; if the page lacks it, the script
        // throws and that field keeps its previous value.
        view.loadUrl("javascript:window.Android.setTcshareurl(document.getElementsByName('tcshareurl')[0].value);");
        view.loadUrl("javascript:window.Android.setTcshareimg(document.getElementsByName('tcshareimg')[0].value);");
        view.loadUrl("javascript:window.Android.setTcsharetext(document.getElementsByName('tcsharetext')[0].value);");
    }

    /**
     * 为当前WebView指定一个JS接口类，可实现Android与JS相互调用，待完善
     */
    @Override
    protected void loadJavaJavaScript() {
        // mInjs is kept so updateBridge can re-add the same instance. shareEntity must exist
        // before getDataFromAndroid reads it, and that call's returned JSON is discarded.
        InnerDynamicJavaScript injs = mInjs = new InnerDynamicJavaScript(this);
        mWebView.addJavascriptInterface(injs, "Android");
        shareEntity = new WebViewShareEntity();
        injs.getDataFromAndroid();
    }

    /**
     * 判断链接是否为空或不是平台内部格式链接
     *
     * @return true:为空或不是平台内部格式链接
     */
    public boolean checkIsInner(String url) {
        return TextUtils.isEmpty(url) || !url.startsWith("http://app.example/internal");
    }

    private boolean usePattern;

    private InnerDynamicJavaScript mInjs;

    private String mTrustedHost;

    /**
     * Once a trusted host is set, a URL whose host differs ignoring case, or an empty URL with a
     * null host, loses the bridge. A matching host, or any URL before the first page finishes, has
     * it re-added.
     */
    private void updateBridge(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (mTrustedHost != null && !mTrustedHost.equalsIgnoreCase(host)) {
            mWebView.removeJavascriptInterface("Android");
        } else if (mInjs != null) {
            mWebView.addJavascriptInterface(mInjs, "Android");
        }
    }

    /**
     * After this call, every non-tel URL is routed to URLPaserUtils instead of loading here.
     */
    public void usePattern() {
        this.usePattern = true;
    }
}
