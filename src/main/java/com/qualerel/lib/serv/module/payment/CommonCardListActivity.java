/*
 * Lists the member's saved credit card types, fetched from the payment web service, and returns
 * the user's choice to the caller. A tap returns RESULT_OK with the tapped card's "card_name" and
 * "card_id". A long press asks for confirmation and sends a delete request, after which the row is
 * removed. Back returns RESULT_CANCELED with the selection passed in, or nulls if that card was
 * deleted. The list field is shared by the request callbacks, the click handlers and the inner
 * adapter, and delete_index carries the long-pressed position to the delete callback.
 */
package com.qualerel.lib.serv.module.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.CreditCardTypeListObject;
import com.qualerel.lib.serv.module.payment.entity.DeleteCommonCreditCardReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetCommonCreditCardListReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetCommonCreditCardListResBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public class CommonCardListActivity extends BaseActionBarActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ArrayList<CreditCardTypeListObject> list = new ArrayList<CreditCardTypeListObject>();
    private ListViewAdapter adapter;
    private String mCardName;
    private String mCardId;
    private String mProjectTag;
    private ListView lv_card_list;
    private String mHotelGuanranteeType;
    /**
     * Position of the most recently long-pressed row, read in the delete success callback to pick
     * the row to remove.
     */
    private int delete_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_credit_card_list);
        // initFromBundle comes first because the request reads the project tag and guarantee type.
        // initView must come before the request so the adapter exists when the response lands.
        initFromBundle();
        initView();
        getCommonCreditCardList();

    }

    private void initFromBundle() {
        Intent intent = getIntent();
        mCardName = intent.getStringExtra("card_name");
        mCardId = intent.getStringExtra("card_id");
        mProjectTag = intent.getStringExtra("project_tag");
        mHotelGuanranteeType = intent.getStringExtra("hotel_guanrantee_type");
    }

    private void initView() {
        setActionBarTitle("常用信用卡");

        lv_card_list = (ListView) findViewById(R.id.lv_filter_list);
        adapter = new ListViewAdapter(this);
        lv_card_list.setAdapter(adapter);
        lv_card_list.setOnItemClickListener(this);
        lv_card_list.setOnItemLongClickListener(this);
        // The highlighted row is drawn by the adapter from mCardId in getView.
        lv_card_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    /**
     * 请求网络获取常用信用卡列表信息
     */
    private void getCommonCreditCardList() {

        GetCommonCreditCardListReqBody mReqBody = new GetCommonCreditCardListReqBody();
        mReqBody.productTag = mProjectTag;
        mReqBody.memberId = MemoryCache.Instance.getMemberId();

        // The guarantee type is sent only when the caller passed a non-empty one.
        if (!TextUtils.isEmpty(mHotelGuanranteeType)) {
            mReqBody.hotelGuanranteeType = mHotelGuanranteeType;
        }

        CommunalPaymentWebService webService = new CommunalPaymentWebService(
                CommunalPaymentParameter.GET_COMMON_CREDITCARD_LIST);
        Requester request = RequesterFactory.create(mActivity, webService, mReqBody);
        sendRequestWithNoDialog(request, new IRequestListener() {

            @Override
            public void onSuccess(JsonResponse json, RequestInfo info) {
                GetCommonCreditCardListResBody mResBody = json
                        .getResponseContent(GetCommonCreditCardListResBody.class).getBody();
                // The field is replaced by the response list; the adapter reads the field on each
                // call, so notifyDataSetChanged picks up the new reference. An empty result hides
                // the list view.
                list = mResBody.creditCardTypeList;
                if (list.size() > 0) {
                    lv_card_list.setVisibility(View.VISIBLE);
                } else {
                    lv_card_list.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            // Cancellation and errors are ignored, leaving the list empty.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onError(ErrorInfo Err, RequestInfo reqInfo) {

            }
        });
    }

    /**
     * 请求网络删除常用信用卡
     */
    private void deleteCommonCard(String cardName) {
        DeleteCommonCreditCardReqBody mReqBody = new DeleteCommonCreditCardReqBody();
        mReqBody.productTag = mProjectTag;
        mReqBody.memberId = MemoryCache.Instance.getMemberId();
        if (!TextUtils.isEmpty(mHotelGuanranteeType)) {
            mReqBody.hotelGuanranteeType = mHotelGuanranteeType;
        }

        mReqBody.cardTypeName = cardName;

        CommunalPaymentWebService webService = new CommunalPaymentWebService(
                CommunalPaymentParameter.DELETE_COMMON_CREDIT_CARD);
        Requester request = RequesterFactory.create(mActivity, webService, mReqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Removes the row chosen at long-press time. If it was the card passed in as
                // selected, mCardId and mCardName are cleared so back reports no selection.
                // Example: with rows A, B, C and B selected, a long press on position 1 and a
                // confirm removes B, the list becomes A, C, and back returns a null name and id.
                CreditCardTypeListObject item = list.get(delete_index);
                if (mCardId != null && mCardId.equals(item.creditCardTypeId)) {
                    mCardId = null;
                    mCardName = null;
                }
                list.remove(delete_index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CreditCardTypeListObject item = list.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("card_name", item.creditCardTypeName);
        bundle.putSerializable("card_id", item.creditCardTypeId);
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The position is recorded now because the delete callback runs later and reads
        // delete_index rather than this argument.
        delete_index = position;

        CommonShowInfoDialogListener btnListener=new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only the right (confirm) button starts a delete; the left (cancel) button does
                // nothing.
                if (!sType.equals("BTN_LEFT") && sType.equals("BTN_RIGHT")) {
                    String cardName = list.get(position).creditCardTypeName;
                    deleteCommonCard(cardName);
                }
            }
        };
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(this,btnListener,0, "您确定要删除该常用信用卡吗？", "取消", "确定", "0");
        dialog.showdialog();
        // Returning true consumes the long press, so the list view does not also deliver an item
        // click for it.
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("card_name", mCardName);
        bundle.putSerializable("card_id", mCardId);
        intent.putExtras(bundle);

        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Binds rows directly to the outer list field and keeps no copy of the data.
     */
    public class ListViewAdapter extends BaseAdapter {
        private LayoutInflater flater;

        public ListViewAdapter(Context context) {
            flater = LayoutInflater.from(context);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Inflates a row once and caches its views in a ViewHolder tag, so recycled rows reuse
            // the cached references.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = flater.inflate(R.layout.simple_list_item_check, null);
                holder.tv_time = (TextView) convertView.findViewById(R.id.filter_text);
                holder.list_item_iv = (ImageView) convertView.findViewById(R.id.list_item_iv);
                holder.filter_item = (RelativeLayout) convertView.findViewById(R.id.filter_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.tv_time.setText(list.get(position).creditCardTypeName);
            // Text color and check-icon visibility are set in both branches, so a recycled row
            // never keeps the highlight of the card it showed before. The row whose id equals
            // mCardId is shown in main_green with the check icon.
            if (mCardId != null && mCardId.equals(list.get(position).creditCardTypeId)) {
                holder.tv_time.setTextColor(getResources().getColor(R.color.main_green));
                holder.list_item_iv.setVisibility(View.VISIBLE);
            } else {
                holder.tv_time.setTextColor(getResources().getColor(R.color.main_primary));
                holder.list_item_iv.setVisibility(View.GONE);
            }
            // Every row but the last gets the left-blank divider background; with three rows,
            // positions 0 and 1 use it and position 2 gets the single-line background.
            if (position != getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.selector_cell_left_blank);
            } else {
                // 尾部使用双侧分割线
                convertView.setBackgroundResource(R.drawable.selector_cell_single_line);
            }
            return convertView;
        }
    }

    /**
     * Holds the view references that getView caches for each row.
     */
    public final class ViewHolder {
        public TextView tv_time;
        public View v_selected;
        public ImageView list_item_iv;
        public RelativeLayout filter_item;
    }
}
