/*
 * A screen that lists the installment plans passed in by the caller, lets the user pick one and
 * returns its title, subtitle and count. initBundle reads the list, the starting position and the
 * limit from the intent. initView wires the adapter and the confirm button, and initData shows the
 * limit and totals. Tapping a row moves selectPosition, refreshes the totals and redraws the radio
 * icons. Confirming sets RESULT_OK with the chosen plan and finishes. The totals read the selected
 * entry during creation, so the list needs an entry at the passed position.
 */
package com.qualerel.lib.serv.module.payment.ious;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.payment.entity.FenQiListObject;

import java.util.ArrayList;

public class ChoseIousPeriodsActivity extends BaseActionBarActivity {
    /**
     * Intent keys: the first three are read in initBundle, and the last three are written to the
     * result in submitIousInfo.
     */
    public static final String IOUS_LIST = "ious_list";
    public static final String SELECT_POSTION = "select_position";
    public static final String IOUS_LIMIT = "ious_limit";
    public static final String FEN_QI_NUM = "fen_qi_num";
    public static final String FEN_QI_TITLE = "title";
    public static final String FEN_QI_SUB_TITLE = "sub_title";

    private ListView choseListView;
    private TextView mTotalPrice;
    private TextView mTotalFee;
    private TextView mIousLimit;
    private Button mButton;
    private ArrayList<FenQiListObject> iousList;
    /**
     * Index of the checked plan, shared by the totals, the adapter's radio icons and the returned
     * result.
     */
    private int selectPosition;
    private String mBaiTiaoLimit;
    private IousListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ious_choose_activity);
        setActionBarTitle("选择分期");
        // The order matters, because the extras must be read before the views and totals that use
        // them.
        initBundle();
        initView();
        initData();
    }

    private void initBundle() {
        iousList = (ArrayList<FenQiListObject>) getIntent().getSerializableExtra(IOUS_LIST);
        // Falls back to 0 only when the extra is missing.
        selectPosition = getIntent().getIntExtra(SELECT_POSTION, 0);
        mBaiTiaoLimit = getIntent().getStringExtra(IOUS_LIMIT);
    }

    private void initView() {
        choseListView = (ListView) findViewById(R.id.list);
        mTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTotalFee = (TextView) findViewById(R.id.tv_total_fee);
        mIousLimit = (TextView) findViewById(R.id.tv_ious_limit);
        mButton = (Button) findViewById(R.id.btn_confirm);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIousInfo();
            }
        });
        listAdapter = new IousListAdapter();
        choseListView.setAdapter(listAdapter);
    }

    private void initData() {
        // When no limit was passed, the limit view keeps its layout text.
        if (!TextUtils.isEmpty(mBaiTiaoLimit)) {
            mIousLimit.setText("¥" + mBaiTiaoLimit);//申请下来的动态白条额度
        }
        initTotalPrice();
    }

    private void initTotalPrice() {
        // Example: a plan whose shouXuFee is "12.5" shows "含手续费总额¥12.5" under its needPay total.
        mTotalPrice.setText(iousList.get(selectPosition).needPay);
        mTotalFee.setText("含手续费总额¥" + iousList.get(selectPosition).shouXuFee);
    }

    private void submitIousInfo() {
        Intent intent = new Intent();
        intent.putExtra(FEN_QI_TITLE, iousList.get(selectPosition).fenQiTitle);
        intent.putExtra(FEN_QI_SUB_TITLE, iousList.get(selectPosition).fenQiSubTitle);
        intent.putExtra(FEN_QI_NUM, iousList.get(selectPosition).fenQiCount);
        // The caller receives these extras under the request code it used to start this screen.
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private class IousListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // A null or empty list shows no rows.
            if (iousList != null && iousList.size() > 0) {
                return iousList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return iousList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means layout parameters set on the item's root are
                // ignored.
                convertView = layoutInflater.inflate(R.layout.ious_choose_item, null);

                holder.tv_ious_periods = (TextView) convertView.findViewById(R.id.tv_ious_periods);
                holder.tv_ious_fee = (TextView) convertView.findViewById(R.id.tv_ious_fee);
                holder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
                holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled rows get their icon set in both branches, so a stale checked icon cannot
            // carry over to another row.
            if (selectPosition == position) {
                holder.img_check.setImageResource(R.drawable.radiobtn_common_selected);
            } else {
                holder.img_check.setImageResource(R.drawable.radiobtn_common_rest);
            }
            final int newPosition = position;
            // A new listener is set on every bind because a recycled row changes position. Tapping
            // the checked row does nothing, while tapping another row moves the check, refreshes
            // the totals and redraws all rows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectPosition != newPosition) {
                        selectPosition = newPosition;
                        initTotalPrice();
                        listAdapter.notifyDataSetChanged();
                    }

                }
            });
            FenQiListObject obj = iousList.get(position);
            holder.tv_ious_periods.setText(obj.fenQiTitle);
            holder.tv_ious_fee.setText(obj.fenQiSubTitle);

            return convertView;
        }

        class ViewHolder {
            TextView tv_ious_periods;
            TextView tv_ious_fee;
            TextView tv_line;
            ImageView img_check;
        }
    }

}
