/*
 * Offers a clickable tip row that loads installment options for a goods id, price and project tag,
 * then shows a heading and description rendered from HTML in the response. The row starts hidden
 * and becomes visible only when a response carries both fenQiDetailPre and fenQiDetail text.
 * Clicking the row opens a full-screen dialog built from the same response, with header texts and
 * one item view per installment option. The click also sends a tracking event tagged with the
 * project tag. Callers add the view from getView to their layout and call setData to start
 * loading.
 */
package com.qualerel.lib.serv.module.payment.ious;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.module.payment.entity.FenQiListObject;
import com.qualerel.lib.serv.module.payment.entity.GetFenQiDetailReqBody;
import com.qualerel.lib.serv.module.payment.entity.GetFenQiDetailResBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.FullScreenCloseDialogFactory;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class PaymentBaiTiaoTip implements View.OnClickListener {
    /**
     * Used as the context for inflation, requests, dialog creation and tracking.
     */
    private BaseActivity baseActivity;
    private View contentView;
    private TextView titleView;
    private TextView descView;
    /**
     * Holds the last success response; it is assigned before the text checks, so it is kept even
     * when the row stays hidden, and onClick reads it.
     */
    private GetFenQiDetailResBody resBody;

    /**
     * Kept only for building the tracking event label on click.
     */
    private String projectTag;

    public PaymentBaiTiaoTip(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        init();
    }

    private void init() {
        // Inflated with no parent, so the caller must attach getView to a layout; the root view
        // itself receives clicks.
        contentView = LayoutInflater.from(baseActivity).inflate(R.layout.payment_bai_tiao_tip_view, null);
        titleView = (TextView) contentView.findViewById(R.id.title);
        descView = (TextView) contentView.findViewById(R.id.desc);
        contentView.setOnClickListener(this);

        // Stays hidden until a response supplies both tip strings.
        contentView.setVisibility(View.GONE);
    }

    /**
     * Stores the tag first, so a click after loading reports the tag from the latest call.
     */
    public void setData(String goodsId, String goodsPrice, String projectTag) {
        this.projectTag = projectTag;
        loadData(goodsId, goodsPrice, projectTag);
    }

    private void loadData(String mGoodsId, String goodsPrice, String projectTag) {
        // No memberId is set here, unlike the request in IousOrderDetailView.
        GetFenQiDetailReqBody reqBody = new GetFenQiDetailReqBody();
        reqBody.goodsId = mGoodsId;
        reqBody.orderAmount = goodsPrice;
        reqBody.projectTag = projectTag;
        Requester requester = RequesterFactory.create(baseActivity, new WebService(CommunalPaymentParameter.JIN_FU_IOUS_LIST), reqBody);
        baseActivity.sendRequestWithNoDialog(requester, new IRequestListener() {
            @Override
            public void onCanceled(CancelInfo mCancelInfo) {

            }

            @Override
            public void onSuccess(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
                resBody = mJsonResponse.getResponseBody(GetFenQiDetailResBody.class);
                // If either tip string is null or empty, the handler returns without changing
                // visibility, so the row stays as it was, hidden unless an earlier response filled
                // it.
                if (resBody == null || TextUtils.isEmpty(resBody.fenQiDetailPre) || TextUtils.isEmpty(resBody.fenQiDetail)) {

                    return;
                }

                // Html.fromHtml turns markup in the server strings into styled text.
                titleView.setText(Html.fromHtml(resBody.fenQiDetailPre));
                descView.setText(Html.fromHtml(resBody.fenQiDetail));
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ErrorInfo mErrorInfo, RequestInfo mRequestInfo) {
                // Errors hide the row, while resBody keeps any earlier response.
                contentView.setVisibility(View.GONE);
            }

            @Override
            public void onBizError(JsonResponse mJsonResponse, RequestInfo mRequestInfo) {
                contentView.setVisibility(View.GONE);

            }

        });
    }

    public View getView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Null until the first success response arrives, so a click before then does nothing.
        if (resBody != null) {
            // A new dialog view is built on every click, so repeated clicks never add items to a
            // shared container.
            BaiTiaoInfoView baiTiaoInfoView = new BaiTiaoInfoView(baseActivity);
            baiTiaoInfoView.setData(resBody);
            FullScreenCloseDialogFactory.create(baseActivity)
                    .setContentLayout(baiTiaoInfoView)
                    .show();
            // The label is the fixed prefix plus projectTag, so a tag of "x" gives "ccbt_detail_x"
            // and a null tag gives "ccbt_detail_null" by string concatenation.
            Track.getInstance(baseActivity).sendCommonEvent(baseActivity, "a_1263", "ccbt_detail_" + projectTag);
        }
    }

    /**
     * Inner class so it can use the outer baseActivity when creating item rows.
     */
    class BaiTiaoInfoView extends RelativeLayout {
        public BaiTiaoInfoView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.payment_bai_tiao_info, this);
        }

        /**
         * Copies the header texts from the response, then appends one item row for each list entry
         * in list order.
         */
        public void setData(GetFenQiDetailResBody resBody) {
            TextView title = (TextView) this.findViewById(R.id.title);
            title.setText(resBody.headTitle);

            TextView subTitle = (TextView) this.findViewById(R.id.sub_title);
            subTitle.setText(resBody.subTitle);

            TextView listTitle = (TextView) this.findViewById(R.id.list_title);
            listTitle.setText(resBody.listTitle);

            TextView userTitle = (TextView) this.findViewById(R.id.use_title);
            userTitle.setText(resBody.useTitle);

            TextView useText = (TextView) this.findViewById(R.id.use_info);
            useText.setText(resBody.useText);

            LinearLayout listContainer = (LinearLayout) this.findViewById(R.id.list_container);
            // Rows are appended to the container, so each call adds to whatever rows are already
            // there.
            for (FenQiListObject item : resBody.list) {
                BaiTiaoInfoViewItem infoViewItem = new BaiTiaoInfoViewItem(baseActivity);
                infoViewItem.setData(item);
                listContainer.addView(infoViewItem);
            }
        }
    }

    /**
     * One row per installment option, showing that option's title and subtitle.
     */
    class BaiTiaoInfoViewItem extends RelativeLayout {

        public BaiTiaoInfoViewItem(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.payment_bai_tiao_info_item, this);
        }

        public void setData(FenQiListObject cur) {
            TextView title = (TextView) this.findViewById(R.id.fen_qi_title);
            title.setText(cur.fenQiTitle);

            TextView subTitle = (TextView) this.findViewById(R.id.fen_qi_sub_title);
            subTitle.setText(cur.fenQiSubTitle);
        }
    }
}
