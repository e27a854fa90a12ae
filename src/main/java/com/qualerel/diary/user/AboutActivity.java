/*
 * Shows an about screen with the installed version, a link that opens a fixed web page, and a row
 * that reports on or starts an app upgrade. onCreate wires the views and then calls checkVersion,
 * which sends the current version and version type to the version-check service without a progress
 * dialog. The response listener stores the result in resBody and reveals a red marker when an
 * upgrade is flagged. The upgrade row reads that shared resBody on click, so until a successful
 * response arrives, tapping it does nothing.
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

public class AboutActivity extends DiaryBaseActionBarActivity {
    private TextView tv_link;
    /**
     * Fixed page URL handed to URLPaserUtils when the link text is tapped.
     */
    private String url = "http://app.diary.example/pub/PlatActTest/ActivityViewShow?activityurl=weiyoujiyonghuxieyi589&cityId=tcwvcid&wvc3=1";
    private TextView version;
    private RelativeLayout check_rel;
    private ImageView red_circle;
    /**
     * Last version-check result; null until onSuccess runs, and stays null if the request fails,
     * is cancelled or returns no body.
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
        // The upgrade marker starts hidden and is shown only by the listener once the service
        // answers with isNeedUpgrade "1".
        red_circle.setVisibility(View.GONE);
        tv_link = (TextView) findViewById(R.id.tv_link);
        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URLPaserUtils.parseURL(AboutActivity.this, url);
                TCAgent.onEvent(AboutActivity.this, "w_7003", "tcprotocol");
            }
        });
        check_rel = (RelativeLayout) findViewById(R.id.check_rel);
        check_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result makes the tap a no-op: no dialog, no toast and no analytics event.
                if (resBody != null) {
                    if ("1".equals(resBody.isNeedUpgrade)) {//有新版本更新
                        // Upgrade type "2" gets a dialog that shows the latest version number and
                        // a cancel label; any other type gets the tips alone and an empty left
                        // label.
                        if ("2".equals(resBody.upgradeType)) {
                            CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity,
                                    0, "最新版本：" + resBody.latestVersionNum +
                                    "\n\n" + resBody.upgradeTips.replace("\\n", "\n"), "取消", "升级");
                            // Not cancelable, so the dialog can be dismissed only through its
                            // buttons.
                            locationDialog.setCancelable(false);
                            locationDialog.setListener(new CommonShowInfoDialogListener() {
                                @Override
                                public void refreshUI(String sType) {
                                    // Only the right-hand button starts the download; any other
                                    // button type leaves the dialog's result unused.
                                    if (!sType.equals("BTN_LEFT")) {
                                        if (sType.equals("BTN_RIGHT")) {
                                            VersionUpdater mVersionUpdater = new VersionUpdater(mActivity, true);
                                            mVersionUpdater.load(resBody);
                                        }
                                    }
                                }
                            });
                            locationDialog.showdialog();
                        } else {
                            CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity,
                                    0, resBody.upgradeTips, "", "升级");
                            locationDialog.setCancelable(false);
                            locationDialog.setListener(new CommonShowInfoDialogListener() {
                                @Override
                                public void refreshUI(String sType) {
                                    if (!sType.equals("BTN_LEFT")) {
                                        if (sType.equals("BTN_RIGHT")) {
                                            VersionUpdater mVersionUpdater = new VersionUpdater(mActivity, true);
                                            mVersionUpdater.load(resBody);
                                        }
                                    }
                                }
                            });
                            locationDialog.showdialog();
                        }
                    } else {
                        // Any isNeedUpgrade value other than "1", including null, is treated as
                        // already up to date.
                        UiKit.showToast("已是最新版本", mActivity);
                    }
                    // Recorded after either branch, so the event fires whenever a non-null result
                    // was available at tap time.
                    TCAgent.onEvent(AboutActivity.this, "w_7003", "checkupdate");
                }
            }
        });
        // Runs on each creation of the activity, so the marker and resBody reflect the latest
        // check.
        checkVersion();
    }

    private void checkVersion() {
        CheckVersionReqBody reqBody = new CheckVersionReqBody();
        // The server compares this installed version against its latest one to decide
        // isNeedUpgrade.
        reqBody.versionNumber = AppUtils.getVersion(mActivity);
        reqBody.versionType = Config.VersionType;
        WebService webService = new WebService(WeiyoujiParameter.CHECK_VERSION);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        // Runs in the background with no blocking dialog; results arrive through getUpListenter.
        sendRequestWithNoDialog(requester, getUpListenter);
    }

    /**
     * Only onSuccess acts on the response; the other callbacks leave resBody null.
     */
    private IRequestListener getUpListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<CheckVersionResBody> responseContent = jsonResponse.getResponseContent(CheckVersionResBody.class);
            // Overwrites any earlier result, so the upgrade row always uses the most recent
            // response.
            resBody = responseContent.getBody();
            if (resBody != null && "1".equals(resBody.isNeedUpgrade)) {
                red_circle.setVisibility(View.VISIBLE);
            }
        }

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
