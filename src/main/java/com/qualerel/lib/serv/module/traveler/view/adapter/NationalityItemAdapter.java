/*
 * Shows a list of strings as list_city_item rows and can mark one row as chosen with a visible
 * icon and green text. The chosen row is kept as an index, which is set by the three-argument
 * constructor or looked up by string in setSelectedPosition. getView compares that index with each
 * position. add, replace and remove edit the held list in place and then refresh the list view.
 */
package com.qualerel.lib.serv.module.traveler.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

import java.util.ArrayList;

public class NationalityItemAdapter extends BaseAdapter {
	private ArrayList<String> al;
	/**
	 * Selection is drawn only while this is true; the two-argument constructor leaves it false, so
	 * no row is marked.
	 */
	private boolean isSelect = false;
	private int select;// 选定哪一个
	private Context mContext;

	class ViewHolder {
		// 文字
		TextView tv;
		// 图标
		ImageView iv;
	}

	private LayoutInflater layoutInflater;

	public NationalityItemAdapter(Context context, ArrayList<String> al) {
		mContext = context;
		this.al = al;
	}

	public NationalityItemAdapter(Context context, ArrayList<String> al,
								  int select) {
		mContext = context;
		this.al = al;
		this.select = select;
		isSelect = true;
	}

	@Override
	public int getCount() {
		return (null != al) ? al.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string, so callers read the text from their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;

		if (null == convertView) {
			vh = new ViewHolder();

			// The inflater is fetched once, on the first row that needs a new view.
			if (null == layoutInflater) {
				layoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = layoutInflater.inflate(R.layout.list_city_item, null);

			vh.tv = (TextView) convertView.findViewById(R.id.list_item_tv);
			vh.iv = (ImageView) convertView.findViewById(R.id.list_item_iv);

			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		// Both branches set visibility and color, because a recycled view may still carry the
		// previous row's state.
		if (isSelect && (select == position)) {
			vh.iv.setVisibility(View.VISIBLE);
			vh.tv.setTextColor(mContext.getResources().getColor(
					R.color.main_green));
		} else {
			vh.iv.setVisibility(View.GONE);
			vh.tv.setTextColor(mContext.getResources().getColor(
					R.color.main_primary));
		}
		vh.tv.setText(al.get(position));

		// Background depends on where the row sits: the first of several gets two_line_short,
		// middle rows get left_blank, the last gets single_line, and a lone row (both first and
		// last) gets two_line.
		if (position != (getCount() - 1)) {
			if(position==0){
				convertView.setBackgroundResource(R.drawable.selector_cell_two_line_short);
			}else{
				convertView.setBackgroundResource(R.drawable.selector_cell_left_blank);
			}
		} else {
			if(position==0){
				convertView.setBackgroundResource(R.drawable.selector_cell_two_line);
			}else
				convertView.setBackgroundResource(R.drawable.selector_cell_single_line);
		}
		return convertView;
	}

	public void setSelectedPosition(String selectId) {
		// A string not in the list gives -1 and turns marking off; no refresh is requested here,
		// so the change shows on the next notifyDataSetChanged or rebind.
		select = al.indexOf(selectId);
		isSelect = (select > -1) ? true : false;
	}

	public void add(String name) {
		al.add(name);
		notifyDataSetChanged();
	}

	public void replace(int i, String name) {
		al.set(i, name);
		notifyDataSetChanged();
	}

	public void remove(String name) {
		if (al.contains(name)) {
			// Only the first match is removed, and the refresh below runs even when nothing was
			// removed.
			al.remove(al.indexOf(name));
		}
		notifyDataSetChanged();
	}

}
