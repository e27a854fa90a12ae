/*
 * Shows a list of red packages passed in by the caller and lets the user pick one or pick none,
 * then returns the choice as the "redpackage" result extra. selectionPostion is the shared state:
 * -1 means no package, otherwise an index into redEnvelopeList; row taps, the header's "none" row
 * and the adapter all read or write it and redraw through notifyDataSetChanged. Each package is
 * judged against the order price, the unit price and a list of packages already taken elsewhere.
 * On confirm, a chosen package may first have to pass a verification dialog; its success returns
 * the result with a passed-verify flag.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public class ChoseRedPackageActivity extends BaseActionBarActivity {
    private TCActionbarSelectedView actionBarView;
    private View headView;
    private TextView tv_header_hint;
    private ListView chosePullToRefreshListView;
    private RedListAdapter redListAdapter;
    private ImageView img_check;
    private RelativeLayout rl_no_pac;
    /**
     * This is an index into redEnvelopeList, not a ListView position, so it never includes header
     * views.
     */
    private int selectionPostion = -1;//选中的红包 默认是-1  表示不用 红包
    /**
     * initBundle replaces this with the intent extra, which can leave it null; getCount treats
     * null as an empty list.
     */
    private ArrayList<RedPackage> redEnvelopeList = new ArrayList<>();
    /**
     * Order amount compared against each package's lowestConsume.
     */
    private float price;
    /**
     * When nonzero, a package's amount must be strictly below it; 0 turns this rule off.
     */
    private float unitPrice;
    private String headerMsg;
    private boolean isShowHeader;
    private RedPackage emptyRedPackage;//用来记录 选择不使用红包的时候
    /**
     * Intent extra keys the caller uses to configure the verify dialog, whether verification is
     * needed, the occupied list and the header text.
     */
    public static final String BUNDLE_DIALOG_TITLE = "dialogTitle";
    public static final String BUNDLE_DIALOG_HINT = "dialogHint";
    public static final String BUNDLE_CODE_LEN = "codeLength";
    public static final String BUNDLE_CODE_TIME = "codeTime";
    public static final String BUNDLE_SHOW_VERIFY = "needShowVerify";
    public static final String BUNDLE_OCCUPIED_LIST = "occupied_list";
    public static final String BUNDLE_HEADER_MSG = "headerMsg";
    private String dialogTitle;
    private String dialogHint;
    private String codeLength;
    private String codeTime;
    private boolean needShowVerify;
    private RedPacVerifyDialog verifyDialog;
    /**
     * Packages already used by other tickets; initBundle can set this to null, which
     * redpackageIsOccupied treats as nothing occupied.
     */
    private ArrayList<RedPackage> occupiedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpackage_choose_enevlope_activity);
        initActionBar("选择红包");
        // initBundle must come before initView, since initView reads the selection, headerMsg and
        // isShowHeader that it fills in.
        getEmptyRedPackage();
        initBundle();
        initView();
    }

    private void getEmptyRedPackage() {
        emptyRedPackage = new RedPackage();
        emptyRedPackage.amount = 0;
        emptyRedPackage.amountDesc = "暂不使用红包";
    }

    private void initBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // These keys are literal strings rather than the BUNDLE_ constants; a missing
            // "insuranceInfoIndex" gives -1, meaning no package is preselected.
            redEnvelopeList = (ArrayList<RedPackage>) intent.getSerializableExtra("redPackageList");
            selectionPostion = intent.getIntExtra("insuranceInfoIndex", -1);
            price = intent.getFloatExtra("price", 0);
            unitPrice = intent.getFloatExtra("mUnitPrice", 0);
            isShowHeader = intent.getBooleanExtra("isShowHeader", false);
            dialogTitle = intent.getStringExtra(BUNDLE_DIALOG_TITLE);
            dialogHint = intent.getStringExtra(BUNDLE_DIALOG_HINT);
            codeLength = intent.getStringExtra(BUNDLE_CODE_LEN);
            codeTime = intent.getStringExtra(BUNDLE_CODE_TIME);
            needShowVerify = intent.getBooleanExtra(BUNDLE_SHOW_VERIFY, false);
            headerMsg = intent.getStringExtra(BUNDLE_HEADER_MSG);
            occupiedList = (ArrayList<RedPackage>) intent.getSerializableExtra(BUNDLE_OCCUPIED_LIST);
        }
    }

    private void initView() {
        chosePullToRefreshListView = (ListView) findViewById(R.id.list);
        headView = layoutInflater.inflate(R.layout.redpackage_chose_enevlope_header, null);
        img_check = (ImageView) headView.findViewById(R.id.img_check);
        tv_header_hint = (TextView) headView.findViewById(R.id.tv_header_hint);
        rl_no_pac = (RelativeLayout) headView.findViewById(R.id.rl_no_pac);
        // The header radio is on when no package is chosen.
        if (selectionPostion == -1) {
            img_check.setImageResource(R.drawable.radiobtn_common_selected);
        } else {
            img_check.setImageResource(R.drawable.radiobtn_common_rest);
        }
        redListAdapter = new RedListAdapter();
        if (!TextUtils.isEmpty(headerMsg)) {
            tv_header_hint.setText(headerMsg);
            tv_header_hint.setVisibility(View.VISIBLE);
        } else {
            tv_header_hint.setVisibility(View.GONE);
        }
        if (isShowHeader) {
            headView.setVisibility(View.VISIBLE);
            // The header is added as not selectable, so taps on it never reach onItemClick and
            // "none" is chosen through rl_no_pac instead. Without the header, getHeaderViewsCount
            // is 0 and list positions equal data indices.
            chosePullToRefreshListView.addHeaderView(headView, null, false);
        } else {
            headView.setVisibility(View.GONE);
        }
        rl_no_pac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionPostion = -1;
                redListAdapter.notifyDataSetChanged();
            }
        });


        chosePullToRefreshListView.setAdapter(redListAdapter);
        chosePullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The occupied check runs first, so an occupied package shows this message even
                // when other rules would also reject it.
                if (redpackageIsOccupied((RedPackage) chosePullToRefreshListView.getItemAtPosition(position))) {
                    UiKit.showToast("这个红包已经被另一张门票占用了", mActivity);
                } else {
                    // With the header shown, tapping list position 3 stores data index 2.
                    if (RedPackageCanUsed(position)) {
                        // list positions include the header views
                        selectionPostion = position - chosePullToRefreshListView.getHeaderViewsCount();
                    } else {
                        // When only the unit-price rule rejects the package, getToastMsg returns
                        // "" and nothing is shown: price 100, unitPrice 50, amount 50,
                        // lowestConsume 0 makes RedPackageCanUsed false with no toast and the
                        // selection unchanged.
                        String toastMsg = getToastMsg(position);
                        if (!TextUtils.isEmpty(toastMsg)) {
                            UiKit.showToast(getToastMsg(position), getApplicationContext());
                        }
                    }
                    // Redraws every row so the radios follow selectionPostion; it runs even when
                    // the selection did not change.
                    redListAdapter.notifyDataSetChanged();
                }
            }
        });

        redListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns "" when the item has no minimum spend or the order already meets it; callers then
     * show no toast.
     */
    private String getToastMsg(int position) {
        RedPackage item = (RedPackage) chosePullToRefreshListView.getItemAtPosition(position);
        // getItemAtPosition already allows for header views, so position stays the raw list
        // position. With lowestConsume 50 and price 30 the message names 50; with lowestConsume 0
        // the rule does not apply.
        if (item != null && item.lowestConsume > 0 && price < item.lowestConsume) {
            return "订单金额满" + "¥" + item.lowestConsume + "才可用该红包";
        } else {
            return "";
        }
    }

    private void initActionBar(String titie) {
        actionBarView = new TCActionbarSelectedView(this);
        TCActionBarInfo actionBarInfo = new TCActionBarInfo();
        actionBarView.setActionbarTitle(titie);
        actionBarInfo.setTitle("确定");

        actionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                if (needShowVerify && selectionPostion != -1) {//不使用红包的时候不需要验证！！
                    goVerifyInfo();
                } else {
                    submitRedPacInfo();
                }
            }
        });
        actionBarView.setSingleActionbarItem(actionBarInfo);
    }

    private void goVerifyInfo() {//弹出红包验证，结果在验证回调中处理
        // The dialog is built once from the extras read in initBundle and reused on later taps, so
        // its callback is attached only once.
        if (verifyDialog == null) {
            verifyDialog = new RedPacVerifyDialog(mActivity, dialogTitle, dialogHint, codeLength, codeTime);
            verifyDialog.setVerifyCallback(new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    // Only a non-null response leads on to returning the result; a null response
                    // leaves the screen open.
                    if (jsonResponse != null) {
                        UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
                        submitRedPacWhenPassedVerify();
                    }
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    super.onError(err, requestInfo);
                    if (err != null) {
                        // After the default handling, the error's own description is shown to the
                        // user.
                        UiKit.showToast(err.getDesc(), mActivity);
                    }
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    super.onBizError(jsonResponse, requestInfo);
                    if (jsonResponse != null) {
                        UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
                    }
                }
            });
        }
        verifyDialog.show();
    }

    private void submitRedPacInfo() {
        Intent intent = new Intent();
        RedPackage repacInfo;
        // With no selection, the placeholder package with amount 0 is returned, so the
        // "redpackage" extra is set in both cases.
        if (selectionPostion == -1) {
            repacInfo = emptyRedPackage;
        } else {
            repacInfo = redEnvelopeList.get(selectionPostion);
        }
        intent.putExtra("redpackage", repacInfo);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private void submitRedPacWhenPassedVerify() {
        Intent intent = new Intent();
        RedPackage repacInfo;
        if (selectionPostion == -1) {
            repacInfo = emptyRedPackage;
        } else {
            repacInfo = redEnvelopeList.get(selectionPostion);
        }
        intent.putExtra("redpackage", repacInfo);
        // This string flag "1" is the only difference from submitRedPacInfo.
        intent.putExtra("hasPassedVerify", "1");
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private class RedListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null or empty list gives 0 rows, leaving only the header, if shown.
            return (redEnvelopeList != null && redEnvelopeList.size() > 0) ? redEnvelopeList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return redEnvelopeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = layoutInflater.inflate(R.layout.redpackage_chose_enevlope_item, null);
                viewHodler.tv_face_price = (TextView) convertView.findViewById(R.id.tv_face_price);
                viewHodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHodler.tv_use_code = (TextView) convertView.findViewById(R.id.tv_use_code);
                viewHodler.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
                viewHodler.img_check = (ImageView) convertView.findViewById(R.id.img_check);
                viewHodler.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            // This sets the header's radio (the activity field img_check, not the row's) on each
            // row bind, so it follows selectionPostion after every notifyDataSetChanged.
            if (selectionPostion == -1) {
                img_check.setImageResource(R.drawable.radiobtn_common_selected);
            } else {
                img_check.setImageResource(R.drawable.radiobtn_common_rest);
            }
            // Here position is a data index on the same scale as selectionPostion, so no header
            // offset is needed.
            if (selectionPostion == position) {
                viewHodler.img_check.setImageResource(R.drawable.radiobtn_common_selected);
            } else {
                viewHodler.img_check.setImageResource(R.drawable.radiobtn_common_rest);
            }
            if (position == getCount() - 1) {//最后一条不需要横线
                viewHodler.tv_line.setVisibility(View.GONE);
            } else {
                viewHodler.tv_line.setVisibility(View.VISIBLE);
            }
            RedPackage item = redEnvelopeList.get(position);
            // Usability only changes colours and background here; whether a tap selects the row is
            // decided in onItemClick.
            if (isRedPackageUseful(item)) {
                viewHodler.rl_content.setBackgroundResource(R.drawable.selector_cell_white);
                viewHodler.tv_face_price.setTextColor(getResources().getColor(R.color.main_primary));
            } else {
                viewHodler.tv_face_price.setTextColor(getResources().getColor(R.color.main_hint));
                viewHodler.rl_content.setBackgroundColor(getResources().getColor(R.color.white));
            }

            viewHodler.tv_face_price.setText(item.amountDesc);
            viewHodler.tv_time.setText(item.useDate);
            viewHodler.tv_use_code.setText(item.lowestConsumeDesc);
            return convertView;
        }

        class ViewHodler {
            TextView tv_face_price;
            TextView tv_time;
            TextView tv_use_code;
            TextView tv_line;
            ImageView img_check;
            RelativeLayout rl_content;
        }
    }

    /**
     * postion is a ListView position, so subtracting the header count gives the data index.
     * Occupancy is not checked here because onItemClick does that first. Example: price 80 with
     * lowestConsume 100 gives false; unitPrice 0 skips the second rule.
     */
    public boolean RedPackageCanUsed(int postion) {//判断红包是否可用
        int index = postion - chosePullToRefreshListView.getHeaderViewsCount();
        if (price < redEnvelopeList.get(index).lowestConsume) {
            return false;
        }
        if (unitPrice != 0 && unitPrice <= redEnvelopeList.get(index).amount) {//产品单价不为零，红包面值要小于产品单价才可以使用
            return false;
        }
        return true;
    }

    /**
     * Applies the same two price rules as RedPackageCanUsed but to the package itself, and also
     * gives false for null or occupied packages. With unitPrice 30 and amount 30, 30 > 30 fails,
     * so the row is drawn greyed out.
     */
    private boolean isRedPackageUseful(RedPackage redPackage) {//判断红包是否可用
        boolean hasCanUse = false;

        if (redPackage == null) {
            return false;
        }

        if (unitPrice != 0) {// 产品单价不为零，红包面值要小于产品单价才可以使用
            hasCanUse = price >= redPackage.lowestConsume && unitPrice > redPackage.amount;
            hasCanUse = hasCanUse && !redpackageIsOccupied(redPackage);
            return hasCanUse;
        } else {
            hasCanUse = price >= redPackage.lowestConsume;
            hasCanUse = hasCanUse && !redpackageIsOccupied(redPackage);
            return hasCanUse;
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates; setResult is never called on this path, so the caller gets the cancelled
        // result.
        super.onBackPressed();
    }

    public boolean redpackageIsOccupied(RedPackage pac) {
        // contains matches through RedPackage's equals, so what counts as the same package follows
        // that class.
        return occupiedList != null && occupiedList.contains(pac);
    }
}
