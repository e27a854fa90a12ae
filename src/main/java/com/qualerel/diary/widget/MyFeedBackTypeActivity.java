/*
 * Shows a list of feedback categories passed in by the caller, marks the current choice, and
 * returns the tapped row's index as the activity result. The caller starts it through
 * startToActivityForResults, which packs the string array and the preselected index into the
 * intent. initBundle reads them back before initView builds the list, so the adapter and the row
 * views see them through the shared fields. Tapping a row puts its index under "position", sets
 * RESULT_OK and finishes.
 */
package com.qualerel.diary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.utils.DimenUtils;

public class MyFeedBackTypeActivity extends
		BaseActionBarActivity implements AdapterView.OnItemClickListener {
	private ListView lv_type_list;
	private String[] feedBackItems;
	/**
	 * Index of the row drawn as chosen; -1, the default when the caller passes none, matches no
	 * row, so nothing is marked.
	 */
	private int selectPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_feedback_type_layout);
		selectPosition = -1;
		setActionBarTitle("问题类型");
		// Must run before initView so the adapter's first getCount already sees the array.
		initBundle();
		initView();
	}
	
	private void initView(){
		lv_type_list = (ListView) findViewById(R.id.lv_type_list);
		lv_type_list.setAdapter(new FeedbackTypeAdapter());
		lv_type_list.setOnItemClickListener(this);
	}
	
	private void initBundle(){
		feedBackItems = getIntent().getStringArrayExtra("feedBackItems");
		selectPosition = getIntent().getIntExtra("feedBackPosition",-1);
	}

	/**
	 * setCompoundDrawables draws with the drawable's own bounds, which start empty, so the bounds
	 * are set to its minimum size before it is returned.
	 */
	private Drawable getDrawableFromId(int drawableid) {
		Drawable d = getResources().getDrawable(drawableid);
		// 这一步必须要做,否则不会显示.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		return d;
	}
	
	private class FeedbackTypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A missing array yields zero rows, so getItem and setData, which index the array
			// directly, are never reached for it.
			return feedBackItems == null ? 0 : feedBackItems.length;
		}

		@Override
		public Object getItem(int position) {
			return feedBackItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new ItemLayout is built only when the list has none to reuse,
			// and setData restyles it fully each time, so nothing from the earlier row carries
			// over.
			if(convertView == null){
				convertView = new ItemLayout(MyFeedBackTypeActivity.this);
			}
			((ItemLayout)convertView).setData(position);
			return convertView;
		}
		
	}
	
	private class ItemLayout extends LinearLayout{
		private class ViewHoled{
			private TextView tv_type;
		}
		
		private ViewHoled viewHoled = new ViewHoled();
		
		public ItemLayout(Context context) {
			super(context);
			inflate(context, R.layout.member_item_feedback_type, this);
			viewHoled.tv_type = (TextView) findViewById(R.id.tv_type);
		}
		
		public void setData(int position){
			// The last row, e.g. index 2 of three items, gets the bottom-line background; every
			// other row gets the left-blank one.
			if(position == (feedBackItems.length - 1)){
				viewHoled.tv_type.setBackgroundResource(R.drawable.selector_cell_down_line);
			}else{
				viewHoled.tv_type.setBackgroundResource(R.drawable.selector_cell_left_blank);
			}
			// Only the row equal to selectPosition shows the check icon on the right and green
			// text; the other branch clears the icon, which matters for recycled rows.
			if(selectPosition == position){
				viewHoled.tv_type.setCompoundDrawables(null, null, getDrawableFromId(R.drawable.icon_select_common), null);
				viewHoled.tv_type.setTextColor(getResources().getColor(R.color.main_green));
			}else{
				viewHoled.tv_type.setCompoundDrawables(null, null, null, null);
				viewHoled.tv_type.setTextColor(getResources().getColor(R.color.main_primary));
			}
			viewHoled.tv_type.setText(feedBackItems[position]);
			// Padding is set after the background, because setting a background can replace the
			// view's padding with the drawable's own.
			viewHoled.tv_type.setPadding(DimenUtils.dip2px(MyFeedBackTypeActivity.this, 16), 0, DimenUtils.dip2px(MyFeedBackTypeActivity.this, 16), 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectPosition = position;
		Intent intent = new Intent();
		// The caller reads the chosen index from this "position" extra, not from
		// "feedBackPosition".
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * 传递列表数据及选中项，获取选中项下标
	 */
	public static void startToActivityForResults(Activity formActivity,String[] feedBackItems,int feedBackPosition,int requestCode){
		// These extra keys must match the ones read in initBundle.
		Intent intent = new Intent(formActivity, MyFeedBackTypeActivity.class);
		intent.putExtra("feedBackItems", feedBackItems);
		intent.putExtra("feedBackPosition", feedBackPosition);
		formActivity.startActivityForResult(intent, requestCode);
	}
}
