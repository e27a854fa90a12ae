/*
 * Shows the member's saved credit cards so one can be picked and returned to the starting
 * activity. runCommonCreditCardListActivity starts it for a result with a PaymentReq and the
 * currently chosen card. onCreate reads those values, sets up the list and fetches the cards from
 * the payment web service using the request's project tag, member id and optional hotel guarantee
 * type. Tapping a row returns that card with RESULT_OK; a long press asks for confirmation and
 * removes the row once the server deletes the card. Back returns the remaining selection with
 * RESULT_CANCELED.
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
import com.qualerel.lib.serv.module.payment.entity.CreditCardTypeListObject;
import com.qualerel.lib.serv.module.payment.entity.DeleteCommonCreditCardReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetCommonCreditCardListReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetCommonCreditCardListResBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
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

/**
 * 信用卡常用列表
 */
public class PayCreditCardListActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * 输入参数
     */
    private PaymentReq mPaymentReq;
    /**
     * Intent key under which the PaymentReq input is passed.
     */
    public static final String EXTRA_PAYMENT = "mPaymentReq";

    /**
     * 输出参数
     */
    private CreditCardTypeListObject mCardTypeListObject;
    /**
     * The same key carries the incoming selected card and the card sent back in the result.
     */
    public static final String EXTRA_CARD = "card";

    /**
     * 页面参数
     */
    private ListViewAdapter adapter;
    /**
     * Starts empty so that getCount works before the response arrives; the success callback
     * replaces the reference, and the adapter reads this field on every call.
     */
    private ArrayList<CreditCardTypeListObject> list = new ArrayList<CreditCardTypeListObject>();
    /**
     * Row index saved by the long-press handler and read in the delete success callback to find
     * the entry to remove.
     */
    private int delete_index = 0;
    private ListView lv_card_list;

    /**
     * initFromBundle must run first because the request reads mPaymentReq, and initView must run
     * before the request because its callback uses lv_card_list and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_credit_card_list);
        initFromBundle();
        initView();
        getCommonCreditCardList();
    }

    /**
     * Both extras must be Serializable; the caller receives the result in onActivityResult under
     * requestCode.
     */
    public static void runCommonCreditCardListActivity(Activity fromActivity, CreditCardTypeListObject card, PaymentReq paymentReq, int requestCode) {
        Intent intent = new Intent(fromActivity, PayCreditCardListActivity.class);
        intent.putExtra(EXTRA_PAYMENT, paymentReq);
        intent.putExtra(EXTRA_CARD, card);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    private void initFromBundle() {
        Intent intent = getIntent();
        mCardTypeListObject = (CreditCardTypeListObject) intent.getSerializableExtra(EXTRA_CARD);
        mPaymentReq = (PaymentReq) intent.getSerializableExtra(EXTRA_PAYMENT);
    }

    private void initView() {
        setActionBarTitle("常用信用卡");
        lv_card_list = (ListView) findViewById(R.id.lv_filter_list);
        adapter = new ListViewAdapter(this);
        lv_card_list.setAdapter(adapter);
        lv_card_list.setOnItemClickListener(this);
        lv_card_list.setOnItemLongClickListener(this);
        lv_card_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }


    private void getCommonCreditCardList() {
        GetCommonCreditCardListReqBody reqBody = new GetCommonCreditCardListReqBody();
        reqBody.productTag = mPaymentReq.projectTag;
        reqBody.memberId = mPaymentReq.memberId;

        // hotelGuanranteeType is sent only when it is non-empty; otherwise the request field keeps
        // its default.
        if (!TextUtils.isEmpty(mPaymentReq.hotelGuanranteeType)) {
            reqBody.hotelGuanranteeType = mPaymentReq.hotelGuanranteeType;
        }

        CommunalPaymentWebService communalWebService = new CommunalPaymentWebService(CommunalPaymentParameter.GET_COMMON_CREDITCARD_LIST);
        Requester request = RequesterFactory.create(mActivity, communalWebService, reqBody);
        sendRequestWithNoDialog(request, new IRequestListener() {
            @Override
            public void onSuccess(final JsonResponse jsonResponse, RequestInfo requestInfo) {
                // An empty list hides the ListView entirely. The cancel, error and business-error
                // callbacks do nothing, so on failure the list keeps its earlier contents.
                GetCommonCreditCardListResBody update = jsonResponse.getResponseContent(GetCommonCreditCardListResBody.class).getBody();
                list = update.creditCardTypeList;
                if (list.size() > 0) {
                    lv_card_list.setVisibility(View.VISIBLE);
                } else {
                    lv_card_list.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }
        });
    }

    /**
     * The server identifies the card to delete by its type name, not by its id.
     */
    private void deleteCommonCard(String name) {
        DeleteCommonCreditCardReqBody reqBody = new DeleteCommonCreditCardReqBody();
        reqBody.productTag = mPaymentReq.projectTag;
        reqBody.memberId = mPaymentReq.memberId;

        if (!TextUtils.isEmpty(mPaymentReq.hotelGuanranteeType)) {
            reqBody.hotelGuanranteeType = mPaymentReq.hotelGuanranteeType;
        }

        reqBody.cardTypeName = name;

        CommunalPaymentWebService communalWebService = new CommunalPaymentWebService(CommunalPaymentParameter.DELETE_COMMON_CREDIT_CARD);
        Requester request = RequesterFactory.create(mActivity, communalWebService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(final JsonResponse jsonResponse, RequestInfo requestInfo) {

                // delete_index, not the name, picks the local row. If that row is the selected
                // card, the selection is cleared, so neither back nor getView refers to it any
                // more.
                CreditCardTypeListObject other = list.get(delete_index);
                if (mCardTypeListObject != null && mCardTypeListObject.creditCardTypeId.equals(other.creditCardTypeId)) {
                    mCardTypeListObject = null;
                }

                list.remove(delete_index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }
        });
    }

    public final class ViewHolder {
        public TextView tv_time;
        public View v_selected;
        public ImageView list_item_iv;
        public RelativeLayout filter_item;
    }

    /**
     * getItem returns null and getItemId returns 0, so the click handlers index list directly by
     * position.
     */
    public class ListViewAdapter extends BaseAdapter {

        private LayoutInflater flater;

        public ListViewAdapter(Context context) {
            flater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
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

            // The row whose creditCardTypeId matches the current selection gets green text and a
            // visible image. The other branch resets both because row views are recycled.
            if (mCardTypeListObject != null && mCardTypeListObject.creditCardTypeId.equals(list.get(position).creditCardTypeId)) {
                holder.tv_time.setTextColor(getResources().getColor(R.color.main_green));
                holder.list_item_iv.setVisibility(View.VISIBLE);
            } else {
                holder.tv_time.setTextColor(getResources().getColor(R.color.main_primary));
                holder.list_item_iv.setVisibility(View.GONE);
            }

            // The last row gets a different background: with three cards, rows 0 and 1 get
            // selector_cell_left_blank and row 2 gets selector_cell_single_line.
            if (position != getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.selector_cell_left_blank);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_cell_single_line);
            }
            return convertView;
        }
    }

    /**
     * The tapped card becomes the selection and is returned with RESULT_OK, and the activity
     * finishes at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCardTypeListObject = list.get(position);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CARD, mCardTypeListObject);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Returning true consumes the long press, so onItemClick does not also fire. The card is
     * deleted only when the dialog listener reports "BTN_RIGHT"; any other value leaves it in
     * place.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        delete_index = position;
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (!sType.equals("BTN_LEFT") && sType.equals("BTN_RIGHT")) {
                    String name = list.get(position).creditCardTypeName;
                    deleteCommonCard(name);
                }
            }
        }, 0, "您确定要删除该常用信用卡吗？", "取消", "确定","0");
        dialog.showdialog();
        return true;
    }

    /**
     * super is not called. The activity finishes itself with RESULT_CANCELED but still sends the
     * current selection, which is null if the selected card was deleted here or none was passed
     * in.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CARD, mCardTypeListObject);
        data.putExtras(bundle);
        this.setResult(RESULT_CANCELED, data);
        this.finish();
    }
}
