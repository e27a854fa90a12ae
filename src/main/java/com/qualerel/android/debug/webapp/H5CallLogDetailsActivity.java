/*
 * Shows one log's summary and details, which arrive as a Serializable extra under KEY_WEBAPP_LOG,
 * in a text view with a long-press listener. A missing extra leads to a toast and closes the
 * screen.
 */
package com.qualerel.android.debug.webapp;

import android.os.Bundle;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.webapp.plugin.log.WebappLog;
import com.qualerel.lib.serv.ui.dialog.OnLongClickPasteListener;
import com.qualerel.lib.serv.utils.UiKit;

public class H5CallLogDetailsActivity extends BaseActionBarActivity{

	private TextView tv_log_details;

	/**
	 * H5CallLogActivity puts the tapped WebappLog under this key.
	 */
	public static final String KEY_WEBAPP_LOG = "webapp_log";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_webapp_log_detail_activity);
		setActionBarTitle("日志详情");
		tv_log_details = (TextView)findViewById(R.id.tv_log_details);
		
		WebappLog webappLog = (WebappLog) getIntent().getSerializableExtra(KEY_WEBAPP_LOG);
		if(webappLog != null){
			tv_log_details.setText("api:" + webappLog.summary + "\r\n" + "details:" + webappLog.details);
		}
		else{
			UiKit.showToast("webapp_log can't be null", this);
			// finish does not return from onCreate, so the long-press listener below is still
			// attached.
			finish();
		}
		OnLongClickPasteListener longClickPaste = new OnLongClickPasteListener(this, "4");
		longClickPaste.setOnlyHasCopy(true);
		tv_log_details.setOnLongClickListener(longClickPaste);
	}

}
