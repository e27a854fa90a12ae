/*
 * A filter row with a title on the left and the current value on the right; tapping the row
 * launches the stored intent for a result. The value starts as the given default, can be replaced
 * with setTextValue, and reset() restores the default, while getFilterValue and getSelectValue
 * both report the current value.
 */
package com.qualerel.lib.serv.module.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 通用筛选条目：左文右链
 */
public class CommonFilterLinkItem extends LinearLayout implements IFilterInterface,View.OnClickListener{
	
	private Context myContext;
	private ViewGroup myMainlayout;
	private TextView tv_filter_img,tv_filter_select;
	private RelativeLayout rl_filter_img;
	
	private String title;
	private String selectValue;
	private Intent intent;
	private int requestCode;
	private String defaultValue;
	
	/**
	 * Inflates the row layout with no parent and adds it as this view's only child, then sends
	 * taps on the tappable area to onClick.
	 */
	private CommonFilterLinkItem(Context mContext) {
		super(mContext);
		myContext = mContext;
		LayoutInflater layoutInflater = LayoutInflater.from(myContext);
		myMainlayout = (ViewGroup) layoutInflater.inflate(R.layout.common_filter_item_imgtv_layout, null);
		tv_filter_img = (TextView) myMainlayout.findViewById(R.id.tv_filter_img);
		tv_filter_select = (TextView) myMainlayout.findViewById(R.id.tv_filter_select);
		rl_filter_img = (RelativeLayout) myMainlayout.findViewById(R.id.rl_filter_img);
		rl_filter_img.setOnClickListener(this);
		addView(myMainlayout);
	}
	
	protected CommonFilterLinkItem(Context mContext,String title, String defaultValueName, Intent intent,int requestCode) {
		this(mContext);
		selectValue = defaultValueName;
		this.intent = intent;
		this.requestCode = requestCode;
		this.title = title;
		tv_filter_img.setText(title);
		tv_filter_select.setText(selectValue);
		// defaultValue is still unset at this point, so it always takes the initial value, which
		// reset() later restores.
		if(TextUtils.isEmpty(defaultValue)){
			defaultValue = defaultValueName;
		}
	}
	
	/**
	 * 修改该条目值
	 */
	public void setTextValue(String text){
		selectValue = text;
		tv_filter_select.setText(selectValue);
	}

	@Override
	public void reset() {
		selectValue = defaultValue;
		tv_filter_select.setText(selectValue);
	}

	@Override
	public String getFilterValue() {
		return selectValue;
	}
	
	@Override
	public String getTitle(){
		return title;
	}

	/**
	 * Link rows need nothing from the parent layout, so this stays empty.
	 */
	@Override
	public void setParentView(CommonFilterLayout commonFilterLayout) {
	}

	/**
	 * 获取当前选中值
	 */
	public String getSelectValue(){
		return selectValue;
	}
	
	@Override
	public void onClick(View v) {
		// Requires an Activity context, as any other context throws ClassCastException on this
		// cast; the result goes to that activity, and the row's text only changes when
		// setTextValue is called.
		if(v == rl_filter_img){
			((Activity)myContext).startActivityForResult(intent,requestCode);
		}
	}
}
