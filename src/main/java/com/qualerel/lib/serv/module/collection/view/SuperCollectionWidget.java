/*
 * Shows a recommendation list fetched from the GET_RECOMMONEND_CROSS_LIST service, and is itself
 * the callback for that request. The layout is inflated lazily, either by getSuperCollectView or
 * on the first successful response. requestData sends a request only while no data is held. On
 * success the records are stored and bound through an inner adapter that turns each record into a
 * template cell. Business errors, failures and cancellation hide the whole view. requestKey holds
 * the pending request so onDestroy can cancel it.
 */
package com.qualerel.lib.serv.module.collection.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.collection.entity.reqbody.GetRecCrossListReqBody;
import com.qualerel.lib.serv.module.collection.entity.resbody.GetRecCrossListResBody;
import com.qualerel.lib.serv.module.collection.entity.webservice.CollectionParameter;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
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

/**
 * 超级收藏模块
 */
public class SuperCollectionWidget extends IRequestCallback {

	/**
	 * 出错时回调接口
	 *
	 */
	public interface NoCollectionCallback {

		/**
		 * 出错时回调
		 *
		 * @param errMessage 错误信息
		 */
		void onError(String errMessage);
	}

	/**
	 * 访问的Activity
	 */
	private BaseActionBarActivity mActivity;

	/**
	 * 超级收藏布局
	 */
	private View mSuperCollectLayout;

	/**
	 * 超级收藏ListView
	 */
	private SimulateListView mListView;

	/**
	 * 超级收藏Title
	 */
	private LinearLayout headerLayout;

	/**
	 * 无收藏回调接口
	 */
	private NoCollectionCallback mNoCollectionCallback;

	/**
	 * 加载中布局
	 */
	private LinearLayout mLoadingLayout;

	/**
	 * 请求唯一标识
	 */
	private String requestKey;

	/**
	 * Created once on the first non-empty response. Later responses only notify it.
	 */
	private SuperCollectionAdapter mAdapter;

	/**
	 * Null or empty until a response carries records. requestData checks this field to skip repeat
	 * requests.
	 */
	private ArrayList<GetRecCrossListResBody.OrderRecBody> mOrderRecBodies;

	public SuperCollectionWidget(BaseActionBarActivity activity) {
		this.mActivity = activity;
	}

	private void initView() {
		// mActivity's layoutInflater is used, so the activity must be attached before the view is
		// first requested.
		mSuperCollectLayout = mActivity.layoutInflater.inflate(R.layout.collection_super_layout, null);
		headerLayout = (LinearLayout) mSuperCollectLayout.findViewById(R.id.ll_header);
		mListView = (SimulateListView) mSuperCollectLayout.findViewById(R.id.slv_super_collection_list);
		mLoadingLayout = (LinearLayout) mSuperCollectLayout.findViewById(R.id.ll_progress);
	}

	public View getSuperCollectView() {
		if (mSuperCollectLayout == null) {
			initView();
		}

		return mSuperCollectLayout;
	}

	/**
	 * 设置无收藏回调接口
	 *
	 * @param noCollectionCallback 接口
	 */
	public void setNoCollectionCallback(NoCollectionCallback noCollectionCallback) {
		this.mNoCollectionCallback = noCollectionCallback;
	}

	/**
	 * 设置超级收藏是否可见
	 * @param visible 是否显示
	 */
	public void setVisibility(int visible) {
		// Needs the layout to be built first, through getSuperCollectView or a successful
		// response.
		mSuperCollectLayout.setVisibility(visible);
	}

	/**
	 * 请求超级收藏推荐列表
	 */
	public void requestData() {
		// Once records are held, later calls send nothing and keep the shown list.
		if(mOrderRecBodies == null || mOrderRecBodies.isEmpty()) {
			// If the view is not built yet, the request still goes out and the view is built when
			// the response arrives.
			if(mSuperCollectLayout != null) {
				mListView.setVisibility(View.GONE);
				mLoadingLayout.setVisibility(View.VISIBLE);
			}
			GetRecCrossListReqBody getRecCrossListReqBody = new GetRecCrossListReqBody();
			// Member, selected city and located coordinates come from the shared MemoryCache.
			// Latitude and longitude are sent as strings.
			getRecCrossListReqBody.memberId = MemoryCache.Instance.getMemberId();
			getRecCrossListReqBody.cityId = MemoryCache.Instance.getSelectPlace().getCityId();
			getRecCrossListReqBody.lat = String.valueOf(MemoryCache.Instance.getLocationPlace().getLatitude());
			getRecCrossListReqBody.lon = String.valueOf(MemoryCache.Instance.getLocationPlace().getLongitude());
			Requester requester = RequesterFactory.create(mActivity, new WebService(CollectionParameter.GET_RECOMMONEND_CROSS_LIST), getRecCrossListReqBody);
			// The returned key identifies the request, so onDestroy can cancel it while it is
			// pending.
			requestKey = mActivity.sendRequestWithNoDialog(requester, this);
		}
	}

