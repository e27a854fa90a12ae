/*
 * Page where the user types an invoice title or picks one from a history list. onCreate picks a
 * controller, MemberInvoice when logged in and LocalInvoice otherwise, and asks it for the
 * history. The controller answers through the InvoiceUI callbacks, which switch between the list,
 * the loading view and the error view. The confirm menu button passes the trimmed input to the
 * controller's addInvoice. Both a successful add and a tap on a history row return the title to
 * the caller and close the page, while a long press offers to delete that row.
 */
package com.qualerel.lib.serv.module.invoice.invoicetitle;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.input.InputMethodHelper;
import com.qualerel.netframe.entity.ErrorInfo;

import java.util.ArrayList;

/**
 * 发票抬头编辑页面
 */
public class InvoiceTitleActivity extends BaseActionBarActivity implements InvoiceUI {
    /**
     * Intent extra holding a title used to prefill the input box.
     */
    private static final String EXTRA_KEY = "defaultTitle";
    /**
     * Controller assigned near the end of onCreate; the menu, retry and delete handlers all call
     * into it.
     */
    private Invoice mInvoice;
    /**
     * The same 200-character limit applies to the prefilled text and to typed or pasted text.
     */
    private static final int INPUT_MAX_LENGTH = 200;
    private InvoiceTitleAdapter mAdapter;
    private EditText mInputView;
    private LinearLayout mInvoiceTitleContainer;
    // 历史抬头
    private ArrayList<String> invoiceTitles;
    private ActionbarInfo mActionbarInfo;
    private FrameLayout mLoadingLayout;
    private LoadErrLayout mErrorLayout;
    /**
     * Starts false, so the confirm button stays disabled until the watcher sees non-blank text;
     * onCreateOptionsMenu reads it.
     */
    private boolean mMenuBtnEnable;
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String ss = s.toString();
            LogCat.i("InvoiceTitleActivity", "ss: " + ss);
            // Pasting 250 characters cuts the text to 200 and moves the cursor to the end. The
            // setText call runs this watcher again, but the second pass sees exactly 200
            // characters and does not loop.
            if (ss.length() > INPUT_MAX_LENGTH) {
                ss = ss.substring(0, INPUT_MAX_LENGTH);
                mInputView.setText(ss);
                setInputViewSelection(ss.length());
                showInputLengthAlertDialog();
            }

