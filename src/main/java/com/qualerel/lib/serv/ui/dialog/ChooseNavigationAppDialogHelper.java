/*
 * Shows a dialog that lets the user copy a place name or hand navigation off to one of three map
 * apps. showSelectAppDialog gets its options from getInstalledAppNames, which checks installed
 * packages. Its click handler maps the chosen label back to goBaiDuMap, goGoogleMap, goGaoDeMap or
 * the callback. Each launcher reads the shared NavigationInfo and may overwrite it, filling a
 * missing coordinate set from the other one, so the change persists for later launches. The
 * context must be an Activity, because the Baidu launch casts it to one.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.entity.NavigationInfo;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开地图选择导航器
 */
public class ChooseNavigationAppDialogHelper {
    private Context context;
    /**
     * This array runs in parallel with mapAppNames: the package at index i is labelled with the
     * name at index i, and this order sets the menu order.
     */
    private final String[] appPackageNames = {"com.baidu.BaiduMap", "com.google.android.apps.maps", "com.autonavi.minimap",};
    private final String[] mapAppNames = {"百度地图", "谷歌地图", "高德地图"};
    private NavigationInfo navigationInfo;
    /**
     * The callback is optional. When it is non-null it enables the in-page navigation option, used
     * only when no map app is installed.
     */
    private NavigationCallBack navigationCallBack;

    public interface NavigationCallBack {
        void onCallBack();
    }

    public ChooseNavigationAppDialogHelper(Context context, NavigationInfo info, NavigationCallBack callBack) {
        this.context = context;
        this.navigationInfo = info;
        this.navigationCallBack = callBack;
    }

