/*
 * Shows the About screen with the current app version and a link to the user agreement. When the
 * screen is created, it asks the server in the background whether a newer version exists. If the
 * reply says an upgrade is needed, a red dot is shown. Tapping the check row then either opens an
 * upgrade dialog or shows an up-to-date toast. The reply is stored in resBody and shared between
 * the network listener and the click handler, so the click handler can only act after a successful
 * response.
 */
package com.qualerel.diary.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.resbody.CheckVersionResBody;
import com.qualerel.diary.home.entity.reqbody.CheckVersionReqBody;
import com.qualerel.diary.home.update.VersionUpdater;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

public class UserAboutActivity extends DiaryBaseActionBarActivity {

    private TextView tv_link;
    private TextView version;
    private RelativeLayout check_rel;
    /**
     * Agreement page opened through URLPaserUtils when the link text is tapped.
     */
    private String url = "http://app.diary.example/pub/PlatActTest/ActivityViewShow?activityurl=weiyoujiyonghuxieyi589&cityId=tcwvcid&wvc3=1";
    private ImageView red_circle;
    /**
     * Stays null until a successful version-check response arrives. Every check-row click branch
     * depends on it.
     */
    private CheckVersionResBody resBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setActionBarTitle("关于同程攻略");
        version = (TextView) findViewById(R.id.version);
        version.setText("当前版本：" + AppUtils.getVersion(mActivity));

        red_circle = (ImageView) findViewById(R.id.red_circle);
        // The dot is hidden at first and only made visible by the listener when isNeedUpgrade is
        // "1".
        red_circle.setVisibility(View.GONE);

        tv_link = (TextView) findViewById(R.id.tv_link);
        tv_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                URLPaserUtils.parseURL(UserAboutActivity.this, url);

                // Each tap on the agreement link is logged as an analytics event under
                // "tcprotocol".
                TCAgent.onEvent(UserAboutActivity.this, "w_7003",
                        "tcprotocol");
            }
        });

        check_rel = (RelativeLayout) findViewById(R.id.check_rel);
        check_rel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // If the version check has not returned, or it failed, tapping the row does
                // nothing: no dialog, no toast and no analytics event.
                if (resBody != null) {
                    if ("1".equals(resBody.isNeedUpgrade)) {
                        // An upgradeType of "2" gives a dialog with both a cancel and an upgrade
                        // button. Any other type passes an empty left-button label.
                        if ("2".equals(resBody.upgradeType)) {
                            // The server sends line breaks as the two characters backslash and n.
                            // They are turned into real newlines before display, and the text
                            // follows a "latest version" line and a blank line.
                            final CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0, "最新版本：" + resBody.latestVersionNum + "\n\n" + resBody.upgradeTips.replace("\\n", "\n"), "取消", "升级");
                            // The dialog cannot be dismissed by Back or by an outside tap. Only
                            // its buttons close it.
                            locationDialog.setCancelable(false);
                            locationDialog.setListener(new CommonShowInfoDialogListener() {
                                @Override
                                public void refreshUI(String sType) {
                                    // The left (cancel) button only closes the dialog. No update
                                    // is started.
                                    if (sType.equals("BTN_LEFT")) {
                                    } else if (sType.equals("BTN_RIGHT")) {
                                        // The update is started from the same response the dialog
                                        // was built from, so the version shown and the version
                                        // loaded always match.
                                        VersionUpdater mVersionUpdater = new VersionUpdater(mActivity, true);
                                        mVersionUpdater.load(resBody);
                                    }
                                }
                            });
                            locationDialog.showdialog();
                        } else {
                            // This dialog shows only the tips text, with no version line and no
                            // newline conversion.
                            final CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0, resBody.upgradeTips, "", "升级");
                            locationDialog.setCancelable(false);
                            locationDialog.setListener(new CommonShowInfoDialogListener() {
                                @Override
                                public void refreshUI(String sType) {
                                    if (sType.equals("BTN_LEFT")) {

                                    } else if (sType.equals("BTN_RIGHT")) {
                                        VersionUpdater mVersionUpdater = new VersionUpdater(mActivity, true);
                                        mVersionUpdater.load(resBody);
                                    }
                                }
                            });
                            locationDialog.showdialog();
                        }
                    } else {
                        UiKit.showToast("已是最新版本", mActivity);
                    }
                    // The "checkupdate" event is logged for every click that has a response,
                    // whether or not an upgrade is offered.
                    TCAgent.onEvent(UserAboutActivity.this, "w_7003",
                            "checkupdate");
                }

            }
        });
        // The check runs once per activity creation. Tapping the row reuses its result and does
        // not send a new request.
        checkVersion();
    }

    /**
     * 更新
     */
    private void checkVersion() {
        CheckVersionReqBody reqBody = new CheckVersionReqBody();
        // The server compares this installed version, together with the configured version type,
        // to decide isNeedUpgrade.
        reqBody.versionNumber = AppUtils.getVersion(mActivity);
        reqBody.versionType = Config.VersionType;
        WebService webService = new WebService(WeiyoujiParameter.CHECK_VERSION);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        // The request is sent without a progress dialog, so the screen stays usable while waiting.
        sendRequestWithNoDialog(requester, getUpListenter);
    }

    private IRequestListener getUpListenter = new IRequestListener() {

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<CheckVersionResBody> responseContent = jsonResponse.getResponseContent(CheckVersionResBody.class);
            // This replaces resBody even when the body is null, which leaves the check row
            // inactive.
            resBody = responseContent.getBody();
            if (resBody != null) {
                if ("1".equals(resBody.isNeedUpgrade)) {
                    red_circle.setVisibility(View.VISIBLE);
                }
            }
        }

        // Cancellations, business errors and network errors are all ignored. resBody then stays
        // null, and the red dot stays hidden.
        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {

        }
    };
}
