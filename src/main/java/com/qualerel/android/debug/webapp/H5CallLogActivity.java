/*
 * Lists the logs held by LogCat4Native, lets the user filter them by log type and opens a detail
 * screen for a tapped entry. onCreate fetches the logs into webappLogs, and getFliter then builds
 * the distinct type descriptions (ltFliter) with a parallel, all-checked bFliter array. The filter
 * dialog edits a copy of bFliter, and only confirming it applies the copy through getFliterLogs.
 * The static bShow flag is cleared in onDestroy so the floating button can open this screen again.
 */
package com.qualerel.android.debug.webapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCat4Native;
import com.qualerel.lib.serv.module.webapp.plugin.log.WebappLog;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;

/**
 * @description navtive页面，用来打开H5页面日志
 */
public class H5CallLogActivity extends BaseActionBarActivity implements View.OnClickListener{
	
	private LogSummaryAdapter logSummaryAdapter;
	private WebappLog[] webappLogs;
	private ListView lv_webapp_log;
	private TextView tv_clear;
	private TextView tv_fliter;
	private ArrayList<String> ltFliter = new ArrayList<String>();
	private boolean[] bFliter;
	public static boolean bShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_webapp_log_activity);
		setActionBarTitle("日志列表");
		lv_webapp_log = (ListView) findViewById(R.id.lv_webapp_log);
		logSummaryAdapter = new LogSummaryAdapter(this);
		lv_webapp_log.setAdapter(logSummaryAdapter);
		
		// The array fetched here is what both the list and the filtering work from while this
		// screen lives.
		webappLogs = LogCat4Native.getInstance().getWebappLogs();
		logSummaryAdapter.setWebappLogs(webappLogs);
		logSummaryAdapter.notifyDataSetChanged();
		
		lv_webapp_log.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				WebappLog webappLog = (WebappLog) logSummaryAdapter.getItem(position);
				Intent intent = new Intent(H5CallLogActivity.this, H5CallLogDetailsActivity.class);
				intent.putExtra(H5CallLogDetailsActivity.KEY_WEBAPP_LOG, webappLog);
				startActivity(intent);
			}
		});
		
		if(webappLogs.length == 0){
			UiKit.showToast("暂时无日志信息，先去打开混合项目试试", this);
		}
		
		tv_clear = (TextView)findViewById(R.id.tv_clear);
		tv_clear.setOnClickListener(this);
		tv_fliter = (TextView)findViewById(R.id.tv_fliter);
		tv_fliter.setOnClickListener(this);
		getFliter();
	}
	
	/**
	 * Collects each distinct type description once, in order of first appearance, with every type
	 * initially checked. Example: logs of types A, B, A give ltFliter [A, B] and bFliter [true,
	 * true].
	 */
	private void getFliter(){
		ArrayList<Boolean> ltIds = new ArrayList<Boolean>();
		for(WebappLog webappLog : webappLogs){
			if(!ltFliter.contains(webappLog.type.getDesc())){
				ltFliter.add(webappLog.type.getDesc());
				ltIds.add(true);
			}
		}
		
		int i = 0;
		bFliter = new boolean[ltIds.size()];
		for(Boolean b : ltIds){
			bFliter[i++] = b;
		}
	}
	
	private void getFliterLogs(final boolean[] bFliter){
		if(bFliter != null){
			this.bFliter = bFliter;
			ArrayList<WebappLog> fliterWebappLogs = new ArrayList<WebappLog>();
			String showStr = "";
			for(WebappLog webappLog : webappLogs){
				// Each log's type description was added to ltFliter from this same array, so the
				// index found here points into bFliter.
				int i = ltFliter.indexOf(webappLog.type.getDesc());
				if(bFliter[i]){
					fliterWebappLogs.add(webappLog);
				}
			}
			
			// The label joins the checked descriptions with commas; when every type is checked it
			// reads 所有日志 instead. Example: A checked and B unchecked shows "A".
			boolean bAll = true;
			for(int i=0; i<bFliter.length; i++){
				if(bFliter[i]){
					String desc = ltFliter.get(i);
					if(TextUtils.isEmpty(showStr)){
						showStr = desc;
					}
					else{
						showStr = showStr + "," + desc;
					}
				}
				else{
					bAll = false;
				}
			}
			
			if(bAll){
				showStr = "所有日志";
			}
			
			tv_fliter.setText(showStr);
			logSummaryAdapter.setWebappLogs(fliterWebappLogs.toArray(new WebappLog[0]));
			logSummaryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Clearing empties LogCat4Native's store as well as this list, and then closes the screen.
		if (v == tv_clear) {
			LogCat4Native.getInstance().clearAll();
			webappLogs = new WebappLog[0];
			logSummaryAdapter.setWebappLogs(webappLogs);
			logSummaryAdapter.notifyDataSetChanged();
			finish();
		}
		else if(v == tv_fliter){
			// The filter is offered only when at least one type exists, and the dialog edits a
			// clone so cancelling leaves the current filter unchanged.
			if(ltFliter.size() > 0){
				final boolean[] tmpFilter = bFliter.clone();
				new AlertDialog.Builder(H5CallLogActivity.this)
						.setTitle("筛选日志类型")
						.setMultiChoiceItems(ltFliter.toArray(new String[0]), tmpFilter, new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which,
									boolean isChecked) {
								tmpFilter[which] = isChecked;
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getFliterLogs(tmpFilter);
							}
						})
						.setNegativeButton("取消", null)
						.show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bShow = false;
	}
	
}
