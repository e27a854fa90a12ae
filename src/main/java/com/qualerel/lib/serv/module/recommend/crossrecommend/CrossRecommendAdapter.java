/*
 * Backs a list of cross-sell recommendations loaded from a web service. A caller supplies the
 * request through the constructor or setReqeustBody, which also fills in member and location data,
 * then calls getReList. On success the parsed response replaces the data and notifyDataSetChanged
 * redraws the list. Each row is built by CrossRecItemViewManager from the item's projectTag. A
 * click sends tracking events and opens the item's redirect URL when it has one. An optional
 * CrossRecListener receives each request outcome after the adapter has handled it.
 */
package com.qualerel.lib.serv.module.recommend.crossrecommend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.recommend.entity.obj.OrderRecBody;
import com.qualerel.lib.serv.module.recommend.entity.obj.RecListParams;
import com.qualerel.lib.serv.module.recommend.entity.reqbody.GetOrderSuccessRecListReq;
import com.qualerel.lib.serv.module.recommend.entity.resbody.GetOrderSuccessRecListRes;
import com.qualerel.lib.serv.module.recommend.entity.webservice.RecommendParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class CrossRecommendAdapter extends BaseAdapter {

	private BaseActionBarActivity mActivity;
	private LayoutInflater mInflater;
	/**
	 * Stays null until the first successful response, so getCount reports 0 until then.
	 */
	private GetOrderSuccessRecListRes mRecListRes;
	private GetOrderSuccessRecListReq mRecListReq;
	private CrossRecListener mListener;

	private String eventId;

	public CrossRecommendAdapter(GetOrderSuccessRecListReq mRecommendReq,
			BaseActionBarActivity mActivity) {
		this.mRecListReq = mRecommendReq;
		this.mActivity = mActivity;
		this.mInflater = LayoutInflater.from(mActivity);
	}

	public CrossRecommendAdapter(BaseActionBarActivity mActivity) {
		this(null, mActivity);
	}

	@Override
	public int getCount() {
		return (mRecListRes != null && mRecListRes.orderRecList != null) ? mRecListRes.orderRecList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Expects a response to have been loaded and position to be below getCount.
		return mRecListRes.orderRecList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {

		// Must cover every id getItemViewType can return, and those ids are indexes into the
		// manager's tag list.
		return CrossRecItemViewManager.getInstance().getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {

		OrderRecBody recBody = mRecListRes.orderRecList.get(position);

		return CrossRecItemViewManager.getInstance().getViewType(
				recBody.projectTag);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call asks the manager for a newly inflated row. A null
		// entry returns null instead of a view.
		final OrderRecBody recBody = mRecListRes.orderRecList.get(position);
		if (recBody == null) {
			return null;
		}

		View view;
		view = CrossRecItemViewManager.getInstance().getView(recBody, mInflater);

		// Every click sends two resource events keyed by categoryId and resId. The first carries
		// the tag, as entry-source data, and the second carries eventCode, as click data.
		// Navigation happens only afterwards, and only when there is a redirect URL.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//事件入口来源相关统计
				Track.getInstance(mActivity).sendResourceEvent(recBody.categoryId, recBody.tag, recBody.resId);
				//事件点击数据统计
				Track.getInstance(mActivity).sendResourceEvent(recBody.categoryId, recBody.eventCode, recBody.resId);
				
				if (!TextUtils.isEmpty(recBody.redirectUrl)) {

					// The common event fires only when a non-empty eventId was set with setEventId
					// and the item has a redirect URL.
					if (!TextUtils.isEmpty(eventId)) {
						
						Track.getInstance(mActivity).sendCommonEvent(mActivity, eventId, recBody.tag);
					}
					
					URLPaserUtils.parseURL(mActivity, recBody.redirectUrl);
				}
			}
		});

		return view;
	}

	public void setReqeustBody(GetOrderSuccessRecListReq requestBody) {
		if (requestBody != null) {
			mRecListReq = requestBody;
			// The member id and coordinates are always overwritten from MemoryCache, and jsonData
			// is created if missing, so a bare request body is accepted. A null argument is
			// ignored and the previous request is kept.
			mRecListReq.memberId = MemoryCache.Instance.getMemberId();
			RecListParams params = mRecListReq.jsonData;
			if (params == null) {
				params = new RecListParams();
				mRecListReq.jsonData = params;
			}
			// Coordinates are turned into strings by concatenation with an empty string.
			params.latitude = MemoryCache.Instance.getLocationPlace()
					.getLatitude() + "";
			params.longitude = MemoryCache.Instance.getLocationPlace()
					.getLongitude() + "";

			String cityId = MemoryCache.Instance.getLocationPlace().getCityId();
			// Both city ids are copied only when non-empty, so values already in the passed params
			// survive when the cache has none.
			if (!TextUtils.isEmpty(cityId)) {
				params.cityId = cityId;
			}

			String selectCityId = MemoryCache.Instance.getSelectPlace()
					.getCityId();
			if (!TextUtils.isEmpty(selectCityId)) {
				params.selcityId = selectCityId;
			}
		}
	}

	public void setListener(CrossRecListener listener) {
		this.mListener = listener;
	}

	public void getReList() {
		// Sends mRecListReq as it stands, without a loading dialog. It expects the two-argument
		// constructor or setReqeustBody to have supplied the request first.
		WebService service = new WebService(
				RecommendParameter.GET_ORDER_SUCCESS_REC_LIST);
		Requester requester = RequesterFactory.create(mActivity, service,
				mRecListReq);
		mActivity.sendRequestWithNoDialog(requester, new IRequestCallback() {

			@Override
			public void onSuccess(JsonResponse response,
					RequestInfo requestInfo) {
				// A null response keeps the old data and does not notify the listener.
				if (response != null) {
					mRecListRes = response
							.getResponseBody(GetOrderSuccessRecListRes.class);
					CrossRecommendAdapter.this.notifyDataSetChanged();
					if (mListener != null) {
						mListener.onSuccess(response, requestInfo);
					}

				}
			}

			@Override
			public void onBizError(JsonResponse response,
					RequestInfo requestInfo) {
				// The superclass handler runs first, then the listener is told about the error.
				super.onBizError(response, requestInfo);
				if (mListener != null) {
					mListener.onBizError(response, requestInfo);
				}
			}

			@Override
			public void onError(ErrorInfo errInfo, RequestInfo reqInfo) {
				super.onError(errInfo, reqInfo);
				if (mListener != null) {
					mListener.onError(errInfo, reqInfo);
				}
			}
		});
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public interface CrossRecListener {
		public void onSuccess(final JsonResponse response,
				final RequestInfo requestInfo);

		public void onBizError(JsonResponse response, RequestInfo reqInfo);

		public void onError(ErrorInfo errInfo, RequestInfo reqInfo);
	}
}
