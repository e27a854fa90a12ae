/*
 * A concrete similar-recommendation grid that requests its list from the GET_SIMILAR_LIST service.
 * Callers set the project tag, resource id, resource city and call-from value, bind an activity,
 * and then call loadData. The request also carries the member id, the selected and located city
 * ids and, when available, coordinates. onSuccess fills the title and grid. onItemClick lets the
 * base class open the detail URL, then sends a tracking event and notifies the optional listener.
 */
package com.qualerel.lib.serv.module.recommend.similarrecommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.recommend.entity.obj.SimilarRecommendObj;
import com.qualerel.lib.serv.module.recommend.entity.reqbody.GetSimilarListReqbody;
import com.qualerel.lib.serv.module.recommend.entity.resbody.GetSimilarListResbody;
import com.qualerel.lib.serv.module.recommend.entity.webservice.RecommendParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class SimilarRecommendLayout extends BaseSimilarRecommendLayout {

	public interface OnRecommendItemClickListener {
		void onRecommendItemClick(int position, SimilarRecommendObj resItem);
	}

	/** 邦外邦境内列表的sptag (必填) */
	private String projectTag;
	/** 搜索资源id (必填) */
	private String resourceId;
	/** 资源城市归属 (必填) */
	private String resourceCity;
	/** 列表城市 目前可以填,城市id,城市名字,邦内跟邦外 (必填) */
	private String mCallFrom = null;

	/**
	 * Optional; called after the tracking event for every grid click.
	 */
	private OnRecommendItemClickListener recommendItemClickListener;// 推荐详情点击监听器


	public SimilarRecommendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimilarRecommendLayout(Context context) {
		super(context);
	}

	@Override
	public void loadData() {
		// Fields are read at call time, so the setters must run before loadData, and bindActivity
		// must already have set the activity that sends the request.
		GetSimilarListReqbody reqbody = new GetSimilarListReqbody();
		reqbody.callFrom = mCallFrom;
		reqbody.projectTag = projectTag;
		reqbody.resourceCity = resourceCity;
		reqbody.resourceId = resourceId;
		reqbody.memberId = MemoryCache.Instance.getMemberId();

		// Coordinates are sent only when both are non-zero. For example, latitude 23.1 with
		// longitude 0 sends neither, leaving lon and lat unset.
		if (LocationClient.getLastPlace().getLatitude() != 0 && LocationClient.getLastPlace().getLongitude() != 0) {
			reqbody.lon = String.valueOf(LocationClient.getLastPlace().getLongitude());
			reqbody.lat = String.valueOf(LocationClient.getLastPlace().getLatitude());
		}
		reqbody.selectcityId = MemoryCache.Instance.getSelectPlace().getCityId();
		reqbody.loCityId = LocationClient.getLastPlace().getCityId();

		// Sent through the bound activity without a progress dialog; this layout receives the
		// callbacks.
		Requester req = RequesterFactory.create(mContext,
				new WebService(RecommendParameter.GET_SIMILAR_LIST), reqbody);
		activity.sendRequestWithNoDialog(req, this);


	}

	/**
	 * 列表调用时的名称，兼容所有常规调用方的传入方式，比如发现接口（传入搜索页面标识）、旅游、周边、查询首页的资源id传入方式。
	 * 传入方法：
	 * 默认为邦外长线的格式，传入城市名称
	 * 邦内长线旅游，比如传入广州
	 * 周边游，不需要
	 */
	public void setCallFrom(String callFrom) {
		this.mCallFrom = callFrom;
	}

	public void setProjectTag(String projectTag) {
		this.projectTag = projectTag;
	}

	public void setResourceCity(String resourceCity) {
		this.resourceCity = resourceCity;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public void onSuccess(JsonResponse rc, RequestInfo requestInfo) {
		// If the response or its body is null nothing changes, so the section keeps its current
		// visibility (hidden at first).
		if (rc != null) {
			GetSimilarListResbody resbody = rc
					.getResponseBody(GetSimilarListResbody.class);
			if (resbody != null) {
				// An empty server title falls back to a fixed default heading, so a successful
				// load always shows the header.
				setTitle(TextUtils.isEmpty(resbody.similarAreaTitle) ? "看过此线路的人还看了" : resbody.similarAreaTitle);
				setRecommendSimilarList(resbody.recommendSimilarList);
			}
		}
	}

	public void setRecommendItemClickListener(OnRecommendItemClickListener recommendItemClickListener) {
		this.recommendItemClickListener = recommendItemClickListener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The super call runs first, so the detail URL opens before tracking and the listener.
		super.onItemClick(parent, view, position, id);
		// The cast assumes the grid holds SimilarRecommendObj items, as the response list is
		// passed straight to setRecommendSimilarList.
		SimilarRecommendObj obj = (SimilarRecommendObj) parent.getAdapter().getItem(position);
		// The tracking payload combines the clicked item's project tag, resource id, position and
		// batch number with the located city id and this layout's resourceId and projectTag.
		if (obj != null) {
			// 推荐统计
			Track.getInstance(mContext).sendCommonEvent(activity, "a_1411",
					Track.packageData(
							"1431",
							obj.getProjectTag(),
							obj.getResId(),
							String.valueOf(position),
							obj.getBatchNo(),
							MemoryCache.Instance.getLocationPlace().getCityId(),
							resourceId,
							projectTag));
		}
		// Reached whether or not obj is null, so listeners get the position with a possibly null
		// item.
		if (recommendItemClickListener != null) {
			recommendItemClickListener.onRecommendItemClick(position, obj);
		}
	}
}
