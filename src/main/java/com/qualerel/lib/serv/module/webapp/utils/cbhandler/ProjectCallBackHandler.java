/*
 * Routes calls from the web page, by their jsApiName, to handlers that delegate to the plugin
 * factory, store non-member train orders in the local database, or open the native destination
 * picker and send the choice back to the page. Names that match nothing here fall through to the
 * superclass. The two comment actions that need a login start the H5 login first and run the
 * factory call only if the user ended up logged in. Train order data goes into the TrainOrder
 * table through the DAO session, and save_train_nonmember_order also writes contact and train type
 * entries to shared preferences.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.db.DatabaseHelper;
import com.qualerel.db.dao.TrainOrderDao;
import com.qualerel.db.table.TrainOrder;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.VacationBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.project.cbdata.SaveNonMemberOrderCBData;
import com.qualerel.lib.serv.module.webapp.entity.project.cbdata.SelectVacationDestCBData;
import com.qualerel.lib.serv.module.webapp.entity.project.params.H5CallCommentParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.project.params.NonMemberOrderObject;
import com.qualerel.lib.serv.module.webapp.entity.project.params.SaveNonmemberOrderParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.project.params.SelectVacationDestParams;
import com.qualerel.lib.serv.module.webapp.entity.project.params.UpdateTrainOrderStatusParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.WebappPluginFactory;
import com.qualerel.lib.serv.module.webapp.utils.NonLoginOrderTools;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;

import java.util.ArrayList;

/**
 * 业务H5CallBack调用
 * 
 */
public class ProjectCallBackHandler extends ServiceWebappPlugin {
	/**
	 * Parameters of the latest open_commentlist call, overwritten on each call.
	 */
	private H5CallCommentParamsObject h5CallCommentListParams;

	public ProjectCallBackHandler(IWebapp iwebapp) {
		super(iwebapp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void subHandler(final H5CallContent h5CallContent) {
		// Exact string match on jsApiName, and the first match wins; open_hotel_book_page goes
		// straight to the factory with no wrapper method.
		if ("update_trainorder_status".equals(h5CallContent.jsApiName)) {
			update_trainorder_status(h5CallContent);
		} else if ("open_commentlist".equals(h5CallContent.jsApiName)) {
			open_commentlist(h5CallContent);
		} else if ("write_comment".equals(h5CallContent.jsApiName)) {
			write_comment(h5CallContent);
		} else if ("save_train_nonmember_order".equals(h5CallContent.jsApiName)) {
			save_train_nonmember_order(h5CallContent);
		} else if ("save_flight_nonmember_order".equals(h5CallContent.jsApiName)) {
			save_flight_nonmember_order(h5CallContent);
		} else if ("open_comment_center".equals(h5CallContent.jsApiName)) {
			open_comment_center(h5CallContent);
		} else if ("save_nonlogin_orders".equals(h5CallContent.jsApiName)) {
			save_nonlogin_orders(h5CallContent);
		} else if ("update_nonlogin_orders".equals(h5CallContent.jsApiName)) {
			update_nonlogin_orders(h5CallContent);
		} else if ("select_vacation_dest".equals(h5CallContent.jsApiName)) {
			select_vacation_dest(h5CallContent);
		} else if ("open_hotel_book_page".equals(h5CallContent.jsApiName)) {
			WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
		} else {
			super.subHandler(h5CallContent);
		}
	}

	/**
	 * 选择目的地城市接口
	 */
	private void select_vacation_dest(final H5CallContent h5CallContent) {
		// Only non-empty departCityId and lineType are put in the bundle, so the picker sees a
		// missing key rather than an empty string.
		H5CallTObject<SelectVacationDestParams> h5CallTObject = h5CallContent.getH5CallContentObject(SelectVacationDestParams.class);
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(h5CallTObject.param.departCityId)) {
			bundle.putString("departCityId", h5CallTObject.param.departCityId);
		}
		if (!TextUtils.isEmpty(h5CallTObject.param.lineType)) {
			bundle.putString("lineType", h5CallTObject.param.lineType);
		}
		// Defaults to true: any value except the exact string "false", including null or "FALSE",
		// gives true.
		boolean isReturn = !"false".equals(h5CallTObject.param.isReturn);
		bundle.putBoolean("isReturn", isReturn);
		// addResultCallBack registers the listener and returns what the bridge takes as its
		// request argument, which routes the picker's result back to this anonymous callback.
		URLBridge.get().bridge(iWebapp.getWebappActivity(), VacationBridge.DESTINATION_SELECT, bundle, iWebapp.getWebappCallBackHandler().addResultCallBack(new WebappCallBackHandler.IWebappResultCallBack() {
			@Override
			public void onWebappResult(int requestCode, int resultCode, Intent data) {
				// A cancelled pick or a null intent sends nothing back, so the page gets no
				// callback in that case.
				if (resultCode == Activity.RESULT_OK && data != null) {
					String searchKey = data.getStringExtra("searchKey");
					SelectVacationDestCBData cbData = new SelectVacationDestCBData();
					cbData.dest = searchKey;
					iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, cbData);
				}
			}
		}));
	}

