/*
 * Month-and-year picker dialog: a header shows a year, twelve month cells let the user pick one,
 * and left/right arrows move the year by changing reqData's offset from its base calendar.
 * onCreate binds the views, then initFromBundle fixes the base calendar and current month, colours
 * the cells and preselects one. onClick routes arrow, cell and OK taps. While the offset is zero,
 * setSelect refuses months that are already past. OK reports the base year plus the offset and the
 * chosen cell's tag to the listener, then cancels the dialog.
 */
package com.qualerel.lib.serv.module.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.payment.entity.CalendarForYXQReqData;
import com.qualerel.lib.serv.ui.dialog.YXQDialogListener;
import com.qualerel.lib.serv.utils.UiKit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 信用卡使用有效期日期选择弹窗
 */
public class CreditCardCalendarSelectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflate;
    private TextView currentMonthTextView;
    private ImageButton imgbtn_left, imgbtn_right;
    public static int day = 0;
    private TextView btn_ok;
    /**
     * Holds the base calendar (curCal), the year offset (iOffset) and its upper bound (iMaxSel);
     * the dialog reads and updates these while the user navigates.
     */
    public CalendarForYXQReqData reqData = new CalendarForYXQReqData();
    private android.content.res.Resources mResources;
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年");
    private TextView tv_month1, tv_month2, tv_month3, tv_month4, tv_month5, tv_month6, tv_month7, tv_month8, tv_month9, tv_month10, tv_month11, tv_month12;
    /**
     * Month cells in layout order, filled by initUI; values of Calendar.MONTH, which are
     * zero-based, are used directly as indexes, so the order of the adds matters.
     */
    private ArrayList<TextView> ltTv = new ArrayList<TextView>();
    /**
     * Currently highlighted cell; OK reads its tag, and setLv clicks it again to reapply the
     * highlight.
     */
    private TextView curTView;
    private Activity activity;
    /**
     * Zero-based month of the base calendar, set once in initFromBundle; at offset zero, cells
     * before it are greyed and cells whose tag is at most this value are refused.
     */
    private int inVisMonth = -1;
    private YXQDialogListener listener;

    public CreditCardCalendarSelectDialog(Context context) {
        super(context, R.style.MessageBox);
        mContext = context;
        mResources = mContext.getResources();
    }

    /**
     * Keeps a reference to the caller's reqData object, so the offset and base calendar written
     * during navigation are visible to the caller afterwards; listener and activity are assigned
     * only here, and OK and the expired-month toast use them.
     */
    public CreditCardCalendarSelectDialog(Activity activity, YXQDialogListener listener, CalendarForYXQReqData data) {
        this(activity);
        mContext = activity;
        mResources = mContext.getResources();
        this.activity = activity;
        this.listener = listener;
        this.reqData = data;
    }

    /**
     * Window animation, centre gravity and a transparent background are applied before show();
     * tapping outside cancels the dialog without calling the listener.
     */
    public void showdialog() {
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }


    /**
     * setContentView must precede the findViewById calls in initUI, and initUI must fill ltTv
     * before initFromBundle indexes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_choose_creditcard_calender);
        inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initUI();
        initFromBundle();
    }


    private void initUI() {
        currentMonthTextView = (TextView) findViewById(R.id.current_month_textview);
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        imgbtn_left.setOnClickListener(this);
        imgbtn_right.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        tv_month1 = (TextView) findViewById(R.id.tv_month1);
        tv_month2 = (TextView) findViewById(R.id.tv_month2);
        tv_month3 = (TextView) findViewById(R.id.tv_month3);
        tv_month4 = (TextView) findViewById(R.id.tv_month4);
        tv_month5 = (TextView) findViewById(R.id.tv_month5);
        tv_month6 = (TextView) findViewById(R.id.tv_month6);
        tv_month7 = (TextView) findViewById(R.id.tv_month7);
        tv_month8 = (TextView) findViewById(R.id.tv_month8);
        tv_month9 = (TextView) findViewById(R.id.tv_month9);
        tv_month10 = (TextView) findViewById(R.id.tv_month10);
        tv_month11 = (TextView) findViewById(R.id.tv_month11);
        tv_month12 = (TextView) findViewById(R.id.tv_month12);

        tv_month1.setOnClickListener(this);
        tv_month2.setOnClickListener(this);
        tv_month3.setOnClickListener(this);
        tv_month4.setOnClickListener(this);
        tv_month5.setOnClickListener(this);
        tv_month6.setOnClickListener(this);
        tv_month7.setOnClickListener(this);
        tv_month8.setOnClickListener(this);
        tv_month9.setOnClickListener(this);
        tv_month10.setOnClickListener(this);
        tv_month11.setOnClickListener(this);
        tv_month12.setOnClickListener(this);

        ltTv.add(tv_month1);
        ltTv.add(tv_month2);
        ltTv.add(tv_month3);
        ltTv.add(tv_month4);
        ltTv.add(tv_month5);
        ltTv.add(tv_month6);
        ltTv.add(tv_month7);
        ltTv.add(tv_month8);
        ltTv.add(tv_month9);
        ltTv.add(tv_month10);
        ltTv.add(tv_month11);
        ltTv.add(tv_month12);
    }

    private void initFromBundle() {
        // 获取当前月
        Calendar calendar = null;
        // With no base calendar, the one from DateGetter is stored back in reqData so that later
        // setTitle and OK calls can clone it.
        if (reqData.getCurCal() == null) {
            calendar = DateGetter.getInstance().calendar();
            reqData.setCurCal(calendar);
        } else {
            calendar = (Calendar) reqData.getCurCal().clone();
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        }
        // Example: a base calendar in May gives 4, so ltTv.get(4), the cell tv_month5, becomes the
        // default selection.
        inVisMonth = calendar.get(Calendar.MONTH);
        curTView = ltTv.get(inVisMonth);
        currentMonthTextView.setText(sdfDate.format(calendar.getTime()));
        setTitle();
        setLv();
        // Initial arrow icons: offset 0 gets the plain left arrow, and an offset equal to iMaxSel
        // gets the plain right arrow; because of the else-if, only the left arrow changes when
        // both hold.
        int ioffset = reqData.getiOffset();
        if (ioffset == 0) {
            imgbtn_left.setImageResource(R.drawable.arrow_list_common_left);
        } else if (ioffset == reqData.getiMaxSel()) {
            imgbtn_right.setImageResource(R.drawable.arrow_list_common_right);
        }
        curTView.performClick();
    }

    @Override
    public void onClick(View v) {
        // The left arrow does nothing at offset 0. Stepping from 1 to 0 switches it to the plain
        // icon, and any other step keeps it green; the right arrow turns green because there is
        // room to move forward again.
        if (v == imgbtn_left) {
            int ioffset = reqData.getiOffset();
            if (ioffset != 0) {
                if (ioffset == 1) {
                    imgbtn_left.setImageResource(R.drawable.arrow_list_common_left);
                } else {
                    imgbtn_left.setImageResource(R.drawable.arrow_list_green_common_left);
                }
                if (ioffset <= reqData.getiMaxSel()) {
                    imgbtn_right.setImageResource(R.drawable.arrow_list_green_common_right);
                }
                reqData.setiOffset( --ioffset);
                setTitle();
                setLv();
            }
        } else if (v == imgbtn_right) {
            int ioffset = reqData.getiOffset();
            // An iMaxSel of 0 removes the upper limit here. Example: with iMaxSel 3, a press at
            // offset 2 greys the right arrow and moves to offset 3, and the next press only shows
            // the last-year toast.
            if (reqData.getiMaxSel() != 0 && ioffset == reqData.getiMaxSel()) {
                UiKit.showToast("已经是最后一年！",mContext);
            } else {
                if (reqData.getiMaxSel() != 0 && ioffset == reqData.getiMaxSel() - 1) {
                    imgbtn_right.setImageResource(R.drawable.arrow_list_common_right);
                } else {
                    imgbtn_right.setImageResource(R.drawable.arrow_list_green_common_right);
                }
                if (ioffset >= 0) {
                    imgbtn_left.setImageResource(R.drawable.arrow_list_green_common_left);
                }
                reqData.setiOffset( ++ioffset);
                setTitle();
                setLv();
            }
        } else if (v == btn_ok) {
            // The clone leaves curCal unchanged. With base year Y and offset 2, the listener
            // receives "Y+2" as a string, along with the selected cell's tag passed through as the
            // month.
            Calendar tmp = (Calendar) reqData.getCurCal().clone();
            int iyear = tmp.get(Calendar.YEAR) + reqData.getiOffset();
            String month = (String) curTView.getTag();
            listener.refreshUI(iyear + "", month);
            CreditCardCalendarSelectDialog.this.cancel();
        } else {
            setSelect(v);
        }
    }

    /**
     * A cell is checked only in the base year: its tag is parsed with Integer.valueOf, so a
     * non-numeric tag throws NumberFormatException. A tag of at most inVisMonth shows a toast and
     * keeps the old selection.
     */
    private void setSelect(View v) {
        if (reqData.getiOffset() == 0) {
            String tag = (String) v.getTag();
            int iTag = Integer.valueOf(tag);
            if (iTag <= inVisMonth) {
                UiKit.showToast("该时间已无效！", activity);
                return;
            }
        }
        if (curTView != null && curTView != v) {
            setBgAndTextUnSel(curTView);
        }
        setBgAndTextSel(v);
        curTView = (TextView) v;
    }

    private void setBgAndTextSel(View v) {
        v.setBackgroundResource(R.drawable.calendar_item_sel_bg);
        ((TextView) v).setTextColor(mResources.getColor(R.color.main_white));
    }

    private void setBgAndTextUnSel(View v) {
        v.setBackgroundResource(R.color.main_white);
        ((TextView) v).setTextColor(mResources.getColor(R.color.main_secondary));
    }

    /**
     * The offset is added to the base year on every call rather than accumulated, so the header
     * always equals the base year plus the current offset.
     */
    private void setTitle() {
        Calendar tmp = (Calendar) reqData.getCurCal().clone();
        tmp.set(Calendar.YEAR, tmp.get(Calendar.YEAR) + reqData.getiOffset());
        currentMonthTextView.setText(sdfDate.format(tmp.getTime()));
    }

    /**
     * When the view returns to offset 0 with a selection at or before the current month, the
     * selection moves to the cell at inVisMonth. All cells are then recoloured, and clicking
     * curTView reapplies its highlight through setSelect.
     */
    private void setLv() {
        if (reqData.getiOffset() == 0) {
            String tag = (String) curTView.getTag();
            int iTag = Integer.valueOf(tag);
            if (iTag < inVisMonth + 1) {
                TextView tmpTv = ltTv.get(inVisMonth);
                curTView = tmpTv;
            }
        }
        // At offset 0, cells before inVisMonth get the disabled text colour and all cells get a
        // white background; in other years only the text colour is reset.
        for (int i = 0; i < ltTv.size(); i++) {
            TextView tmp = ltTv.get(i);
            if (reqData.getiOffset() == 0) {
                if (i < inVisMonth) {
                    tmp.setBackgroundColor(mResources.getColor(R.color.main_white));
                    tmp.setTextColor(mResources.getColor(R.color.main_disable));
                } else {
                    tmp.setBackgroundColor(mResources.getColor(R.color.main_white));
                    tmp.setTextColor(mResources.getColor(R.color.main_secondary));
                }
            } else {
                tmp.setTextColor(mResources.getColor(R.color.main_secondary));
            }
        }
        curTView.performClick();
    }
}
