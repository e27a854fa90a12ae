/*
 * Screen for changing the real name. It is prefilled from MemoryCache, and submit is enabled while
 * the trimmed input is non-empty and changed. On submit, an unchanged name just closes the screen.
 * Otherwise three checks run in turn: a weighted length, no leading or trailing dot, and allowed
 * characters only. Any failure shows a single toast. A passing name goes into an update-user-info
 * request behind a non-cancelable loading dialog, and success writes and flushes AccountUserInfo
 * before closing.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改名字
 * 
 */
public class AlterTrueNameActivity extends BaseSingleMenuItemActivity
{
	/**
	 * The two dot characters that may separate parts of a name.
	 */
	private static final String POINT_HALF = "·";
	private static final String POINT_FULL = "•";
	/**
	 * Matches one CJK unified ideograph in the range U+4E00 to U+9FA5. It is used only to count
	 * Hanzi for the length weight.
	 */
	private static final String HANZI_PATTERN = "[\\u4e00-\\u9fa5]";
	/**
	 * Because both runs inside the group may be empty and the group repeats, this accepts any
	 * string made only of Hanzi, ASCII letters and the two dots, in any order. The empty string
	 * also matches, but the length check rejects it first.
	 */
	private static final String TRUENAME_PATTERN = "^(?:[\\u4e00-\\u9fa5]*[a-zA-Z" + POINT_HALF + POINT_FULL + "]*)+$";
	private AutoClearEditText mNameInput;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.account_alter_truename );
		setActionBarTitle( "姓名修改" );
		initView();

		initData();
	}

	private void initView()
	{
		this.mNameInput = (AutoClearEditText) findViewById( R.id.account_alter_truename_input );
		mNameInput.setIcon( R.drawable.icon_close );
	}

	private void initData()
	{
		// The prefill comes before the watcher is attached, so this call does not trigger the
		// enabling check.
		EditTextAutoSelection.setText( mNameInput, MemoryCache.Instance.getTrueName() );
		mNameInput.addTextChangedListener( new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged( Editable s )
			{
				// Disables submit for empty input or input equal to the stored real name.
				setMenuEnabled( getMenuEnabled() );
			}
		} );
	}

	private String getInputName()
	{
		String nickName = mNameInput.getText().toString().trim();
		return nickName;
	}

	@Override
	protected String getMenuText()
	{
		return "提交";
	}

	@Override
	protected boolean getMenuEnabled()
	{
		// Only emptiness and change are checked here. The content rules run at submit time.
		return ( getInputName().length() > 0 && !TextUtils.equals( getInputName(), MemoryCache.Instance.getTrueName() ) );
	}

	@Override
	protected boolean onMenuItemClick( final MenuItem item )
	{
		final String trueName = getInputName();
		final String oldValue = MemoryCache.Instance.getTrueName();

		// Compared before validation, so an unchanged stored name closes the screen even if it
		// would fail the checks.
		if ( TextUtils.equals( trueName, oldValue ) )
		{
			finish();
			return true;
		}

		if ( !checkName( trueName ) )
		{
			// The same message covers all three failed checks.
			showToast( "该姓名须与身份证上的姓名一致" );
			return true;
		}

		updateUserInfo( trueName, oldValue );

		return true;
	}

	/**
	 * 校验名字：长度、首尾点号及合法字符
	 * 
	 * @param trueName 待校验的姓名
	 * @return 是否合法
	 */
	private boolean checkName( String trueName )
	{
		boolean result = false;
		if ( trueName != null )
		{
			// The checks short-circuit in this order, so the regex runs only for names with a
			// valid length and no dot at either end.
			result = checkNameLength( trueName ) && checkPoint( trueName ) && checkTrueName( trueName );
		}
		return result;
	}

	/**
	 * 汉字按2、其他字符按1统计长度，总长度须在1到20之间
	 * 
	 * @param trueName 待校验的姓名
	 * @return 长度是否合法
	 */
	private boolean checkNameLength( String trueName )
	{
		int trueNameLength = trueName.length();
		int extraLength = 0;
		// Compiled on each call. Every match adds one to the length, so each Hanzi weighs 2.
		Pattern p = Pattern.compile( HANZI_PATTERN );
		Matcher m = p.matcher( trueName );
		while ( m.find() )
		{
			extraLength++;
		}

		// For example, "张三" gives 2 + 2 = 4, and "张·John" gives 6 + 1 = 7. Ten Hanzi give exactly
		// 20 and pass, while eleven give 22 and fail.
		return ( trueNameLength + extraLength > 0 && trueNameLength + extraLength <= 20 );
	}

	/**
	 * 姓名合法字符校验
	 * 
	 * @param trueName 待校验的姓名
	 * @return 是否只含合法字符
	 */
	private boolean checkTrueName( String trueName )
	{
		boolean result = false;
		result = trueName.matches( TRUENAME_PATTERN );
		return result;
	}

	/**
	 * 头/尾使用点号的姓名不接受
	 * 
	 * @param str 待校验的姓名
	 * @return 首尾是否不含点号
	 */
	private boolean checkPoint( String str )
	{
		// Rejects either dot at the start or end. "·张三" fails, while "张·三" passes.
		return !(str.startsWith( POINT_HALF ) || str.endsWith( POINT_HALF ) || str.startsWith( POINT_FULL ) || str.endsWith( POINT_FULL ));
	}

	/**
	 * 提交更新
	 * 
	 * @param trueName 新姓名
	 * @param oldValue 原姓名
	 */
	private void updateUserInfo( final String trueName, String oldValue )
	{
		mLoadingDialog = new LoadingDialog( this );
		mLoadingDialog.setLoadingText( "正在更新姓名" );
		mLoadingDialog.setCancelable( false );
		// Neither back nor an outside touch dismisses it, so it stays until a callback or
		// finish().
		mLoadingDialog.setCanceledOnTouchOutside( false );
		mLoadingDialog.show();

		final UpdateUserInfoReqBody update = new UpdateUserInfoReqBody();
		update.memberId = MemoryCache.Instance.getMemberId();
		update.trueName = trueName;
		sendRequestWithNoDialog( RequesterFactory.create( this, new WebService( AccountParameter.UPDATE_USER_INFO ), update ),
				new DefaultRequestCallback( this )
				{
					@Override
					public void onSuccess( JsonResponse jsonResponse, RequestInfo requestInfo )
					{
						sendCommonEvent( "a_1095", "member_realname" );
						// The cache is updated and flushed before finishing. finish() then
						// dismisses the dialog that is still showing.
						AccountUserInfo.updateTrueName( trueName );
						AccountUserInfo.flush();
						AlterTrueNameActivity.this.finish();
					}

					@Override
					public void onBizError( JsonResponse jsonResponse, RequestInfo requestInfo )
					{
						super.onBizError( jsonResponse, requestInfo );
						// Failures dismiss the dialog and keep the screen open for correction.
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
		// Handles both a null dialog, when nothing was submitted, and one already dismissed by a
		// failure callback.
		if ( mLoadingDialog != null && mLoadingDialog.isShowing() )
		{
			mLoadingDialog.dismiss();
		}
	}

}