	private void update_nonlogin_orders(H5CallContent h5CallContent) {
		// The page is called back with null data once the tool call returns.
		NonLoginOrderTools.getInstance().update_nonlogin_orders(h5CallContent);
		iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, null);
	}

	private void save_nonlogin_orders(H5CallContent h5CallContent) {
		NonLoginOrderTools.getInstance().save_nonlogin_orders(h5CallContent);
		iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, null);
	}

	private void update_trainorder_status(H5CallContent h5ReqContent) {
		UpdateTrainOrderStatusParamsObject updateTrainOrderStatus = h5ReqContent.getH5CallContentObject(UpdateTrainOrderStatusParamsObject.class).param;
		// Only guests' orders are written here, and the page gets no callback. Every row with this
		// orderId is deleted and then one new row is inserted, so any earlier columns besides id
		// and state are not kept.
		if (!MemoryCache.Instance.isLogin()) {
			TrainOrderDao trainOrderDao = DatabaseHelper.getDaoSession().getTrainOrderDao();
			trainOrderDao.deleteInTx(trainOrderDao.queryRaw("orderId=?", updateTrainOrderStatus.orderId));
			TrainOrder order = new TrainOrder();
			order.setOrderId(updateTrainOrderStatus.orderId);
			order.setOrderStateCode(updateTrainOrderStatus.orderStatusCode);
			order.setOrderState(updateTrainOrderStatus.orderStatus);
			trainOrderDao.insert(order);
		}
	}

	private void open_commentlist(final H5CallContent h5CallContent) {
		h5CallCommentListParams = h5CallContent.getH5CallContentObject(H5CallCommentParamsObject.class).param;
		// The login check applies only when loginCheck is "1"; null params skip it and go straight
		// to the plugin.
		if (h5CallCommentListParams != null && "1".equals(h5CallCommentListParams.loginCheck) && !MemoryCache.Instance.isLogin()) {
			iWebapp.getWebappCallBackHandler().startH5Login(new IWebappLoginCallBack() {
				@Override
				public void h5LoginCallBack() {
					// Login is checked again because the user may have left the login flow; if
					// still logged out, the call is dropped without a reply.
					if (MemoryCache.Instance.isLogin()) {
						WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
					}
				}
			});
		} else {
			WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
		}
	}

	private void write_comment(final H5CallContent h5CallContent) {
		// Unlike open_commentlist, this always requires a login.
		if (!MemoryCache.Instance.isLogin()) {
			iWebapp.getWebappCallBackHandler().startH5Login(new IWebappLoginCallBack() {
				@Override
				public void h5LoginCallBack() {
					if (MemoryCache.Instance.isLogin()) {
						WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
					}
				}
			});
		} else {
			WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
		}
	}

	private void save_train_nonmember_order(H5CallContent h5CallContent) {
		H5CallTObject<SaveNonmemberOrderParamsObject> saveNonmemberOrder = h5CallContent.getH5CallContentObject(SaveNonmemberOrderParamsObject.class);
		SaveNonMemberOrderCBData cbData = new SaveNonMemberOrderCBData();

		// Status is "0" on success or for an empty list, "2" when params or orderList is null, and
		// "1" when anything in the try block throws.
		cbData.status = "0";
		try {
			if (saveNonmemberOrder.param == null || saveNonmemberOrder.param.orderList == null) {
				cbData.status = "2";
			} else {
				ArrayList<NonMemberOrderObject> ltNonMemberTrainOrderObject = saveNonmemberOrder.param.orderList;
				// Only the first order in the list is stored; an empty list saves nothing and
				// still reports "0".
				if (ltNonMemberTrainOrderObject.size() > 0) {
					NonMemberOrderObject nonMemberObj = ltNonMemberTrainOrderObject.get(0);

					TrainOrder obj = new TrainOrder();

					obj.setOrderId(nonMemberObj.orderId);
					obj.setOrderSerId(nonMemberObj.orderSerialId);
					// An exception from date parsing or the insert is caught below and reported as
					// "1", and the preference writes after it are then skipped.
					obj.setBookDateTime(DateTimeUtils.parseFromDatetime(nonMemberObj.createDate).getTime());
					obj.setFromDateTime(DateTimeUtils.parseFromDatetime(nonMemberObj.travelDate).getTime());
					obj.setTrainNo(nonMemberObj.trainNo);
					obj.setFromCn(nonMemberObj.startCityName);
					obj.setToCn(nonMemberObj.endCityName);
					obj.setPrice(nonMemberObj.totalPrice);
					obj.setOrderStateCode(nonMemberObj.orderStateCode);
					obj.setOrderState(nonMemberObj.orderStateDesc);
					// No expiry time is known for these orders, so it is set to 0.
					obj.setExpireDateTime(0L);

					TrainOrderDao trainOrderDao = DatabaseHelper.getDaoSession().getTrainOrderDao();
					// Plain insert with no delete first, unlike update_trainorder_status.
					trainOrderDao.insert(obj);

					SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
					// Two entries keyed by order id, each committed on its own. For orderId "A1":
					// "offline_order_phone_A1" holds the contact phone and the bare key "A1" holds
					// the train type code.
					shPrefUtils.putString("offline_order_phone_" + nonMemberObj.orderId, nonMemberObj.linkMobile);
					shPrefUtils.commitValue();
					shPrefUtils.putString(nonMemberObj.orderId, nonMemberObj.trainTypeCode);
					shPrefUtils.commitValue();
				}
			}
		} catch (Exception e) {
			cbData.status = "1";
		}

		// Serialized after the try so that every outcome, failure included, is reported to the
		// page.
		String cbStr = JsonHelper.getInstance().toJson(cbData);

		// the "2" status is reported even when the params are missing
		String tagname = saveNonmemberOrder.param != null ? saveNonmemberOrder.param.tagname : null;
		iWebapp.getWebappCallBackHandler().cbToH5(saveNonmemberOrder.CBPluginName, saveNonmemberOrder.CBTagName, tagname, cbStr);
	}

	private void save_flight_nonmember_order(H5CallContent h5CallContent) {
		// Flight non-member orders and the comment center have no local handling; the factory does
		// all the work.
		WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
	}

	private void open_comment_center(H5CallContent h5CallContent) {
		WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);

	}

}
