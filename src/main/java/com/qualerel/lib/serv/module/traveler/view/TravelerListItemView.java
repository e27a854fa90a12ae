/*
 * Shows one traveler in a list: Chinese name, upper-case English name, plain info rows and
 * selectable info rows (mobile or ID), with a divider between the two groups when both are
 * present. updateView rebuilds the info area from a SelectTraveler. Row views are taken from two
 * pools, so when the view is reused for another traveler no new rows are needed unless it has more
 * rows. Inside one item only one selectable row can be checked at a time. That choice is written
 * back into SelectTraveler.selectInfo and its SelectInfo.isSelected flags, then passed to
 * OnSelectedChangeListener.
 */
package com.qualerel.lib.serv.module.traveler.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectInfo;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 旅客相关信息摘要项视图。
 */
public class TravelerListItemView extends LinearLayout {

    /**
     * 选中状态改变监听器。
     */
    public interface OnSelectedChangeListener {

        /**
         * 当选中状态改变时，回调本方法。
         *
         * @param view           选中相应类型后的视图。
         * @param isSelected     是否选中。
         * @param selectTraveler 当前的旅客信息。
         */
        void onSelectedChanged(SelectableSingleInfoView view, boolean isSelected, SelectTraveler selectTraveler);
    }

    private TextView mTvName;
    private TextView mTvEnName;
    private ImageView mIvEditBt;
    private TextView mTvInfoTip;
    private RelativeLayout mContainer;
    private LinearLayout mInfoContainer;
    private OnSelectedChangeListener mOnSelectedChangeListener;

    /**
     * A default is set so updateView works even if setConfig was never called.
     */
    private TravelerConfig mConfig = new TravelerConfig();
    private SelectTraveler mSelectTraveler;
    private Traveler mTraveler;
    /**
     * Pools of row views kept across updateView calls. The index fields count how many of each
     * pool are used in the current rebuild, and create methods add to a pool only when its index
     * reaches the pool's size.
     */
    private ArrayList<SingleInfoView> mInfoViews = new ArrayList<SingleInfoView>();
    private ArrayList<SelectableSingleInfoView> mSelectableInfoViews = new ArrayList<SelectableSingleInfoView>();
    private int mInfoViewIndex;
    private int mSelectableInfoViewIndex;
    /**
     * The selectable row that is checked now, or null. This lets a new check clear the old one.
     */
    private SelectableSingleInfoView mSelectedView;

