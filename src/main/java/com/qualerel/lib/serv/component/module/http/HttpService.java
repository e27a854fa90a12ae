/*
 * Sends network requests through a tasker and shares one loading dialog among them. A request sent
 * with a dialog config is recorded in a key map and shows the dialog, and its listener is wrapped
 * so each completion removes its key; the dialog closes only when no keys remain. A second list
 * holds the keys of cancelable requests, which the dialog's manual cancel aborts, and a
 * non-cancelable request empties that list.
 */
package com.qualerel.lib.serv.component.module.http;

import android.content.Context;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpService {
	private TCHttpTaskHelper mHttpTasker;

	// 网络请求使用的Loading
	private LoadingDialog mDialog;
	private Map< String , Boolean > mDialogRequestKeys;
	private final String mLoadingText;
	private List<String> mCancelKeys;
	private Context mContext;

	public HttpService( Context context ) {

		this.mContext = context;
		mDialog = new LoadingDialog( context ) {
			@Override protected void onManualCancel() {
				super.onManualCancel();
				// On a manual cancel every cancelable key is dropped from the dialog map before
				// cancelRequest runs, so that call only aborts the HTTP task and does not itself
				// dismiss the dialog.
				if ( !mCancelKeys.isEmpty() ) {
					for ( String key : mCancelKeys ) {
						LogCat.e( "--- request ---" ,
								String.format( "key [%s] will be cancel!!!" , key ) );
						mDialogRequestKeys.remove( key );
						cancelRequest( key );
					}
					mCancelKeys.clear();
				}

			}
		};

		mDialog.setCanceledOnTouchOutside( false );
		mDialogRequestKeys =
				Collections.synchronizedMap( new HashMap< String , Boolean >() );
		mCancelKeys = Collections.synchronizedList( new ArrayList< String >() );
		mLoadingText =
				context.getString( R.string.loading_public_default );

		buildHttpTasker();
	}


	/**
	 * Public so the tasker can be rebuilt from the current cached task type; after replacement,
	 * cancelRequest and cancelAllRequest reach only the new tasker.
	 */
	public void buildHttpTasker() {
		mHttpTasker = TCHttpTaskHelper.create( mContext ,
				MemoryCache.Instance.getHttpTaskType() );
	}


	public String request( final Requester requester ,
			DialogConfig dialogConfig , final IRequestListener l ) {

		String key = "";
		// A null requester returns null without sending, so callers must null-check the key before
		// cancelling.
		if ( requester == null ) {
			return null;
		} else {
			key = requester.key();
		}

		if ( dialogConfig == null ) {
			LogCat.e( "--- request ---" , String.format(
					"send req[%s] without dialog!!!" ,
					requester.serviceName() ) );
			mHttpTasker.sendRequest( requester , l );
		} else {
			LogCat.e( "--- request ---" , String.format(
					"send req[%s] = [%s] with dialog[%s]!!!" ,
					requester.serviceName() , key , dialogConfig.cancelable() ) );
			mDialogRequestKeys.put( key , dialogConfig.cancelable() );
			LogCat.e( "--- request ---" ,
					String.format(
							"put [%s,%s] into dialog keys!!!" ,
							key ,
							dialogConfig ) );
			showDialog( dialogConfig , key );
			mHttpTasker.sendRequest( requester , new DefaultLoadingListener( l ) );
		}

		return key;
	}


	public void showDialog( DialogConfig config , String requestKey ) {
		// 刷新并显示Loading对话框
		int msgRes = config.loadingMessage();
		// A message resource id of zero or less falls back to the default loading text.
		mDialog.setLoadingText(
				msgRes <= 0 ? mLoadingText : mContext.getResources()
						.getString( msgRes ) );
		if ( config.cancelable() ) {
			mCancelKeys.add( requestKey );
			LogCat.e( "--- request ---" , String.format(
					"add key [%s] into cancelKeys" , requestKey ) );
		} else {
			// A non-cancelable request empties the cancel list, so a manual cancel no longer
			// aborts requests queued earlier under cancelable configs.
			mCancelKeys.clear();
			LogCat.e( "--- request ---" , String.format(
					"clear the cancel keys" , requestKey ) );
		}

		// When the dialog is already up, a cancelable config leaves its current cancelable state
		// alone while a non-cancelable one locks it, so a running non-cancelable request cannot be
		// cancelled by the user.
		if ( mDialog.isShowing() ) {
			if ( !config.cancelable() ) {
				// 不能取消的对话框，取消时也要显示
				mDialog.setCancelable( false );
				mDialog.showFlag();
			}
		} else {
			mDialog.setCancelable( config.cancelable() );
			mDialog.show();
		}
	}


	public void cancelRequest( String requestKey ) {
		mHttpTasker.cancelRequest( requestKey );
		// Only keys that were sent with a dialog also leave the cancel list and may close the
		// dialog.
		if ( requestKey != null && mDialogRequestKeys.containsKey( requestKey ) ) {
			mCancelKeys.remove( requestKey );
			dismissLoadingDialog( requestKey );
		}
	}


	public void dismissLoadingDialog( String key ) {
		// A null key closes the dialog at once but leaves the key map intact; a named key closes
		// it only after the last registered key is removed.
		if ( key == null ) {
			mDialog.dismiss();
		} else {
			mDialogRequestKeys.remove( key );

			if ( mDialog != null && mDialogRequestKeys.isEmpty() ) {
				mDialog.dismiss();
			}
		}
	}

	private class DefaultLoadingListener implements IRequestListener {
		private final IRequestListener mListener;


		public DefaultLoadingListener( IRequestListener l ) {
			mListener = l;
		}

		@Override
		public void onSuccess( JsonResponse jsonResponse , RequestInfo requestInfo ) {
			LogCat.e( "--- request ---" ,
					String.format( "onSuccess [%s] !!!" ,
							requestInfo.getServiceName() ) );
			dismissLoadingDialog( requestInfo.getRequestKey() );
			if ( mListener != null ) {
				mListener.onSuccess( jsonResponse , requestInfo );
			}
		}

		@Override
		public void onBizError( JsonResponse jsonResponse , RequestInfo requestInfo ) {
			LogCat.e( "--- request ---" ,
					String.format( "onBizError [%s] !!!" ,
							requestInfo.getServiceName() ) );
			dismissLoadingDialog( requestInfo.getRequestKey() );
			if ( mListener != null ) {
				mListener.onBizError( jsonResponse , requestInfo );
			}
		}

		@Override
		public void onError( ErrorInfo err , RequestInfo requestInfo ) {
			LogCat.e( "--- request ---" ,
					String.format( "onError [%s] !!!" ,
							requestInfo.getServiceName() ) );
			dismissLoadingDialog( requestInfo.getRequestKey() );
			if ( mListener != null ) {
				mListener.onError( err , requestInfo );
			}
		}

		@Override
		public void onCanceled( CancelInfo cancelInfo ) {
			if ( mListener != null ) {
				mListener.onCanceled( cancelInfo );
			}
		}
	}


	public void cancelAllRequest() {
		mHttpTasker.destroyRequests();
		mDialogRequestKeys.clear();
		mCancelKeys.clear();
		if ( mDialog.isShowing() ) {
			mDialog.dismiss();
		}
	}


}
