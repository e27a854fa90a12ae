/*
 * Runs a red-packet (coupon) flow for a web page. get_redpackage builds a RedPackageChooseHelper
 * for a resource id and project tag, select_redpackage opens its chooser with request code 1242,
 * and get_redpackage_with_price recomputes the packet for a new price. Shared fields tie these
 * together: realResourceId and realProjectTag hold the resource recorded by the helper's first
 * reload callback, bCanUseRedPackage follows that callback, and selectRedPackageObj says which
 * page call receives a chosen packet. A get must come first, and its reload callback must fire,
 * before select or price-change calls pass the check; otherwise they are answered with status "5".
 * Every reply is a RedpackageCBData serialized to JSON and sent through cbToH5.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.redpackage.RedPackageChooseHelper;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.sale.cbdata.RedpackageCBData;
import com.qualerel.lib.serv.module.webapp.entity.sale.params.RedpackageParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;

/**
 * 红包H5CallBack调用
 * 
 */
public class SaleCallBackHandler extends ServiceWebappPlugin {
	// 系统红包模块逻辑处理
	private RedPackageChooseHelper redPackageHelper;
	/**
	 * Set by the first reload callback after a get; select and price-change calls must match it
	 * and realProjectTag exactly.
	 */
	private String realResourceId;
	private String realProjectTag;
	/**
	 * Reset to true on each get and then updated by the helper's reload callback.
	 */
	private boolean bCanUseRedPackage = true;
	private H5CallTObject<RedpackageParamsObject> getRedPackageObj;
	/**
	 * Receiver for packets picked in the chooser and for reloads after the first one.
	 */
	private H5CallTObject<RedpackageParamsObject> selectRedPackageObj;

	public SaleCallBackHandler(IWebapp iwebapp) {
		super(iwebapp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// 1242 is the request code given to initView and beforeActivityForResult. A missing intent
		// or extra sends nothing to the page.
		case 1242:
			if (intent != null) {
				RedPackage mRedPackage = (RedPackage) intent.getSerializableExtra("redpackage");
				if (mRedPackage != null) {
					// 选择系统红包
					redPackageHelper.setChoosedRedPackage(mRedPackage);
					redPackageHelper.setOnChoosenRedPac(intent);
					setSelectRedPackage(mRedPackage, selectRedPackageObj);
				}
			}
			break;
		}
	}