    /**
     * 打开百度地图
     */
    public void goBaiDuMap() {
        // A value of zero counts as unset. The Baidu set is replaced only when at least one of its
        // four values is zero and all four Google values are non-zero, so a partial Google set
        // never overwrites it.
        if ((navigationInfo.BDStartLat == 0 || navigationInfo.BDStartLon == 0 || navigationInfo.BDEndLat == 0 || navigationInfo.BDEndLon == 0) && (navigationInfo.GGStartLat != 0 && navigationInfo.GGStartLon != 0 && navigationInfo.GGEndLat != 0 && navigationInfo.GGEndLon != 0)) {
            navigationInfo.BDStartLon = navigationInfo.GGStartLon;
            navigationInfo.BDStartLat = navigationInfo.GGStartLat;
            navigationInfo.BDEndLon = navigationInfo.GGEndLon;
            navigationInfo.BDEndLat = navigationInfo.GGEndLat;
        }
        // Below, each degree value is multiplied by 1e6 and truncated to int for GeoPoint, e.g.
        // 31.2345678 becomes 31234567.
        NaviPara para = new NaviPara();
        // 设置起点
        para.startPoint = new GeoPoint((int) (navigationInfo.BDStartLat * 1e6),
                (int) (navigationInfo.BDStartLon * 1e6));
        para.startName = navigationInfo.startName;
        // 设置终点
        para.endPoint = new GeoPoint((int) (navigationInfo.BDEndLat * 1e6),
                (int) (navigationInfo.BDEndLon * 1e6));
        para.endName = navigationInfo.endName;

        try {
            // The cast needs an Activity context. The SDK signals that the installed app cannot
            // navigate with BaiduMapAppNotSupportNaviException, which is only printed here, so the
            // user sees nothing.
            BaiduMapNavigation.openBaiduMapNavi(para, (Activity) context);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开谷歌地图
     */
    public void goGoogleMap() {
        // This is the mirror of the Baidu fallback: Google fields are filled from a complete Baidu
        // set when any of them is zero.
        if ((navigationInfo.GGStartLat == 0 || navigationInfo.GGStartLon == 0 || navigationInfo.GGEndLat == 0 || navigationInfo.GGEndLon == 0) && (navigationInfo.BDStartLat != 0 && navigationInfo.BDStartLon != 0 && navigationInfo.BDEndLat != 0 && navigationInfo.BDEndLon != 0)) {
            navigationInfo.GGStartLon = navigationInfo.BDStartLon;
            navigationInfo.GGStartLat = navigationInfo.BDStartLat;
            navigationInfo.GGEndLon = navigationInfo.BDEndLon;
            navigationInfo.GGEndLat = navigationInfo.BDEndLat;
        }
        // The query puts start and end as "lat,lon" pairs in saddr and daddr, using the
        // Google-field coordinates.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&saddr=" + navigationInfo.GGStartLat + "," + navigationInfo.GGStartLon + "&daddr=" + navigationInfo.GGEndLat + "," + navigationInfo.GGEndLon));
        i.addFlags(0);
        // An explicit class name sends the intent straight to that maps activity instead of
        // letting the system offer a chooser.
        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        context.startActivity(i);
    }

    /**
     * 打开高德地图
     */
    public void goGaoDeMap() {
        // The same Google-field set and fallback rule as goGoogleMap are used, so running either
        // launcher first fills these fields for both.
        if ((navigationInfo.GGStartLat == 0 || navigationInfo.GGStartLon == 0 || navigationInfo.GGEndLat == 0 || navigationInfo.GGEndLon == 0) && (navigationInfo.BDStartLat != 0 && navigationInfo.BDStartLon != 0 && navigationInfo.BDEndLat != 0 && navigationInfo.BDEndLon != 0)) {
            navigationInfo.GGStartLon = navigationInfo.BDStartLon;
            navigationInfo.GGStartLat = navigationInfo.BDStartLat;
            navigationInfo.GGEndLon = navigationInfo.BDEndLon;
            navigationInfo.GGEndLat = navigationInfo.BDEndLat;
        }
        // The route URI carries the start and destination as slat/slon/sname and dlat/dlon/dname,
        // followed by fixed route-mode parameters.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=softname&" + "slat=" + navigationInfo.GGStartLat + "&slon=" + navigationInfo.GGStartLon + "&sname=" + navigationInfo.startName + "&" + "dlat=" + navigationInfo.GGEndLat + "&dlon=" + navigationInfo.GGEndLon + "&dname=" + navigationInfo.endName + "&" + "dev=0&m=0&t=2&showType=1"));
        // Restricting the intent to this package keeps another app that handles the same scheme
        // from receiving it.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 检测用户手机是否安装某个应用app是否存在
     */
    private boolean whetherHasInstalledApp(String packageName) {
        // 检测用户手机是否安装某个应用app是否存在
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        // Gathers the package name of every installed app, then tests membership. A null package
        // list leaves this empty, so the result is false.
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 获得用户已安装的app名字
     */
    private String[] getInstalledAppNames() {
        ArrayList<String> strList = new ArrayList<>();
        // copyType "0" and "1" pick specific copy labels, and any other or empty value gets the
        // combined label. Since one copy label is always added first, index 0 of the menu is
        // always the copy option.
        if (!TextUtils.isEmpty(navigationInfo.copyType)) {
            if ("0".equals(navigationInfo.copyType)) {
                strList.add("复制酒店名");
            } else if ("1".equals(navigationInfo.copyType)) {
                strList.add("复制景点名");
            } else {
                strList.add("复制酒店/景点名");
            }
        } else {
            strList.add("复制酒店/景点名");
        }
        // Only installed map apps are appended, in array order, e.g. with the first and third
        // installed the menu is [copy, first name, third name].
        for (int i = 0; i < appPackageNames.length; i++) {
            if (whetherHasInstalledApp(appPackageNames[i])) {
                strList.add(mapAppNames[i]);
            }
        }
        if (strList == null || strList.isEmpty()) {
            return null;
        } else {
            // A size of 1 means no map app was found. The in-page option is then added only if a
            // callback exists, giving [copy, in-page navigation].
            if (strList.size() == 1 && navigationCallBack != null) {
                strList.add("当前页面导航");
            }
            String[] myApps = new String[strList.size()];
            for (int i = 0; i < strList.size(); i++) {
                myApps[i] = strList.get(i);
            }
            return myApps;
        }
    }

    // 选择导航方式
    public void showSelectAppDialog() {
        // The returned labels drive both the displayed rows and the click dispatch below, so both
        // use the same array.
        final String[] strAppNames = getInstalledAppNames();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择导航方式");
        ListItemAdapter mAdapter = new ListItemAdapter();
        mAdapter.textContent = strAppNames;
        builder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is always the copy entry, so it is matched by position, not by label.
                if (which == 0) {
                    //复制酒店/景点名
                    if (Build.VERSION.SDK_INT < 11) {
                        // 得到剪贴板管理器
                        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // This copies the start name. API levels below 11 only have the text-based
                        // clipboard manager, so the two branches use different clipboard classes.
                        manager.setText(navigationInfo.startName);
                        UiKit.showToast("复制成功", context);
                    } else {
                        // 得到剪贴板管理器
                        android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData textCd = ClipData.newPlainText("content", navigationInfo.startName);
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(textCd);
                        UiKit.showToast("复制成功", context);
                    }
                } else if ("百度地图".equals(strAppNames[which])) {
                    goBaiDuMap();
                } else if ("谷歌地图".equals(strAppNames[which])) {
                    goGoogleMap();
                } else if ("高德地图".equals(strAppNames[which])) {
                    goGaoDeMap();
                } else if ("当前页面导航".equals(strAppNames[which])) {
                    if (null != navigationCallBack) {
                        navigationCallBack.onCallBack();
                    }
                }
            }
        });
        Dialog mDialog = builder.create();
        // Touching outside closes the dialog without running any action.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * A row adapter that builds plain text rows for the chooser. imgIds is never assigned in this
     * class, so the rows have no icons unless a caller sets it.
     */
    class ListItemAdapter extends BaseAdapter {
        int[] imgIds;
        String[] textContent;

        @Override
        public int getCount() {
            return textContent == null ? 0 : textContent.length;
        }

        @Override
        public Object getItem(int position) {
            return textContent == null ? null : textContent[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // The recycled view is ignored and a new TextView is built for every row.
            TextView textView = new TextView(context);
            String text = textContent[position];
            textView.setText(text);
            textView.setTextSize(18);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The minimum height and the vertical padding of 30 are raw pixels, while the
            // horizontal padding is converted from 10 dp.
            textView.setMinHeight(65);
            textView.setTextColor(context.getResources().getColor(R.color.c_tcolor_dark));
            textView.setPadding(DimenUtils.dip2px(context, 10), 30, DimenUtils.dip2px(context, 10), 30);
            // An icon is drawn only when imgIds has an entry for this position, so a shorter array
            // leaves the later rows without icons.
            if (null != imgIds && imgIds.length >= position + 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds(imgIds[position], 0, 0, 0);
                textView.setCompoundDrawablePadding(15);
            }
            return textView;
        }

    }
}