            // The check uses the trimmed text, so input made only of spaces keeps the confirm
            // button disabled.
            mMenuBtnEnable = !TextUtils.isEmpty(ss.trim());
            // Rebuilding the menu is what applies the new enabled state, through
            // onCreateOptionsMenu.
            invalidateOptionsMenu();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_title_activity);
        setActionBarTitle("发票抬头");
        mInvoiceTitleContainer = (LinearLayout) findViewById(R.id.invoice_title_list_container);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.invoice_title_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws the one-pixel dividers between history rows.
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        mRecyclerView.setAdapter(mAdapter = new InvoiceTitleAdapter());

        mInputView = (EditText) findViewById(R.id.input_view);
        mActionbarInfo = new ActionbarInfo();
        mActionbarInfo.title = "确定";
        mActionbarInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The button is enabled only for non-blank text, so the controller always gets a
                // non-empty trimmed title.
                String str = mInputView.getText().toString().trim();
                mInvoice.addInvoice(str);
                return true;
            }
        });


        // 回显数据
        mInputView.addTextChangedListener(textChangeListener);
        String text = getIntent().getStringExtra(EXTRA_KEY);
        if (!TextUtils.isEmpty(text)) {
            // The prefill is cut here first, so the watcher does not cut it again and the length
            // dialog appears only once.
            if (text.length() > INPUT_MAX_LENGTH) {
                text = text.substring(0, INPUT_MAX_LENGTH);
                showInputLengthAlertDialog();
            }
            mInputView.setText(text);
            setInputViewSelection(text.length());
        }

        mLoadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        mErrorLayout = (LoadErrLayout) findViewById(R.id.error_layout);
        mErrorLayout.setNoResultBtnGone();
        mErrorLayout.setInnerMarginTopHeight(getResources().getDimensionPixelSize(R.dimen.common_small_errlayout_top_margin));
        // Retry from the error view hides the error, shows loading and repeats the same query.
        mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {

            }

            @Override
            public void noWifiState() {
                mErrorLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mInvoice.queryInvoice();
            }
        });

        // 弹出输入法
        InputMethodHelper.showInputMethodDelay(mInputView);

        // The login state decides whether history comes from the member controller or from the
        // on-device cache.
        if (MemoryCache.Instance.isLogin()) {
            mInvoice = new MemberInvoice(this, this);
        } else {
            // 本地缓存
            mInvoice = new LocalInvoice(this, this);
        }
        // The result arrives later through one of the onQuery callbacks below.
        mInvoice.queryInvoice();

        // Called after the prefill, so the clear button's watcher did not see the prefilled text.
        editClearSetter(mInputView, findViewById(R.id.edit_clear));

    }


    private void setInputViewSelection(int position) {
        // Any exception from setSelection is logged and ignored, so a bad cursor position never
        // stops the page.
        try {
            mInputView.setSelection(position);
        } catch (Exception e) {
            LogCat.i("InvoiceTitleActivity", "set selection error");
        }
    }

    private void showInputLengthAlertDialog() {
        // The dialog has a single confirm button, and its callback does nothing.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {

            }
        }, 0, "发票抬头超过200字符限制", "", "确定");
        dialog.showdialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt on every invalidateOptionsMenu, so the single button always shows the current
        // mMenuBtnEnable value.
        TCActionBarMIManager manager = new TCActionBarMIManager(this, menu);
        MenuItem item = manager.showSingleButton(mActionbarInfo);
        item.setEnabled(mMenuBtnEnable);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 点击抬头回传数据给调用页面
     *
     * @param invoiceTitle 选定的抬头
     */
    private void setResultToCaller(String invoiceTitle) {
        // The title goes back under the extra "title". Both a tapped history row and a successful
        // add end here.
        Intent intent = new Intent();
        intent.putExtra("title", invoiceTitle);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void showRemoveConfirmDailog(final int position) {
        // Only the right-hand delete button, reported as "BTN_RIGHT", deletes the row. The
        // position was fixed when the row was long-pressed.
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    mInvoice.deleteInvoice(position);
                }
            }
        }, 0, "确定删除该历史记录？", "取消", "删除");
        dialog.showdialog();
    }


    @Override
    public void onQueryComplete(ArrayList<String> titles) {
        // 加载完毕刷新页面
        invoiceTitles = titles;
        // The list reference is replaced, so a full refresh is used instead of per-item
        // notifications. The refresh shows the list and hides both loading and error.
        mAdapter.notifyDataSetChanged();
        mInvoiceTitleContainer.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onQueryEmpty() {
        // 无数据的话页面保持空白
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        // LocalInvoice also calls this after the last history entry is deleted, which hides the
        // emptied list.
        mInvoiceTitleContainer.setVisibility(View.GONE);
    }

    /**
     * The list container is left as it is, and the error view's retry goes through noWifiState in
     * onCreate.
     */
    @Override
    public void onQueryConnectionError(ErrorInfo err) {
        // 加载失败，或者联网失败
        mErrorLayout.showError(err, null);
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAddComplete(String invoiceTitle) {
        // 添加成功之后
        setResultToCaller(invoiceTitle);
    }

    @Override
    public void onAddError(String msg) {
        // Shows the controller's message as a toast, and the page stays open so the user can edit
        // and try again.
        UiKit.showToast(msg, mActivity);
    }

    @Override
    public void onRemoveComplete(int position) {
        UiKit.showToast("已删除", mActivity);
        // Assumes the controller has already removed the entry at this position from the shared
        // list; LocalInvoice removes it before calling.
        mAdapter.notifyItemRemoved(position);

    }

    @Override
    public void onRemoveError(String errorMsg) {
        UiKit.showToast(errorMsg, mActivity);
    }


    /**
     * Wires a clear button to an input box. Clearing empties the text, which through the first
     * watcher also disables the confirm button.
     */
    public void editClearSetter(final EditText editText, final View clearBtn) {
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds at least one character.
                if (s.length() < 1)
                    clearBtn.setVisibility(View.GONE);
                else
                    clearBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Draws a one-pixel line under each visible row. Lines under inner rows are coloured only
     * after a left inset, and the inset part is painted white; the last row's line spans from
     * zero.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint = new Paint();
        private Paint mWhitePaint = new Paint();

        public MyItemDecoration() {
            mPaint.setColor(getResources().getColor(R.color.main_line));
            mWhitePaint.setColor(getResources().getColor(R.color.main_white));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The inset equals the list's left padding plus common_margin.
            int left = parent.getPaddingLeft() + getResources().getDimensionPixelSize(R.dimen.common_margin);
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts just below the child and any bottom margin, and its one-pixel
                // height matches the space reserved in getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + 1;

                // Here "last" means the last attached child view, not the last item in the data.
                if (i == childCount - 1) {
                    c.drawRect(0, top, right, bottom, mPaint);
                } else {
                    c.drawRect(left, top, right, bottom, mPaint);
                    c.drawRect(0, top, left, bottom, mWhitePaint); // draw white line before color view
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Reserves one pixel below every row for the line drawn in onDraw.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Shows the invoiceTitles list. A tap returns that title and a long press asks to delete it.
     */
    class InvoiceTitleAdapter extends RecyclerView.Adapter<InvoiceTitleAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.invoice_title_item, parent, false));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read at press time rather than bind time, so it stays
                    // correct after earlier rows are removed.
                    showRemoveConfirmDailog(holder.getAdapterPosition());
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tapped row's title from the shared list and returns it.
                    String title = invoiceTitles.get(holder.getAdapterPosition());
                    setResultToCaller(title);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.textView.setText(invoiceTitles.get(position));
        }

        @Override
        public int getItemCount() {
            // Reports zero rows before any query has completed.
            return invoiceTitles == null ? 0 : invoiceTitles.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }
}
