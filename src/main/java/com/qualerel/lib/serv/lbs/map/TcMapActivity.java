/*
 * Shows a Baidu map with a marker for each navigation target passed in the launching intent, a
 * popup over the selected marker, and the user's own position. It then plans a driving, transit or
 * walking route from that position to the selected marker. onCreate reads the parameters, sets up
 * the map and the search object, fetches a location, builds the popup and overlay, and finally
 * adds the markers. The route start comes from the cached last place or a later location callback;
 * the route end follows the focused marker. MySearchListener draws only the first plan and stores
 * it in MemoryCache, where the action bar's route detail button reads it.
 */
package com.qualerel.lib.serv.lbs.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qualerel.lib.location.FailInfo;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.entity.obj.NavigationInfo;
import com.qualerel.lib.serv.lbs.entity.obj.TcMapParameters;
import com.qualerel.lib.serv.lbs.location.LocationCallback;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.lbs.location.PlaceInfo;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.ChooseNavigationAppDialogHelper;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;

/**
 * Acts as its own location callback, so fixes update the route start. The same click handler
 * serves both the location button and the popup.
 */
public class TcMapActivity extends BaseMapActivity implements LocationCallback,View.OnClickListener {
	
	private TextView tv_pop_name; //当前popo的名称
	private LoadingDialog alertDialog;
	protected MapView mMapView;
	protected MapController mapController; // 地图控制器
	private ImageView iv_location; // 定位按钮
	//路线
	private RouteOverlay routeOverlay;
	private MyLocationOverlay myLocationOverlay; //当前定位
	/**
	 * Set only once a position is known, in startToLocation or onSuccess. While it is null, the
	 * location button starts a new fix instead of recentering.
	 */
	private GeoPoint centerPoint; // 记住上次定位位置 (屏幕中心点)
	
	private TransitOverlay transitOverlay; //公交路线
	protected Drawable marker;//默认标注图标
	
	private OverlayItem currentItem; //当前选中的景点
	protected TcMapParameters tcMapParameters;
	/**
	 * Both nodes start non-null. start.pt stays null until a fix arrives, and end is replaced on
	 * focus change, in initData and on a POI result.
	 */
	protected MKPlanNode start = new MKPlanNode();		//起点
	protected MKPlanNode end = new MKPlanNode(); //终点
	private MKSearch mKSearch;//检索方案
	private View mapPopView;//悬浮View
	/**
	 * Set when a route option is picked; used as the action bar title and passed to
	 * LookRouteActivity.
	 */
	private String navType;//类型
	private MyItemizedOverlay myItemizedOverlay;
	protected RelativeLayout parent;
	/**
	 * Records which option list the route menu shows, so chooseListener knows whether index 1
	 * means transit or walking.
	 */
	private boolean navigationWithBus = false;
	/**
	 * Read by onCreateOptionsMenu. It only becomes true just before the route menu opens, and
	 * invalidateOptionsMenu applies it.
	 */
	private boolean rightTopBtnShow = false;//是否显示路线说明按钮
	private MyPoiOverLay poiOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alertDialog = new LoadingDialog(this);
		
		// The root is kept in a field because resolveBlankScreen later removes a child from it.
		parent =  (RelativeLayout) layoutInflater.inflate(
                R.layout.page_map_main, null);
		setContentView(parent);
		
