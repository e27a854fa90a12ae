/*
 * Lists the order categories a user without an account can open, each row leading to that
 * product's order list. initView inflates the layout, wires the fixed rows to onClick, hides
 * several of them, then appends one row per web-app project from NonLoginOrderTools. Fixed rows
 * navigate through URLBridge, appended rows through URLPaserUtils, and most taps send an a_1003
 * tracking event. The scenery row's label depends on an isSceneryTip string extra that
 * startActivity sets, and leaving the screen routes to the home page with a tag chosen from the
 * from extra.
 */
package com.qualerel.lib.serv.module.ordercombination;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CruiseBridge;
import com.qualerel.lib.serv.bridge.config.FlightBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.bridge.config.HotelBridge;
import com.qualerel.lib.serv.bridge.config.InlandBridge;
import com.qualerel.lib.serv.bridge.config.SceneryBridge;
import com.qualerel.lib.serv.bridge.config.TrainBridge;
import com.qualerel.lib.serv.bridge.config.TravelBridge;
import com.qualerel.lib.serv.bridge.config.VacationBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.entity.project.params.NonLoginOrdersParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.NonLoginOrderTools;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavbarIconTools;
import com.qualerel.lib.serv.track.Track;

import java.util.ArrayList;

public class NonMemberOrderListActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Int extra key; only the value FROM_ORDER_SERVICE changes the tag onBackPressed passes to the
     * home page.
     */
    public static final String KEY_FROM = "from";
    public static final int FROM_ORDER_SERVICE = 1;

    private LinearLayout ll_order_hotel, ll_order_flight, ll_order_travel, ll_order_scenery, ll_order_traffic;
    private LinearLayout ll_order_vacation, ll_order_cruiseship, ll_order_train, ll_order_inter_flight;
    private LinearLayout ll_order_bus, ll_order_movie, ll_order_home, ll_order_inland_travel;
    private LinearLayout ll_webapp_nonlogin_order;
    private TextView tv_train_line, tv_bus_line, tv_traffic_line, text_movie_line, tv_order_scenery;
    private ViewGroup myMainlayout;
    private LayoutInflater layoutInflater;
    private static final String IS_SCENERY_TIP = "isSceneryTip";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("非会员订单");

        initView();
        // Boolean.parseBoolean gives false for a missing extra, so a plain launch shows the plain
        // scenery label.
        showSceneryOrderTips(Boolean.parseBoolean(getIntent().getStringExtra("isSceneryTip")));
    }

    private void initView() {

        // The inflater is kept because setWebappNonLoginProjects reuses it for the appended rows.
        layoutInflater = LayoutInflater.from(mActivity);
        myMainlayout = (ViewGroup) layoutInflater
                .inflate(R.layout.activity_non_member_order, null);
        setContentView(myMainlayout);

        ll_order_hotel = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_hotel);
        ll_order_flight = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_flight);
        ll_order_scenery = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_scenery);
        ll_order_travel = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_travel);
        ll_order_vacation = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_vacation);
        ll_order_cruiseship = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_cruiseship);
        ll_order_train = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_train);
        ll_order_inland_travel = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_inland_travel);
        ll_order_inter_flight = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_inter_flight);
        ll_order_traffic = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_traffic);
        ll_order_bus = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_bus);
        ll_order_movie = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_movie);
        ll_order_home = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_order_home);
        ll_webapp_nonlogin_order = (LinearLayout) myMainlayout
                .findViewById(R.id.ll_webapp_nonlogin_order);

        tv_train_line = (TextView) myMainlayout
                .findViewById(R.id.tv_train_line);
        // Field and id names differ here: tv_traffic_line maps to text_traffic_line and
        // tv_bus_line to text_bus_line.
        tv_traffic_line = (TextView) myMainlayout
                .findViewById(R.id.text_traffic_line);
        tv_bus_line = (TextView) myMainlayout
                .findViewById(R.id.text_bus_line);
        text_movie_line = (TextView) myMainlayout
                .findViewById(R.id.text_movie_line);
        tv_order_scenery = (TextView)myMainlayout
                .findViewById(R.id.tv_order_scenery);

        // Every fixed row shares this activity as listener; onClick tells them apart by view id.
        ll_order_inland_travel.setOnClickListener(this);
        ll_order_hotel.setOnClickListener(this);
        ll_order_flight.setOnClickListener(this);
        ll_order_scenery.setOnClickListener(this);
        ll_order_travel.setOnClickListener(this);
        ll_order_vacation.setOnClickListener(this);
        ll_order_cruiseship.setOnClickListener(this);
        ll_order_train.setOnClickListener(this);
        ll_order_inter_flight.setOnClickListener(this);
        ll_order_traffic.setOnClickListener(this);
        ll_order_bus.setOnClickListener(this);
        ll_order_movie.setOnClickListener(this);
        ll_order_home.setOnClickListener(this);

        // Movie, bus, traffic and international-flight rows start hidden; showBusOrder and
        // showMovieOrder can re-show bus and movie.
        ll_order_movie.setVisibility(View.GONE);
        ll_order_bus.setVisibility(View.GONE);

        ll_order_traffic.setVisibility(View.GONE);
        ll_order_inter_flight.setVisibility(View.GONE);
        // The train divider starts hidden and returns only if web-app rows are appended below.
        tv_train_line.setVisibility(View.GONE);
        // Runs last because it needs layoutInflater and tv_train_line set above.
        setWebappNonLoginProjects(ll_webapp_nonlogin_order);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished this screen, then navigates to the home
        // page.
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003", "fanhui");
        Bundle bundle = new Bundle();
        // A missing from extra reads as -1, so only an explicit FROM_ORDER_SERVICE gives the
        // orderService tag; any other value gives mytc.
        if(FROM_ORDER_SERVICE == getIntent().getIntExtra(KEY_FROM,-1)) {
            bundle.putString("tag", "orderService");
        }else {
            bundle.putString("tag", "mytc");
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing home page forward and removes the screens
        // above it instead of stacking a new one.
        URLBridge.get().bridge(mActivity, HomePageBridge.HOME_PAGE,bundle, -1,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public void onClick(View v) {
        // Rows that have a listener but no branch below (bus, movie, traffic, home, international
        // flight) do nothing when tapped.
        int id = v.getId();
        if (id == R.id.ll_order_hotel) {//酒店
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003",
                    "dd_jiudian");
            URLBridge.get().bridge(mActivity, HotelBridge.HOTEL_ORDER_LIST);

        } else if (id == R.id.ll_order_flight) {//国内机票
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003",
                    "dd_guoneijipiao");
            // Only flight and train pass extras: from=orderList here, backToClose=true for train.
            Bundle bundle = new Bundle();
            bundle.putString("from", "orderList");
            URLBridge.get().bridge(mActivity, FlightBridge.LOCAL_ORDER_LIST, bundle);

        } else if (id == R.id.ll_order_scenery) {//景点门票
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003",
                    "dd_jingdian");

            URLBridge.get().bridge(mActivity, SceneryBridge.ORDER_LIST);

        } else if (id == R.id.ll_order_travel) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003",
                    "dd_zhoubianyou");
            URLBridge.get().bridge(mActivity,TravelBridge.ORDER_LIST);

        } else if (id == R.id.ll_order_vacation) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003",
                    "dd_chujingyou");
            URLBridge.get().bridge(mActivity, VacationBridge.NON_MEMBER_ORDER_LIST);

        } else if (id == R.id.ll_order_cruiseship) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003",
                    "dd_youlun");
            URLBridge.get().bridge(mActivity, CruiseBridge.NON_MEMBER_ORDER_LIST);

        } else if (id == R.id.ll_order_train) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003",
                    "dd_huoche");
            Bundle bundle = new Bundle();
            bundle.putString("backToClose", "true");
            URLBridge.get().bridge(mActivity, TrainBridge.TRAIN_NON_MEMBER_ORDER_LIST,bundle);
        } else if (id == R.id.ll_order_inland_travel) {
            // Inland travel sends no tracking event and passes an empty bundle.
            Bundle  bundle = new Bundle();
            URLBridge.get().bridge(mActivity, InlandBridge.ORDER_LIST,bundle);

        }
    }

    /***
     *
     * @param context
     * @param isSceneryTip 是否显示景点订单中的团一日游tip
     */
     public static void startActivity(Activity context,boolean isSceneryTip){
        Intent intent = new Intent(context, NonMemberOrderListActivity.class);
        // onCreate reads this extra as a string
        intent.putExtra(IS_SCENERY_TIP, String.valueOf(isSceneryTip));
        context.startActivity(intent);

    }
    public void showSceneryOrderTips(boolean isSceneryTip){
        if(isSceneryTip){
            tv_order_scenery.setText("景点门票订单（跟团一日游）");
        }else{
            tv_order_scenery.setText("景点门票订单");
        }
    }

    public void showBusOrder() {
        // Shown only when the cached switch is exactly "1" and the SDK level is above 9; a missing
        // switch value hides it too.
        if ("1".equals(MemoryCache.Instance.getSwitchList().busTicketsOrder) && Build.VERSION.SDK_INT > 9) {
            ll_order_bus.setVisibility(View.VISIBLE);
        } else {
            ll_order_bus.setVisibility(View.GONE);
        }
    }

    public void showMovieOrder() {
        // Same rule as showBusOrder, using the movie switch.
        if ("1".equals(MemoryCache.Instance.getSwitchList().movieTicketsOrder) && Build.VERSION.SDK_INT > 9) {
            ll_order_movie.setVisibility(View.VISIBLE);
        } else {
            ll_order_movie.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one tappable row per web-app project with a non-empty projectTag; null entries and
     * empty tags are skipped.
     */
    private void setWebappNonLoginProjects(LinearLayout parent) {
        ArrayList<NonLoginOrdersParamsObject> ltProjects = NonLoginOrderTools.getInstance().getNonLoginProjects(null);
        // Ends up holding the divider of the last row appended, or null when none was.
        TextView line = null;
        for (final NonLoginOrdersParamsObject nonLoginProject : ltProjects) {
            if (nonLoginProject != null && !TextUtils.isEmpty(nonLoginProject.projectTag)) {
                // Inflated against parent for its layout params but not attached, then added
                // explicitly at the end of the loop body.
                View viewProject = layoutInflater.inflate(R.layout.item_nonlogin_project, parent, false);
                ImageView ivProject = (ImageView) viewProject.findViewById(R.id.iv_webapp_project_icon);
                TextView tvProject = (TextView) viewProject.findViewById(R.id.tv_webapp_project_name);
                line = (TextView) viewProject.findViewById(R.id.tv_webapp_line);

                // The icon tries embedded base64 data first, then the image path, both at size 24;
                // if both return null the icon view keeps what the layout gives it.
                Drawable drawable = WebappNavbarIconTools.getDrawableFromBase64(mActivity, nonLoginProject.dataImage, 24);
                if (drawable == null) {
                    drawable = WebappNavbarIconTools.getDrawableFromImgPath(mActivity, nonLoginProject.imagePath, 24);
                }
                if (drawable != null) {
                    ivProject.setImageDrawable(drawable);
                    // Clears the icon view's background once a loaded drawable is set.
                    ivProject.setBackgroundResource(0);
                }
                tvProject.setText(nonLoginProject.projectShowName);

                viewProject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time; an empty jumpUrl falls back to a fixed non-login order
                        // address that carries the project tag and showOver=false.
                        String jumpUrl = nonLoginProject.jumpUrl;
                        if (TextUtils.isEmpty(jumpUrl)) {
                            jumpUrl = "http://mobile.example/internal/mine/orders/?subtype=nonLogin&projectTag=" + nonLoginProject.projectTag + "&showOver=false";
                        }
                        // The label is dd_ followed by the project tag, in the same dd_ form as
                        // the fixed rows' labels.
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1003", "dd_"+nonLoginProject.projectTag);
                        URLPaserUtils.parseURL(mActivity, jumpUrl);
                    }
                });
                parent.addView(viewProject);
            }
        }
        // 隐藏最后一项的分割线
        if (line != null) {
            // Only the last appended row loses its divider, since no row follows it.
            line.setVisibility(View.GONE);
            // Re-shows the train divider that initView hid, and only when at least one web-app row
            // was added.
            tv_train_line.setVisibility(View.VISIBLE);
        }
    }
}
