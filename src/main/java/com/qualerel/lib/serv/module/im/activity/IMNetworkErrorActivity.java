/*
 * Shows a full-screen "no network" error page and closes itself when the user taps the error
 * view's retry and the IM helper reports the network as available.
 */
package com.qualerel.lib.serv.module.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.netframe.entity.ErrorInfo;

/**
 * IM网络无连接的状态页
 */
public class IMNetworkErrorActivity extends BaseActionBarActivity {
	
	/**
	 * Builds the launch intent; the page reads no extras.
	 */
	public static Intent getIntent(Context context) {
		return new Intent(context, IMNetworkErrorActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_network_error);
		initView();
	}
	
	private void initView() {
		LoadErrLayout errView = getView(R.id.rl_err);
		errView.showError(new ErrorInfo(-50, null), null);	 //手机无网络  
		errView.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void noWifiState() {
				// While still offline the tap does nothing and the page stays open.
				if (IMHelper.getInstance().isNetworkAvailable()) {
					finish();
				}
			}

			@Override
			public void noResultState() {

			}
		});
	}
}
