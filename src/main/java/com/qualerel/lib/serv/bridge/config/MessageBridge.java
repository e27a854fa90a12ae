/*
 * Lists the message bridge targets under the project "message", each identified by its module key.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义消息模块
 *
 */
public enum MessageBridge implements IBridge {
	CATEGORY("category"),
	ONLINE_SERVICE("onlineService"),
	PUSH("push"),
	/**
	 * The key is "center", while DiaryBridge.CENTER uses "personalCenter".
	 */
	CENTER("center");

	private final String module;

	private MessageBridge( String module ) {
		this.module = module;
	}

	@Override
	public String project() {
		return "message";
	}

	@Override
	public String module() {
		return module;
	}

}
