/*
 * Connects the signed-in user to IM and looks up other users' IM data over the web service. When
 * the account changes, onChanged sends the user's profile from MemoryCache to fetch IM
 * credentials, stores them in IMKVStore and logs in through IMHelper. If IMHelper reports a
 * kick-off, the login first waits on a confirmation dialog. The lookup methods build a request
 * body, send it through TCHttpTaskHelper and report to an optional listener. A registered
 * broadcast receiver logs IM out when the account logs out. The shared state is the one-shot
 * imLoginListener and the receiver reference.
 */
package com.qualerel.lib.serv.module.im;

import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.component.observer.DataChangeObserver;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.receiver.AccountLogoutReceiver;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMAccountReqBody;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMInfoReqBody;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMLoginReqBody;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMMobileAccountReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMAccountResBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMInfoResBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMLoginResBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMMobileAccountResBody;
import com.qualerel.lib.serv.module.im.listener.IMAccountsListener;
import com.qualerel.lib.serv.module.im.listener.IMLoginListener;
import com.qualerel.lib.serv.module.im.listener.IMMobileAccountsListener;
import com.qualerel.lib.serv.module.im.listener.IMUserInfoListener;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class IMAccount implements DataChangeObserver {
    /**
     * These three values are what getMyMemberType sends as memberType in the IM account request.
     */
    public static final String MEMBER_TYPE_USER = "1";
    public static final String MEMBER_TYPE_CONSULTANT = "2";
    public static final String MEMBER_TYPE_LOCAL = "3";

    /**
     * The instance is built eagerly during class initialization, so applicationContext below is
     * read from TongChengDiaryApplication.getInstance() at that moment and never refreshed.
     */
    private static IMAccount ourInstance = new IMAccount();

    public static IMAccount getInstance() {
        return ourInstance;
    }

    private IMAccount() {

    }

    private TongChengDiaryApplication applicationContext = TongChengDiaryApplication.getInstance();
    private AccountLogoutReceiver mLogoutReceiver;

    /**
     * A one-shot listener: only the next login started by onChanged reports to it, and it is
     * cleared after that report.
     */
    private IMLoginListener imLoginListener;

    /**
     * Setting a new listener before the pending login finishes replaces the earlier one, which
     * then never hears the result.
     */
    public void setImAccountListener(IMLoginListener imLoginListener) {
        this.imLoginListener = imLoginListener;
    }

    /**
     * Flow: fetch credentials, save them, set plugins, then log in with the kick-off check
     * enabled; the one-shot listener and the message listeners learn the outcome.
     */
    @Override
    public void onChanged() {// 账户发生变化，重连IM
        // 获取IM账号
        reqMyIMAccount(new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                IMLoginResBody imAccount = jsonResponse.getResponseBody(IMLoginResBody.class);
                // A null body ends the flow here: no login runs, stored credentials stay as they
                // were, and imLoginListener is neither called nor cleared.
                if (imAccount != null) {
                    // The credentials must be stored before initAndLogin, because the boolean
                    // overload reads them back from IMKVStore rather than taking them as
                    // arguments.
                    IMKVStore.setAccountName(imAccount.loginName);
                    IMKVStore.setAccountPassword(imAccount.password);
                    // 插件
                    IMMessage.getInstance().setPlugins(imAccount.plugins);
                    // 登录IM
                    initAndLogin(true, new IMLoginListener() {
                        @Override
                        public void onSuccess(Object... objects) {
                            if (imLoginListener != null) {
                                imLoginListener.onSuccess(objects);
                                // Clearing it keeps a later account change from reporting to the
                                // same caller a second time.
                                imLoginListener = null;
                            }
                            // Message listeners are notified on success and on failure alike, so
                            // views can refresh with whatever IM state now holds.
                            IMUtils.getInstance().notifyMessageListeners();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            if (imLoginListener != null) {
                                imLoginListener.onError(errorCode, message);
                                imLoginListener = null;
                            }
                            IMUtils.getInstance().notifyMessageListeners();
                        }
                    });
                }
            }

            // Network and business errors get only the base handling; imLoginListener is not
            // called, so it stays pending until a later successful fetch.
            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
            }
        });
    }

    // 请求获取我的IM账号
    private void reqMyIMAccount(IRequestCallback callback) {

        // The body carries the current profile from MemoryCache so the server can return IM
        // credentials for this member.
        IMLoginReqBody imLoginReqBody = new IMLoginReqBody();
        imLoginReqBody.memberId = MemoryCache.Instance.getMemberId();
        imLoginReqBody.trueName = MemoryCache.Instance.getTrueName();
        imLoginReqBody.nickName = MemoryCache.Instance.getUserName();
        imLoginReqBody.loginName = MemoryCache.Instance.getLoginName();
        imLoginReqBody.iconUrl = MemoryCache.Instance.getAvatar();
        String sex = MemoryCache.Instance.getSex();
        // Cached sex is remapped: "0" becomes gender "1" and "1" becomes "2"; any other value,
        // including null, leaves gender unset.
        if ("0".equals(sex)) {
            imLoginReqBody.gender = "1";
        } else if ("1".equals(sex)) {
            imLoginReqBody.gender = "2";
        }
        imLoginReqBody.memberType = getMyMemberType();
        imLoginReqBody.mobile = MemoryCache.Instance.getMobile();
        imLoginReqBody.residence = MemoryCache.Instance.getAddress();

        // The task helper is created per call with the HTTP task type cached in MemoryCache; the
        // same request-and-send pattern is repeated by each lookup below.
        Requester requester = RequesterFactory.create(applicationContext,
                new WebService(IMParameter.GET_IM_ACCOUNT), imLoginReqBody);
        TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(applicationContext,
                MemoryCache.Instance.getHttpTaskType());
        mTcHttpTaskHelper.sendRequest(requester, callback);
    }

	@Nullable
	private String getMyMemberType() {
		// The local flag is checked before the consultant flag, so a user with both isLocal and
		// isConsultant equal to "1" gets "3"; with no cached user info, or neither flag set, the
		// result is "1". Every path returns one of the three constants.
		if(MemoryCache.Instance.getAccountUserInfo() != null){
            if (TextUtils.equals("1", MemoryCache.Instance.getAccountUserInfo().isLocal)) {
                return MEMBER_TYPE_LOCAL;
            } else if(TextUtils.equals("1", MemoryCache.Instance.getAccountUserInfo().isConsultant)){
                return MEMBER_TYPE_CONSULTANT;
            }
        }
		return MEMBER_TYPE_USER;
	}

	public void initAndLogin(boolean checkKickOff, @Nullable final IMLoginListener listener) {
		// Only when the caller asks for the check and IMHelper reports a kick-off is login
		// deferred to the dialog; otherwise it proceeds at once with the stored credentials.
		if (checkKickOff && IMHelper.getInstance().isKickOff()) {
			showKickOffDialog(new DialogListener() {
				@Override
				public void onOk() {
					// Confirming re-enters the private overload directly, so the kick-off check is
					// not repeated.
					initAndLogin(IMKVStore.getAccountName(), IMKVStore.getAccountPassword(), listener);
				}

				// Cancelling leaves the listener uncalled, so the caller never receives a result
				// for this attempt.
				@Override
				public void onCancel() {

				}
			});
		} else {
			initAndLogin(IMKVStore.getAccountName(), IMKVStore.getAccountPassword(), listener);
		}
	}


    /**
     * 初始化IM并登录
     *
     * @param imAccountName  账号
     * @param imAccountPW    密码
     * @param listener 登录回调
     */
    private void initAndLogin(String imAccountName, String imAccountPW, @Nullable final IMLoginListener listener) {
        // Both the account name and the password must be non-empty; otherwise login is skipped and
        // the listener gets onError with code 0 and a null message.
        if (!TextUtils.isEmpty(imAccountName) && !TextUtils.isEmpty(imAccountPW)) {
            // 初始化
            IMHelper.getInstance().init(imAccountName);
            // 登录
            IMHelper.getInstance().login(imAccountName, imAccountPW, new IMLoginListener() {
                @Override
                public void onSuccess(Object... objects) {
                    super.onSuccess(objects);
                    if (listener != null) {
                        listener.onSuccess(objects);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    if (listener != null) {
                        listener.onError(errorCode, message);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
            });
        } else {
            if (listener != null) {// 账号或密码为空
                listener.onError(0, null);
            }
        }
    }

    /**
     * 账户登出时登出IM
     */
    public void registerLogoutReceiver() {

        // The receiver only asks IMHelper to log out, passing no callback; pair this with
        // unregisterLogoutReceiver so the application context does not keep the receiver.
        mLogoutReceiver = new AccountLogoutReceiver() {
            @Override
            public void logout() {
                IMHelper.getInstance().logout(null);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches only this action string, so the logout broadcast must use exactly the
        // same text.
        intentFilter.addAction("action.account.logout");
        applicationContext.registerReceiver(mLogoutReceiver, intentFilter);
    }

    public void unregisterLogoutReceiver() {
        // The null check and the reset make a second unregister call, or one without a prior
        // register, a no-op.
        if (mLogoutReceiver != null) {
            applicationContext.unregisterReceiver(mLogoutReceiver);
            mLogoutReceiver = null;
        }
    }

    public void reqTargetIMInfo(final IMUserInfoListener listener, String targetImId) {
        // With an empty targetImId the method returns without sending anything and without calling
        // the listener.
        if (!TextUtils.isEmpty(targetImId)) {
            IMInfoReqBody reqBody = new IMInfoReqBody();
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.targetIMId = targetImId;
            Requester requester = RequesterFactory.create(applicationContext,
                    new WebService(IMParameter.GET_IM_INFO), reqBody);
            TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(applicationContext,
                    MemoryCache.Instance.getHttpTaskType());
            mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    IMInfoResBody info = jsonResponse.getResponseBody(IMInfoResBody.class);
                    // The listener gets onSuccess with the parsed body, or a detail-free onError
                    // when the body is null.
                    if (info != null) {
                        if (listener != null) {
                            listener.onSuccess(info);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    super.onError(err, requestInfo);
                    // 检查当前是否有网络连接
                    if (!IMHelper.getInstance().isNetworkAvailable()) {
                        IMHelper.getInstance().startNetworkErrorActivity(applicationContext);
                    }
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    super.onBizError(jsonResponse, requestInfo);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    public void reqTargetIMAccounts(final IMAccountsListener listener, String... memberIds) {
        // Null or zero member ids fail at once through the listener, with no request sent.
        if (memberIds == null || memberIds.length == 0) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            IMAccountReqBody reqBody = new IMAccountReqBody();
            reqBody.memberIds = memberIds;
            Requester requester = RequesterFactory.create(applicationContext,
                    new WebService(IMParameter.GET_TARGET_IM_ACCOUNTS), reqBody);
            TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(applicationContext,
                    MemoryCache.Instance.getHttpTaskType());
            mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    IMAccountResBody imAccount = jsonResponse.getResponseBody(IMAccountResBody.class);
                    // A response whose imAccountModels list is null or empty counts as a failure;
                    // for example, a body with an empty list leads to onError, not onSuccess with
                    // nothing in it.
                    if (imAccount != null && imAccount.imAccountModels != null && imAccount.imAccountModels.size() > 0) {
                        if (listener != null) {
                            listener.onSuccess(imAccount.imAccountModels);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    super.onError(err, requestInfo);
                    // 检查当前是否有网络连接
                    if (!IMHelper.getInstance().isNetworkAvailable()) {
                        IMHelper.getInstance().startNetworkErrorActivity(applicationContext);
                    }
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    super.onBizError(jsonResponse, requestInfo);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    // 根据手机号查询对方IM账号
    public void reqTargetIMAccountsByMobiles(final IMMobileAccountsListener listener, String... mobiles) {
        // Same shape as the member-id lookup, keyed by mobile numbers: empty input fails at once,
        // and an empty result list is reported as an error.
        if (mobiles == null || mobiles.length == 0) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            IMMobileAccountReqBody reqBody = new IMMobileAccountReqBody();
            reqBody.mobiles = mobiles;
            Requester requester = RequesterFactory.create(applicationContext,
                    new WebService(IMParameter.GET_TARGET_IM_ACCOUNTS_BY_MOBILES), reqBody);
            TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(applicationContext,
                    MemoryCache.Instance.getHttpTaskType());
            mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    IMMobileAccountResBody imAccount = jsonResponse.getResponseBody(IMMobileAccountResBody.class);
                    if (imAccount != null && imAccount.imAccountModels != null && imAccount.imAccountModels.size() > 0) {
                        if (listener != null) {
                            listener.onSuccess(imAccount.imAccountModels);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    super.onError(err, requestInfo);
                    // 检查当前是否有网络连接
                    if (!IMHelper.getInstance().isNetworkAvailable()) {
                        IMHelper.getInstance().startNetworkErrorActivity(applicationContext);
                    }
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    super.onBizError(jsonResponse, requestInfo);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * Callback for the kick-off dialog's two buttons; initAndLogin acts only on onOk.
     */
    public interface DialogListener {
        void onOk();

        void onCancel();
    }

    public void showKickOffDialog(final DialogListener listener) {
        // Each button press sends a tracking event under EVENT_CHAT_ID before the listener is
        // called; a button type other than the two checked does nothing.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(applicationContext, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_LEFT")) {
					Track.getInstance(applicationContext).sendCommonEvent("", "", "", IMConfig.EVENT_CHAT_ID, "IM_account_cancel");
					if (listener != null) {
                        listener.onCancel();
                    }
                } else if (sType.equals("BTN_RIGHT")) {
					Track.getInstance(applicationContext).sendCommonEvent("", "", "", IMConfig.EVENT_CHAT_ID, "IM_account_sure");
                    if (listener != null) {
                        listener.onOk();
                    }
                }
            }
        }, 0, "你的账户已在另一个地方登录，是否要重新连接？", "取消", "确定");
        // The dialog is built on the application context rather than an activity, so its window is
        // given the system alert type in order to be shown; on Android this window type needs the
        // overlay permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel routes turned off, the dialog closes only through one of its buttons,
        // so exactly one of onOk or onCancel follows.
        dialog.setCancelable(false);
        dialog.showdialog();
    }

}
