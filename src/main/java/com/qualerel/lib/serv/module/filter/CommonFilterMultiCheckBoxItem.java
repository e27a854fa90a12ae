/*
 * A filter row of three labelled check boxes whose state is encoded as a comma-separated flag
 * string. The constructor fills the labels from the first three array entries and clears all
 * boxes. Tapping the area around a box toggles it and colours its label green when checked, or
 * secondary when not. getFilterValue writes the three states as "1"/"0" flags and setSelectedIndex
 * reads the same format back, so a saved value can restore the row; reset() returns it to all
 * unchecked.
 */
package com.qualerel.lib.serv.module.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 多选过滤条目
 */
public class CommonFilterMultiCheckBoxItem extends LinearLayout implements View.OnClickListener,IFilterInterface{
	
	private ViewGroup myMainlayout;
	private String[] displayValueArray;
	private Context myContext;
	private CheckBox checkBox1,checkBox2,checkBox3;
	private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3;
	private TextView titleView1,titleView2,titleView3;

	
	/**
	 * Taps are handled on the three surrounding layouts rather than on the check boxes, so onClick
	 * matches the clicked view against those layouts.
	 */
	private CommonFilterMultiCheckBoxItem(Context mContext) {
		super(mContext);
		myContext = mContext;
		LayoutInflater layoutInflater = LayoutInflater.from(myContext);
		myMainlayout = (ViewGroup) layoutInflater.inflate(R.layout.common_filter_item_multibox_layout, null);
		checkBox1 = (CheckBox) myMainlayout.findViewById(R.id.cb_filter_item1);
		checkBox2 = (CheckBox) myMainlayout.findViewById(R.id.cb_filter_item2);
		checkBox3 = (CheckBox) myMainlayout.findViewById(R.id.cb_filter_item3);
		titleView1 = (TextView) myMainlayout.findViewById(R.id.tv_filter_item1_title);
		titleView2 = (TextView) myMainlayout.findViewById(R.id.tv_filter_item2_title);
		titleView3 = (TextView) myMainlayout.findViewById(R.id.tv_filter_item3_title);
		relativeLayout1 = (RelativeLayout) myMainlayout.findViewById(R.id.rl_checkbox1);
		relativeLayout2 = (RelativeLayout) myMainlayout.findViewById(R.id.rl_checkbox2);
		relativeLayout3 = (RelativeLayout) myMainlayout.findViewById(R.id.rl_checkbox3);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		addView(myMainlayout);
	}
	
	/**
	 * The private constructor binds the views first, so initView can only run after this() has
	 * returned.
	 */
	protected CommonFilterMultiCheckBoxItem(Context mContext,String[] displayValueArrays){
		this(mContext);
		displayValueArray = displayValueArrays;
		initView();
	}
	
	private void initView() {
		// Reads indexes 0, 1 and 2, so an array shorter than three throws
		// ArrayIndexOutOfBoundsException, and entries past the third are never shown.
		titleView1.setText(displayValueArray[0]);
		titleView2.setText(displayValueArray[1]);
		titleView3.setText(displayValueArray[2]);
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		titleView1.setTextColor(getResources().getColor(R.color.main_secondary));
		titleView2.setTextColor(getResources().getColor(R.color.main_secondary));
		titleView3.setTextColor(getResources().getColor(R.color.main_secondary));
	}

	@Override
	public void reset() {
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		titleView1.setTextColor(getResources().getColor(R.color.main_secondary));
		titleView2.setTextColor(getResources().getColor(R.color.main_secondary));
		titleView3.setTextColor(getResources().getColor(R.color.main_secondary));
	}
	
	@Override
	public void onClick(View v) {
		if(v == relativeLayout1){
			changeCheckboxState(checkBox1, titleView1);
		}else if(v == relativeLayout2){
			changeCheckboxState(checkBox2, titleView2);
		}else if(v == relativeLayout3){
			changeCheckboxState(checkBox3, titleView3);
		}
	}

	/**
	 * Flips the box and keeps the label colour in step: checked uses main_green and unchecked uses
	 * main_secondary, the same pairing reset() and setSelectedIndex apply.
	 */
	private void changeCheckboxState(CheckBox checkBox,TextView title){
		if(checkBox.isChecked()){
			checkBox.setChecked(false);
			title.setTextColor(getResources().getColor(R.color.main_secondary));
		}else{
			checkBox.setChecked(true);
			title.setTextColor(getResources().getColor(R.color.main_green));
		}
	}

	@Override
	public void setParentView(CommonFilterLayout commonFilterLayout) {

	}

	@Override
	public String getFilterValue() {
		// Always three flags in box order; for example, first and third checked gives "1,0,1", and
		// nothing checked gives "0,0,0".
		StringBuffer sb = new StringBuffer();
		sb.append(checkBox1.isChecked() ? "1" : "0").append(",")
				.append(checkBox2.isChecked() ? "1" : "0").append(",")
				.append(checkBox3.isChecked() ? "1" : "0");
		return sb.toString();
	}

	@Override
	public String getTitle() {
		// This row has no title, so callers get null.
		return null;
	}
	
	/**
	 * Takes the getFilterValue format. Null, or fewer than three comma parts, leaves the boxes
	 * unchanged, and parts after the third are ignored. Any part other than exactly "1" unchecks
	 * its box, so "1,x,1" checks boxes one and three.
	 */
	public void setSelectedIndex(String strIndex){
        if (strIndex != null) {
        	String[] arrayString = strIndex.split(",");
        	if (arrayString.length >= 3) {
        		if ("1".equals(arrayString[0])) {
        			checkBox1.setChecked(true);
    				titleView1.setTextColor(getResources().getColor(R.color.main_green));
				}else {
					checkBox1.setChecked(false);
    				titleView1.setTextColor(getResources().getColor(R.color.main_secondary));
				}
        		
        		if ("1".equals(arrayString[1])) {
        			checkBox2.setChecked(true);
    				titleView2.setTextColor(getResources().getColor(R.color.main_green));
				}else {
					checkBox2.setChecked(false);
    				titleView2.setTextColor(getResources().getColor(R.color.main_secondary));
				}
        		
        		if ("1".equals(arrayString[2])) {
        			checkBox3.setChecked(true);
    				titleView3.setTextColor(getResources().getColor(R.color.main_green));
				}else {
					checkBox3.setChecked(false);
    				titleView3.setTextColor(getResources().getColor(R.color.main_secondary));
				}
			}
		}
		
	}
}
