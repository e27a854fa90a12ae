/*
 * A filter row with a title text and a checkbox, inflated from a layout and wrapped as this
 * layout's only child. Tapping the row's container toggles the checkbox. getFilterValue reports
 * the state as "1" or "0", and reset clears it. The title is kept so the parent layout can find
 * the row by title.
 */
package com.qualerel.lib.serv.module.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 
 * 描述：筛选item的checkox样式
 *
 */
public class CommonFilterCheckBoxItem extends LinearLayout implements View.OnClickListener , IFilterInterface{

	private TextView tv_filter_cb_item;
	private CheckBox cb_filter_item;
	private RelativeLayout rl_filter_cb_item;

	private ViewGroup myMainlayout;
	private Context myContext;
	private String title;

	private CommonFilterCheckBoxItem(Context context) {
		super(context);
		myContext = context;
		LayoutInflater layoutInflater = LayoutInflater.from(myContext);
		// Inflated with a null parent, so the root's layout_ attributes from the XML are not
		// applied before addView wraps it.
		myMainlayout = (ViewGroup) layoutInflater.inflate(R.layout.common_filter_item_cbtv_layout, null);
		rl_filter_cb_item = (RelativeLayout) myMainlayout.findViewById(R.id.rl_filter_cb_item);
		tv_filter_cb_item = (TextView) myMainlayout.findViewById(R.id.tv_filter_cb_item);
		cb_filter_item = (CheckBox) myMainlayout.findViewById(R.id.cb_filter_item);
		// Only the container gets the listener; onClick compares against it, so clicks from any
		// other view are ignored.
		rl_filter_cb_item.setOnClickListener(this);
		addView(myMainlayout);
	}

	protected CommonFilterCheckBoxItem(Context context, String title, boolean selectFlage) {
		this(context);
		tv_filter_cb_item.setText(title);
		// Set before any color listener exists, so a row created checked keeps its default title
		// color until it is toggled.
		cb_filter_item.setChecked(selectFlage);
		this.title =title;
	}

	protected CommonFilterCheckBoxItem(Context context, String title) {
		this(context, title, false);
	}
	
	@Override
	public String getFilterValue() {
		//获得是否选择，获得某个值
		String value = "0";
		boolean isSelect = cb_filter_item.isChecked();
		// Compares the boolean's string form: checked gives "1", unchecked "0".
		if("false".equals(String.valueOf(isSelect))){
			value = "0";
		}else{
			value = "1";
		}
		return value;
	}

	@Override
	public void onClick(View v) {
		//checkbox的状态
		if(v == rl_filter_cb_item){
			cb_filter_item.setChecked(!cb_filter_item.isChecked());
		}
	}

	/**
	 * No-op; this row does not keep a reference to its parent.
	 */
	@Override
	public void setParentView(CommonFilterLayout commonFilterLayout) {
	}

	@Override
	public void reset() {
		// When setFilterTVSelectorColor was called, unchecking here also triggers the listener and
		// restores the main_primary title color.
		cb_filter_item.setChecked(false);
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * 控件最小高度
	 */
	public void setFilterLayoutMinHeight(int minHeight){
		rl_filter_cb_item.setMinimumHeight(minHeight);
	}
	
	/**
	 * 控件tv选中颜色变化
	 */
	public void setFilterTVSelectorColor(){
		// Fires only on later changes, and calling this again replaces the earlier listener.
		cb_filter_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					tv_filter_cb_item.setTextColor(getResources().getColor(R.color.main_green));
				}else{
					tv_filter_cb_item.setTextColor(getResources().getColor(R.color.main_primary));
				}
			}
		});
	}
}
