/*
 * Defines a single payment-failure bridge target under the project "payment".
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义支付失败页面Bridge
 * 模块
 */
public enum PaymentBridge implements IBridge {

	PAY_FAILURE("payFailure");

	/**
	 * Starts as null, but the constructor always overwrites it, so module() returns "payFailure".
	 */
	private String mModuleName = null;

	private PaymentBridge(String moduleName) {
		this.mModuleName = moduleName;
	}

	@Override
	public String project() {
		return "payment";
	}

	@Override
	public String module() {
		return this.mModuleName;
	}
}
