/*
 * Screen for changing the nickname. The input is prefilled from MemoryCache, and submit is enabled
 * only while the trimmed input is non-empty and differs from the stored name. There is no format
 * check: a changed name goes straight into an update-user-info request behind a non-cancelable
 * loading dialog. On success the new nickname is written to AccountUserInfo and flushed before the
 * screen closes. A business error, transport error or cancel dismisses the dialog and leaves the
 * screen open for another try.
 */
package com.qualerel.lib.serv.module.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdateUserInfoReqBody;
import com.qualerel.lib.serv.module.account.widget.EditTextAutoSelection;
import com.qualerel.lib.serv.module.account.widget.SimpleTextWatcher;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 更改昵称
 */
public class AlterNickNameActivity extends BaseSingleMenuItemActivity
{
	/**
	 * Assigned per submission. It stays null until then, which finish() checks for.
	 */
	private LoadingDialog mLoadingDialog;

	private AutoClearEditText mNameInput;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		this.setContentView( R.layout.account_alter_nickname );
		setActionBarTitle( "昵称修改" );

		initView();
		initData();
	}

	private void initView()
	{
		this.mNameInput = (AutoClearEditText) findViewById( R.id.account_alter_nickname_input );
		mNameInput.setIcon( R.drawable.icon_close );
	}

	private void initData()
	{
		mNameInput.addTextChangedListener( new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged( Editable s )
			{
				// Disables submit whenever the trimmed input is empty or equal to the stored
				// nickname.
				setMenuEnabled( getMenuEnabled() );
			}
		} );

		// Here the watcher is registered before the prefill, so any text change this call makes
		// already passes through the enabling check above.
		EditTextAutoSelection.setText( mNameInput, MemoryCache.Instance.getUserName() );
	}

	private String getInputName()
	{
		// Whitespace-only input trims to empty and counts as no name.
		return mNameInput.getText().toString().trim();
	}

	@Override
	protected String getMenuText()
	{
		return "提交";
	}

	@Override
	protected boolean getMenuEnabled()
	{
		// For example, with a stored "Tom", the input "Tom " trims to "Tom" and stays disabled,
		// while "Tommy" enables submit.
		return ( getInputName().length() > 0 && !TextUtils.equals( getInputName(), MemoryCache.Instance.getUserName() ) );
	}

	@Override
	protected boolean onMenuItemClick( final MenuItem item )
	{
		// The event is logged before any check, so it also fires when nothing is sent.
		sendCommonEvent( "a_1227", "nc_tijiao" );
		final String nickName = getInputName();
		final String oldValue = MemoryCache.Instance.getUserName();

		// An unchanged name closes the screen without a request.
		if ( TextUtils.equals( nickName, oldValue ) )
		{
			finish();
			return true;
		}

		// Unlike the email screen, no validation runs, so any non-empty changed text is sent.
		updateUserInfo( nickName, oldValue );

		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Here the event is logged after super.onBackPressed().
		sendCommonEvent( "a_1227", "nc_back" );
	}

	/**
	 * 提交更新
	 * 
	 * @param nickName 新昵称
	 * @param oldValue 原昵称
	 */
	private void updateUserInfo( final String nickName, String oldValue )
	{
		mLoadingDialog = new LoadingDialog( this );
		mLoadingDialog.setLoadingText( "正在更新昵称" );
		// Non-cancelable, so only a callback or finish() removes it.
		mLoadingDialog.setCancelable( false );
		mLoadingDialog.setCanceledOnTouchOutside( false );
		mLoadingDialog.show();

		final UpdateUserInfoReqBody update = new UpdateUserInfoReqBody();
		update.memberId = MemoryCache.Instance.getMemberId();
		update.userName = nickName;
		this.sendRequestWithNoDialog( RequesterFactory.create( this, new WebService( AccountParameter.UPDATE_USER_INFO ), update ),
				new DefaultRequestCallback( this )
				{
					@Override
					public void onSuccess( JsonResponse jsonResponse, RequestInfo requestInfo )
					{
						sendCommonEvent( "a_1095", "member_nickname" );
						// The cached nickname is updated and flushed before finishing, and
						// finish() then dismisses the still-visible dialog.
						AccountUserInfo.updateNickName( nickName );
						AccountUserInfo.flush();
						finish();
					}

					@Override
					public void onBizError( JsonResponse jsonResponse, RequestInfo requestInfo )
					{
						super.onBizError( jsonResponse, requestInfo );
						// Each failure path dismisses the dialog but keeps the screen, so the
						// input can be edited and resubmitted.
						mLoadingDialog.dismiss();
					}

					@Override
					public void onError( ErrorInfo err, RequestInfo requestInfo )
					{
						super.onError( err, requestInfo );
						mLoadingDialog.dismiss();
					}

					@Override
					public void onCanceled( CancelInfo cancelInfo )
					{
						super.onCanceled( cancelInfo );
						mLoadingDialog.dismiss();
					}
				} );
	}

	@Override
	public void finish()
	{
		super.finish();
		// Skips a null dialog (no submit) and one already dismissed by a failure callback.
		if ( mLoadingDialog != null && mLoadingDialog.isShowing() )
			mLoadingDialog.dismiss();
	}

}
