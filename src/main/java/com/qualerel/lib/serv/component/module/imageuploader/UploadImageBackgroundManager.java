/*
 * Uploads images in the background one request at a time, in the order their events arrive over
 * EventBus. onEvent queues an event and starts the chain when idle. send takes the event at the
 * given index, and each callback records the outcome and calls send with the next index until the
 * list is exhausted; the list is then cleared and the index reset to zero. Per-tag progress is
 * kept in a total map, a success count map and a map of failed requests, and each outcome is also
 * posted on EventBus as a count or failure event.
 */
package com.qualerel.lib.serv.component.module.imageuploader;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 图片上传管理器
 */
public class UploadImageBackgroundManager {
	public static final String LOG_TAG = UploadImageBackgroundManager.class
			.getSimpleName();

	private static UploadImageBackgroundManager instance = null;
	private TCHttpTaskHelper mTcHttpTaskHelper;
	private ArrayList< UploadImageEvent > mEvents = new ArrayList< UploadImageEvent >();
	private HashMap< String , Integer > mUploadEventTotalCount = new HashMap< String , Integer >();
	private HashMap< String , Integer > mUploadedCountMap = new HashMap< String , Integer >();
	private HashMap< Requester , String > mUploadedFailedMap = new HashMap< Requester , String >();
	private Object mLock = new Object();
	/**
	 * Index of the next event to send; zero means no upload chain is running.
	 */
	private int mIndex = 0;


	/**
	 * 单例模式
	 */

	public static synchronized UploadImageBackgroundManager getInstance() {
		if ( instance == null ) {
			instance = new UploadImageBackgroundManager();
		}
		return instance;
	}


	private UploadImageBackgroundManager() {
		// Registering in the constructor lets EventBus deliver UploadImageEvent posts to onEvent
		// for the singleton's lifetime.
		EventBus.getDefault().register( this );
	}


	public void initEngine( Context context ) {
		// Only the first call creates the helper, using the application context; initEngine must
		// run before the first event is sent.
		if ( mTcHttpTaskHelper == null )
			mTcHttpTaskHelper = TCHttpTaskHelper.create( context.getApplicationContext() ,
					MemoryCache.Instance.getHttpTaskType() );
	}


	/**
	 * 清除上传任务
	 */
	public void clearUploadTask( String key ) {
		if ( !TextUtils.isEmpty( key ) ) {
			mUploadEventTotalCount.remove( key );
			mUploadedCountMap.remove( key );
			// Failed requests are keyed by requester, so every entry whose tag equals this key is
			// removed through the iterator.
			if ( mUploadedFailedMap.containsValue( key ) ) {
				Iterator< Map.Entry< Requester , String > > iterator =
						mUploadedFailedMap.entrySet().iterator();
				while ( iterator.hasNext() ) {
					Map.Entry< Requester , String > entry = iterator.next();
					if ( entry.getValue().equals( key ) ) {
						iterator.remove();
					}
				}

			}
		}
	}


	public void onEvent( UploadImageEvent event ) {
		if ( event == null || event.request == null )
			return;
		synchronized ( mLock ) {
			mEvents.add( event );
		}
		if ( Config.IS_OPEN_DEBUG )
			LogCat.e( LOG_TAG , "upload image event ===>>" + event );
		// A nonzero index means a chain is already running and will reach this event, since send
		// reads the list size on each step.
		if ( mIndex == 0 )
			send( mIndex );
	}


	public int getUploadedTotalCount( String uploadTag ) {
		int result = 0;
		if ( mUploadEventTotalCount.containsKey( uploadTag ) )
			result = mUploadEventTotalCount.get( uploadTag );
		return result;
	}


	public int getUploadedSuccessCount( String uploadTag ) {
		int result = 0;
		if ( mUploadedCountMap.containsKey( uploadTag ) )
			result = mUploadedCountMap.get( uploadTag );
		return result;
	}


	public HashMap< Requester , String > getUploadedFailedMap( String key ) {
		HashMap< Requester , String > tmpMap = new HashMap< Requester , String >();
		if ( !TextUtils.isEmpty( key ) ) {
			Iterator< Map.Entry< Requester , String > > iterator =
					mUploadedFailedMap.entrySet().iterator();
			while ( iterator.hasNext() ) {
				Map.Entry< Requester , String > entry = iterator.next();
				if ( entry.getValue().equals( key ) )
					tmpMap.put( entry.getKey() , key );
			}
		}
		return tmpMap;
	}


