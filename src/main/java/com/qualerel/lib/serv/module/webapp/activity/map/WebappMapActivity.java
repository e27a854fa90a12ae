/*
 * Shows one or more locations as markers on a Baidu map and highlights one selected marker. It
 * fills a detail panel with that marker's name, address and optional price. The locations list,
 * the selected index and the current overlay item are shared by the focus listener, the panel
 * click handler and setItemizedOverlayData. Selection starts at the first location. Tapping
 * another marker moves the highlight to it, and tapping the panel opens the selected location's
 * jumpUrl.
 */
package com.qualerel.lib.serv.module.webapp.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.lbs.map.BaseMapActivity;
import com.qualerel.lib.serv.lbs.map.MyItemizedOverlay;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.entity.map.params.MapLocationObject;
import com.qualerel.lib.serv.track.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 *
 */
public class WebappMapActivity extends BaseMapActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LOCATIONS = "locations";
    private static final String EXTRA_SHOW_FIRST = "show_first";
    /**
     * Read in initUI, but startActivity never writes it, so that launcher always gets the default
     * zoom.
     */
    private static final String EXTRA_ZOOM = "zoom";

    private String mTitle = "地图";
    private boolean mShowFirst = true;
    private MapView mMapView;
    private MapController mMapController;
    private ArrayList<MapLocationObject> mLocations;
    private MyItemizedOverlay mItemizedOverlay;
    private OverlayItem mCurrentOverlayItem;
    /**
     * Index into mLocations. It stays valid because markers are added in list order.
     */
    private int mselectedIndex;

    private TextView mItemName;
    private TextView mItemAddress;
    private TextView mItemPrice;
    private LinearLayout mItemPriceView;
    private View mItemView;
    /**
     * Cached seat icon, created lazily by getSeatDrawable.
     */
    private Drawable seatDrawable;

    /**
     * 启动地图活动
     * locations可能是一个或多个地址
     * 如果是多个地址，默认显示第一个静标为选中状态
     *
     * @param fromActivity
     * @param locations
     */
    public static void startActivity(Activity fromActivity, String title, boolean show_first, ArrayList<MapLocationObject> locations) {
        Intent intent = new Intent(fromActivity, WebappMapActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_FIRST, show_first);
        intent.putExtra(EXTRA_LOCATIONS, locations);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webapp_activity_map);
        initUI();
    }

    private void initUI() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "地图";
        }
        mShowFirst = intent.getBooleanExtra(EXTRA_SHOW_FIRST, true);
        // The extra may be missing, so mLocations can be null; the click handler and
        // setItemizedOverlayData both check for that.
        mLocations = (ArrayList<MapLocationObject>) intent.getSerializableExtra(EXTRA_LOCATIONS);
        // With no zoom extra, the zoom is 15 when the first location is shown and 12 otherwise.
        float zoom = intent.getFloatExtra(EXTRA_ZOOM, (mShowFirst) ? 15 : 12.0f);

        //actionbar
        setActionBarTitle(mTitle);

        //map
        mMapView = (MapView) findViewById(R.id.mapview);
        mMapController = mMapView.getController();
        mMapController.setZoom(zoom);
        mMapController.enableClick(true);

        // 文字显示内容
        mItemPriceView = (LinearLayout) findViewById(R.id.ll_price);
        mItemPrice = (TextView) mItemPriceView.findViewById(R.id.tv_item_price);
        mItemAddress = (TextView) findViewById(R.id.tv_item_address);
        mItemName = (TextView) findViewById(R.id.tv_item_name);
        mItemView = findViewById(R.id.movie_item_layout);
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check guards against a null list or an index from a stale selection.
                if (mLocations != null && mselectedIndex < mLocations.size()) {
                    URLPaserUtils.parseURL(activity, mLocations.get(mselectedIndex).jumpUrl);
                }
            }
        });

        // 创建标注图层
        mItemizedOverlay = new MyItemizedOverlay(null, mMapView);
        // 图层添加到地图上
        mMapView.getOverlays().add(mItemizedOverlay);
        mItemizedOverlay.setFocusChangedListener(new MyItemizedOverlay.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(int index, OverlayItem overlayitem) {
                // The overlay index equals the list index because items were added in list order.
                mselectedIndex = index;
                // Before the new marker is highlighted, the previous one gets the normal icon
                // back, so only one marker looks selected.
                if (mCurrentOverlayItem != null) {
                    mCurrentOverlayItem.setMarker(getResources().getDrawable(R.drawable.icon_location_movie));
                    mItemizedOverlay.updateItem(mCurrentOverlayItem);
                }
                // 设置选中点样式
                overlayitem.setMarker(getResources().getDrawable(R.drawable.icon_location_selected_movie));
                mItemizedOverlay.updateItem(overlayitem);
                // 赋值当前点击点
                mCurrentOverlayItem = overlayitem;
                // The map is refreshed so the marker changes are drawn.
                mMapView.refresh();
                showDetail(mLocations.get(index));
            }
        });

        // 添加处理过的地图下标
        if (mItemizedOverlay != null) {
            setItemizedOverlayData(mLocations);
        }
    }


    /**
     * 添加数据经通点到 overlay 中显示
     *
     * @param list
     */
    private void setItemizedOverlayData(List<MapLocationObject> list) {
        // A null or empty list leaves the overlay untouched and the detail panel unfilled.
        if (list != null && !list.isEmpty()) {
            try {
                // Cleared first, so a failed rebuild cannot keep a reference to an item that
                // removeAll dropped.
                mCurrentOverlayItem = null;
                // 初始化弹出点Drawable
                Drawable drawable = getResources().getDrawable(R.drawable.icon_location_movie);
                mItemizedOverlay.removeAll();
                for (int i = 0; i < list.size(); i++) {
                    MapLocationObject poiObj = list.get(i);
                    String lat = poiObj.lat;
                    String lon = poiObj.lon;

                    // Missing lat or lon falls back to the Google coordinates, and then to 0,0 if
                    // those are missing too.
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                        lat = poiObj.googleLat;
                        lon = poiObj.googleLon;
                    }
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                        lat = "0";
                        lon = "0";
                    }

                    // Degrees become integer microdegrees; for example "31.2" becomes 31200000,
                    // and the cast truncates any fraction. A non-numeric string makes
                    // Double.valueOf throw.
                    GeoPoint point = new GeoPoint((int) (Double.valueOf(lat) * 1E6), (int) (Double.valueOf(lon) * 1E6));
                    OverlayItem item = new OverlayItem(point, null, null);

                    // The first location is preselected: it gets the selected icon, centres the
                    // map and fills the detail panel.
                    if (i == 0) {
                        mselectedIndex = 0;
                        item.setMarker(getResources().getDrawable(R.drawable.icon_location_selected_movie));
                        showDetail(mLocations.get(0));
                        mMapController.setCenter(point);
                        mCurrentOverlayItem = item;

                    } else {
                        item.setMarker(drawable);
                    }
                    mItemizedOverlay.addItem(item);
                }

                mMapView.refresh();

            } catch (Exception e) {

                e.printStackTrace();

            }
        }
    }

    private void showDetail(MapLocationObject location) {
        // A null location leaves the panel as it was.
        if (location != null) {
            mItemView.setVisibility(View.VISIBLE);
            mItemName.setText(location.itemName);
            // The seat icon sits to the right of the name only when sIcon is "seat"; otherwise any
            // earlier icon is removed.
            if ("seat".equals(location.sIcon))
                mItemName.setCompoundDrawables(null, null, getSeatDrawable(), null);
            else
                mItemName.setCompoundDrawables(null, null, null, null);
            mItemAddress.setText(location.addrDesc);
            // The price row is hidden when there is no price, so an earlier value does not stay on
            // screen.
            if (!TextUtils.isEmpty(location.price)) {
                mItemPriceView.setVisibility(View.VISIBLE);
                mItemPrice.setText(location.price);
            } else {
                mItemPriceView.setVisibility(View.GONE);
            }
        }
    }

    private Drawable getSeatDrawable() {
        if (seatDrawable == null) {
            seatDrawable = getResources().getDrawable(R.drawable.icon_seat_movie);
            // setCompoundDrawables draws nothing unless the bounds are set, so the bounds come
            // from the drawable's minimum size.
            seatDrawable.setBounds(0, 0, seatDrawable.getMinimumWidth(), seatDrawable.getMinimumHeight());
        }
        return seatDrawable;
    }

    @Override
    protected MapView getMapView() {
        return mMapView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The tracking event is sent after the base back handling.
        Track.getInstance(activity).sendCommonEvent(activity, "k1012", "dtfanhui");
    }

}