		setActionBarTitle("地图");
		// Order matters: initMap reads tcMapParameters, startToLocation needs mapController, and
		// initData needs the overlay and popup that initView builds.
		initBundle();
		resolveBlankScreen();
		initMap();
		startToLocation();
		initView();
		initData();
	}
	/**
	 * Makes the focused marker the route end, moves the popup onto it and animates the map there.
	 * A null item is ignored, so the previous end is kept.
	 */
	private MyItemizedOverlay.OnFocusChangedListener onFocusChangedListener = new MyItemizedOverlay.OnFocusChangedListener() {			
		@Override
		public void onFocusChanged(int index, OverlayItem item) {
			if (item != null) {
				currentItem = item;
				end = new MKPlanNode();
				end.pt = item.getPoint();
				
				// The popup's existing MapView.LayoutParams are reused; only the anchor point
				// changes.
				MapView.LayoutParams geoLP = (MapView.LayoutParams) mapPopView.getLayoutParams();
				geoLP.point = item.getPoint();
				mMapView.updateViewLayout(mapPopView, geoLP);
				mapPopView.setVisibility(View.VISIBLE);
				tv_pop_name.setText(currentItem.getTitle());
				mapController.animateTo(item.getPoint());
				mMapView.refresh();
			}
		}
	};
	/**
	 * Tapping the map hides the popup until a marker gains focus again.
	 */
	private MyItemizedOverlay.onTapListener tapListener = new MyItemizedOverlay.onTapListener() {
		
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (mapPopView != null) {
                mapPopView.setVisibility(View.GONE);
            }
			return false;
		}
	};
	
	@Override
	protected MapView getMapView() {
		return null;
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		
		mMapView.setBuiltInZoomControls(tcMapParameters.builtInZoomControls); // 设置启用内置的缩放控件
		mapController = mMapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mapController.setZoom(tcMapParameters.zoom);//设置地图zoom级别
		mapController.enableClick(true);
		// Relies on the zoom controls being child 2 of the MapView. The right padding shifts them
		// toward the centre; on a 1080 px screen with 200 px controls, the padding is (1080-200)/2
		// = 440.
		ZoomControls zoomControls = (ZoomControls) mMapView.getChildAt(2);
		//调整缩放控件的位置
		zoomControls.setPadding(0, 0, (dm.widthPixels-zoomControls.getMeasuredWidth())/2, 0);
		mKSearch = new MKSearch();
		// Every search result from mKSearch goes to MySearchListener.
		mKSearch.init(app.mBMapMan, new MySearchListener());
		myLocationOverlay = new MyLocationOverlay(mMapView);
		mMapView.getOverlays().add(myLocationOverlay);
		LocationData locationData = new LocationData();
		//方便于之前用过了定位，那么要实现直接定到起始点
		PlaceInfo place = LocationClient.getLastPlace();
		// A zero latitude or longitude is treated as no cached fix, and the overlay is left
		// without data.
		if(place.getLatitude() != 0 && place.getLongitude() != 0) {
			locationData.latitude = place.getLatitude();
			locationData.longitude = place.getLongitude();
			myLocationOverlay.setData(locationData);
		}
		
	}
	private void initData() {
		
		if (tcMapParameters == null) {
			UiKit.showToast("抱歉，无法获得相应的导航信息！", this);
			return ;
		}
		if (tcMapParameters.navigationInfoList.isEmpty()) {
			UiKit.showToast("抱歉，无法获得相应的导航信息！", this);
			return ;
		}
		for (NavigationInfo info : tcMapParameters.navigationInfoList) {
			// Degrees become integer microdegrees, truncated; for example, a latitude of
			// 31.2345678 becomes 31234567.
			OverlayItem item = new OverlayItem(new GeoPoint((int)(info.lat * 1E6),(int) (info.lon  * 1E6)),info.name,null);
			//如果有自定义图标则使用资源id，否则使用默认的
			if (info.backgroundImageResource != -1) {
				item.setMarker(getResources().getDrawable(info.backgroundImageResource));
			}
			myItemizedOverlay.addItem(item);
		}
		// The list was checked non-empty above, so the first target exists; it becomes the initial
		// selection and route end.
		currentItem = myItemizedOverlay.getAllItem().get(0);
		OverlayItem item = currentItem;
		end = new MKPlanNode();
		end.pt = currentItem.getPoint();
		mapController.setCenter(item.getPoint());
		
		MapView.LayoutParams geoLP = (MapView.LayoutParams) mapPopView.getLayoutParams();
		geoLP.point = item.getPoint();
		mMapView.updateViewLayout(mapPopView, geoLP);
		mapPopView.setVisibility(View.VISIBLE);
		tv_pop_name.setText(item.getTitle());
		// The overlay is attached to the map only after all items are added.
		mMapView.getOverlays().add(myItemizedOverlay);
		mMapView.refresh();
	}
	private void initView() {
		marker = getResources().getDrawable(R.drawable.icon_hotel_map);
		iv_location = (ImageView) findViewById(R.id.map_current_image);
		iv_location.setOnClickListener(this);
		
		// The popup is inflated once and added with a null point. Its position is set later by
		// rewriting geoLP.point.
		mapPopView = layoutInflater.inflate(R.layout.hotel_pop_map_layout, null);
		LinearLayout ll_popclick = (LinearLayout)mapPopView.findViewById(R.id.ll_popclick);
		tv_pop_name = (TextView)mapPopView.findViewById(R.id.tv_pop_name);
		// 81: 底部居中对齐
		mMapView.addView(mapPopView, new MapView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null,
                81));
		ll_popclick.setOnClickListener(this);
		myItemizedOverlay = new MyItemizedOverlay(marker, mMapView);
		myItemizedOverlay.setFocusChangedListener(onFocusChangedListener);
		myItemizedOverlay.setTapListener(tapListener);
	}
	private void initBundle() {
		// Null when the intent lacks the "tcMapData" extra.
		tcMapParameters = (TcMapParameters) getIntent().getSerializableExtra("tcMapData");
	}
	private void startToLocation() {
		//方便于之前用过了定位，那么要实现直接定到起始点
		PlaceInfo place = LocationClient.getLastPlace();
		if(place.getLatitude() != 0 && place.getLongitude() != 0) {
			// Uses the cached fix right away and remembers it so the location button can recenter
			// on it.
			start.pt = new GeoPoint((int) (place.getLatitude() * 1e6),(int)(place.getLongitude() * 1e6));
			centerPoint = start.pt;
			mapController.animateTo(centerPoint);
		} else {
			// Without a cached fix, the request runs asynchronously and onSuccess fills start.pt
			// later; the toast asks the user to try again.
			LocationClient.getDefault().setCallback(this).startLocation();
			UiKit.showToast("正在获取定位信息，请稍后再试！", getApplication());
		}
	}
	private void resolveBlankScreen() {
		final View view = findViewById(R.id.white_view);
        // Above API 11 the white cover view is removed at once. Otherwise a background thread
        // waits 800 ms and removes it on the UI thread, because views may only be changed there.
        // An interrupt just shortens the wait.
        if(Build.VERSION.SDK_INT > 11){
        	parent.removeView(view);
        }else{
        	new Thread(new Runnable() {
               	 public void run() {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                        	parent.removeView(view);
                        }
                    });
                }
            }).start();
        }
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Recenters on the last known position, or requests a new fix if none is known yet.
		if(id == R.id.map_current_image) {
			//更新当前定位
			if (centerPoint != null) {
				mapController.animateTo(centerPoint);
			} else {
				startToLocation();
			}
		} else if(id == R.id.ll_popclick) {  // 第三方地图导航
			
			Track.getInstance(this).sendCommonEvent(this, "f_1010", "daohangbiaoqian");
			
			try {
				// With third-party navigation enabled, a chooser dialog gets the start and end in
				// microdegrees. The helper's callback switches to the in-app route menu.
				if (tcMapParameters.showOtherNavigation) {
					com.qualerel.lib.serv.global.entity.NavigationInfo navigationInfo = new com.qualerel.lib.serv.global.entity.NavigationInfo();
					// 起点信息
					navigationInfo.BDStartLat = start.pt.getLatitudeE6();
					navigationInfo.BDStartLon = start.pt.getLongitudeE6();
					navigationInfo.startName = "当前位置";
					// 终点信息
					navigationInfo.BDEndLat = end.pt.getLatitudeE6();
					navigationInfo.BDEndLon = end.pt.getLongitudeE6();
					navigationInfo.endName = currentItem.getTitle();
					ChooseNavigationAppDialogHelper mapDialog = new ChooseNavigationAppDialogHelper(this, navigationInfo, new ChooseNavigationAppDialogHelper.NavigationCallBack() {
						
						@Override
						public void onCallBack() {
							rightTopBtnShow = true;
							invalidateOptionsMenu();
							showNavDialog();
						}
					});
					mapDialog.showSelectAppDialog();
				} else if (currentItem != null) {
					// Full-width parentheses are removed from the title: "（" becomes a space and
					// "）" is dropped, so "A（B）" becomes "A B".
					MapUtil.gotoThirdMap(this,currentItem.getPoint(), currentItem.getTitle() == null ? "" : currentItem.getTitle().replace("（", " ").replace("）", "")); 
				}
			} catch (Exception e) {
				e.printStackTrace();
				rightTopBtnShow = true;
				invalidateOptionsMenu();
				showNavDialog();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Rebuilt on each invalidateOptionsMenu call; the single button's visibility follows
		// rightTopBtnShow.
		TCActionBarMIManager mMenuItemManager = new TCActionBarMIManager(this,menu);
		ActionbarInfo actionbarBtnInfo = new ActionbarInfo();
		actionbarBtnInfo.title = "路线说明";
		actionbarBtnInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Route details need a stored route. Both fields are cleared when a new search
				// starts and by some failed searches.
				if(MemoryCache.Instance.mkRoute == null && MemoryCache.Instance.tranRoute == null) {
					UiKit.showToast("请先选择交通方式后，才能显示路线详情", activity);
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("navType", navType);
					intent.putExtras(bundle);
					intent.setClass(TcMapActivity.this, LookRouteActivity.class);
					startActivityForResult(intent, 1);
				}
				return false;
			}
		});
		MenuItem item = mMenuItemManager.showSingleButton(actionbarBtnInfo);
		item.setVisible(rightTopBtnShow);
		return super.onCreateOptionsMenu(menu);
	}
	
	private void showNavDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(TcMapActivity.this);
		
		builder.setIcon(android.R.drawable.ic_menu_more);
		builder.setTitle("请选择");
		
		// 自定义listItem的Adapter
		ListItemAdapter listItemAdapter = new ListItemAdapter();
		// Offers three options (drive, transit, walk) when parameters exist, and two (drive, walk)
		// otherwise.
		if (tcMapParameters != null) {
			listItemAdapter.textIds = textIdsWithBus;
			listItemAdapter.imgIds = imgIdWithBus;
			navigationWithBus = true;
		}else {
			listItemAdapter.textIds = textIdsNoBus;
			listItemAdapter.imgIds = imgIdNoBus;
			navigationWithBus = false;
		}
		DialogInterface.OnClickListener chooseListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//起点或终点缺失时先补全，无法补全则放弃检索
				if (start == null) {
					start = new MKPlanNode();
					//方便于之前用过了定位，那么要实现直接定到起始点
					PlaceInfo place = LocationClient.getLastPlace();
					if(place.getLatitude() != 0 && place.getLongitude() != 0) {
						start.pt = new GeoPoint((int) (place.getLatitude() * 1e6),(int)(place.getLongitude() * 1e6));
					} else {
						LocationClient.getDefault().setCallback(TcMapActivity.this).startLocation();
						UiKit.showToast("正在获取定位信息，请稍后再试！", getApplication());
						return ;
					}
				}
				if (end == null) {
					if (tcMapParameters.navigationInfoList == null || tcMapParameters.navigationInfoList.isEmpty()) {
						UiKit.showToast("抱歉，无法获得相应的导航信息！", getApplication());
						return;
					}
					end = new MKPlanNode();
					end.pt = currentItem.getPoint();
				}
				// Clears the cached routes so the detail screen cannot show the previous route
				// while the new search runs.
				MemoryCache.Instance.mkRoute = null;
				MemoryCache.Instance.tranRoute = null;
				
				// Index mapping: with transit, 0 means drive, 1 transit and 2 walk; without
				// transit, 0 means drive and 1 walk. For example, which=1 with navigationWithBus
				// false gives a walking search.
				if (which == 0) {
					navType = "驾车";
					mKSearch.setDrivingPolicy(0);
					mKSearch.drivingSearch("", start, "", end);
				} else if (which == 1&&navigationWithBus) {
					navType = "公交";
					// Transit search needs a city, taken from the cached last place.
					mKSearch.setTransitPolicy(4);
					mKSearch.transitSearch(LocationClient.getLastPlace().getCityName(), start, end);
				} else if ((which == 1&&navigationWithBus==false)||which==2) {
					navType = "步行";
					mKSearch.walkingSearch("", start, "", end);
				}
				if (!TextUtils.isEmpty(navType)) {
					setActionBarTitle(navType);
				}
				// The loading text is set only if the dialog is not already visible. Every route
				// result handler closes the dialog through closeDialog.
				if (!alertDialog.isShowing()) {
					alertDialog.setLoadingText(getResources().getString(R.string.map_loading));
				}
				alertDialog.show();
			}
		};
		builder.setAdapter(listItemAdapter, chooseListener);
		Dialog routeMenuDialog = builder.create();
		routeMenuDialog.show();
	}
	/**
	 * textIds and imgIds must be set to arrays of equal length before use. getCount follows
	 * textIds, and each row is a new TextView because convertView is not reused.
	 */
	class ListItemAdapter extends BaseAdapter {
		
		String textIds[];
		int imgIds[];
		
		@Override
		public int getCount() {
			return textIds.length;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(TcMapActivity.this);
			
			String tempObjResId = textIds[position];
			textView.setText(tempObjResId);
			textView.setTextSize(18.0f);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setMinHeight(65);
			textView.setTextColor(Color.BLACK);
			// The icon at the same position is drawn to the left of the label.
			textView.setCompoundDrawablesWithIntrinsicBounds(imgIds[position], 0, 0, 0);
			textView.setPadding(15, 30, 15, 30);
			textView.setCompoundDrawablePadding(15);
			return textView;
		}
		
	}
	/**
	 * The order must match the image arrays and the index mapping in chooseListener.
	 */
	private String[] textIdsWithBus = { "驾车", "公交","步行"}; 
	private String[] textIdsNoBus = { "驾车", "步行"}; 
	private int imgIdWithBus[] = { R.drawable.car, R.drawable.bus,R.drawable.walk };
	private int imgIdNoBus[] = { R.drawable.car, R.drawable.walk };
	private void closeDialog() {
		if (alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
	/**
	 * Each result handler first closes the loading dialog, then shows or clears an overlay.
	 */
	public class MySearchListener implements MKSearchListener {
		/**
		 * 根据poi检索结果编码在地图上绘制poi位置
		 */
		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			closeDialog();
			// 错误号可参考MKEvent中的定义
			if (error != 0 || res == null) {
				UiKit.showToast("抱歉，未找到结果", getApplication());
				return;
			}
			ArrayList<MKPoiInfo> resultList = res.getAllPoi();
			if (resultList == null||resultList.isEmpty()) {// 检索结果
				UiKit.showToast("抱歉，未找到结果", getApplication());
			} else {
				// 过滤掉不符合条件的信息
				ArrayList<MKPoiInfo> data = new ArrayList<MKPoiInfo>();
				for (int i = 0 ; i < resultList.size(); i++) {
					MKPoiInfo poi = res.getPoi(i);
					// Keeps only POIs whose names mention tickets, ticket agencies or stations.
					if(poi.name.contains("票")||poi.name.contains("代售")||poi.name.contains("售票")||poi.name.contains("站")) {
						data.add(poi);
					}
				}
				if (data.isEmpty()) {
					UiKit.showToast("抱歉，未找到结果", getApplication());
				} else {
					if (poiOverlay == null) {
						poiOverlay = new MyPoiOverLay(TcMapActivity.this, mMapView);
						mMapView.getOverlays().add(poiOverlay);
					}
					poiOverlay.setData(data);
					// 将地图移动至第一个地点
					end = new MKPlanNode();
					// The new end is the first entry of the unfiltered result list, and the map
					// centres on it.
					end.pt = resultList.get(0).pt;
					mapController.setCenter(end.pt);
					mMapView.refresh();
				}
			}
			
		}
		
		/**
		 * 驾车路线编码
		 */
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			closeDialog();
			// A failed driving search clears only mkRoute and the route overlay; any transit
			// overlay and tranRoute remain.
			if (res == null || res.getNumPlan() == 0) {
				MemoryCache.Instance.mkRoute = null;
				mMapView.getOverlays().remove(routeOverlay);
				mMapView.refresh();
				UiKit.showToast("无法获取驾车路线！", getApplication());
			} else {
				// Both overlay kinds are removed so only one route shows at a time. Only the first
				// route of the first plan is drawn and cached.
				mMapView.getOverlays().remove(transitOverlay);
				mMapView.getOverlays().remove(routeOverlay);
				routeOverlay = new RouteOverlay(TcMapActivity.this, mMapView);
				// 此处仅展示一个方案作为示例
				mMapView.getOverlays().add(routeOverlay);
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				MemoryCache.Instance.mkRoute = res.getPlan(0).getRoute(0);
				// 地图刷新
				mMapView.refresh();
			}
		}
		/**
		 * 公交路线编码
		 */
		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			closeDialog();
			// A failed transit search clears both cached routes, unlike the driving and walking
			// failures.
			if (res == null || res.getNumPlan() == 0) {
				MemoryCache.Instance.mkRoute = null;
				MemoryCache.Instance.tranRoute = null;
				mMapView.getOverlays().remove(transitOverlay);
				// 地图刷新
				mMapView.refresh();
				UiKit.showToast("无法获取公交路线！", getApplication());
			} else {
				mMapView.getOverlays().remove(routeOverlay);
				mMapView.getOverlays().remove(transitOverlay);
				transitOverlay = new TransitOverlay(TcMapActivity.this, mMapView);
				// 此处仅展示一个方案作为示例
				mMapView.getOverlays().add(transitOverlay);
				transitOverlay.setData(res.getPlan(0));
				// tranRoute holds a whole transit plan, while mkRoute holds a single route.
				MemoryCache.Instance.tranRoute = res.getPlan(0);
				// 地图刷新
				mMapView.refresh();
			}
		}
		/**
		 * 步行路线编码
		 */
		@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
				closeDialog();
				// A failed walking search mirrors the driving case: only mkRoute and the route
				// overlay are cleared.
				if (res == null || res.getNumPlan() == 0) {
					MemoryCache.Instance.mkRoute = null;
					mMapView.getOverlays().remove(routeOverlay);
					mMapView.refresh();
					UiKit.showToast("无法获取行走路线！", getApplication());
				} else {
					mMapView.getOverlays().remove(routeOverlay);
					mMapView.getOverlays().remove(transitOverlay);
					routeOverlay = new RouteOverlay(TcMapActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					mMapView.getOverlays().add(routeOverlay);
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					MemoryCache.Instance.mkRoute = res.getPlan(0).getRoute(0);
					mMapView.refresh();
				}
			}
		@Override
		public void onGetBusDetailResult(MKBusLineResult busline, int error) {
		}

		@Override
		public void onGetAddrResult(MKAddrInfo res, int type) {
		}
		
		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
		}
		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		}
		@Override
		public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the callback so later fixes do not reach this destroyed activity.
		LocationClient.getDefault().setCallback(null);
	}
	
	@Override
	public void onSuccess(PlaceInfo placeInfo) {
		// With a null placeInfo, start.pt keeps its previous value, and that value is what the map
		// centres on.
		if (placeInfo != null) {
			start.pt = new GeoPoint((int) (placeInfo.getLatitude() * 1e6),(int)(placeInfo.getLongitude() * 1e6));
		}
		centerPoint = start.pt;
		mapController.animateTo(centerPoint);
	}
	/**
	 * Failure and timeout change nothing, so centerPoint stays unset and the location button tries
	 * again.
	 */
	@Override
	public void onFail(FailInfo failInfo) {
	}
	@Override
	public void onTimeOut() {
	}
}