    public TravelerListItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.traveler_list_item, this);
        mTvName = (TextView) findViewById(R.id.tv_traveler_item_name);
        mTvEnName = (TextView) findViewById(R.id.tv_traveler_item_en_name);
        mIvEditBt = (ImageView) findViewById(R.id.iv_traveler_item_edit);
        mTvInfoTip = (TextView) findViewById(R.id.tv_traveler_item_tip);
        mContainer = (RelativeLayout) findViewById(R.id.rl_traveler_item_container);
        mInfoContainer = (LinearLayout) findViewById(R.id.ll_traveler_item_container);
    }

    /**
     * 设置编辑旅客信息按钮的点击事件监听器。
     */
    public void setOnEditButtonClickListener(View.OnClickListener l) {
        mIvEditBt.setOnClickListener(l);
        mTvInfoTip.setOnClickListener(l);
    }

    /**
     * 配置页面本身的界面样式。
     */
    public void setConfig(TravelerConfig config) {
        // A null config is ignored, and the layout is not changed.
        if (config != null) {
            mConfig = config;
            updateViewByConfig();
        }
    }

    /**
     * 根据配置更新视图。
     */
    private void updateViewByConfig() {

        // In selectable mode the name gets a left indent (34dp) and a wider box (134dp instead of
        // 115dp). This leaves space for the check boxes in the rows below.
        if (mConfig.isSelectable) {
            int padding = getResources().getDimensionPixelSize(R.dimen.traveler_34dp);
            mTvName.setPadding(padding, mTvName.getPaddingTop(), mTvName.getPaddingRight(), mTvName.getPaddingBottom());
            ViewGroup.LayoutParams params = mTvName.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.traveler_134dp);
            mTvName.setLayoutParams(params);

        } else {
            mTvName.setPadding(0, mTvName.getPaddingTop(), mTvName.getPaddingRight(), mTvName.getPaddingBottom());
            ViewGroup.LayoutParams params = mTvName.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.traveler_115dp);
            mTvName.setLayoutParams(params);
        }

        if (mConfig.isShowEnglishName) {
            mTvEnName.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the English name keeps its space when hidden.
            mTvEnName.setVisibility(INVISIBLE);
        }
    }

    /**
     * 更新视图。
     */
    public void updateView(SelectTraveler selectTraveler) {
        // Without traveler info, nothing changes, and the view keeps showing the previous
        // traveler.
        if (selectTraveler == null || selectTraveler.travelerInfo == null) {
            return;
        }

        mSelectTraveler = selectTraveler;
        mTraveler = selectTraveler.travelerInfo;

        if (TextUtils.isEmpty(mTraveler.chineseName)) {
            mTvName.setVisibility(GONE);
        } else {
            mTvName.setVisibility(VISIBLE);
            mTvName.setText(mTraveler.chineseName);
        }

        // Empty unless both parts are present (see combineEnglishName).
        mTvEnName.setText(combineEnglishName(mTraveler.familyName, mTraveler.firstName));

        updateInfo();
        // The tip shows only when the list allows selection but this traveler cannot be selected.
        // Taps on it go to the edit listener.
        mTvInfoTip.setVisibility(mConfig.isSelectable && !mSelectTraveler.isSelectable ? VISIBLE : GONE);
    }

    /**
     * 更新旅客信息摘要。
     */
    private void updateInfo() {
        // Clears the container and resets the pool indexes, so this rebuild reuses pooled views
        // from the start. mSelectedView is cleared too, because it may point at a row of the
        // previous traveler.
        mInfoContainer.removeAllViews();
        mInfoViewIndex = 0;
        mSelectableInfoViewIndex = 0;
        mSelectedView = null;

        // The order sets the layout: plain rows, then an optional divider, then selectable rows.
        updateNormalInfo();
        addDivider();
        updateSelectableInfo();
    }

    /**
     * 如果既有摘要信息，又有选择信息，则需要添加一个分割线。
     */
    private void addDivider() {
        // The divider is added only when both maps are non-empty. For example, a name-only row set
        // with a mobile row gets one. Either group alone gets none.
        if (!mSelectTraveler.getValidNormalInfo().isEmpty() && !mSelectTraveler.getValidSelectableInfo().isEmpty()) {
            TextView divider = new TextView(getContext());
            divider.setBackgroundColor(getResources().getColor(R.color.main_line));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.height = getResources().getDimensionPixelSize(R.dimen.traveler_divider);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.traveler_34dp);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.traveler_11dp);
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.traveler_5dp);
            mInfoContainer.addView(divider, params);
        }
    }

    /**
     * 更新普通信息摘要。
     */
    private void updateNormalInfo() {
        LinkedHashMap<String, String> normalInfo = mSelectTraveler.getValidNormalInfo();
        // LinkedHashMap keeps insertion order, so rows show in the order SelectTraveler built
        // them.
        for (String key : normalInfo.keySet()) {
            addInfoView(key, normalInfo.get(key));
        }
    }

    /**
     * 更新可选择信息的摘要。
     */
    private void updateSelectableInfo() {
        LinkedHashMap<String, SelectInfo> selectableInfo = mSelectTraveler.getValidSelectableInfo();
        for (String key : selectableInfo.keySet()) {
            addSelectableView(key, selectableInfo.get(key));
        }
    }

    /**
     * 获取旅客信息摘要项类型所对应的视图，缓存多余的视图。
     */
    private SingleInfoView createInfoView(String typeName, String typeText) {
        SingleInfoView infoView = null;
        // Reuses the pooled view at the current index, or makes a new one and keeps it for later
        // rebuilds.
        if (mInfoViewIndex >= mInfoViews.size()) {
            infoView = new SingleInfoView(getContext());
            mInfoViews.add(infoView);
        } else {
            infoView = mInfoViews.get(mInfoViewIndex);
        }
        mInfoViewIndex++;

        infoView.setLeftText(typeName);
        infoView.setRightText(typeText);
        return infoView;
    }

    /**
     * 获取旅客信息摘要项类型所对应的可选择视图，缓存多余的视图。
     *
     * @param typeName 类型的文字。
     */
    private SelectableSingleInfoView createSelectableInfoView(String typeName, String typeText) {
        SelectableSingleInfoView infoView = null;
        if (mSelectableInfoViewIndex >= mSelectableInfoViews.size()) {
            infoView = new SelectableSingleInfoView(getContext());
            mSelectableInfoViews.add(infoView);
        } else {
            infoView = mSelectableInfoViews.get(mSelectableInfoViewIndex);
        }
        mSelectableInfoViewIndex++;

        // A reused row may still be checked, or may hold a listener bound to the SelectInfo of a
        // former traveler. Both are reset here before the row is set up again.
        infoView.setChecked(false);
        infoView.setLeftText(typeName);
        infoView.setRightText(typeText);
        infoView.setOnCheckedChangeListener(null);
        return infoView;
    }

    /**
     * 添加摘要项类型。
     */
    private void addInfoView(String typeName, String typeText) {
        // Rows with empty label or value are skipped and take nothing from the pool.
        if (TextUtils.isEmpty(typeName) || TextUtils.isEmpty(typeText)) {
            return;
        }
        SingleInfoView infoView = createInfoView(typeName, typeText);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Selectable mode indents plain rows by 34dp with a 100dp label. Together these come to
        // the 134dp name column above. Otherwise there is no indent and the label is 115dp,
        // matching the name width.
        if (mConfig.isSelectable) {
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.traveler_34dp);
            infoView.setLeftTextWidth(getResources().getDimensionPixelSize(R.dimen.traveler_100dp));
        } else {
            params.leftMargin = 0;
            infoView.setLeftTextWidth(getResources().getDimensionPixelSize(R.dimen.traveler_115dp));
        }
        mInfoContainer.addView(infoView, params);
    }

    /**
     * 添加可选择的摘要项视图。
     *
     * @param typeName 摘要项的文字。
     */
    private void addSelectableView(String typeName, SelectInfo selectInfo) {

        // Invalid or missing entries are skipped before a pooled view is taken, so the pool index
        // only counts rows that are shown.
        if (TextUtils.isEmpty(typeName) || selectInfo == null || !selectInfo.isValid()) {
            return;
        }

        SelectableSingleInfoView infoView = null;
        // A mobile row shows the traveler's mobile number. Any other row shows the certificate
        // number from its identification.
        if (selectInfo.isMobile) {
            infoView = createSelectableInfoView(typeName, mTraveler.mobile);
        } else {
            infoView = createSelectableInfoView(typeName, selectInfo.identification.certNo);
        }

        // The listener is attached before setChecked(true). setChecked never fires the listener,
        // so restoring a preset selection does not change mSelectTraveler.selectInfo or notify the
        // outside listener.
        setInfoViewOnCheckedChangeListener(infoView, selectInfo);
        if (selectInfo.isSelected) {
            infoView.setChecked(true);
            mSelectedView = infoView;
        }
        mInfoContainer.addView(infoView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置摘要项视图的选中监听。
     */
    private void setInfoViewOnCheckedChangeListener(SelectableSingleInfoView infoView, final SelectInfo selectInfo) {
        if (infoView != null) {
            infoView.setOnCheckedChangeListener(new SelectableSingleInfoView.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SelectableSingleInfoView view, boolean checked) {
                    // Example: rows A (checked) and B. Tapping B clears A's box and A's
                    // isSelected, then makes B's SelectInfo the selection. Tapping B again
                    // unchecks it and sets selectInfo to null.
                    if (checked) {
                        if (mSelectedView != null && mSelectedView != view) {
                            // setChecked does not call A's listener, so its bookkeeping is done by
                            // the lines below through mSelectTraveler.selectInfo.
                            mSelectedView.setChecked(false);
                        }

                        if (mSelectTraveler.selectInfo != null) {
                            mSelectTraveler.selectInfo.isSelected = false;
                            mSelectTraveler.selectInfo = null;
                        }
                        mSelectedView = view;

                        selectInfo.isSelected = true;
                        mSelectTraveler.selectInfo = selectInfo;
                    } else {
                        // An uncheck changes the selection only for the row that was recorded as
                        // selected.
                        if (mSelectedView == view) {
                            mSelectedView = null;
                            selectInfo.isSelected = false;
                            mSelectTraveler.selectInfo = null;
                        }
                    }

                    // Called on both check and uncheck, after the selection state has been
                    // updated.
                    if (mOnSelectedChangeListener != null) {
                        mOnSelectedChangeListener.onSelectedChanged(view, checked, mSelectTraveler);
                    }
                }
            });
        }
    }

    /**
     * 将姓和名组成一个英文名。
     */
    private String combineEnglishName(String familyName, String firstName) {
        String englishName = "";
        // Example: "Zhang" and "San" give "ZHANG/SAN". If either is empty the result is "".
        if (!TextUtils.isEmpty(familyName) && !TextUtils.isEmpty(firstName)) {
            englishName = familyName + "/" + firstName;
            englishName = englishName.toUpperCase();
        }
        return englishName;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only the inner container gets the listener, so taps on the info rows are handled by
        // those rows.
        mContainer.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        mContainer.setOnLongClickListener(l);
    }

    /**
     * 设置选中状态改变事件的监听器。它在各可选择摘要视图的选中状态改变时被回调。
     */
    public void setOnSelectedChangeListener(OnSelectedChangeListener l) {
        mOnSelectedChangeListener = l;
    }
}
