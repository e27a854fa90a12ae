/*
 * Lists the member's bound bank cards and keeps that list in step with deletes. loadFavoriteCard
 * hides the list and error views, fetches the bound cards, and shows the RecyclerView when a
 * non-empty list comes back or the error layout on failure. Tapping a row stores its position in
 * index and opens the detail screen for a result; a RESULT_OK reply removes that row locally and
 * switches to the empty-state view when none remain. The add-card row opens the card-number
 * screen, and a new intent or the error layout's retry reloads from the server.
 */
package com.qualerel.lib.serv.module.payment.payways.bankcard;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.payment.entity.BankCard;
import com.qualerel.lib.serv.module.payment.entity.BankCardBindListReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardBindListResBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public class PaymentBankCardListActivity extends BaseActionBarActivity {
    private static final String TITLE = "常用银行卡";
    /**
     * Request code for the detail screen, checked in onActivityResult before a row is removed.
     */
    public static final int REQUEST_CODE_DELETE = 101; // 删除

    private RelativeLayout mAddCardView;
    private LinearLayout mRecyclerViewContent;
    private RecyclerView mRecyclerView;

    /**
     * Reads cardList directly, so reassigning that field and notifying is enough to change what it
     * shows.
     */
    private CardAdapter mAdapter = new CardAdapter();
    private LoadErrLayout mErrLayout;
    private String mErrorMsg;
    private String mErrorMsgTips;

    private ArrayList<BankCard> cardList = new ArrayList<>();

    /**
     * Adapter position of the row last opened; it is -1 until a row is tapped, and
     * onActivityResult checks it against the list bounds before use.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_bank_card_list);

        initViews();
        loadFavoriteCard();
        setActionBarTitle(TITLE);
    }

    private void initViews() {
        // Empty-state title and hint, reused both for a business error and for the list becoming
        // empty after a delete.
        mErrorMsg = "没有常用银行卡";
        mErrorMsgTips = "添加之后下单支付更便捷";

        mAddCardView = (RelativeLayout) findViewById(R.id.add_card);
        mAddCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "jf_add_card");
                startActivity(new Intent(mActivity,PaymentBankCardAddNoActivity.class));
            }
        });
        mRecyclerViewContent = (LinearLayout) findViewById(R.id.list_view_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws 1 px separators in the space that getItemOffsets reserves under each row.
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        mRecyclerView.setAdapter(mAdapter);
        mErrLayout = (LoadErrLayout) findViewById(R.id.err_view);
        mErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {

            }

            @Override
            public void noWifiState() {
                // Retry from the network-error state hides the error view, then fetches again.
                mErrLayout.setViewGone();
                loadFavoriteCard();
            }
        });
    }

    private void loadFavoriteCard() {
        // Both views start hidden, so neither a stale list nor an old error shows while the
        // request runs.
        mRecyclerViewContent.setVisibility(View.GONE);
        mErrLayout.setViewGone();

        BankCardBindListReqBody body = new BankCardBindListReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();

        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_BIND_LIST);
        Requester request = RequesterFactory.create(mActivity, webService, body);
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                BankCardBindListResBody listResBody = jsonResponse.getResponseBody(BankCardBindListResBody.class);
                if (listResBody != null) {
                    // The response list replaces the field reference, then the whole adapter is
                    // refreshed.
                    cardList = listResBody.list;
                    if (cardList != null && cardList.size() > 0) {
                        mRecyclerViewContent.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                // A network error shows the error layout's own state built from ErrorInfo, with no
                // custom message.
                mErrLayout.errShow(err, null);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // A business error is presented as the empty state: the header plus the no-cards
                // message, hint and icon, with the action button hidden.
                mErrLayout.errShow(jsonResponse.getHeader(), mErrorMsg);
                mErrLayout.setNoResultTips(mErrorMsgTips);
                mErrLayout.setNoResultIcon(R.drawable.icon_no_result_changyongka);
                mErrLayout.setNoResultBtnGone();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list whenever a new intent is delivered to this existing instance.
        loadFavoriteCard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes a row only when the detail screen reported success and index still points inside
        // the list; for example, deleting the second of three cards (index 1) removes it with an
        // animation and leaves two rows.
        if(requestCode == REQUEST_CODE_DELETE && resultCode == RESULT_OK
                && cardList != null && index >= 0 && index < cardList.size()) {
            cardList.remove(index);
            mAdapter.notifyItemRemoved(index);
            // Once the last card is gone, the list is swapped for the same empty state that a
            // business error shows.
            if (cardList.size() < 1) {
                mErrLayout.showError(null, mErrorMsg);
                mErrLayout.setNoResultTips(mErrorMsgTips);
                mErrLayout.setNoResultIcon(R.drawable.icon_no_result_changyongka);
                mErrLayout.setNoResultBtnGone();
                mRecyclerViewContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绘制分割线
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * mPaint draws the separator line; mWhitePaint fills the line's left inset so the
         * separator appears indented.
         */
        private Paint mPaint = new Paint();
        private Paint mWhitePaint = new Paint();

        public MyItemDecoration() {
            mPaint.setColor(getResources().getColor(R.color.main_line));
            mWhitePaint.setColor(getResources().getColor(R.color.main_white));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The inset is 16dp converted to pixels, for example 32 px at density 2.
            int left = DimenUtils.dip2px(mActivity, 16);
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each line fills the 1 px gap below its child, starting at the child's bottom
                // edge plus its bottom margin.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + 1;

                // The last visible row gets a full-width line; the others start at the inset, with
                // white painted to its left.
                if (i == (childCount - 1)) {
                    c.drawRect(0, top, right, bottom, mPaint);
                } else {
                    c.drawRect(left, top, right, bottom, mPaint);
                    c.drawRect(0, top, left, bottom, mWhitePaint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Reserves 1 px below every item for the line drawn in onDraw.
            outRect.set(0, 0, 0, 1);
        }
    }

    class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.payment_bank_card_list_item, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after earlier rows
                    // are removed; it is kept in index for onActivityResult.
                    index = holder.getAdapterPosition();
                    BankCard bankCard = cardList.get(index);
                    Intent intent = new Intent(mActivity, PaymentBankCardDetailActivity.class);
                    intent.putExtra("bankCard", bankCard);
                    startActivityForResult(intent,REQUEST_CODE_DELETE);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BankCard card = cardList.get(position);

            ImageLoader.getInstance().displayImage(card.icon, holder.icon, -1);
            holder.name.setText(card.bankName);

            // Card type "2" gets icon_pay_xinyong and "1" gets icon_pay_chuxuka; any other value
            // leaves 0, which clears the image on a reused holder.
            int typeResId = 0;
            if ("2".equals(card.cardTypeInfo)) {
                typeResId = R.drawable.icon_pay_xinyong;
            } else if ("1".equals(card.cardTypeInfo)) {
                typeResId = R.drawable.icon_pay_chuxuka;
            }
            holder.type.setImageResource(typeResId);
            // Shows 尾号 followed by the last four characters, for example cardNo "1234567890" gives
            // 尾号7890.
            holder.number.setText("尾号" + card.cardNo.substring(card.cardNo.length() - 4));
        }

        @Override
        public int getItemCount() {
            // The null check is needed because a success response can set cardList to null.
            return cardList == null ? 0 : cardList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            ImageView type;
            TextView number;

            /**
             * The views are looked up once per holder and reused on every bind.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.bank_icon);
                name = (TextView) itemView.findViewById(R.id.bank_name);
                type = (ImageView) itemView.findViewById(R.id.card_type);
                number = (TextView) itemView.findViewById(R.id.card_number);
            }
        }
    }
}
