/*
 * Turns network-layer ErrorInfo codes into ResponseContent.Header objects carrying a code, a type
 * and a user-facing message. It also builds a fixed header for user cancellation. The string
 * constants are the codes and types those headers use.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.ResponseContent;

public class HttpHeaderTransferTools {

	/**
	 * 响应类型，一般错误
	 */
	public static final String RESPONSE_TYPE_ERROR_RESULT = "55";
	/**
	 * 响应类型，服务器返回错误
	 */
	public static final String RESPONSE_TYPE_SERVER_ERROR_RESULT = "88";

	/**
	 * 用户取消访问网络
	 */
	public static final String RESPONSE_TYPE_CANCEL_REQUEST = "66";

	/**
	 * 验证失败
	 */
	public static final String RESPONSE_CODE_VERIFICATION_FAILED = "10";

	/**
	 * 解析数据失败
	 */
	public static final String RESPONSE_CODE_PARSE_FAILED = "44";

	/**
	 * 客户端连接失败的错误码
	 */
	public static final String RESPONSE_CODE_CONNECT_FAILED = "33";

	/**
	 * 无网络失败错误码
	 */
	public static final String RESPONSE_CODE_NO_NETWORK_FAILED = "77";

	/**
	 * Only the description and type "66" are set. The response code is left unset.
	 */
	public static ResponseContent.Header createCancelHeader() {
		ResponseContent.Header header = new ResponseContent.Header();
		header.setRspDesc("你已取消操作！");
		header.setRspType(RESPONSE_TYPE_CANCEL_REQUEST);
		return header;
	}

	/**
	 * 获取头部信息
	 */
	public static ResponseContent.Header getHeaderBy(ErrorInfo e) {
		// Examples: -50 gives code "77" and type "55". -40 and -41 give "10". -2 and -3 give "33".
		// -30 and -1 give "44" with type "2". -51 keeps "-51" itself as the code, with type "88".
		// Any other value gives "44" with type "55".
		int code = e.getCode();
		ResponseContent.Header header = new ResponseContent.Header();
		switch (code) {
		case -51:
			header.setRspCode(String.valueOf(code));
			header.setRspType(RESPONSE_TYPE_SERVER_ERROR_RESULT);
			header.setRspDesc("服务器偷懒了，先去其他页面逛逛吧");
			break;
		case -50:
			header.setRspCode(RESPONSE_CODE_NO_NETWORK_FAILED);
			header.setRspType(RESPONSE_TYPE_ERROR_RESULT);
			header.setRspDesc("网络连接失败，请检查一下网络设置");
			break;
		case -41:
		case -40:
			header.setRspCode(RESPONSE_CODE_VERIFICATION_FAILED);
			header.setRspType(RESPONSE_TYPE_ERROR_RESULT);
			header.setRspDesc("页面加载失败");
			break;
		case -30:
			header.setRspCode(RESPONSE_CODE_PARSE_FAILED);
			header.setRspType("2");
			header.setRspDesc("页面加载失败");
			break;
		case -3:
		case -2:
			header.setRspCode(RESPONSE_CODE_CONNECT_FAILED);
			header.setRspType(RESPONSE_TYPE_ERROR_RESULT);
			header.setRspDesc("网络不给力，再试试");
			break;
		case -1:
			header.setRspCode(RESPONSE_CODE_PARSE_FAILED);
			header.setRspType("2");
			header.setRspDesc("页面加载失败");
			break;
		default:
			header.setRspCode(RESPONSE_CODE_PARSE_FAILED);
			header.setRspType(RESPONSE_TYPE_ERROR_RESULT);
			header.setRspDesc("服务器暂无响应，请稍后再试");
			break;

		}
		return header;
	}
}