	@Override
	public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

		requestKey = null;
		if (jsonResponse != null) {
			GetRecCrossListResBody getRecCrossListResBody = jsonResponse.getResponseBody(GetRecCrossListResBody.class);
			// A body with no records leaves the views as they are. In that case the loading layout
			// stays visible if it was shown.
			if (getRecCrossListResBody != null && getRecCrossListResBody.orderRecList != null && !getRecCrossListResBody.orderRecList.isEmpty()) {
				mOrderRecBodies = getRecCrossListResBody.orderRecList;
				if (mSuperCollectLayout == null) {
					initView();
				}

				mListView.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisibility(View.GONE);
				// The adapter keeps the first list reference it is given, so binding happens only
				// here.
				if (null == mAdapter) {
					mAdapter = new SuperCollectionAdapter(mOrderRecBodies);
					mListView.setAdapter(mAdapter);
				}

				mAdapter.notifyDataSetChanged();
			}
		} else if (mNoCollectionCallback != null){
			mNoCollectionCallback.onError("查无结果");
		}

	}

	@Override
	public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
		requestKey = null;
		super.onBizError(jsonResponse, requestInfo);
		// Hides the whole widget and passes the response header's description to the callback.
		// The view is built first if the request was sent before it.
		getSuperCollectView().setVisibility(View.GONE);
		if (mNoCollectionCallback != null){
			mNoCollectionCallback.onError(jsonResponse.getHeader().getRspDesc());
		}
	}

	@Override
	public void onError(ErrorInfo err, RequestInfo requestInfo) {
		super.onError(err, requestInfo);
		// Unlike onBizError, this path tells the NoCollectionCallback nothing.
		getSuperCollectView().setVisibility(View.GONE);
		requestKey = null;
	}

	@Override
	public void onCanceled(CancelInfo cancelInfo) {
		super.onCanceled(cancelInfo);
		getSuperCollectView().setVisibility(View.GONE);
		requestKey = null;
	}

	/**
	 * 设置title是否可见
	 * @param visible
	 */
	public void setTitleVisible(int visible) {
		// Like setVisibility, this needs the layout to be built first.
		headerLayout.setVisibility(visible);
	}

	public void onDestroy() {
		// The key is cleared in every callback, so only a request still pending gets cancelled.
		if (!TextUtils.isEmpty(requestKey)) {
			mActivity.cancelRequest(requestKey);
		}
	}

	private final class SuperCollectionAdapter extends BaseAdapter {

		private ArrayList<GetRecCrossListResBody.OrderRecBody> mOrderRecBodies;

        public SuperCollectionAdapter(ArrayList<GetRecCrossListResBody.OrderRecBody> orderRecBodies) {
            this.mOrderRecBodies = orderRecBodies;
        }

        @Override
		public int getCount() {
			return mOrderRecBodies == null ? 0 : mOrderRecBodies.size();
		}

		@Override
		public CellEntityG1 getItem(int position) {
			// A new cell entity is built from the record on every call. Nothing is cached between
			// calls.
			GetRecCrossListResBody.OrderRecBody orderRecBody = mOrderRecBodies.get(position);
			CellEntityG1 cellEntityG1 = new CellEntityG1();
			cellEntityG1.mTitle = orderRecBody.name;
			cellEntityG1.mPrice = orderRecBody.lowerPrice;
			cellEntityG1.mSuffix = orderRecBody.amountText;
			cellEntityG1.mImageTag = orderRecBody.projectText;
			// Each cell gets exactly one property line, the record's lineDes.
			cellEntityG1.mPropertyList.add(orderRecBody.lineDes);
			cellEntityG1.mImageUrl = orderRecBody.photo;
			return cellEntityG1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// New rows use the "template_g1" template view. Recycled rows are cast and updated
				// with the new position's cell.
				convertView = TemplateManager.getInstance().getTemplateView(
						mActivity, "template_g1");
			}

			BaseTemplateView templateView = (BaseTemplateView) convertView;

			templateView.update(getItem(position));
			// A new listener is set on each bind, so a recycled row opens the record for its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GetRecCrossListResBody.OrderRecBody orderRecBody = mOrderRecBodies.get(position);
					// Rows without a redirectUrl ignore clicks and send no tracking event.
					if (orderRecBody != null && !TextUtils.isEmpty(orderRecBody.redirectUrl)) {
						URLPaserUtils.parseURL(mActivity, orderRecBody.redirectUrl);
						// The label joins the project text and resource id with carets. For
						// example, projectText "A" and resId "9" give "^1433^A^9^".
						Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", "^1433^" + orderRecBody.projectText + "^" + orderRecBody.resId + "^");
					}
				}
			});
			return convertView;
		}
	}
}
