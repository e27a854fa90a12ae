/*
 * Routes map and location calls from an H5 page by their jsApiName. City selection and hotel maps
 * are handed to the plugin factory, app_locate resolves a position, and the navigation and
 * multi-point calls open map screens. app_locate keeps its parsed request in a field and then does
 * one of two things: it answers at once from the last cached place, or it registers itself for
 * destruction and starts a location request. The success, fail and timeout callbacks all end in
 * setLocationInfo, which builds the located, selected and permanent places, sends them to the page
 * as JSON and clears the stored request.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.location.FailInfo;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.PermanentPlaceInfo;
import com.qualerel.lib.serv.global.entity.SelectedPlaceInfo;
import com.qualerel.lib.serv.lbs.entity.obj.NavigationInfo;
import com.qualerel.lib.serv.lbs.entity.obj.TcMapParameters;
import com.qualerel.lib.serv.lbs.location.LocationCallback;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.lbs.location.PlaceInfo;
import com.qualerel.lib.serv.lbs.map.MapUtil;
import com.qualerel.lib.serv.lbs.map.TcMapActivity;
import com.qualerel.lib.serv.module.webapp.activity.map.WebappMapActivity;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.map.cbdata.AppLocateCBData;
import com.qualerel.lib.serv.module.webapp.entity.map.cbdata.LocationInfo;
import com.qualerel.lib.serv.module.webapp.entity.map.cbdata.UsualPlaceInfo;
import com.qualerel.lib.serv.module.webapp.entity.map.params.AppLocateParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.map.params.CenterLocationInfo;
import com.qualerel.lib.serv.module.webapp.entity.map.params.SelectCityParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.map.params.ShowLocationParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.map.params.ShowMultiLonlatsParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.WebappPluginFactory;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.ui.dialog.ChooseNavigationAppDialogHelper;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * H5CallBack 中关于地图定位的hanlder
 * 
 * 
 */
