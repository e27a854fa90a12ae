/*
 * Feeds log summaries to a ListView: setWebappLogs replaces the backing array, and each row shows
 * part of the log time followed by the summary. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.qualerel.android.debug.webapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.module.webapp.plugin.log.WebappLog;

/**
 * 
 * @description 保存的本地日志的摘要列表
 */
public class LogSummaryAdapter extends BaseAdapter{
	private WebappLog[] webappLogs = new WebappLog[0];
	
	LayoutInflater layoutInflater;

	public LogSummaryAdapter(Activity activity){	
		layoutInflater = LayoutInflater.from(activity);
	}
	
	/**
	 * A null argument is ignored, so the adapter always holds an array; an empty array shows an
	 * empty list.
	 */
	public void setWebappLogs(WebappLog[] webappLogs) {
		if(webappLogs != null){
			this.webappLogs = webappLogs;
		}
	}

	@Override
	public int getCount() {
		return webappLogs.length;
	}

	@Override
	public Object getItem(int position) {
		return webappLogs[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers look items up by position.
		return 0;
	}
	
	public class ViewHolder{
		public TextView tv_h5_call_summary;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.debug_webapp_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_h5_call_summary = (TextView)convertView.findViewById(R.id.tv_h5_call_summary);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// time must contain a space, and only the part after the first space is shown. Example: a
		// time of "X 10:00:00" with summary "s" reads "10:00:00，s".
		viewHolder.tv_h5_call_summary.setText(webappLogs[position].time.split(" ")[1] + "，" + webappLogs[position].summary);
		return convertView;
	}

}
