/*
 * Shows the orders saved on the device for one project while the user is not logged in, split into
 * an ongoing list and a finished list. Each onResume reloads the full stored list into
 * ltNonLoginOrders, then getListFromLocal filters it into orderList, which the adapter reads
 * directly, and initData either shows the list or the empty view. The action bar dropdown,
 * pull-to-refresh and the delete dialog all change isOver or the stored orders and then rerun that
 * same filter path. onNewIntent only updates projectTag and isOver, and the onResume that follows
 * does the reload.
 */
package com.qualerel.lib.serv.module.webapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.bridge.config.OrderCenterBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.entity.project.params.NonLoginOrderBean;
import com.qualerel.lib.serv.module.webapp.entity.project.params.NonLoginOrdersParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.NonLoginOrderTools;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionBarPopupWindow;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.PopwindowItemEntity;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarRightSelectedView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;

public class WebappNonLoginOrderListActivity extends BaseActionBarActivity {
    public static final int ORDER_MODE_GOING = 0;
    public static final int ORDER_MODE_FINISHED = 1;
    /**
     * Filter types for getListFromLocal: "0" selects every order whose orderStateCode is not "1",
     * and "1" selects only orders whose code is "1". switchOrderMode and the delete dialog pass
     * the same literals directly.
     */
    private final String TYPE_ONGOING = "0";
    private final String TYPE_OVER = "1";
    private String projectTag;
    private LoadErrLayout failureView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Chooses which list is shown; true means the finished list. It also sets the dropdown title
     * and the row state background.
     */
    private boolean isOver = false;
    private NonLoginOrderAdapter adapter;
    private TCActionbarRightSelectedView actionbarView;
    /**
     * Dropdown labels filled in initView: index 0 is ongoing and index 1 is finished.
     * DropdownItemClickListener relies on that position order, and setActionBarInfo reads this
     * array in onResume, so initView must run first.
     */
    private String[] listStr = new String[2];
    /**
     * Full unfiltered list for projectTag as last loaded or saved. It is replaced by
     * loadLocalOrders and deleteOrderFromLocal.
     */
    private ArrayList<NonLoginOrderBean> ltNonLoginOrders = new ArrayList<>();

