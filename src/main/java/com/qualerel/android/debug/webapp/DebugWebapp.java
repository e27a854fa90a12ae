/*
 * Builds a debug menu for hybrid web pages from a string-array resource, where each entry is split
 * into a label and an action. debugWebapp shows the labels in a dialog. Tapping a toggle action
 * flips its "0"/"1" flag in debugInfo and then applies it, either WebView remote debugging or
 * registering a log sink with LogCatManger. An address action is opened through URLPaserUtils, and
 * c_jump_url asks for an address first. Saving logs also adds or removes a floating button that
 * opens H5CallLogActivity, and clickDismiss lets the host activity close when the menu goes away.
 */
package com.qualerel.android.debug.webapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Build.VERSION;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.EditText;

import com.qualerel.diary.R;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCat4Native;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCat4Webapp;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCatManger;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.HashMap;

/**
 * 
 * @description h5的debug面板
 */
public class DebugWebapp {

	private static DebugWebapp debugWebapp;

	private String[] tips;//提示语
	private String[] todos;//操作，1:以b_开头，表示开关；2:以http开头表示要跳转的网址

	private final String b_chrome_debug = "b_chrome_debug";
	private final String b_print_log = "b_print_log";
	private final String b_save_log = "b_save_log";
	private final String c_jump_url = "c_jump_url";
	/**
	 * Holds toggle states keyed by the b_ action strings; "1" means on and anything else means
	 * off, and every toggle starts at "0".
	 */
	private HashMap<String, String> debugInfo = new HashMap<String, String>() {
		{
			put(b_chrome_debug, "0");
			put(b_print_log, "0");
			put(b_save_log, "0");
		}
	};
	private LogCat4Webapp logCat4Webapp;
	
	private LogCat4Native logCat4Native;

	private boolean bStetho = false;
	
	private FloatView floatView;
	/**
	 * Set when the jump-url dialog replaces the menu, so dismissing the menu does not finish the
	 * activity while the second dialog is open.
	 */
	private boolean isShowNewDialog = false;

	/**
	 * Lazily creates the shared instance, which keeps the toggle flags between menus; synchronized
	 * so concurrent first calls through this method don't build two.
	 */
	public static synchronized DebugWebapp getInstance(){
		if(debugWebapp == null){
			debugWebapp = new DebugWebapp();
		}
		return debugWebapp;
	}

	/**
	 * Menu entries are read from R.array.webapp_debug_list here, so the application instance must
	 * already exist when this runs.
	 */
	public DebugWebapp(){
		logCat4Webapp = LogCat4Webapp.getInstance();
		logCat4Native = LogCat4Native.getInstance();
		
		Resources resources = TongChengDiaryApplication.getInstance().getResources();
		String[] allWebappDebug = resources.getStringArray(R.array.webapp_debug_list);
		splitDebugWebappArray(allWebappDebug);
	}

	private void splitDebugWebappArray(String[] array) {
		for (int i = 0; i < array.length; i++) {
			String[] tempArray = array[i].split("\\^");
			if (tips == null) {
				tips = new String[array.length];
				todos = new String[array.length];
			}
			
			if (tempArray.length >= 1) {
				tips[i] = tempArray[0];
				if (tempArray.length >= 2) {
					todos[i] = tempArray[1];
				}else{
					todos[i] = "";
				}
			}
		}
	}
	
	/**
	 * Applies the current b_chrome_debug flag; WebView remote debugging needs API 19, so older
	 * systems only get a toast.
	 */
	private void setChromeDebug(Activity context){
		String value = debugInfo.get(b_chrome_debug);
		
		if(Build.VERSION.SDK_INT >= 19){
			WebView.setWebContentsDebuggingEnabled("1".equals(value) ? true : false);
			UiKit.showToast("已" + ("1".equals(value) ? "开启" : "关闭") + "chrome调试", context);
		}
		else{
			UiKit.showToast("android系统必须4.4以上，才可以chrome调试", context);
		}
		
		if(!bStetho){
			bStetho = bStetho ? false : true;
		}
	}
	
	/**
	 * Registers the webapp log sink when the flag is "1" and unregisters it otherwise.
	 */
	private void setLogCat4Webapp(Activity context){
		String value = debugInfo.get(b_print_log);
		if("1".equals(value)){
			LogCatManger.getInstance().registerLogCatImpl(logCat4Webapp);
		}
		else{
			LogCatManger.getInstance().unRegisterLogCatImpl(logCat4Webapp);
		}
	}
	
	/**
	 * Uses the same pattern for the native log sink, which H5CallLogActivity reads from. It then
	 * toggles the floating button, so the button appears and disappears together with log saving.
	 */
	private void setSaveLog(Activity context){
		String value = debugInfo.get(b_save_log);
		if("1".equals(value)){
			LogCatManger.getInstance().registerLogCatImpl(logCat4Native);
		}
		else{
			LogCatManger.getInstance().unRegisterLogCatImpl(logCat4Native);
		}
		setFloatView();
	}
	
