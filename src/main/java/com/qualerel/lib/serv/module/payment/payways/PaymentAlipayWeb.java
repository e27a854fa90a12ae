/*
 * Activity that asks the payment web service for a wap-pay URL and shows it in a WebView with
 * back, forward, refresh and stop buttons. runAliWapPayActivity passes the PaymentReq as the
 * "payment_req" extra; onCreate builds the UI, then pay sends the request without a dialog, loads
 * payUrl on success and finishes on a business or network error. After each page finishes, a
 * JavaScript interface registered as "Methods" receives the value of the element with id "status"
 * and, while isOver is false, the page's full markup. The action-bar button posts a
 * PaymentFinishEvent and closes the activity only when isOver is true; otherwise it shows a
 * not-yet-paid dialog, and back always asks for confirmation.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.payment.entity.AliWapPayResponse;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

/**
 * 支付宝网页 支付
 */
public class PaymentAlipayWeb extends BaseActionBarActivity implements View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;
    private ImageButton btn_left, btn_right, btn_refresh, btn_stop;
    private AlipayWebJavaScriptInterface mAlipayWebJavaScriptInterface;
    /**
     * Public and read by onPageFinished and the action-bar button; nothing in this class assigns
     * it.
     */
    public boolean isOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alipay_payment);
        // initUI has to run before pay, because the success callback loads into webView, which
        // initUI assigns.
        initUI();
        // Read from the extra that runAliWapPayActivity sets under the same key, so the activity
        // is meant to be started through that method.
        PaymentReq req = (PaymentReq) getIntent().getSerializableExtra("payment_req");
        pay(req);
    }

    public static void runAliWapPayActivity(Activity preActivity, PaymentReq req) {
        preActivity.startActivity(new Intent(preActivity, PaymentAlipayWeb.class).putExtra("payment_req", req));
    }

    public void pay(PaymentReq req) {
        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.ALIWAPPAY);
        Requester requester = RequesterFactory.create(mActivity, webService, req);
        sendRequestWithNoDialog(requester, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                // The body's payUrl is the first page loaded into the WebView.
                AliWapPayResponse resBody = (response.getResponseContent(AliWapPayResponse.class)).getBody();
                webView.loadUrl(resBody.payUrl);
            }

            @Override
            public void onCanceled(CancelInfo info) {
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                // Both error kinds close the activity, with no message shown here.
                finish();
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo info) {
                finish();
            }
        });
    }

    private void initUI() {
        setActionBarTitle("支付宝支付");
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        btn_refresh = (ImageButton) findViewById(R.id.btn_refresh);
        btn_stop = (ImageButton) findViewById(R.id.btn_stop);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        btn_stop.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web);
        // JavaScript must be enabled for the javascript: calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to any app that can view the URL; if none exists, the
                // exception is printed and the page stays as it is.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme check ignores case, so both "tel:123" and "TEL:123" go to the dialer
                // helper.
                if (url != null && url.toLowerCase().startsWith("tel:")) {
                    try {
                        // If dialing throws, the code falls through and loads the URL in the
                        // WebView instead.
                        ListDialogUtil.dailTcPhone(mActivity, url);
                        return true;
                    } catch (Exception e) {
                    }
                }

                // All other links load in this same WebView rather than in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress 100 counts as done: the bar and stop button are hidden and refresh is
                // shown; below 100 it is the reverse, so exactly one of stop and refresh is
                // visible.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    btn_stop.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    btn_stop.setVisibility(View.VISIBLE);
                    btn_refresh.setVisibility(View.GONE);
                }
            }

        });

        mAlipayWebJavaScriptInterface = new AlipayWebJavaScriptInterface(this);

        // 初始化javascript注入方法
        mAlipayWebJavaScriptInterface.getHTML("");
        mAlipayWebJavaScriptInterface.getHTML2("");

        // The name "Methods" must match the window.Methods calls in the scripts injected after
        // each page load.
        webView.addJavascriptInterface(mAlipayWebJavaScriptInterface, "Methods");

        // setWebViewClient keeps a single client, and this one is set last, so it is the client in
        // effect when pages load.
        WebViewClient client = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // If the page has no element with id 'status', getElementById returns null and the
                // script fails inside the page without reaching Java.
                view.loadUrl("javascript:window.Methods.getHTML(document.getElementById('status').value);");
                // The full markup is sent after every page only until isOver becomes true.
                if (!isOver) {
                    try {
                        view.loadUrl("javascript:window.Methods.getHTML2(document.getElementsByTagName('html')[0].innerHTML);");
                    } catch (Exception e) {

                    }
                }
                super.onPageFinished(view, url);
            }
        };

        webView.setWebViewClient(client);
        // Asks the system to rebuild the options menu, so onCreateOptionsMenu adds the finish
        // button.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Back never closes directly: the left "continue" button does nothing, and only the right
        // button finishes the activity.
        FlightShowInfoDialog mShowInfoDialog = new FlightShowInfoDialog(PaymentAlipayWeb.this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // 继续支付
                if (sType.equals("BTN_LEFT")) {
                } else if (sType.equals("BTN_RIGHT")) {
                    PaymentAlipayWeb.this.finish();
                }
            }
        }, 0, "订单要支付完成了哦，您确定返回吗？", "继续支付", "确定", "0");
        mShowInfoDialog.showdialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TCActionBarMIManager mcMenuModelInstantiation = new TCActionBarMIManager(this, menu);
        ActionbarInfo menuInfo = new ActionbarInfo();
        menuInfo.title = "完成支付";
        menuInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // isOver is the only gate for reporting success; the event carries code 0 and the
                // tag "aliwap".
                if (isOver) {
                    EventBus.getDefault().post(new PaymentFinishEvent(0, "aliwap"));
                    finish();
                } else {
                    // Both buttons of this dialog take no action here, so the user stays on the
                    // payment page.
                    FlightShowInfoDialog mShowInfoDialog = new FlightShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
                        @Override
                        public void refreshUI(String sType) {
                            // 取消
                            if (sType.equals("BTN_LEFT")) {
                            } else if (sType.equals("BTN_RIGHT")) {
                            }
                        }
                    }, 0, "您还没有完成支付或支付宝没有及时更新支付状态，请稍后再试", "取消", "确定", "2");
                    mShowInfoDialog.showdialog();
                }
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // afterwards.
                return false;
            }
        });
        mcMenuModelInstantiation.showSingleButton(menuInfo);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the views that initUI looked up.
        if (v == btn_left) {
            webView.goBack();
        } else if (v == btn_right) {
            webView.goForward();
        } else if (v == btn_refresh) {
            // Refresh reloads by loading the current URL again.
            webView.loadUrl(webView.getUrl());
        } else if (v == btn_stop) {
            webView.stopLoading();
        }
    }

}
