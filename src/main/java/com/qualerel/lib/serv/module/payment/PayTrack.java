/*
 * Sends payment tracking events. trackPay sends action "4" on success, and trackPayError sends
 * action "12" on failure. Both build an "orderId|serialId" label from the PaymentReq and turn its
 * projectTag into a numeric category code. A null request sends nothing. A projectTag that matches
 * none of the known strings is sent with an empty category.
 */
package com.qualerel.lib.serv.module.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.track.Track;

public class PayTrack {

	/**
	 * Category codes sent as the first event field. Each one corresponds to one projectTag string
	 * in getPayCategory.
	 */
	private static final String CATEGORY_HOTEL = "301";// 酒店
	private static final String CATEGORY_INLAND_FLIGHT = "302";// 国内机票
	private static final String CATEGORY_INTERNATIONAL_FLIGHT = "303";// 国际机票
	private static final String CATEGORY_SCENERY = "304";// 门票
	private static final String CATEGORY_WEEKEND_TRAVEL = "305";// 周末游
	private static final String CATEGORY_OUTBOUND_TRAVEL = "306";// 出境旅游
	private static final String CATEGORY_INLAND_TRAVEL = "307";// 国内旅游
	private static final String CATEGORY_TRAIN = "308";// 火车票
	private static final String CATEGORY_CRUISES = "309";// 邮轮
	private static final String CATEGORY_BUS = "310";// 汽车票
	private static final String CATEGORY_AGRITAINMENT = "311";// 农家乐
	private static final String CATEGORY_HOTEL_GROUP_PURCHASE = "312";// 酒店团购
	private static final String CATEGORY_MOVIE = "313";// 电影购票
	private static final String CATEGORY_GENTUANYOU = "314";// 巴士跟团游
	private static final String CATEGORY_SPECIAL_CAR = "315";// 专车
	private static final String CATEGORY_POI = "316";// POI
	private static final String CATEGORY_TOURIST_GUIDE = "317";// 导游

	private static final String CATEGORY_QIANZHENG = "319";// 签证
	private static final String CATEGORY_TRAVEL_CUSTORM_SERVICE = "320";// 旅游顾问
	private static final String CATEGORY_TRAVEL_VACATION_HOTEL = "321";// 预付酒店

	private static final String CATEGORY_OVERSEAS = "322";// 海外玩乐

	//支付成功打点
	public static final String PAY_TRACK_ACTION = "4";
	//支付失败打点
	public static final String PAY_ERROR_TRACK_ACTION= "12";


	public static void trackPay(Activity activity, String mark, PaymentReq req) {
		if (req != null) {
			String orderId = getOrderId(req);
			String orderSerialId = getOrderSerialId(req);
			// The value is the order ids and serial ids joined by '|'. For example, orderId "A1"
			// with serialIdList ["S1","S2"] gives "A1|S1,S2".
			Track.getInstance(activity).sendCommonEvent(activity, getPayCategory(req.projectTag), PAY_TRACK_ACTION, mark, orderId + "|" + orderSerialId);
		}
	}

	public static void trackPayError(Activity activity, String mark, PaymentReq req,String errCode,String errMsg) {
		if (req != null) {
			String orderId = getOrderId(req);
			String orderSerialId = getOrderSerialId(req);
			// The label is fixed to "payerror", and mark moves into the value after the ids. For
			// example, "A1|S1|alipay|E01|timeout". Java string concatenation writes a null errCode
			// or errMsg as "null".
			Track.getInstance(activity).sendCommonEvent(activity, getPayCategory(req.projectTag), PAY_ERROR_TRACK_ACTION, "payerror", orderId + "|" + orderSerialId+"|"+mark+"|"+errCode+"|"+errMsg);
		}
	}

	/**
	 * 获取实际支付中的订单号，不论是1个还是多个
	 */
	public static String getOrderId(PaymentReq req) {
		// A non-empty single orderId takes priority. Otherwise orderIdList is joined with commas.
		// When both are empty or null, the result is "".
		String mark = "";
		//判断orderId是否为空
		if (!TextUtils.isEmpty(req.orderId)) {
			mark = req.orderId;
		} else if (req.orderIdList != null) {
			for (int i = 0; i < req.orderIdList.size(); i++) {
				mark += req.orderIdList.get(i);
				// A comma is added only between items, so ["a","b","c"] gives "a,b,c" with no
				// trailing comma.
				if (i != req.orderIdList.size() - 1) {
					mark += ",";
				}
			}
		}

		return mark;
	}