public class MapCallBackHandler extends ServiceWebappPlugin implements
		LocationCallback,IDestroyHandler {

	/**
	 * H5调用 app_locate接口是 传入的参数对象
	 */
	private H5CallTObject<AppLocateParamsObject> appLocateObject;

	/**
	 * H5调用 select_city接口是 传入的参数对象
	 */
	private H5CallTObject<SelectCityParamsObject> selectCityH5CallObject;
	
	public MapCallBackHandler(IWebapp iWebapp) {
		super(iWebapp);
	}

	/**
	 * Dispatches on exact jsApiName strings; any name not matched here falls through to the base
	 * plugin's handling.
	 */
	@Override
	public void subHandler(H5CallContent h5CallContent) {
		if ("open_hotel_map".equals(h5CallContent.jsApiName)) {
			open_hotel_map(h5CallContent);
		} else if ("select_city".equals(h5CallContent.jsApiName)) {
			select_city(h5CallContent);
		} else if ("app_locate".equals(h5CallContent.jsApiName)) {
			app_locate(h5CallContent);
		} else if ("open_navigation_map".equals(h5CallContent.jsApiName)) {
			open_navigation_map(h5CallContent);
		} else if ("show_multi_lonlats".equals(h5CallContent.jsApiName)) {
			show_multi_lonlats(h5CallContent);
		} else {
			super.subHandler(h5CallContent);
		}
	}

	/**
	 * Acts only when a cache key is present, so a null content or an empty cacheKey does nothing.
	 * The parsed parameters are stored and the call itself is delegated to the plugin factory.
	 */
	private void select_city(H5CallContent h5CallContent) {
		if (h5CallContent != null
				&& !TextUtils.isEmpty(h5CallContent.cacheKey)) {
			selectCityH5CallObject = h5CallContent
					.getH5CallContentObject(SelectCityParamsObject.class);
			WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
		}
	}

	/**
	 * The parsed request is kept in a field because the asynchronous callbacks need its callback
	 * names, tagname, showType and isNeedDefault later.
	 */
	private void app_locate(H5CallContent h5CallContent) {
		appLocateObject = h5CallContent
				.getH5CallContentObject(AppLocateParamsObject.class);
		// 定位类型为 启动定位 的话 当成功缓存定位的时候不做定位 直接返回缓存
		if (appLocateObject != null && appLocateObject.param != null) {
			// cacheType "1" answers from the cache only when the last place already has a city
			// name; otherwise it goes on to a fresh location. cacheType "3" always answers from
			// the cache without locating.
			if ("1".equals(appLocateObject.param.cacheType)
					&& !TextUtils.isEmpty(LocationClient.getLastPlace()
							.getLocationInfo().getCity())) {
				// Passing null makes setCacheLocation read the last place from LocationClient.
				setCacheLocation(null);
				return;
			} else if ("3".equals(appLocateObject.param.cacheType)) {
				setCacheLocation(null);
				return;
			}
			// showType "1" shows a loading dialog; the success, fail and timeout callbacks each
			// dismiss it.
			if("1".equals(appLocateObject.param.showType)){
				iWebapp.getIHandlerProxy().showLoadingDialog("正在定位，请稍候…");
			}
		}
		// Registered before locating starts so that onDestroy can remove the location callback if
		// the page is torn down while a request is pending.
		iWebapp.getWebappCallBackHandler().addIDestroyHandler(this);
		LocationClient.getDefault().startLocation(this);
	}

	/**
	 * 定位成功1
	 */
	@Override
	public void onSuccess(PlaceInfo placeInfo) {
		// The answer is sent to the page before the dialog is dismissed, and dismissal is called
		// whatever the showType was.
		setCacheLocation(placeInfo);
		iWebapp.getIHandlerProxy().dismissLoadingDialog();
	}

	/**
	 * 定位失败2
	 */
	@Override
	public void onFail(FailInfo failInfo) {
		// Status "2" marks failure. setLocationInfo then shows a toast when showType is "1", and
		// still fills the position from the last place if that place has non-zero coordinates.
		setLocationInfo("2", null);
		iWebapp.getIHandlerProxy().dismissLoadingDialog();
	}

	/**
	 * 定位超时2
	 */
	@Override
	public void onTimeOut() {
		// A timeout is reported to the page exactly like a failure.
		setLocationInfo("2", null);
		iWebapp.getIHandlerProxy().dismissLoadingDialog();
	}

	/**
	 * 获取定位的缓存信息
	 */
	private void setCacheLocation(PlaceInfo placeInfo) {
		// Falls back to the last cached place when the given place is null or has no city id.
		if (placeInfo == null || TextUtils.isEmpty(placeInfo.getCityId())) {
			placeInfo = LocationClient.getLastPlace();
		}

		LocationInfo locationInfo = null;
		// If the fallback also lacks a city id, locationInfo stays null, and setLocationInfo
		// rebuilds it from the last place when that place has usable coordinates.
		if (!TextUtils.isEmpty(placeInfo.getCityId())) {
			locationInfo = new LocationInfo();
			convertPlaceInfo2Location(placeInfo, locationInfo);
		}
		// Status "1" is sent even when no city could be resolved.
		setLocationInfo("1", locationInfo);
	}

	/**
	 * PlaceInfo转换到locationInfo
	 * 
	 */
	private void convertPlaceInfo2Location(PlaceInfo placeInfo,
			LocationInfo locationInfo) {
		// Null arguments leave the target untouched. Coordinates are turned into strings, e.g.
		// 31.5 becomes "31.5". Each of city, province, scenery and district is copied together
		// with its id only when its name is non-empty.
		if (placeInfo != null && locationInfo != null) {
			locationInfo.lon = String.valueOf(placeInfo.getLongitude());
			locationInfo.lat = String.valueOf(placeInfo.getLatitude());
			locationInfo.address = placeInfo.getLocationInfo().getAddress();
			locationInfo.street = placeInfo.getLocationInfo().getStreet();
			locationInfo.streetNumber = placeInfo.getLocationInfo()
					.getStreetNumber();

			// 定位到的城市
			if (!TextUtils.isEmpty(placeInfo.getCityName())) {
				locationInfo.cityId = placeInfo.getCityId();
				locationInfo.cityName = placeInfo.getCityName();
			}

			// 定位到的省份
			if (!TextUtils.isEmpty(placeInfo.getProvinceName())) {
				locationInfo.provinceName = placeInfo.getProvinceName();
				locationInfo.provinceId = placeInfo.getProvinceId();
			}

			// 定位到的景点
			if (!TextUtils.isEmpty(placeInfo.getSceneryName())) {
				locationInfo.sceneryName = placeInfo.getSceneryName();
				locationInfo.sceneryId = placeInfo.getSceneryId();
			}

			// 定位到的区域
			if (!TextUtils.isEmpty(placeInfo.getDistrictName())) {
				locationInfo.districtName = placeInfo.getDistrictName();
				locationInfo.districtId = placeInfo.getDistrictId();
			}
			// Outside China, geocodeServerType becomes "3". The geocoder's country, admin levels
			// and locality then overwrite the names set above, so cityName ends up as the locality
			// and the service's own city goes to destName/destId.
			if (!placeInfo.isChina()) {
				// 国外定位
				locationInfo.geocodeServerType = "3";
				// 国家
				locationInfo.countryName = placeInfo.getLocationInfo()
						.getCountry();
				locationInfo.countryCode = placeInfo.getLocationInfo()
						.getCountryCode();
				locationInfo.provinceName = placeInfo.getLocationInfo()
						.getAdminAreaLevel1();
				locationInfo.provinceCode = placeInfo.getLocationInfo()
						.getAdminAreaLevel1Code();
				locationInfo.level_2_name = placeInfo.getLocationInfo()
						.getAdminAreaLevel2();
				locationInfo.levle_2_code = placeInfo.getLocationInfo()
						.getAdminAreaLevel2Code();
				locationInfo.cityName = placeInfo.getLocationInfo()
						.getLocality();
				locationInfo.cityCode = placeInfo.getLocationInfo()
						.getLocalityCode();
				locationInfo.address = placeInfo.getLocationInfo().getAddress();

				// 清除国内的信息
				locationInfo.countryId = null;

				// 目的地ID目的地名
				if (!TextUtils.isEmpty(placeInfo.getCityName())) {
					locationInfo.destName = placeInfo.getCityName();
					locationInfo.destId = placeInfo.getCityId();
				}

				// 国家信息
				if (!TextUtils.isEmpty(placeInfo.getCountryName())) {
					// The place's own country name replaces the geocoder's when present; otherwise
					// countryId stays null after the reset above.
					locationInfo.countryName = placeInfo.getCountryName();
					locationInfo.countryId = placeInfo.getCountryId();
				}

				// 国外定位返回字段中准确地转换type
				if (!TextUtils.isEmpty(placeInfo.getForeignType())) {
					// The foreign type only overrides type when it is non-empty.
					locationInfo.type = placeInfo.getForeignType();
				}
			}
		}
	}
	/**
	 * 选择的城市SelectedPlaceInfo转换到h5的LocationInfo
	 */
	private void convertSelectedPlaceInfo2H5Location(
			SelectedPlaceInfo selectedPlaceInfo, LocationInfo selectedLocation) {
		// A selected place always carries a null geocodeServerType, unlike a foreign located
		// place, which gets "3".
		if (selectedPlaceInfo != null && selectedLocation != null) {
			selectedLocation.geocodeServerType = null;

			// 选择的城市
			if (!TextUtils.isEmpty(selectedPlaceInfo.getCityName())) {
				selectedLocation.cityName = selectedPlaceInfo.getCityName();
				selectedLocation.cityId = selectedPlaceInfo.getCityId();
			}

			// 选择的省份
			if (!TextUtils.isEmpty(selectedPlaceInfo.getProvinceName())) {
				selectedLocation.provinceName = selectedPlaceInfo
						.getProvinceName();
				selectedLocation.provinceId = selectedPlaceInfo.getProvinceId();
			}

			// 选择的景点
			if (!TextUtils.isEmpty(selectedPlaceInfo.getSceneryName())) {
				selectedLocation.sceneryName = selectedPlaceInfo
						.getSceneryName();
				selectedLocation.sceneryId = selectedPlaceInfo.getSceneryId();
			}

			// 选中的区域
			if (!TextUtils.isEmpty(selectedPlaceInfo.getDistrictName())) {
				selectedLocation.districtName = selectedPlaceInfo
						.getDistrictName();
				selectedLocation.districtId = selectedPlaceInfo.getDistrictId();
			}

			boolean isChina = selectedPlaceInfo.isChina();

			// For a foreign selection, countryCode is set to an empty string, and the city id and
			// name are copied to destId/destName without an emptiness check.
			if (!isChina) {
				// 国外信息
				selectedLocation.countryCode = "";
				selectedLocation.countryId = selectedPlaceInfo.getCountryId();
				selectedLocation.countryName = selectedPlaceInfo
						.getCountryName();

				// 目的地ID目的地名
				selectedLocation.destId = selectedPlaceInfo.getCityId();
				selectedLocation.destName = selectedPlaceInfo.getCityName();
			}
		}

	}
	/**
	 * Always returns a non-null object: it is empty when no permanent place is cached. City and
	 * province are copied only when their names are non-empty.
	 */
	private UsualPlaceInfo getPermanentPlace(){
		PermanentPlaceInfo permanentPlaceInfo = MemoryCache.Instance
				.getPermanentPlace();
		UsualPlaceInfo usualPlaceInfo = new UsualPlaceInfo();
		if (permanentPlaceInfo != null) {
			if (!TextUtils.isEmpty(permanentPlaceInfo.getCityName())) {
				usualPlaceInfo.cityId = permanentPlaceInfo.getCityId();
				usualPlaceInfo.cityName = permanentPlaceInfo.getCityName();
			}
			if (!TextUtils.isEmpty(permanentPlaceInfo.getProvinceName())) {
				usualPlaceInfo.provinceId = permanentPlaceInfo.getProvinceId();
				usualPlaceInfo.provinceName = permanentPlaceInfo
						.getProvinceName();
			}
		}
		return usualPlaceInfo;
	}
	/**
	 * 设置APplocate的信息并回调h5
	 * 
	 * 
	 * @param locationInfo
	 *            定位信息可以为空
	 */
	private void setLocationInfo(String sType, LocationInfo locationInfo) {

		AppLocateCBData appLocate;
		// The failure toast appears only for status "2" with a pending request whose showType is
		// "1". It uses the application context rather than the web activity.
		if ("2".equals(sType) && appLocateObject!= null && appLocateObject.param != null
				&& "1".equals(appLocateObject.param.showType)) {
			UiKit.showToast("定位失败",
					TongChengDiaryApplication.getInstance().getApplicationContext());
		}

		// With no location given, the last place is used unless both of its coordinates are
		// exactly 0. For example, lon 0 and lat 0 leave an empty LocationInfo.
		if (locationInfo == null) {
			locationInfo = new LocationInfo();
			PlaceInfo lastPlace = LocationClient.getLastPlace();
			if (lastPlace.getLongitude() != 0 || lastPlace.getLatitude() != 0) {

				convertPlaceInfo2Location(lastPlace, locationInfo);

			}
		}
		// 当存在测试国外测试信息的时候直接返回测试国外信息方便测试
		if (MemoryCache.Instance.debugCityInfoObject != null
				&& MemoryCache.Instance.debugCityInfoObject.realForeignLocateObject != null) {
			// When debug foreign-locate data exists in MemoryCache, it replaces the whole located
			// result, even a successful real location, with a foreign entry built only from that
			// data.
			locationInfo = new LocationInfo();
			locationInfo.countryId = null;

			locationInfo.geocodeServerType = "3";
			locationInfo.lon = MemoryCache.Instance.debugCityInfoObject.Longitude;
			locationInfo.lat = MemoryCache.Instance.debugCityInfoObject.Latitude;
			locationInfo.countryName = MemoryCache.Instance.debugCityInfoObject.countryName;
			locationInfo.countryCode = MemoryCache.Instance.debugCityInfoObject.realForeignLocateObject.countryShortName;
			locationInfo.provinceCode = MemoryCache.Instance.debugCityInfoObject.realForeignLocateObject.areaLevel1ShortName;
			locationInfo.levle_2_code = MemoryCache.Instance.debugCityInfoObject.realForeignLocateObject.areaLevel2ShortName;
			locationInfo.cityCode = MemoryCache.Instance.debugCityInfoObject.realForeignLocateObject.localityShortName;
			locationInfo.address = MemoryCache.Instance.debugCityInfoObject.countryName
					+ " "
					+ MemoryCache.Instance.debugCityInfoObject.cityName;
		}

		LocationInfo selectedLocation = new LocationInfo();

		// 选择城市
		boolean isNeedDefault = MemoryCache.Instance.isHomeABTestB();
		if (appLocateObject != null && appLocateObject.param != null && !TextUtils.isEmpty(appLocateObject.param.isNeedDefault)) {
			if("false".equals(appLocateObject.param.isNeedDefault)){
				isNeedDefault = false;
			}else {
				isNeedDefault = true;
			}
		}
		SelectedPlaceInfo selectedPlaceInfo = MemoryCache.Instance.getSelectPlace(isNeedDefault);
		// Only a domestic selection with a city name adds selectCityId/selectCityName to the
		// located info; a foreign selection appears only in selectedPlaceInfo.
		if (selectedPlaceInfo != null) {
			if (selectedPlaceInfo.isChina()) {// 国内将选择那个城市，ID等信息加入
				if (!TextUtils.isEmpty(selectedPlaceInfo.getCityName())) {
					locationInfo.selectCityId = selectedPlaceInfo.getCityId();
					locationInfo.selectCityName = selectedPlaceInfo
							.getCityName();
				}
			}
			convertSelectedPlaceInfo2H5Location(selectedPlaceInfo,
					selectedLocation);
		}
		// All three parts are always present; selectedPlaceInfo is an empty object when nothing is
		// selected.
		appLocate = new AppLocateCBData();
		appLocate.locationInfo = locationInfo;
		appLocate.selectedPlaceInfo = selectedLocation;
		appLocate.permanentPlaceInfo = getPermanentPlace();

		String cbData = JsonHelper.getInstance().toJson(appLocate);
		// Nothing is sent when no request is pending, as happens once an earlier answer has
		// cleared the field. tagname is passed as null when the request had no params.
		if (appLocateObject != null) {
			String tagname = null;
			if(appLocateObject.param != null){
				tagname = appLocateObject.param.tagname;
			}
			iWebapp.getWebappCallBackHandler().cbToH5(
					appLocateObject.CBPluginName, appLocateObject.CBTagName,
					tagname, cbData);
		}
		// Clearing the request means a later callback for the same request sends nothing to the
		// page.
		appLocateObject = null;
	}

	/**
	 * 打开查看地图
	 */
	private void open_navigation_map(H5CallContent h5CallContent) {
		H5CallTObject<ShowLocationParamsObject> showLocationObject = h5CallContent
				.getH5CallContentObject(ShowLocationParamsObject.class);
		// Only the center latitude is required here; an empty longitude passes this check and is
		// handled by the map methods below.
		if (showLocationObject == null || showLocationObject.param == null
				|| showLocationObject.param.centerLocation == null
				|| TextUtils.isEmpty(showLocationObject.param.centerLocation.lat)) {
			UiKit.showToast("缺少位置信息，无法使用地图功能",
					iWebapp.getWebappActivity());
			return;
		}
		// showSelector "true" offers a choice of navigation apps; any other value opens the in-app
		// map directly.
		if("true".equals(showLocationObject.param.showSelector)){
			showMapSelector(showLocationObject);
		}else{
			openTcMap(showLocationObject);
		}
	}
	
	/**
	 * 打开自定义地图
	 * @param showLocationObject
	 */
	private void openTcMap(H5CallTObject<ShowLocationParamsObject> showLocationObject) {  
		// Starts TcMapActivity with a single point. If either coordinate is empty, nothing starts
		// and no message is shown. Unparseable numbers fall back to point (0, 0) with the same
		// name instead of failing.
		try {
			CenterLocationInfo location = showLocationObject.param.centerLocation;
			Intent intent = new Intent(iWebapp.getWebappActivity(),TcMapActivity.class);
			TcMapParameters tcMapParameters = new TcMapParameters();
			if(!TextUtils.isEmpty(location.lat) && !TextUtils.isEmpty(location.lon)){
				NavigationInfo navigationInfo = null;
				try {
					navigationInfo = new NavigationInfo(Double.parseDouble(location.lat),
							Double.parseDouble(location.lon), location.showName);
				} catch (Exception e) {
					navigationInfo = new NavigationInfo(0, 0, location.showName);
				}
				// isCustom "true" sets showOtherNavigation on the map parameters.
				tcMapParameters.showOtherNavigation = "true".equals(showLocationObject.param.isCustom);
				tcMapParameters.navigationInfoList.add(navigationInfo);
				intent.putExtra("tcMapData", tcMapParameters);
				iWebapp.getWebappActivity().startActivity(intent);
			}
		} catch (Exception e) {
			/* 发生异常 提示不能使用地图功能 */
			UiKit.showToast("位置信息错误，无法使用地图功能",
					iWebapp.getWebappActivity());
		}
	}
	/**
	 * 显示手机导航地图选择列表
	 * @param showLocationObject
	 */
	private void showMapSelector(final H5CallTObject<ShowLocationParamsObject> showLocationObject) {
		try {
			CenterLocationInfo location = showLocationObject.param.centerLocation;
			// Coordinates are scaled to integer micro-degrees, e.g. 31.5 becomes 31500000. A parse
			// failure lands in the catch, which opens the in-app map instead.
			GeoPoint endGeoPoint = new GeoPoint(
					(int) (Double.parseDouble(location.lat) * 1E6),
					(int) (Double.parseDouble(location.lon) * 1E6));
			
			PlaceInfo lastPlace = LocationClient.getLastPlace();
			// The app chooser is used only when isCustom is "true" and the last place has both
			// coordinates non-zero. It routes from the current position, and its callback opens
			// the in-app map.
			if ("true".equals(showLocationObject.param.isCustom) && lastPlace.getLatitude() != 0.0 && lastPlace.getLongitude()!= 0.0) {
				// 使用百度地图
				GeoPoint startGeoPoint = new GeoPoint((int) (lastPlace.getLatitude() * 1E6),
						(int) (lastPlace.getLongitude() * 1E6));
				com.qualerel.lib.serv.global.entity.NavigationInfo navigationInfo = new com.qualerel.lib.serv.global.entity.NavigationInfo();
				navigationInfo.BDStartLat = startGeoPoint.getLatitudeE6();
				navigationInfo.BDStartLon = startGeoPoint.getLongitudeE6();
				navigationInfo.startName = "当前位置";
				navigationInfo.BDEndLat = endGeoPoint.getLatitudeE6();
				navigationInfo.BDEndLon = endGeoPoint.getLongitudeE6();
				navigationInfo.endName = showLocationObject.param.centerLocation.showName;
				ChooseNavigationAppDialogHelper helper = new ChooseNavigationAppDialogHelper(iWebapp.getWebappActivity(), navigationInfo, new ChooseNavigationAppDialogHelper.NavigationCallBack() {
					@Override
					public void onCallBack() {
						openTcMap(showLocationObject);
					}
				});
				helper.showSelectAppDialog();
			} else {
				// Otherwise a third-party map opens at the destination only. In the name, a
				// full-width opening parenthesis becomes a space and a closing one is removed, and
				// a null name becomes empty.
				MapUtil.gotoThirdMap(iWebapp.getWebappActivity(), endGeoPoint, showLocationObject.param.centerLocation.showName ==null?"":showLocationObject.param.centerLocation.showName.replace("（", " ").replace("）", ""));
			}
		} catch (Exception e) {
			// Any failure in this method, including number parsing, falls back to the in-app map.
			e.printStackTrace();
			openTcMap(showLocationObject);
		}
	}
	
	/**
	 * 打开地图
	 * 
	 * @param h5CallContent
	 */
	private void show_multi_lonlats(H5CallContent h5CallContent) {
		H5CallTObject<ShowMultiLonlatsParamsObject> ShowMultiLonlatsObject = h5CallContent
				.getH5CallContentObject(ShowMultiLonlatsParamsObject.class);
		// At least one location is required; a null list or an empty list only shows a toast.
		if (ShowMultiLonlatsObject == null
				|| ShowMultiLonlatsObject.param == null
				|| ShowMultiLonlatsObject.param.mapInfo == null
				|| ShowMultiLonlatsObject.param.mapInfo.locations == null
				|| ShowMultiLonlatsObject.param.mapInfo.locations.size() <= 0) {
			UiKit.showToast("缺少参数", iWebapp.getWebappActivity());
			return;
		}
		String title = null;
		// An empty title defaults to "地图".
		if (TextUtils.isEmpty(ShowMultiLonlatsObject.param.mapInfo.title)) {
			title = "地图";
		} else {
			title = ShowMultiLonlatsObject.param.mapInfo.title;
		}
		// Anything other than exactly "false", including null, shows the first point, e.g. "no"
		// yields true.
		boolean showFirst = !"false".equals(ShowMultiLonlatsObject.param.mapInfo.mShowFirst);
		WebappMapActivity.startActivity(iWebapp.getWebappActivity(), title,
				showFirst, ShowMultiLonlatsObject.param.mapInfo.locations);
	}

	/**
	 * 打开酒店地图
	 * 
	 * @param h5CallContent
	 */
	private void open_hotel_map(H5CallContent h5CallContent) {
		// The hotel map is handled entirely by the plugin factory.
		WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
	}




	@Override
	public void onDestroy() {
		// Removes this handler from the location client's callbacks, the counterpart of the
		// destroy registration made in app_locate.
		LocationClient.getDefault().removeCallback(this);
	}
}
