/*
 * Loads a nested destination filter tree from the web service, caches it, and passes it with a
 * selection to DestinationFilterLayout. onSuccess is the entry point. From a search entry it
 * clears the layout and always sends a request. Otherwise it shows the cached tree first and sends
 * a request only when no selection map was saved. requestFilterData cancels any earlier request.
 * The callback stores the response, caches it with its version outside search entry, and refreshes
 * the layout. The selection is either the saved position map or found by matching selectedDest
 * against node names. initView must run before onSuccess.
 */
package com.qualerel.lib.serv.module.destination.controller;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.webservice.DestinationParameter;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationCityNode;
import com.qualerel.lib.serv.module.destination.entity.reqbody.GetDestinationFilterReqBody;
import com.qualerel.lib.serv.module.destination.entity.resbody.GetDestinationFilterResBody;
import com.qualerel.lib.serv.module.destination.filter.DestinationFilterLayout;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.InterfaceCache;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class DestFilterController{
	private DestinationActivity mActivity;
	private DestinationFilterLayout destinationFilterLayout;
	/**
	 * Stores the last filter response under the service name, so non-search entries can show the
	 * tree before the network answers.
	 */
	private InterfaceCache interfaceCache = new InterfaceCache();
	private GetDestinationFilterResBody mDestFilterResBody;
	/**
	 * Maps a level key ("1" to "3") to the chosen index at that level; an empty map means no saved
	 * selection.
	 */
	private HashMap<String, Integer> selectedPositionMap = new HashMap<String, Integer>();
	/**
	 * Set by the layout's callback. When true, the next request shows a dialog and the next
	 * refresh resets the layout's filter, then it is cleared.
	 */
	private boolean isRefreshFilterLayout = false;
	public DestFilterController(DestinationActivity activity){
		this.mActivity=activity;
	}
	public void initView(){
		// The layout gets this controller and a callback through which it can ask for a reload.
		destinationFilterLayout = new DestinationFilterLayout(mActivity, this);
		destinationFilterLayout.setRequestDataCallBack(new DestinationFilterLayout.RequestDataCallBack() {
			@Override
			public void requestData(boolean isRefreshFilterLayout) {
				DestFilterController.this.isRefreshFilterLayout = isRefreshFilterLayout;
				requestFilterData();

			}
		});
	}
	public DestinationFilterLayout getDestinationFilterLayout(){
		return destinationFilterLayout;
	}
	public void onSuccess(){
		if (mActivity.isFromSearchEntry()) {
			// A destination set earlier through setSelectedDest is kept; the bundle's destName is
			// used only when none was set.
			if (TextUtils.isEmpty(selectedDest)) {
				selectedDest = mActivity.getStringFromBundle("destName");
			}
			// An empty list clears the layout, so a previous search's tree is not shown while the
			// new request runs.
			destinationFilterLayout.setFilterData(new ArrayList<DestinationCityNode>());
			destinationFilterLayout.resetAdapter();
			requestFilterData();
		} else {
			selectedDest = mActivity.getStringFromBundle("destName");
			Type filterType = new TypeToken<GetDestinationFilterResBody>() {}.getType();
			// Gson needs the TypeToken type to read the cached object back as
			// GetDestinationFilterResBody.
			mDestFilterResBody = (GetDestinationFilterResBody) interfaceCache.getCacheObj(DestinationParameter.GET_DESTINATION_FLITER.serviceName(),filterType);
			if (mDestFilterResBody != null) {
				refreshDestFilterLayout(mDestFilterResBody.nodes);
			}
			// When a selection is saved, only the cached tree is used; a fresh request goes out
			// only when none is saved.
			if (selectedPositionMap.isEmpty()) {
				requestFilterData();
			}
		}
	}
	private void refreshDestFilterLayout(ArrayList<DestinationCityNode> nodes){

		destinationFilterLayout.setFilterData(nodes);
		// The saved map wins only outside search entry. Otherwise the selection comes from
		// matching selectedDest, which can be null when nothing matches.
		if(!selectedPositionMap.isEmpty() && !mActivity.isFromSearchEntry()){
			destinationFilterLayout.setSelectedFilterMap(selectedPositionMap);
		}else{
			destinationFilterLayout.setSelectedFilterMap(getSelectedMap(nodes));
		}
		// The reset runs once per user-triggered reload, then the flag is cleared.
		if (isRefreshFilterLayout) {
			destinationFilterLayout.resetFilter();
			isRefreshFilterLayout = false;
		}
	}
	private String filterRequestKey;
	private String selectedDest;
	public void setSelectedDest(String dest) {
		selectedDest = dest;
	}
	public void setSelectedPositionMap(HashMap<String, Integer> selectedMap) {
		selectedPositionMap = selectedMap;
	}
	private void requestFilterData() {
		// Cancelling the previous request stops a late response to an older query from overwriting
		// newer data.
		if (!TextUtils.isEmpty(filterRequestKey)) {
			mActivity.cancelRequest(filterRequestKey);
		}
		GetDestinationFilterReqBody reqBody = new GetDestinationFilterReqBody();
		// A search entry sends the search parameters from the bundle and no version; other entries
		// send only versionNo.
		if(mActivity.isFromSearchEntry()){
			reqBody.keyWord = mActivity.getStringFromBundle("searchKey");
			reqBody.startCity = mActivity.getStringFromBundle("startCityId");
			reqBody.destName = mActivity.getStringFromBundle("destName");
			reqBody.destCity = mActivity.getStringFromBundle("destCityId");
			reqBody.projectId = mActivity.getStringFromBundle("projectId");
			reqBody.type = mActivity.getStringFromBundle("type");
		}else{
			if(mDestFilterResBody != null){
				// The stored version is sent only when a cached body was loaded, so it refers to
				// data on hand; with nothing cached, "0" is sent.
				reqBody.versionNo = mActivity.shPrefUtils.getString("dest_filter_data_version", "0");
			}else{
				reqBody.versionNo = "0";
			}
		}
		WebService service = new WebService(DestinationParameter.GET_DESTINATION_FLITER);
		Requester requester = RequesterFactory.create(mActivity, service, reqBody);
		// Reloads started from the layout show a progress dialog; the returned key is kept so the
		// next call can cancel this request.
		if(isRefreshFilterLayout){
			filterRequestKey = mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().build(),mIRequestCallback);
		}else{
			filterRequestKey = mActivity.sendRequestWithNoDialog(requester, mIRequestCallback);
		}
	}
	public void clearSelectedMap(){
		if(selectedPositionMap != null){
			selectedPositionMap.clear();
		}
	}
	/**
	 * Searches depth-first in list order and returns at the first name match. A top-level match
	 * gives {"1": i}. A second-level match gives {"1": i, "3": j} when subLevels is "0", else
	 * {"1": i, "2": j}. A third-level match sets all three keys; for example, node 2, child 1,
	 * grandchild 4 gives {"1":2,"2":1,"3":4}. It returns null for an empty selectedDest, an empty
	 * or null list, or no match.
	 */
	private HashMap<String, Integer> getSelectedMap(ArrayList<DestinationCityNode> node) {
		if (!TextUtils.isEmpty(selectedDest) && node != null && !node.isEmpty()) {
			HashMap<String, Integer> result = new HashMap<String, Integer>();
			DestinationCityNode nodeFirst;
			DestinationCityNode nodeSecond;
			DestinationCityNode nodeThird;
			for (int i = 0; i < node.size(); i++) {
				nodeFirst = node.get(i);
				if (TextUtils.equals(selectedDest, nodeFirst.name)) {
					result.put("1", i);
					return result;
				} else if (nodeFirst.nodes != null && !nodeFirst.nodes.isEmpty()) {
					for (int j = 0; j < nodeFirst.nodes.size(); j++) {
						nodeSecond = nodeFirst.nodes.get(j);
						if (TextUtils.equals(selectedDest, nodeSecond.name)) {
							if(TextUtils.equals(nodeSecond.subLevels, "0")){
								result.put("1", i);
								result.put("3", j);
								return result;
							}else{
								result.put("1", i);
								result.put("2", j);
								return result;
							}
						} else if(nodeSecond.nodes != null && !nodeSecond.nodes.isEmpty()){
							for(int k=0;k<nodeSecond.nodes.size();k++){
								nodeThird = nodeSecond.nodes.get(k);
								if (TextUtils.equals(selectedDest, nodeThird.name)) {
									result.put("1", i);
									result.put("2", j);
									result.put("3", k);
									return result;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	IRequestCallback mIRequestCallback =new IRequestCallback() {
		
		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			GetDestinationFilterResBody resBody = jsonResponse.getResponseBody(GetDestinationFilterResBody.class);
			// An empty or missing tree is ignored, which leaves the cache, the version and the
			// layout as they were.
			if (resBody == null || resBody.nodes == null || resBody.nodes.isEmpty()) {
				return;
			}
			mDestFilterResBody = resBody;
			if(!mActivity.isFromSearchEntry()){
				// The old entry is deleted and the new one saved. The response's version is stored
				// with it, so the next request sends that version.
				interfaceCache.deleteCacheObj(requestInfo.getServiceName());
				interfaceCache.saveCacheObj(requestInfo.getServiceName(), resBody);
				mActivity.shPrefUtils.putString("dest_filter_data_version", resBody.versionNo);
				mActivity.shPrefUtils.commitValue();
			}
			refreshDestFilterLayout(resBody.nodes);
		}
	};
	

}
