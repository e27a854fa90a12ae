/*
 * Exposes callbacks to page JavaScript that set the PaymentAlipayWeb activity's isOver flag once
 * page content shows the payment is done. getHTML sets it when the string is exactly a fixed
 * status value. getHTML2 sets it when the string contains both a fixed travel host URL and
 * "result=success". getVerifier and getVerifierBoolean lack @JavascriptInterface, so on API 17 and
 * later pages cannot call them.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.webkit.JavascriptInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  AlipayWebJavaScriptInterface {

	private PaymentAlipayWeb activity;

    public AlipayWebJavaScriptInterface(PaymentAlipayWeb activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getHTML(String html) {
    	// Once isOver is true, later calls never reset it to false.
    	if (activity.isOver == false)
    		activity.isOver = "tcaps4000000000".equals(html);
    }
    
    @JavascriptInterface
    public void getHTML2(String html) {
    	try {
    	if (activity.isOver == false){
    		boolean LYcontain;
    		boolean sucess;
    		LYcontain = html.contains("http://m.travel.example");
    		sucess = html.contains("result=success");
    		if(LYcontain && sucess){
    			activity.isOver = true;
    		}
    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    public String getVerifier(String html) {
    	String ret = "";

		String regEx = "<input type=\"hidden\" id=\"status\" value=\"tcaps4000000000\"/>"; // 表示要查找的字符串
		// 创建 Pattern 对象
		Pattern p = Pattern.compile(regEx);
		// 创建 matcher 对象
		Matcher m = p.matcher(html);
		boolean result = m.find();
		// group(0) is the whole matched tag and substring(4) drops its first four characters; with
		// no match the empty string is returned.
		if(result)
			ret = m.group(0).substring(4);

        return ret;

    }
    
    public boolean getVerifierBoolean(String html) {
    	boolean result = false;
		String regEx = "[<input type=\"hidden\" id=\"status\" value=\"tcaps4000000000\"/>]?"; // 表示要查找的字符串
		// 创建 Pattern 对象
		Pattern p = Pattern.compile(regEx);
		// 创建 matcher 对象
		Matcher m = p.matcher(html);
		result = m.find();

        return result;

    }
}