	/**
	 * 获取实际支付中的订单流水号，不论是1个还是多个
	 */
	private static String getOrderSerialId(PaymentReq req) {
		// Same rule as getOrderId: a non-empty orderSerialId wins, otherwise serialIdList is
		// joined with commas, and "" is returned when both are absent.
		String mark = "";
		//判断orderserialId是否为空
		if (!TextUtils.isEmpty(req.orderSerialId)) {
			mark = req.orderSerialId;
		} else if (req.serialIdList != null) {
			for (int i = 0; i < req.serialIdList.size(); i++) {
				mark += req.serialIdList.get(i);
				if (i != req.serialIdList.size() - 1) {
					mark += ",";
				}
			}
		}

		return mark;
	}

	/**
	 * 根据不同的类型，上传不同的支付category
	 */
	private static String getPayCategory(String category) {
		// Stays "" when nothing matches. The match is exact and case-sensitive. A null category
		// matches nothing because equals(null) returns false.
		String returnCategory = "";

		if ("jiudian".equals(category)) {
			//酒店
			returnCategory = CATEGORY_HOTEL;
		} else if ("guoneijipiao".equals(category)) {
			//国内机票
			returnCategory = CATEGORY_INLAND_FLIGHT;

		} else if ("guojijipiao".equals(category)) {
			//国际机票
			returnCategory = CATEGORY_INTERNATIONAL_FLIGHT;

		} else if ("jingqu".equals(category)) {
			//门票
			returnCategory = CATEGORY_SCENERY;

		} else if ("zhoumoyou".equals(category)) {
			//周末游
			returnCategory = CATEGORY_WEEKEND_TRAVEL;

		} else if ("chujing".equals(category)) {
			//出境
			returnCategory = CATEGORY_OUTBOUND_TRAVEL;

		} else if ("guoneiyou".equals(category)) {
			//国内游
			returnCategory = CATEGORY_INLAND_TRAVEL;

		} else if ("huoche".equals(category)) {
			//火车票
			returnCategory = CATEGORY_TRAIN;

		} else if ("youlun".equals(category)) {
			//邮轮
			returnCategory = CATEGORY_CRUISES;

		} else if ("qiche".equals(category)) {
			//汽车票
			returnCategory = CATEGORY_BUS;

		} else if ("nongjiale".equals(category)) {
			//农家乐
			returnCategory = CATEGORY_AGRITAINMENT;

		} else if ("jiudiantuangou".equals(category)) {
			//酒店团购
			returnCategory = CATEGORY_HOTEL_GROUP_PURCHASE;

		} else if ("dianying".equals(category)) {
			//电影购票
			returnCategory = CATEGORY_MOVIE;

		} else if ("bashigentuan".equals(category)) {
			//巴士跟团游
			returnCategory = CATEGORY_GENTUANYOU;

		} else if ("yongche_zhuanche".equals(category)) {
			//专车
			returnCategory = CATEGORY_SPECIAL_CAR;

		} else if ("poi".equals(category)) {
			//POI
			returnCategory = CATEGORY_POI;

		} else if ("daoyou".equals(category)) {
			//导游
			returnCategory = CATEGORY_TOURIST_GUIDE;
		} else if ("qianzheng".equals(category)) {
			//签证
			returnCategory = CATEGORY_QIANZHENG;
		} else if ("lvyouguwen".equals(category)) {
			//旅游顾问
			returnCategory = CATEGORY_TRAVEL_CUSTORM_SERVICE;
		} else if ("yufujiudian".equals(category)) {
			//预付酒店
			returnCategory = CATEGORY_TRAVEL_VACATION_HOTEL;
		} else if ("haiwaiwanle".equals(category)) {
			//海外玩乐
			returnCategory = CATEGORY_OVERSEAS;
		}

		return returnCategory;
	}

}