	/*
	 * 系统红包逻辑处理
	 */
	private void initRedPackageHelper(final H5CallTObject<RedpackageParamsObject> getRedPackageObj) {
		// A failed check has already answered the page with an error status, unless the params
		// were null.
		if (!checkRedpackageParams(getRedPackageObj, ERedpackageH5CallType._GetRP)) {
			return;
		}
		// Cleared so that the first reload after this get records the new resource; any earlier
		// helper is replaced.
		realResourceId = null;
		realProjectTag = null;
		bCanUseRedPackage = true;
		redPackageHelper = new RedPackageChooseHelper();
		redPackageHelper.setRedPackageDefaultRedPackageCallBack(new RedPackageChooseHelper.RedPackageDefaultRedPackageCallBack() {
			@Override
			public void onRedPackageReload(boolean bCanUseRedPackage, RedPackage defaultRedPackage, ArrayList<RedPackage> systemRedPackage) {
				SaleCallBackHandler.this.bCanUseRedPackage = bCanUseRedPackage;
				H5CallTObject<RedpackageParamsObject> tempObj = getRedPackageObj;
				// First reload after a get: record the ids and answer the get call. Later reloads
				// with a pending select call answer that call with the new default packet instead.
				if (TextUtils.isEmpty(realResourceId)) {
					realResourceId = getRedPackageObj.param.resourceId;
					realProjectTag = getRedPackageObj.param.projectTag;
				} else {
					if (selectRedPackageObj != null) {
						setSelectRedPackage(defaultRedPackage, selectRedPackageObj);
						return;
					}
				}
				// "0" with the default packet's amountDesc as showMessage, or "3" when packets
				// cannot be used.
				if (SaleCallBackHandler.this.bCanUseRedPackage) {
					cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._Success, null, null, defaultRedPackage != null ? defaultRedPackage.amountDesc : null), tempObj);
				} else {
					cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._CanotUse, null, null), tempObj);
				}
			}
		});
		// The helper attaches only to a BaseActionBarActivity; otherwise no reload happens,
		// realResourceId stays null and later select calls get "5".
		if (iWebapp.getWebappActivity() instanceof BaseActionBarActivity) {
			// Starts with price 0f; get_redpackage_with_price supplies the real price later.
			redPackageHelper.initView((BaseActionBarActivity) iWebapp.getWebappActivity(), getRedPackageObj.param.resourceId, getRedPackageObj.param.projectTag, 0f, 1242);
		} else {
			UiKit.showToast("暂不支持该功能", iWebapp.getWebappActivity());
		}

	}

	private String getCbRedPackageStr(ERedPackageStatus resStatus, ArrayList<RedPackage> redList, ArrayList<RedPackage> useRedList, String showMessage) {
		RedpackageCBData cbData = new RedpackageCBData();
		cbData.useRedpackageList = useRedList;
		cbData.redpackageList = redList;
		cbData.status = resStatus.getStatus();
		cbData.message = resStatus.getMessage();
		cbData.showMessage = showMessage;
		String cbStr = JsonHelper.getInstance().toJson(cbData);
		return cbStr;
	}

	private String getCbRedPackageStr(ERedPackageStatus resStatus, ArrayList<RedPackage> redList, ArrayList<RedPackage> useRedList) {
		return getCbRedPackageStr(resStatus, redList, useRedList, null);
	}

	/**
	 * Null call object or params return false with no reply. Then, in order: logged out gives "4",
	 * missing ids "6", a price change without a price "6". Select and price change also need ids
	 * equal to those recorded by the last get, giving "7" on a mismatch after a recorded get and
	 * "5" before one; no helper gives "5", unusable packets "3". Example: a get for R/T, then a
	 * select for R2/T, gives "7".
	 */
	private boolean checkRedpackageParams(final H5CallTObject<RedpackageParamsObject> redPackageCallObj, final ERedpackageH5CallType redPkCheckType) {
		boolean bRet = false;
		if (redPackageCallObj != null && redPackageCallObj.param != null) {
			if (!MemoryCache.Instance.isLogin()) {
				cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._UnLogin, null, null), redPackageCallObj);
			} else if (TextUtils.isEmpty(redPackageCallObj.param.resourceId) || TextUtils.isEmpty(redPackageCallObj.param.projectTag)) {
				cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._ErrorParams, null, null), redPackageCallObj);
			} else if (ERedpackageH5CallType._PriceChange.equals(redPkCheckType) && TextUtils.isEmpty(redPackageCallObj.param.price)) {
				cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._ErrorParams, null, null), redPackageCallObj);
			} else if (ERedpackageH5CallType._SelectRP.equals(redPkCheckType) || (ERedpackageH5CallType._PriceChange.equals(redPkCheckType))) {
				if (!redPackageCallObj.param.resourceId.equals(realResourceId) || !redPackageCallObj.param.projectTag.equals(realProjectTag)) {
					if (!TextUtils.isEmpty(realResourceId) && !TextUtils.isEmpty(realProjectTag)) {
						cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._ErrorRedPackageInfo, null, null), redPackageCallObj);
					} else {
						cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._UnGet, null, null), redPackageCallObj);
					}
				} else if (redPackageHelper == null) {
					cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._UnGet, null, null), redPackageCallObj);
				} else if (bCanUseRedPackage == false) {
					cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._CanotUse, null, null), redPackageCallObj);
				} else {
					bRet = true;
				}
			} else {
				bRet = true;
			}
		}
		return bRet;
	}

	private void cbRedPackageToH5(String cbStr, H5CallTObject<RedpackageParamsObject> redPackageCallObj) {
		if (redPackageCallObj != null && redPackageCallObj.param != null) {
			String tagname = redPackageCallObj.param.tagname;
			// The callback goes to the plugin and tag names of this particular call, so replies to
			// a get and a select can reach different listeners.
			iWebapp.getWebappCallBackHandler().cbToH5(redPackageCallObj.CBPluginName, redPackageCallObj.CBTagName, tagname, cbStr, null);
		}
	}

	enum ERedpackageH5CallType {
		_GetRP, _SelectRP, _PriceChange
	};

	public enum ERedPackageStatus {
		/**
		 * Status codes reach the page as the strings "0" to "7".
		 */
		_Success("0", "获取成功"), _NoRedPackage("1", "没有使用红包"), _GetError("2", "无红包"), _CanotUse("3", "不能使用红包"), _UnLogin("4", "未登陆无法使用红包"), _UnGet("5", "未获取红包信息"), _ErrorParams("6", "参数不正确"), _ErrorRedPackageInfo("7", "资源与红包不匹配");
		private String status;
		private String message;

		ERedPackageStatus(String status, String message) {
			this.status = status;
			this.message = message;
		}

		public String getStatus() {
			return status;
		}

		public String getMessage() {
			return message;
		}
	}

	private void setSelectRedPackage(RedPackage redPackage, H5CallTObject<RedpackageParamsObject> h5Callobj) {
		ArrayList<RedPackage> useRedPackageList = null;
		// A null packet or one with amount 0 counts as no packet: status "1", with its amountDesc
		// when present.
		if (redPackage == null || (redPackage != null && redPackage.amount == 0)) {
			cbRedPackageToH5(getCbRedPackageStr(ERedPackageStatus._NoRedPackage, null, null, (redPackage != null ? redPackage.amountDesc : null)), h5Callobj);
		} else {
			String showMsg = null;
			if (redPackage != null) {
				// A real packet is sent as a one-element use list with status "0".
				useRedPackageList = new ArrayList<RedPackage>();
				useRedPackageList.add(redPackage);
				showMsg = redPackage.amountDesc;
			}
			String cbRedpackageStr = getCbRedPackageStr(ERedPackageStatus._Success, null, useRedPackageList, showMsg);
			cbRedPackageToH5(cbRedpackageStr, h5Callobj);
		}
	}

	@Override
	public void subHandler(final H5CallContent h5CallContent) {
		// Names not matched are ignored; unlike ProjectCallBackHandler, there is no fallback to
		// super.subHandler.
		if ("get_redpackage".equals(h5CallContent.jsApiName)) {
			get_redpackage(h5CallContent);
		} else if ("select_redpackage".equals(h5CallContent.jsApiName)) {
			select_redpackage(h5CallContent);
		} else if ("get_redpackage_with_price".equals(h5CallContent.jsApiName)) {
			get_redpackage_with_price(h5CallContent);
		}
	}

	/**
	 * WebView 页面内获取红包信息和展示红包面板
	 */
	private void get_redpackage(final H5CallContent h5CallContent) {
		// Stored even if the check inside initRedPackageHelper then fails.
		getRedPackageObj = h5CallContent.getH5CallContentObject(RedpackageParamsObject.class);
		initRedPackageHelper(getRedPackageObj);
	}

	/**
	 * WebView 页面内展示红包选择面板
	 */
	private void select_redpackage(final H5CallContent h5CallContent) {
		selectRedPackageObj = h5CallContent.getH5CallContentObject(RedpackageParamsObject.class);
		if (checkRedpackageParams(selectRedPackageObj, ERedpackageH5CallType._SelectRP)) {
			// Registers this plugin for request 1242 before the chooser opens, so onActivityResult
			// reaches it.
			iWebapp.getIActivityCallBack().beforeActivityForResult(this, 1242);
			redPackageHelper.chooseRedPackages();
		}
	}

	/**
	 * H5商品变价后再次获取可用红包
	 */
	private void get_redpackage_with_price(final H5CallContent h5CallContent) {
		H5CallTObject<RedpackageParamsObject> obj = h5CallContent.getH5CallContentObject(RedpackageParamsObject.class);
		if (checkRedpackageParams(obj, ERedpackageH5CallType._PriceChange)) {
			// A price that is not numeric makes Float.parseFloat throw NumberFormatException. The
			// result goes to this call, not to selectRedPackageObj.
			RedPackage redPackage = redPackageHelper.resetTotalPrice(Float.parseFloat(obj.param.price));
			setSelectRedPackage(redPackage, obj);
		}
	}

}
