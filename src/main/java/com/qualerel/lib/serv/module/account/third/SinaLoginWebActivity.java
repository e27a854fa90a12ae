/*
 * Performs the authorization-code flow in a WebView. Before loading, it builds the authorize URL
 * with a new random state. When navigation reaches the redirect URI, it stops loading, checks the
 * returned state, and exchanges the code for a token with a GET request. The token and uid are
 * posted as a SinaCallbackEvent before the activity finishes. A failure or a back press posts an
 * event with null values, which SinaLoginLauncher reports as a cancel.
 */
package com.qualerel.lib.serv.module.account.third;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.lib.serv.component.activity.web.BaseWebViewActivity;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.net.HttpTaskFactory;
import com.qualerel.net.IHttpTaskCallback;
import com.qualerel.net.IRequest;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.Type;

import de.greenrobot.event.EventBus;

import java.security.SecureRandom;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaLoginWebActivity extends BaseWebViewActivity {

    //新浪APP key
    private static final String SINAKEY = "YOUR_SINA_APP_KEY";
    //新浪SECRET
    private static final String SINASECRET = "YOUR_SINA_APP_SECRET";
    //百度回调
    private static final String REDIRECT_URI = "https://openapi.baidu.com/social/oauth/2.0/receiver";
    /**
     * 获取oauth2信息
     */
    private static final String SINA_OAUTH = "https://api.weibo.com/oauth2/authorize?client_id=%s&response_type=code&redirect_uri=%s&display=mobile&state=%s";
    /**
     * 获取accesstoken
     */
    private static final String SINA_ACCESS_TOKEN = "https://api.weibo.com/oauth2/access_token?client_id=%s&client_secret=%s&grant_type=authorization_code&redirect_uri=%s&code=%s";

    /**
     * Set on each load in onPreLoadUrl and compared with the state returned on the redirect.
     */
    private String oauthState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("新浪账号登录");
        initData();
    }

    private void initData() {
        mWebViewLayout.hideBottomLayout();
    }

    @Override
    public void onPreLoadUrl(WebView view, String url) {
        oauthState = createRandomState();
        // Format arguments fill client_id, redirect_uri and state, in that order.
        setURL(String.format(SINA_OAUTH, SINAKEY, REDIRECT_URI, oauthState));
    }

    /**
     * 创建一个string随机字符串
     *
     * @return
     */
    private String createRandomState() {
        // Draws a non-zero random int, multiplies it by this object's hash code and divides by the
        // current second. The multiplication is done in long, so it cannot overflow int. The
        // result is MD5-hashed and cut to 15 characters. For example, val 1000, hashCode 7 and
        // second 20 give 7*1000/20 = 350, and the state is the first 15 characters of MD5("350").
        SecureRandom random = new SecureRandom();
        long val = -1;

        do {
            val = random.nextInt();
        } while (val == 0);

        // multiply by the hash code and divide by the current second
        int seconds = DateGetter.getInstance().calendar().get(Calendar.SECOND);
        // Second 0 is mapped to 1 so that the division cannot divide by zero.
        if (seconds == 0) {
            seconds = 1;
        }
        val = this.hashCode() * val / seconds;
        String state = MD5.getMD5(String.valueOf(val));
        // If MD5 returns null, the decimal string of val is used instead.
        if (state == null) {
            state = String.valueOf(val);
        }
        if (state.length() > 15) {
            state = state.substring(0, 15);
        }
        return state;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Intercepts the redirect before it loads; the code and state are read from its query
        // string.
        if (url.startsWith(REDIRECT_URI)) {
            view.stopLoading();
            Uri uri = Uri.parse(url);
            final String code = uri.getQueryParameter("code");
            final String state = uri.getQueryParameter("state");
            // On a state mismatch nothing further is done; the page stays stopped and no event is
            // posted.
            if (oauthState.equals(state)) {//校验state一致后再用code换取accesstoken
                try {
                    accessToken(code);
                } catch (HttpException e) {
                    onBackPressed();
                }
            }

        }
    }

    /**
     * 获取accesstoken
     */
    private void accessToken(String code) throws HttpException {
        // Format arguments fill client_id, client_secret, redirect_uri and code, in that order.
        String sinaAccessToken = String.format(SINA_ACCESS_TOKEN, SINAKEY, SINASECRET, REDIRECT_URI, code);
        IRequest sinaAccessTokenRequest = new IRequest.Builder().url(sinaAccessToken).get().build();
        HttpTaskFactory.createHttpTask(Type.URL_HTTP).sendRequest(sinaAccessTokenRequest, new IHttpTaskCallback() {
            @Override
            public void onResponse(IRequest iRequest, final IResponse iResponse) {
                // Both outcomes are moved to the UI thread, because parseResult finishes the
                // activity and onBackPressed navigates back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            parseResult(iResponse.body().string());
                        } catch (JSONException e) {
                            onBackPressed();
                        }
                    }
                });
            }

            @Override
            public void onError(IRequest iRequest, HttpException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onCancel(IRequest iRequest) {

            }
        });
    }

    /**
     * getString throws JSONException if access_token or uid is missing, which sends the caller to
     * onBackPressed and posts an empty event.
     */
    private void parseResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String sinaToken = jsonObject.getString("access_token");
        String sinaUid = jsonObject.getString("uid");
        EventBus.getDefault().post(new SinaCallbackEvent(sinaToken, sinaUid));
        SinaLoginWebActivity.this.finish();
    }

    /**
     * Posts an event with null values before going back, so the launcher reports a cancel; the
     * failure paths above reuse this method.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new SinaCallbackEvent(null, null));
        super.onBackPressed();
    }

    /**
     * Both fields are null on the cancel and failure paths.
     */
    public class SinaCallbackEvent {
        public String sinaToken;
        public String sinaUid;

        public SinaCallbackEvent(String sinaToken, String sinaUid) {
            this.sinaToken = sinaToken;
            this.sinaUid = sinaUid;
        }
    }
}
