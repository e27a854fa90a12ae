/*
 * Registers the module's advice classes with the IM SDK's AdviceBinder, one class per pointcut.
 * This covers the chat screen and its UI and operations, the conversation list's UI and
 * operations, notifications, and the global configuration. Each bound class is passed as a Class
 * object, so the SDK creates the instances itself.
 */
package com.qualerel.lib.serv.module.im.ui;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class IMCustomUIHelper {

	private static String TAG = IMCustomUIHelper.class.getSimpleName();

	public IMCustomUIHelper() {

	}

	/**
	 * The SDK creates each class itself, which is why the classes shown here have a constructor
	 * taking a Pointcut. Each bindAdvice call maps one pointcut to one class.
	 */
	public static void initCustom() {
		// -----------------------------------设置聊天界面消息条目点击监听------------------------------//
		// 需要自定义聊天界面或者需要设置消息的监听，需要调用AdviceBinder.bindAdvice()方法来指定使用自定义的Advice
		// 请参考文档中的开发自定义UI声明周期监听的描述，来了解各个Advice的使用
		// 设置聊天界面消息条目点击监听、界面存活期间的生命周期监听、回复栏按钮的子控件Id、PopuMenu操作监听
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, IMChattingFragmentPointcut.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMOperationCustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMListUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMListOperationCustomSample.class);
		//auto notification
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMCustomNotification.class);
		//如果自定义配置，请设置YWSDKGlobalConfigSample，如果使用默认配置，请不要设置YWSDKGlobalConfigSample
		AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);
	}


}
