/*
 * Handles long clicks on TextViews: it colors the view's background and pops up a small bubble
 * above it offering copy, plus share unless onlyHasCopy is set. Copy writes the view's text to the
 * system clipboard, using whichever clipboard API the running platform level provides, shows a
 * toast and closes the bubble. Share only closes the bubble.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.UiKit;

public class OnLongClickPasteListener implements View.OnLongClickListener{

	private Context context;

	/**
	 * 是否只有复制 默认false true是只有复制，false是分享和复制
	 */
	private boolean onlyHasCopy;

	public boolean isOnlyHasCopy() {
		return onlyHasCopy;
	}

	/**
	 * Takes effect on the next long click, because showPopuWindow reads the flag each time it
	 * builds a popup.
	 */
	public void setOnlyHasCopy(boolean onlyHasCopy) {
		this.onlyHasCopy = onlyHasCopy;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param type
	 *            当前类型
	 */
	public OnLongClickPasteListener(Context context, String type) {
		// Only the context is kept; it is used for inflating, clipboard access and toasts.
		this.context = context;
	}

	@Override
	public boolean onLongClick(View v) {
		// Long clicks on views that are not TextViews are ignored.
		if(v instanceof TextView){
			showPopuWindow(v,((TextView)v).getText().toString());
			v.setBackgroundColor(Color.parseColor("#d2e0ee"));
		}
		// Returning false tells the framework the long click was not consumed.
		return false;
	}
		/**
		 * A new layout and PopupWindow are built on every long click, and msg is captured as it
		 * was at that moment.
		 */
		private void showPopuWindow(View parent, final String msg) {
			View view = LayoutInflater.from(context).inflate(R.layout.popuwindow_paste, null);
			TextView paste = (TextView) view.findViewById(R.id.paste);
			TextView share = (TextView) view.findViewById(R.id.share);
			View view_line = view.findViewById(R.id.view_line);
			if(onlyHasCopy){
				share.setVisibility(View.GONE);
				view_line.setVisibility(View.GONE);
			}else{
				share.setVisibility(View.VISIBLE);
				view_line.setVisibility(View.VISIBLE);
			}
			final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			paste.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Below API 11 the older android.text.ClipboardManager setText is used. Newer
					// levels use the android.content ClipboardManager with a plain-text ClipData
					// labelled "content".
					if(Build.VERSION.SDK_INT<11){
						ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						manager.setText(msg);
						UiKit.showToast("复制成功", context);
						popupWindow.dismiss();
					}else{
						android.content.ClipboardManager cm = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);  
					    // 将文本内容放到系统剪贴板里。  
					    ClipData textCd = ClipData.newPlainText("content", msg);
					    cm.setPrimaryClip(textCd); 
					    UiKit.showToast("复制成功", context);
						popupWindow.dismiss();
					}
				}
			});
			share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					popupWindow.dismiss();
				}
			});
			// Focusable plus outside-touchable, together with the non-null background set below,
			// let a touch outside the popup or the back key dismiss it. Older platform versions
			// need the background for outside dismissal.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@SuppressLint("ResourceAsColor")
				@Override
				public void onDismiss() {
					
				}
			});
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			int[] location = new int[2];
			// 气泡水平居中于被点击的view，位于其上方60px，y坐标最小为150
		        parent.getLocationOnScreen(location);  
			// Gravity 0 makes x and y absolute screen offsets from the top-left, and the popup's
			// left edge lands at the view's horizontal midpoint. For a view at (100, 400) that is
			// 200 wide, x = 200 and y = 340. If the view's top were at 180, then 120 is below 150,
			// so y becomes 150.
			popupWindow.showAtLocation(parent, 0, location[0]+parent.getWidth()/2, location[1]-60>150?location[1]-60:150);
		}
		
	
}
