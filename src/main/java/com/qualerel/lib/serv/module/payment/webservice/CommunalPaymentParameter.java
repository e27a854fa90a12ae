/*
 * Lists the payment, travel-card, credit-card and card-binding server calls as constants. Each
 * constant holds a service name, a handler path and a cache option. The network layer reads these
 * through the IParameter methods when a CommunalPaymentWebService is built from a constant. Many
 * constants share one handler path and differ only in the service name, so that name is what tells
 * those calls apart.
 */
package com.qualerel.lib.serv.module.payment.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum CommunalPaymentParameter implements
		IParameter {
	/**
	 * ALISECUREPAY and ALIWAPPAY point at the same handler path; only the service name separates
	 * them.
	 */
	ALISECUREPAY("AliSecurePay",
			"pay/AliPay/AliPaymentHandler.ashx", 16),
	ALIWAPPAY("AliWapPay", "pay/AliPay/AliPaymentHandler.ashx", 16),
	CREDITCARDPAY("CreditCardPay",
			"pay/CreditCardPay/CreditCardPaymentHandler.ashx", 16),
	UNIONPAY("UnionPay", "pay/UnionPay/UnionPaymentHandler.ashx", 16),
	WEIXINPAY("WeixinPay", "pay/WeiXinPay/WeixinPaymentHandler.ashx", 16),
	YILIANPAY("YiLianPay", "pay/YiLianPay/YiLianPaymentHandler.ashx", 16),
	LIANLIANPAY("LianLianPay",
			"pay/LianLianPay/LianLianPaymentHandler.ashx", 16),// 连连
	AGENT_PAY("agentpay", "pay/AgentPay/AgentPaymentHandler.ashx", 16),// 代付参数提交
	/**
	 * Seven constants here and below use the TongTongPaymentHandler path, each with its own
	 * service name: this one, CONFIRM_TONG_TONG_PAY, SEND_TC_BAO_VALID__CODE, BAI_TIAO_PAY,
	 * GET_STATUS, SET_PASSWORD and VERIFY_PASSWORD.
	 */
	TONG_TONG_PAY("tongtongpay",
			"pay/TongTongPay/TongTongPaymentHandler.ashx", 16),// 快钱快捷支付，发送验证码
	CONFIRM_TONG_TONG_PAY("confirmtongtongpay",
			"pay/TongTongPay/TongTongPaymentHandler.ashx", 16),// 快钱快捷支付，验证码确认
	SEND_TC_BAO_VALID__CODE("sendtcbaovalidcode",
			"pay/TongTongPay/TongTongPaymentHandler.ashx", 16),// 统一接口，用户绑定同程宝，在线充值，白条还款时触发并发送短信验证码
	TC_CARD_PAY("tccardpay",
			"pay/TcCardPay/TcCardPaymentHandler.ashx", 16),
	BAI_TIAO_PAY("baitiaopay",
			"pay/TongTongPay/TongTongPaymentHandler.ashx", 16),// 点随行提交支付参数
	GET_STATUS("getstatus",
			"pay/TongTongPay/TongTongPaymentHandler.ashx", 16),
	SET_PASSWORD("setpassword",
			"pay/TongTongPay/TongTongPaymentHandler.ashx", 16),
	VERIFY_PASSWORD("verifypassword",
			"pay/TongTongPay/TongTongPaymentHandler.ashx", 16),
	/**
	 * The five travel-card calls from here to PURCHASE_AREA_LIST all share the TravelCardHandler
	 * path.
	 */
	CHECK_FIRST_ACTIVATION("checkfirstactivation",
			"travelcard/TravelCardHandler.ashx", 16),// 检查是否首次激活一卡通
	CARD_ACTIVATION("cardactivation", "travelcard/TravelCardHandler.ashx", 16),// 一卡通激活
	PURCHASE("purchase", "travelcard/TravelCardHandler.ashx", 16),// 一卡通购卡
	PURCHASE_GET_ORDER_CARDS("purchasegetordercards",
			"travelcard/TravelCardHandler.ashx", 16),
	PURCHASE_AREA_LIST("purchasearealist", "travelcard/TravelCardHandler.ashx", 16),
	GETPAYNOTICE("GetPayNotice", "pay/General/GeneralHandler.ashx", 16),
	UNBIND_LIAN_BANK_CARD("unbindlianbankcard",
			"pay/General/GeneralHandler.ashx", 16),
	QQPAY("QQPay", "pay/QQPay/QQPaymentHandler.ashx", 16), 
	JIANHANGPAY("JIANHANGPAY", "pay/JianHangPay/JianHangPaymentHandler.ashx", 16), 
	ADD_COMMON_CARD("addcommoncard", "pay/CommonCard/CommonCardHandler.ashx", 16), 
	ADD_COMMON_CARD_VERIFY("addcommoncardverify", "pay/CommonCard/CommonCardHandler.ashx", 16), 
	GET_COMMON_CARD("getcommoncard", "pay/CommonCard/CommonCardHandler.ashx", 16), 
	DELETE_COMMON_CARD("deletecommoncard", "pay/CommonCard/CommonCardHandler.ashx", 16), 
	GET_CARD_BIN("getcardbin", "pay/General/GeneralHandler.ashx", 16),
	GET_CERTIFICATE_TYPE("getcertificatetype", "pay/CommonCard/CommonCardHandler.ashx", 16),
	WAP_PAY("wappay","pay/WapPay/WapPaymentHandler.ashx",16),
	
	/**
	 * The credit-card group all uses TCCreditCardHandler; FLIGHT_BEFORE_PAY_CHECK sits among them
	 * but points at the flight order handler.
	 */
	GET_PAYBANK("GetPayBank","pay/General/TCCreditCardHandler.ashx",16),// 支持银行卡列表
	GET_CREDITCARD_TYPE_LIST("GetCreditCardTypeList","pay/General/TCCreditCardHandler.ashx",16),// 绑定信用卡时获取信用卡卡类型（参数传递：支持快捷支付的银行编号)
	SAVE_COMMON_CREDIT_CARD("SaveCommonCreditCard","pay/General/TCCreditCardHandler.ashx",16),// 绑定信用卡
	FLIGHT_BEFORE_PAY_CHECK("FlightBeforePayCheck","flight/orderhandler.ashx",16),// 支付前的核验
	CHECK_CREDIT_CARD_EXIST("CheckCreditCardExist","pay/General/TCCreditCardHandler.ashx",16),// 检查用户中心里信用卡是否已经存在
	GET_COMMON_CREDITCARD_LIST("GetCommonCreditCardList","pay/General/TCCreditCardHandler.ashx",16),//获取已经绑定的信用卡列表
	DELETE_COMMON_CREDIT_CARD("DeleteCommonCreditCard","pay/General/TCCreditCardHandler.ashx",16),//删除已经绑定的信用卡列表
	
	GET_MESSAGE_CODE_BANK_COMM("getmessagecode","pay/JiaoHangPay/JiaoHangPaymentHandler.ashx",16),//交行申请验证码
	JIAO_HANG_PAY("jiaohangpay","pay/JiaoHangPay/JiaoHangPaymentHandler.ashx",16),//交行信用卡快捷支付
	
	/**
	 * Most JIN_FU constants share the JinfuBankCard path and differ by service name.
	 * JIN_FU_CARD_PAY and JIN_FU_CARD_CONFIRM_PAY use the JinFuCardPaymentHandler path instead.
	 * JIN_FU_GET_AB_FLAG is the one PayHelper sends to choose the bank-card screen.
	 */
	JIN_FU_BIND("bind", "FinancialCenter/JinfuBankCard.ashx", 16),// 金服绑银行卡
	JIN_FU_CAN_BIND("canbind", "FinancialCenter/JinfuBankCard.ashx", 16),// 是否可金服绑银行卡
	JIN_FU_SEND_SMS("sendsms", "FinancialCenter/JinfuBankCard.ashx", 16),// 绑定时提交用户信息，发送短信
	JIN_FU_BIND_VERIFY("bindverify", "FinancialCenter/JinfuBankCard.ashx", 16),// 绑定短信验证
	JIN_FU_UN_BIND("unbind", "FinancialCenter/JinfuBankCard.ashx", 16),// 金服解绑银行卡
	JIN_FU_BIND_LIST("bindlist", "FinancialCenter/JinfuBankCard.ashx", 16),// 获取金服绑定银行卡列表
	JIN_FU_SUPPORT_LIST("supportlist", "FinancialCenter/JinfuBankCard.ashx", 16),// 获取金服支持银行卡列表
	JIN_FU_GET_ID_LIST("getidlist", "FinancialCenter/JinfuBankCard.ashx", 16),// 获取金服id与list
	JIN_FU_SEND_PAY_SMS("sendpaysms", "FinancialCenter/JinfuBankCard.ashx", 16),
	JIN_FU_GET_AB_FLAG("getabflag", "FinancialCenter/JinfuBankCard.ashx", 16),// 获取金服ab开关
	/**
	 * This is the only constant with cache option 32; every other one passes 16.
	 */
	JIN_FU_GET_OTHER_INFO("getotherinfo", "FinancialCenter/JinfuBankCard.ashx", 32),// 获取金服其他信息包括借记卡提示
	JIN_FU_CARD_PAY("jinfucardpay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", 16),// 金服支付input
	JIN_FU_CARD_CONFIRM_PAY("confirmpay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", 16),//金服支付确认
	JIN_FU_SUPPORT_LIST_WITH_PY("supportlistwithpy", "FinancialCenter/JinfuBankCard.ashx", 16),//金服支持银行卡列表含拼音
	/**
	 * JIN_FU_IOUS_LIST uses the BaiTiaoHandler path, not the JinfuBankCard one, even though it
	 * carries the JIN_FU prefix.
	 */
	JIN_FU_IOUS_LIST("getfenqidetail", "FinancialCenter/BaiTiaoHandler.ashx", 16),
	;
	/**
	 * Service names are kept exactly as written, mixing CamelCase and lowercase. serviceName()
	 * returns them unchanged, so their casing must be kept when editing.
	 */
	final String mServiceName;
	final String mAction;
	/**
	 * The cache option is not read here; it is passed on unchanged through cacheOptions() for the
	 * network framework to act on.
	 */
	final int mCache;

	CommunalPaymentParameter(String serviceName, String action, int cacheOption) {
		mServiceName = serviceName;
		mAction = action;
		mCache = cacheOption;
	}

	@Override
	public String serviceName() {
		return mServiceName;
	}

	@Override
	public String action() {
		return mAction;
	}

	@Override
	public int cacheOptions() {
		return mCache;
	}
}
