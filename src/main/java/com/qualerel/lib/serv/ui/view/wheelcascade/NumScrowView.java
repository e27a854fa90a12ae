/*
 * Builds a horizontal row of single-digit wheels that first shows defaultNum and can then roll,
 * digit by digit, to toNum. The constructor creates one wheel per digit of the longer string,
 * keeps them in mWheelViewList and sets each from defaultNum, right-aligned. startToNum later
 * reads the same list and scrolls each wheel forward to the matching digit of toNum. Both strings
 * must be non-null and hold only digits, or Integer.parseInt throws.
 */
package com.qualerel.lib.serv.ui.view.wheelcascade;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.wheelcascade.adapters.NumericWheelAdapter;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;

public class NumScrowView extends LinearLayout{
	/**
	 * One wheel per digit position, left to right; the size is fixed at construction, and
	 * startToNum indexes toNum by it.
	 */
	private ArrayList<WheelView> mWheelViewList = new ArrayList<WheelView>();

	private String defaultNum;//滚轮默认值
	private String toNum;//滚轮滚动到的值
	
	public String getToNum() {
		return toNum;
	}

	public void setToNum(String toNum) {
		this.toNum = toNum;
	}
	
	public NumScrowView(Context context , String defaultNum, String toNum) {
		super(context);
		this.toNum = toNum;
		this.defaultNum = defaultNum;
		setOrientation(HORIZONTAL);
		addWheelView();
	}
	
	private void addWheelView(){
		int maxSize = 0;
		if(defaultNum.length() > toNum.length()){
			maxSize = defaultNum.length();
		}else{
			maxSize = toNum.length();
		}
		// Positive when toNum is longer; for default "95" and target "120", maxSize is 3 and
		// differ is 1.
		int differ = toNum.length() - defaultNum.length();
		for(int i = 0; i < maxSize; i++){
			WheelView mWheelView =  new WheelView(getContext());
			final int [] SHADOWS_COLORS = new int[] { 0xff111111, 0xaaaaaa, 0xaaaaaa };
	        mWheelView.setShadowColor(SHADOWS_COLORS[0], SHADOWS_COLORS[1], SHADOWS_COLORS[2]);
	        mWheelView.setDrawShadows(false);
	         mWheelView.setCyclic(true);
	         mWheelView.setVisibleItems(1);
	         mWheelView.setCanScroll(false);
	         NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), 0, 9){
	        	 @Override
	        	protected void configureTextView(TextView view) {
	        		super.configureTextView(view);
	        		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	        	}
	         };
	         numericWheelAdapter.setTextColor(getResources().getColor(R.color.main_white));
	         numericWheelAdapter.setTextSize(DimenUtils.dip2px(getContext(), 15));
	         mWheelView.setViewAdapter(numericWheelAdapter);
	         // Leading positions that defaultNum lacks are hidden; in the example, wheel 0 is
	         // hidden and wheels 1 and 2 show 9 and 5.
	         if(i < differ){
	        	 mWheelView.setVisibility(View.INVISIBLE);
	         }else{
	        	 // 默认值位数较多时，不需要偏移
	        	 mWheelView.setCurrentItem(Integer.parseInt(defaultNum.substring(i - Math.max(differ, 0), i - Math.max(differ, 0) + 1)));
	         }
			 mWheelViewList.add(mWheelView);
			 addView(mWheelView);
		}
	}
	
	public void startToNum(){
		int differ = toNum.length() - defaultNum.length();
		for (int i = 0; i < mWheelViewList.size(); i++) {
			if(differ > 0){
				mWheelViewList.get(i).setVisibility(View.VISIBLE);
				int scrowSize = Integer.parseInt(toNum.substring(i, i + 1)) - mWheelViewList.get(i).getCurrentItem();
				// Adding 10 turns a backward move on the 0–9 cyclic wheel into a forward one: from
				// 7 to 3 gives -4, so the wheel rolls 6.
				if(scrowSize < 0){
					scrowSize = Math.abs(scrowSize + 10);
				}
				mWheelViewList.get(i).scroll(scrowSize, 1800);
			}else{
				// With default "120" and target "95", differ is -1, so wheel 0 is hidden; wheel 1
				// rolls from 2 to 9 and wheel 2 from 0 to 5.
				if(Math.abs(differ) > i){
					mWheelViewList.get(i).setVisibility(View.INVISIBLE);
				}else{
					int scrowSize = Integer.parseInt(toNum.substring(i + differ, i+differ+1)) - mWheelViewList.get(i).getCurrentItem();
					if(scrowSize < 0){
						scrowSize = Math.abs(scrowSize + 10);
					}
					mWheelViewList.get(i).scroll(scrowSize, 1800);
				}
			}
		}
	}
}
