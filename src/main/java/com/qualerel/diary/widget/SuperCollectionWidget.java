/*
 * Shows a list of recommended entries inside a host activity and fetches them from a web service.
 * getSuperCollectView inflates the layout lazily. requestData sends a no-dialog request built from
 * the member id, the selected city and the current coordinates held in MemoryCache. The
 * IRequestCallback overrides either bind the returned entries to an adapter or, on a business
 * error, transport error or cancellation, hide the whole view. The pending request key is kept
 * from sending until any callback so that onDestroy can cancel a request still in flight. A
 * NoCollectionCallback, if set, receives a message for a null response or a business error.
 */
package com.qualerel.diary.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.collection.entity.reqbody.GetRecCrossListReqBody;
import com.qualerel.lib.serv.module.collection.entity.resbody.GetRecCrossListResBody;
import com.qualerel.lib.serv.module.collection.entity.webservice.CollectionParameter;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.SimulateListView;
import com.qualerel.lib.serv.ui.view.template.BaseTemplateView;
import com.qualerel.lib.serv.ui.view.template.TemplateManager;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityG1;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public class SuperCollectionWidget extends IRequestCallback {
	
	private DiaryBaseActionBarActivity mActivity;
	private View mSuperCollectLayout;
	private LinearLayout headerLayout;
	private SimulateListView mListView;
	private SuperCollectionAdapter mAdapter;
	private LinearLayout mLoadingLayout;
	
	/**
	 * Once this holds a non-empty list, requestData sends nothing, so entries are fetched at most
	 * once per successful response for this widget instance.
	 */
	private ArrayList<GetRecCrossListResBody.OrderRecBody> mOrderRecBodies;
	
	/**
	 * Key returned by the activity when the request is sent; every callback clears it, so a
	 * non-empty value means a request is still pending.
	 */
	private String requestKey;

	public SuperCollectionWidget(DiaryBaseActionBarActivity activity) {
		mActivity = activity;
	}
	
	/**
	 * The layout is inflated with a null parent, so its root has no parent layout params until the
	 * caller attaches it.
	 */
	private void initView(){
		mSuperCollectLayout = mActivity.layoutInflater.inflate(R.layout.collection_super_layout,null);
		headerLayout =   (LinearLayout)mSuperCollectLayout.findViewById(R.id.ll_header);
		mListView = (SimulateListView)mSuperCollectLayout.findViewById(R.id.slv_super_collection_list);
		mLoadingLayout = (LinearLayout)mSuperCollectLayout.findViewById(R.id.ll_progress);
	}
	
	/**
	 * The callbacks also use this accessor, so a failure that arrives before the caller asked for
	 * the view still has a view to hide.
	 */
	public View getSuperCollectView(){
		if (null == mSuperCollectLayout) {
			initView();
		}
		return mSuperCollectLayout;
	}

	public void setNoCollectionCallback(NoCollectionCallback noCollectionCallback) {
		mNoCollectionCallback = noCollectionCallback;
	}

	/**
	 * The layout field is not null-checked here, so getSuperCollectView or a callback must have
	 * inflated it first.
	 */
	public void setVisibility(int visibility) {
		mSuperCollectLayout.setVisibility(visibility);
	}
	
	public void requestData(){
	    if (null == mOrderRecBodies || mOrderRecBodies.isEmpty()) {
            // The loading state is shown only if the view already exists; otherwise the request
            // still goes out and onSuccess inflates the view later.
            if (null != mSuperCollectLayout) {
                mListView.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
            
            GetRecCrossListReqBody getRecCrossListReqBody = new GetRecCrossListReqBody();
            getRecCrossListReqBody.memberId = MemoryCache.Instance.getMemberId();
            getRecCrossListReqBody.cityId = MemoryCache.Instance.getSelectPlace().getCityId();
            getRecCrossListReqBody.lat = String.valueOf(MemoryCache.Instance.getLocationPlace().getLatitude());
            getRecCrossListReqBody.lon = String.valueOf(MemoryCache.Instance.getLocationPlace().getLongitude());
            
            Requester requester = RequesterFactory.create(mActivity, new WebService(
                    CollectionParameter.GET_RECOMMONEND_CROSS_LIST), getRecCrossListReqBody);
            requestKey = mActivity.sendRequestWithNoDialog(requester, this);
        }
	}

	@Override
	public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
		// Clearing the key first means a later onDestroy will not try to cancel a request that has
		// already completed.
		requestKey = null;
		if (null != response) {
			GetRecCrossListResBody getRecCrossListResBody = response
					.getResponseBody(GetRecCrossListResBody.class);
			// Only a non-empty list replaces the data; a null or empty list leaves data and
			// visibility unchanged and calls no callback.
			if (null != getRecCrossListResBody 
				&& null != getRecCrossListResBody.orderRecList	
				&& !getRecCrossListResBody.orderRecList.isEmpty()	
				) {
			    mOrderRecBodies = getRecCrossListResBody.orderRecList;
				if (null == mSuperCollectLayout) {
					initView();
				}
				mListView.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisibility(View.GONE);
				// The adapter is created once and keeps the list it was given, and
				// notifyDataSetChanged redraws the rows from that list.
				if (null == mAdapter) {
					mAdapter = new SuperCollectionAdapter(mOrderRecBodies);
					mListView.setAdapter(mAdapter);
				}
				mAdapter.notifyDataSetChanged();
			}
		}else{
			// A null response only reports a fixed no-results message; view visibility is left as
			// it is.
			if(null != mNoCollectionCallback)
				mNoCollectionCallback.onError("查无结果");
		}
	}

	@Override
	public void onBizError(JsonResponse response, RequestInfo requestInfo) {
		requestKey = null;
		super.onBizError(response, requestInfo);
		// The message forwarded to the callback is the server's description taken from the
		// response header.
		getSuperCollectView().setVisibility(View.GONE);
		if(null != mNoCollectionCallback)
			mNoCollectionCallback.onError(response.getHeader().getRspDesc());
	}

	@Override
	public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
		super.onError(errorInfo, requestInfo);
		// Transport errors hide the view but do not notify the NoCollectionCallback.
		getSuperCollectView().setVisibility(View.GONE);
		requestKey = null;
	}

	@Override
	public void onCanceled(CancelInfo cancelInfo) {
		super.onCanceled(cancelInfo);
		// Cancellation behaves like a transport error: the view is hidden and no callback is made.
		getSuperCollectView().setVisibility(View.GONE);
		requestKey = null;
	}	
	
	private final class SuperCollectionAdapter extends BaseAdapter {
		private ArrayList<GetRecCrossListResBody.OrderRecBody> mOrderRecBodies;

		public SuperCollectionAdapter(ArrayList<GetRecCrossListResBody.OrderRecBody> orderRecBodies) {
			mOrderRecBodies = orderRecBodies;
		}

		@Override
		public int getCount() {
			return null == mOrderRecBodies ? 0 : mOrderRecBodies.size();
		}

		/**
		 * Builds a new CellEntityG1 on each call, mapping name to title, lowerPrice to price,
		 * amountText to suffix, projectText to image tag and photo to image URL, and appends
		 * lineDes to its property list.
		 */
		@Override
		public CellEntityG1 getItem(int position) {
			GetRecCrossListResBody.OrderRecBody orderRecBody = mOrderRecBodies
					.get(position);
			CellEntityG1 entity = new CellEntityG1();
			entity.mTitle = orderRecBody.name;
			entity.mPrice = orderRecBody.lowerPrice;
			entity.mSuffix = orderRecBody.amountText;
			entity.mImageTag = orderRecBody.projectText;
			entity.mPropertyList.add(orderRecBody.lineDes);
			entity.mImageUrl = orderRecBody.photo;
			return entity;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and new rows come from the "template_g1" template, which
			// this adapter treats as a BaseTemplateView.
			if (null == convertView) {
				convertView = TemplateManager.getInstance().getTemplateView(
						mActivity, "template_g1");
			}
			BaseTemplateView baseTemplate = (BaseTemplateView) convertView;
			baseTemplate.update(getItem(position));
			// The listener is replaced on every bind, so a recycled row opens the entry at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg) {
					GetRecCrossListResBody.OrderRecBody orderRecBody = mOrderRecBodies.get(position);
					// Rows without a redirect URL ignore clicks; otherwise the URL is opened and a
					// tracking event is sent whose data joins projectText and resId with caret
					// separators.
					if (null != orderRecBody 
						&& !TextUtils.isEmpty(orderRecBody.redirectUrl)) {
						URLPaserUtils.parseURL(mActivity, orderRecBody.redirectUrl);
						Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1012", 
								"^1433^"+orderRecBody.projectText+"^"+orderRecBody.resId+"^");
					}
				}
			});
			return convertView;
		}

	}
	
	public void setTitleVisible(int visible){
		headerLayout.setVisibility(visible);
	}
	
	private NoCollectionCallback mNoCollectionCallback;
	public interface NoCollectionCallback{
		public void onError(String message);
	}
	public void onDestroy(){
	    // Cancellation happens only while a key is held, which is between requestData and its
	    // first callback.
	    if(!TextUtils.isEmpty(requestKey)){
	        mActivity.cancelRequest(requestKey);
        }
	}
}