    /**
     * Filtered rows the adapter reads directly, so every change must be followed by
     * notifyDataSetChanged through initData.
     */
    private ArrayList<NonLoginOrderBean> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webapp_activity_nonlogin_order_list);

        initFromIntent(getIntent());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here picks up orders saved elsewhere while this screen was hidden, and applies
        // a projectTag or showOver from onNewIntent, which Android calls before onResume.
        loadLocalOrders();
        switchOrderMode();
        setActionBarInfo();
    }

    /**
     * 初始化参数
     */
    private void initFromIntent(Intent intent) {
        if (intent != null) {
            String tmpPTag = intent.getStringExtra("projectTag");
            if (!TextUtils.isEmpty(tmpPTag)) {
                projectTag = tmpPTag;
            }

            // Only the exact string "true" selects the finished list; any other non-empty value
            // selects ongoing. A missing or empty extra leaves isOver as it was, so a later intent
            // without it keeps the current mode.
            String showOver = intent.getStringExtra("showOver");
            if (!TextUtils.isEmpty(showOver)) {
                if ("true".equals(showOver)) {
                    isOver = true;
                } else {
                    isOver = false;
                }
            }
        }
    }

    /**
     * 加载本地订单
     */
    private void loadLocalOrders() {
        ltNonLoginOrders = NonLoginOrderTools.getInstance().getNonLoginOrders(projectTag);
        // A null result becomes an empty list, so the filter simply yields no rows.
        if (ltNonLoginOrders == null) {
            ltNonLoginOrders = new ArrayList<>();
        }
    }

    /*
         * 加载数据
         */
    private void initData(View header) {
        // In the shown code the only caller passes null, so an empty list shows the "your orders
        // are empty" message rather than the blank error state.
        if (orderList.size() == 0) {
            pullToRefreshListView.setVisibility(View.GONE);
            if (header == null) {
                failureView.errShow("您的订单空空如也");
            } else {
                failureView.showError(null, "");
            }
            failureView.setNoResultIcon(R.drawable.icon_no_result_orde);
            failureView.setNoResultBtnGone();
        } else {
            pullToRefreshListView.setVisibility(View.VISIBLE);
            failureView.setViewGone();
            // The adapter is created once and reused. Because it reads orderList directly,
            // notifying it is enough to show the new rows.
            if (adapter == null) {
                adapter = new NonLoginOrderAdapter();
            }
            pullToRefreshListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        failureView = (LoadErrLayout) findViewById(R.id.failureView);
        failureView.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {
                switchOrderMode();
            }

            @Override
            public void noResultState() {
                URLBridge.get().bridge(mActivity, HomePageBridge.HOME_PAGE);
                finish();
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.order_scenery_list);
        pullToRefreshListView.setMode(1);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // The returned flag tells the pull view whether a refresh is under way; it is
                // false only when curMode is 2, after the "no more orders" toast.
                boolean isRefreshNow = true;
                if (curMode == 2) {
                    UiKit.showToast("无更多订单", mActivity);
                    pullToRefreshListView.onRefreshComplete();
                    isRefreshNow = false;
                } else if (curMode == 1) {
                    // On curMode 1 the orders are read from storage again and refiltered by the
                    // current mode, and onRefreshComplete is called in the same pass because
                    // nothing loads asynchronously.
                    orderList.clear();
                    loadLocalOrders();
                    if (isOver)
                        getListFromLocal(TYPE_OVER);
                    else
                        getListFromLocal(TYPE_ONGOING);
                    pullToRefreshListView.onRefreshComplete();
                }

                return isRefreshNow;
            }
        });
        pullToRefreshListView.setOnItemClickListener(itemClickListener);
        pullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deleting is offered only to logged-out users viewing the finished list.
                // Returning true in every case consumes the long press, so it never also fires the
                // item click.
                if (!MemoryCache.Instance.isLogin() && isOver) {
                    final NonLoginOrderBean obj = orderList.get(position);
                    if (obj != null) {
                        showDeleteOrderDialog(obj);
                    }
                }
                return true;
            }
        });

        String underwayString = getResources().getString(R.string.order_stutas_underway);
        String overString = getResources().getString(R.string.order_stutas_over);

        listStr[0] = underwayString;
        listStr[1] = overString;
    }

    /**
     * 从本地删除订单
     */
    private void deleteOrderFromLocal(String orderMainId) {
        if (!TextUtils.isEmpty(orderMainId)) {
            // Reads the stored list again instead of using the cached field, then saves it back,
            // so storage and ltNonLoginOrders match afterwards.
            ArrayList<NonLoginOrderBean> ltNonLoginOrders = NonLoginOrderTools.getInstance().getNonLoginOrders(projectTag);
            for (NonLoginOrderBean tmpOrder : ltNonLoginOrders) {
                if (orderMainId.equals(tmpOrder.orderMainId)) {
                    // Removes only the first order with that id. The break right after removal is
                    // required because continuing a for-each loop over a list changed this way
                    // would throw ConcurrentModificationException.
                    ltNonLoginOrders.remove(tmpOrder);
                    break;
                }
            }
            NonLoginOrderTools.getInstance().saveOrdersObject(projectTag, ltNonLoginOrders);
            this.ltNonLoginOrders = ltNonLoginOrders;
        }
    }

    /**
     * 显示删除未登录订单
     */
    private void showDeleteOrderDialog(final NonLoginOrderBean obj) {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(WebappNonLoginOrderListActivity.this, new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {
                // "BTN_RIGHT" is the confirm button, labelled "确定" in the constructor below. The
                // state check repeats the finished-only rule, and the finished list is refiltered
                // so the deleted row disappears.
                if (sType.equals("BTN_RIGHT")) {
                    if (obj != null && "1".equals(obj.orderStateCode)) {
                        deleteOrderFromLocal(obj.orderMainId);
                        getListFromLocal("1");
                    }
                }
            }
        }, 0, "您确认删除本条数据？", "取消", "确定");
        dialog.showdialogWithoutClose();
    }

    /*
    * actionbar相关设置
    * */
    private void setActionBarInfo() {
        // The action bar view and popup are built only on the first onResume. Later calls only
        // refresh the title, so the selected dropdown label made by DropdownItemClickListener is
        // kept.
        if (actionbarView == null) {
            actionbarView = new TCActionbarRightSelectedView(mActivity);
            int popwindowWidth = DimenUtils.dip2px(mActivity, 85);
            final ActionBarPopupWindow popupWindow = new ActionBarPopupWindow(this, popwindowWidth, 0, getPopWindowItems(), dropdownItemClickListener, null);
            TCActionBarInfo actionBarInfo = new TCActionBarInfo();
            if (isOver) {
                actionBarInfo.setTitle(listStr[1]);
            } else {
                actionBarInfo.setTitle(listStr[0]);
            }
            actionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick() {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1538", "shaixuan_" + projectTag);
                    // Places the 85dp popup against the right screen edge with a 3dp margin: on a
                    // 1080px-wide screen at density 3, x = 1080 − 255 − 9 = 816px, and y is 5px
                    // below the action bar view.
                    popupWindow.showAsDropDown(actionbarView.getActionbarView(), dm.widthPixels - popwindowWidth - DimenUtils.dip2px(mActivity, 3), 5);
                }
            });
            actionbarView.setActionbarPopupWindow(popupWindow);
            actionbarView.setCanRightSelected(true);
            actionbarView.setSingleRightSelectedItem(actionBarInfo);
        }
        setActionBarTitle();
    }

    private ArrayList<PopwindowItemEntity> getPopWindowItems() {
        ArrayList<PopwindowItemEntity> popWindowItems = new ArrayList<>();
        // One popup row per listStr entry in array order, so row positions match the indices
        // handled in DropdownItemClickListener.
        for (String element : listStr) {
            PopwindowItemEntity item = new PopwindowItemEntity();
            item.itemTitle = element;
            popWindowItems.add(item);
        }
        return popWindowItems;
    }

    private void setActionBarTitle() {
        ArrayList<NonLoginOrdersParamsObject> ltProjects = NonLoginOrderTools.getInstance().getNonLoginProjects(null);
        // Default title used when no stored project matches projectTag or the matching project has
        // an empty show name. The first match with a non-empty name wins.
        String title = "本地订单";
        for (NonLoginOrdersParamsObject project : ltProjects) {
            if (project != null && !TextUtils.isEmpty(project.projectTag)
                    && project.projectTag.equals(projectTag)) {
                if (!TextUtils.isEmpty(project.projectShowName)) {
                    title = project.projectShowName;
                    break;
                }
            }
        }
        if (actionbarView != null) {
            actionbarView.setActionbarTitle(title);
        }
    }

    private AdapterView.OnItemClickListener dropdownItemClickListener = new DropdownItemClickListener();

    class DropdownItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The position is used directly as the listStr index, which matches because
            // getPopWindowItems builds the rows from listStr in the same order.
            actionbarView.getRightSelectedMenuItem().setTitle(listStr[position]);
            actionbarView.getActionbarPopupWindow().dismiss();

            // Sets isOver from the chosen row and records a filter event tagged with the project
            // and the ongoing or finished label. Any other position leaves isOver unchanged, and
            // the list is refiltered either way.
            switch (position) {
                case 0:
                    isOver = false;
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1538", "shaixuan_" + projectTag + "_进行中");
                    break;
                case 1:
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1538", "shaixuan_" + projectTag + "_已结束");
                    isOver = true;
                    break;
                default:
                    break;
            }
            switchOrderMode();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1538", "tiaozhuan_" + projectTag);
            // Position indexes orderList, the same list the adapter draws, and the order's jumpUrl
            // is handed to the URL parser for navigation.
            URLPaserUtils.parseURL(mActivity, orderList.get(position).jumpUrl);
        }
    };

    private void switchOrderMode() {
        if (!isOver) {
            getListFromLocal("0");
        } else {
            getListFromLocal("1");
        }
    }

    /**
     * 从本地获取订单
     */
    private void getListFromLocal(String type) {
        orderList.clear();
        if (null != ltNonLoginOrders && ltNonLoginOrders.size() > 0) {
            // Walks the stored list from the end, so the orders appear in reverse of their stored
            // order. For example, stored [A "1", B "0", C null] shows C then B as ongoing and A
            // alone as finished, because a null state code counts as ongoing.
            for (int i = ltNonLoginOrders.size() - 1; i >= 0; i--) {
                NonLoginOrderBean orderObj = ltNonLoginOrders.get(i);
                if ("0".equals(type)) {
                    if (!"1".equals(orderObj.orderStateCode)) {
                        orderList.add(orderObj);
                    }
                } else if ("1".equals(orderObj.orderStateCode)) {
                    orderList.add(orderObj);
                }
            }
        }
        initData(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // getIntent() is not replaced here, so onBackPressed still reads backToClose from the
        // intent that first created the activity.
        initFromIntent(intent);

    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView tv_state;
        TextView tv_date;
        TextView playTime;
    }

    @Override
    public void onBackPressed() {
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1538", "fanhui_" + projectTag);
        // With backToClose the activity just closes. Otherwise it opens the non-member order
        // center with CLEAR_TOP and SINGLE_TOP, which on Android returns to an existing instance
        // of that screen in the task instead of stacking a new one.
        if (getIntent().getBooleanExtra("backToClose", false)) {
            super.onBackPressed();
        } else {
            URLBridge.get().bridge(this, OrderCenterBridge.NON_MEMBER, new Bundle(), -1, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    private class NonLoginOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Standard view-holder reuse: row views are looked up once when a row is inflated and
            // stored in the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.webapp_item_nonlogin_order, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_nonlogin_order_name);
                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_nonlogin_order_price);
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_nonlogin_order_state);
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_nonlogin_order_date);
                viewHolder.playTime = (TextView) convertView.findViewById(R.id.playTime);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final NonLoginOrderBean nonLoginOrder = orderList.get(position);

            viewHolder.tv_name.setText(nonLoginOrder.mainTitle);
            // Prefixes the price with a yuan sign, and the date lines add fixed labels for order
            // date and travel date.
            viewHolder.tv_price.setText("¥" + nonLoginOrder.totalPrice);
            viewHolder.tv_state.setText(nonLoginOrder.orderStateDesc);
            String createTime = nonLoginOrder.createDate;
            viewHolder.tv_date.setText("下单日期：" + createTime);
            String pTime = nonLoginOrder.travelDate;
            viewHolder.playTime.setText("出行日期：" + pTime);

            // The state background follows the list mode, not each order's own state code; the
            // finished list uses the disabled-price background and the ongoing list uses green.
            if (isOver) {
                viewHolder.tv_state.setBackgroundResource(R.drawable.bg_detail_price_disable);
            } else {
                viewHolder.tv_state.setBackgroundResource(R.drawable.bg_detail_green);
            }
            return convertView;
        }
    }

}
