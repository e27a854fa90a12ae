/*
 * Bottom popup listing price lines with an optional total, tied to an arrow icon that rotates as
 * the popup opens and closes. The constructor inflates the layout through initView, then fills the
 * title. It shows the total formatted with the yuan string, or hides it when the total is empty.
 * Showing brings up ll_popupbg with v_write_order_amount, turns the arrow from 0 to 180 degrees
 * and offsets the window on devices with a smart bar; dismissing reverses the background and
 * arrow. The adapter reads priceDetailList directly and picks one of two row layouts per entry.
 */
package com.qualerel.lib.serv.ui.popupwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.ui.popupwindow.entity.PriceDetailObject;
import com.qualerel.lib.serv.ui.view.MaxHeightListView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;

/**
 * 类描述：价格明细弹框
 */
public class CommonPriceDetailPopupWindow extends PopupWindow {
    /**
     * Public so callers can reach the adapter, which reads priceDetailList on every call.
     */
    public ListViewAdapter adapter;
    private View mMenuView;
    private MaxHeightListView lv_picker_items;
    private LayoutInflater inflater;
    private ArrayList<PriceDetailObject> priceDetailList = new ArrayList<>();
    private TextView tv_picker_name;
    private TextView mTotalPriceView = null;
    private Context _context;

    private LinearLayout ll_popupbg;
    private View v_write_order_amount;
    private ImageView iv_amount_arrow;

    /**
     * ll_popupbg may be null, but iv_amount_arrow is used unconditionally on show and dismiss, so
     * it must be set.
     */
    public CommonPriceDetailPopupWindow(Context context, ArrayList<PriceDetailObject> priceDetailList, String pickerTitle, String totalPrice, LinearLayout ll_popupbg, View v_write_order_amount
            , ImageView iv_amount_arrow) {
        super(context);
        _context = context;
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ll_popupbg = ll_popupbg;
        this.v_write_order_amount = v_write_order_amount;
        this.priceDetailList = priceDetailList;
        this.iv_amount_arrow = iv_amount_arrow;

        // initView must run first, because it creates tv_picker_name and mTotalPriceView, which
        // are used just below.
        initView();
        tv_picker_name.setText(pickerTitle);
        if (TextUtils.isEmpty(totalPrice)) {
            mTotalPriceView.setVisibility(View.GONE);
        } else {
            mTotalPriceView.setText(context.getString(R.string.yuan, totalPrice));
        }
    }

    public CommonPriceDetailPopupWindow(Context context, ArrayList<PriceDetailObject> priceDetailList, String pickerTitle, LinearLayout ll_popupbg, View v_write_order_amount, ImageView iv_amount_arrow) {
        // Passes a null total, so the total view starts hidden.
        this(context, priceDetailList, pickerTitle, null, ll_popupbg, v_write_order_amount, iv_amount_arrow);
    }

    public void setPriceDetailList(ArrayList<PriceDetailObject> priceDetailList) {
        // Swaps the list only. The total view keeps its current text and visibility.
        this.priceDetailList = priceDetailList;
    }

    public void setPriceDetailList(String totalPrice, ArrayList<PriceDetailObject> priceDetailList) {
        if (TextUtils.isEmpty(totalPrice)) {
            mTotalPriceView.setVisibility(View.GONE);
        } else {
            // Visibility is restored here because an earlier empty total may have hidden the view.
            mTotalPriceView.setVisibility(View.VISIBLE);
            mTotalPriceView.setText(_context.getString(R.string.yuan, totalPrice));
        }
        this.priceDetailList = priceDetailList;
    }