	/**
	 * 有顺序的发送上传图片的请求
	 */
	private void send( int i ) {
		// The index is advanced before the bounds check so that each callback's send(mIndex) asks
		// for the following event; with two queued events, send(0) sets it to 1, the callback
		// calls send(1) which sets it to 2, and send(2) finds no event, clears the list and resets
		// it to 0.
		mIndex++;

		UploadImageEvent uploadImageEvent;
		synchronized ( mLock ) {
			if ( i >= mEvents.size() ) {
				mEvents.clear();
				mIndex = 0;
				return;
			}
			uploadImageEvent = mEvents.get( i );
		}

		final Requester request = uploadImageEvent.request;
		final String key = uploadImageEvent.uploadTag;
		final int totalCount = uploadImageEvent.totalCount;
		final UploadedImageCountEvent event = new UploadedImageCountEvent();
		event.uploadTag = key;
		event.totalCount = totalCount;
		// The total is recorded per tag on every send, so getUploadedTotalCount reports the latest
		// event's count for that tag.
		mUploadEventTotalCount.put( key , totalCount );
		if ( Config.IS_OPEN_DEBUG ) {
		}

		mTcHttpTaskHelper.sendRequest( request , new IRequestListener() {


			@Override
			public void onSuccess( JsonResponse jsonResponse , RequestInfo info ) {
				if ( Config.IS_OPEN_DEBUG )
					LogCat.e( LOG_TAG ,
							"background image upload complete ===>>"
									+ jsonResponse.getResponseContent() );
				updateSuccessState( key , event , request );
				send( mIndex );
			}


			@Override
			public void onError( ErrorInfo errorInfo , RequestInfo info ) {
				if ( Config.IS_OPEN_DEBUG )
					LogCat.e( LOG_TAG , "background image upload exception" );
				updateFailedState( key , totalCount , request );
				send( mIndex );
			}


			@Override
			public void onCanceled( CancelInfo info ) {
				if ( Config.IS_OPEN_DEBUG )
					LogCat.e( LOG_TAG , "background image upload exception" );
				updateFailedState( key , totalCount , request );
				send( mIndex );
			}


			@Override
			public void onBizError( JsonResponse respInfo , RequestInfo info ) {
				if ( Config.IS_OPEN_DEBUG )
					LogCat.e( LOG_TAG , "background image upload exception" );
				updateFailedState( key , totalCount , request );
				send( mIndex );
			}
		} );
	}


	/**
	 * 更新上传成功的进度状态
	 */
	private void updateSuccessState( String key , UploadedImageCountEvent event ,
			Requester serviceRequest ) {
		// For a total of 3, successive successes store 1 and 2 and then remove the entry, posting
		// counts 1, 2 and 3; with a total of 1 nothing is stored and count 1 is posted.
		if ( !mUploadedCountMap.containsKey( key ) ) {
			if ( 1 < event.totalCount )
				mUploadedCountMap.put( key , 1 );
			event.count = 1;
		} else {
			int newValue = mUploadedCountMap.get( key ) + 1;
			if ( newValue < event.totalCount )
				mUploadedCountMap.put( key , newValue );
			else
				mUploadedCountMap.remove( key );
			event.count = newValue;
		}
		// A success after an earlier failure of the same requester removes it from the failed map.
		if ( mUploadedFailedMap.containsKey( serviceRequest ) )
			mUploadedFailedMap.remove( serviceRequest );
		EventBus.getDefault().post( event );
	}


	/**
	 * 更新上传失败的状态
	 */
	private void updateFailedState( String key , int totalCount ,
			Requester request ) {
		// A requester that fails again keeps its first tag, while a failure event is posted on
		// every failure, including cancellation and business errors.
		if ( !mUploadedFailedMap.containsKey( request ) )
			mUploadedFailedMap.put( request , key );
		UploadedImageFailedEvent failedEvent = new UploadedImageFailedEvent();
		failedEvent.request = request;
		failedEvent.uploadTag = key;
		failedEvent.totalCount = totalCount;
		EventBus.getDefault().post( failedEvent );
	}

}