	@SuppressWarnings("deprecation")
	private void jumpUrl(final Activity context, final boolean clickDismiss){
		final EditText editText = new EditText(context);
		Dialog dialog = new AlertDialog.Builder(context).setTitle("请输入要打开的链接")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(editText)
				.setPositiveButton("打开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String url = editText.getText().toString();
						if (!TextUtils.isEmpty(url)) {
							if (url.startsWith("http") || url.startsWith("tctclient")
									|| url.startsWith("tctravel")) {
								URLPaserUtils.parseURL(context, url);
							}
						}
					}
				})
				.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (clickDismiss) {
					context.finish();
				}
			}
		});
	}
	
	/**
	 * Each call flips the button's presence: it is built and added when absent, and removed and
	 * dropped when present.
	 */
	private void setFloatView(){
		if(floatView == null){
			floatView = new FloatView(TongChengDiaryApplication.getInstance());
			floatView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		    		// bShow keeps repeated taps from launching the log list again;
		    		// H5CallLogActivity clears it in onDestroy.
		    		if(!H5CallLogActivity.bShow){
	    				H5CallLogActivity.bShow = true;
	    				Intent intent = new Intent(TongChengDiaryApplication.getInstance(), H5CallLogActivity.class);
	    				// NEW_TASK is required because the start comes from the application
	    				// context rather than an activity.
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				TongChengDiaryApplication.getInstance().startActivity(intent);
	    			}
				}
			});
			floatView.setImageResource(R.drawable.icon_attractions_team);
			WindowManager.LayoutParams windowManagerParams = floatView.windowManagerParams;
			// The overlay window type depends on the API level: 26 and up use
			// TYPE_APPLICATION_OVERLAY, 19 to 25 use TYPE_TOAST, and older levels use TYPE_PHONE.
			if(VERSION.SDK_INT >= 26){
				windowManagerParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
			}
			else if(VERSION.SDK_INT >= 19){
				windowManagerParams.type = LayoutParams.TYPE_TOAST;
			}
			else{
				windowManagerParams.type = LayoutParams.TYPE_PHONE;
			}
			windowManagerParams.format = PixelFormat.RGBA_8888; // 背景透明
			// The window is neither focusable nor touch-modal, so touches outside the button still
			// reach the app beneath.
			windowManagerParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			// Placed 30 px from the left and 320 px from the top, measured from the top-left
			// gravity.
			windowManagerParams.x = 30;
			windowManagerParams.y = 320;
			windowManagerParams.width = LayoutParams.WRAP_CONTENT;
			windowManagerParams.height = LayoutParams.WRAP_CONTENT;
			floatView.windowManager.addView(floatView, windowManagerParams);
		}
		else{
			floatView.windowManager.removeView(floatView);
			floatView = null;
		}
	}

	/**
	 * 
	 * @description 调试h5页面，默认为false
	 * @param context
	 */
	public void debugWebapp(final Activity context){
		debugWebapp(context, false);
	}
	/**
	 * 
	 * @param context
	 * @param clickDismiss 默认为false
	 */
	public void debugWebapp(final Activity context, final boolean clickDismiss) {
		// Works on a copy of tips so the 已/未 prefix is added fresh on each showing instead of
		// piling up on the stored labels. Example: with b_save_log at "1", its label is shown with
		// 已 in front.
		String[] tempTip = tips.clone();
		for(int i=0; i<todos.length; i++){
			String todo = todos[i];
			if(!TextUtils.isEmpty(todo) && todo.startsWith("b_")){
				tempTip[i] = ("1".equals(debugInfo.get(todo)) ? "已" : "未") + tempTip[i];
			}
		}
		
		// Reset on every showing so an earlier jump-url choice doesn't stop this menu from
		// finishing the activity.
		isShowNewDialog = false;
		Dialog dialog = new AlertDialog.Builder(context).setTitle("请选择")
				.setItems(tempTip, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String todo = todos[arg1];
						if (!TextUtils.isEmpty(todo)) {
							if (todo.startsWith("b_")) {
								String value = debugInfo.get(todo);
								// The flag is flipped before the matching set* method runs,
								// because each of those reads the new value from debugInfo.
								debugInfo.put(todo, "1".equals(value) ? "0" : "1");
								if (b_chrome_debug.equals(todo)) {
									setChromeDebug(context);
								} else if (b_print_log.equals(todo)) {
									setLogCat4Webapp(context);
								} else if (b_save_log.equals(todo)) {
									setSaveLog(context);
								}
							} else if (todo.startsWith("http") || todo.startsWith("tctclient")
									|| todo.startsWith("tctravel")) {
								URLPaserUtils.parseURL(context, todo);
							} else if (c_jump_url.equals(todo)) {
								isShowNewDialog = true;
								jumpUrl(context, clickDismiss);
							}else{
								UiKit.showToast("other has todos", context);
							}
						}else{
							UiKit.showToast("empty", context);
						}
					}
				}).setCancelable(true).show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The activity closes only when the caller asked for it and no follow-up dialog
				// has taken over.
				if(clickDismiss && !isShowNewDialog){
					context.finish();
				}
			}
		});
	}
}