    private void initView() {
        mMenuView = inflater.inflate(R.layout.common_price_detail_list_layout, null);
        tv_picker_name = (TextView) mMenuView.findViewById(R.id.tv_picker_name);
        mTotalPriceView = (TextView) mMenuView.findViewById(R.id.tv_total_price);
        lv_picker_items = (MaxHeightListView) mMenuView.findViewById(R.id.lv_picker_items);
        adapter = new ListViewAdapter();
        lv_picker_items.setAdapter(adapter);
        lv_picker_items.setVisibility(View.VISIBLE);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果;
        this.setAnimationStyle(R.style.AnimBottomFlight);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(_context.getResources().getColor(android.R.color.transparent));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touches above the top of pop_layout close the popup on release. Returning
                    // true consumes each touch that reaches the content view.
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (ll_popupbg != null) {
            ll_popupbg.bringToFront();
            UiKit.showPopBg(ll_popupbg, v_write_order_amount);
        }
        // The arrow turns from 0 to 180 degrees over 150 ms and stays unclickable while the popup
        // is open.
        showArrowAnimation(0, 180);
        // On a device with a smart bar, y is shifted down by 48 dp converted to pixels through
        // DimenUtils. Otherwise y is used as given.
        super.showAtLocation(parent, gravity, x, (DeviceUtils.hasSmartBar() ? DimenUtils.dip2px(_context, 48.0f) : 0) + y);
    }

    @Override
    public void dismiss() {
        if (ll_popupbg != null) {
            UiKit.dismissPopBg(ll_popupbg, v_write_order_amount);
        }
        showArrowAnimation(180, 0);
        // The arrow is made clickable again after the reverse animation starts, undoing the lock
        // set when showing.
        iv_amount_arrow.setClickable(true);
        super.dismiss();
    }

    private void showArrowAnimation(int start, int end) {
        // Each call starts a new animator from the given angle and does not cancel one that is
        // still running.
        iv_amount_arrow.setClickable(false);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_amount_arrow, "rotation", start, end).setDuration(150);
        objectAnimator.start();
    }

    public class ListViewAdapter extends BaseAdapter {

        public ListViewAdapter() {

        }

        public int getCount() {
            return priceDetailList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public int getItemViewType(int position) {
            // Hint entries use view type 1 and the second row layout; all others use type 0.
            return priceDetailList.get(position).isHint ? 1 : 0;
        }

        public int getViewTypeCount() {
            // Two view types let ListView recycle a row only into a view of the same layout, so a
            // hint row never reuses a normal row's view.
            return 2;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(getItemViewType(position) == 0 ? R.layout.common_price_detail_list_item : R.layout.common_price_detail_list_item2, parent, false);
                holder.tv_common_price_name = (TextView) convertView.findViewById(R.id.tv_common_price_name);
                holder.tv_common_price_coupon = (TextView) convertView.findViewById(R.id.tv_common_price_coupon);
                holder.tv_common_price = (TextView) convertView.findViewById(R.id.tv_common_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PriceDetailObject priceDetailObject = priceDetailList.get(position);
            holder.tv_common_price_name.setText(priceDetailObject.name);
            // Without a description, the price is built from fields. With isShowIcon, price 20
            // gives -¥20. Otherwise, price 100 and copies 2 give ¥100x2, and the coupon label is
            // hidden.
            if (TextUtils.isEmpty(priceDetailObject.desc)) {
                if (priceDetailObject.isShowIcon) {
                    holder.tv_common_price.setText("-" + "¥" + priceDetailObject.price);
                } else {
                    holder.tv_common_price_coupon.setVisibility(View.GONE);
                    holder.tv_common_price.setText("¥" + priceDetailObject.price + "x" + priceDetailObject.copies);
                }
            }else{
                // With a description, the description is shown as is and the coupon label follows
                // isShowIcon.
                if (priceDetailObject.isShowIcon){
                    holder.tv_common_price_coupon.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_common_price_coupon.setVisibility(View.GONE);
                }
                holder.tv_common_price.setText(priceDetailObject.desc);
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView tv_common_price_name;
            public TextView tv_common_price_coupon;
            public TextView tv_common_price;
        }
    }

}
