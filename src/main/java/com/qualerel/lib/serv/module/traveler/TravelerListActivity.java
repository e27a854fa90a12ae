/*
 * Shows the user's saved travelers, lets them pick some, and returns the picks to the calling
 * activity as a "selectTravelers" extra. A TravelerConfig, read from saved state or from the
 * launching intent, decides the data source, titles, tips, selection limits and which checks run.
 * The adapter holds the current selection. The selection listener, the tips view and the action
 * bar confirm button are all kept in step with the adapter's selected count. Adding or editing a
 * traveler opens an editor activity for a result, and a successful return reloads the list. On
 * back, the selection passed in can be rebuilt against the freshly loaded travelers and set as the
 * result.
 */
package com.qualerel.lib.serv.module.traveler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.lib.serv.module.traveler.datasource.local.TravelerLocalDataSource;
import com.qualerel.lib.serv.module.traveler.datasource.remote.TravelerRemoteDataSource;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectInfo;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.utils.TravelerInfoChecker;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.lib.serv.module.traveler.view.SelectableSingleInfoView;
import com.qualerel.lib.serv.module.traveler.view.TravelerListHeaderView;
import com.qualerel.lib.serv.module.traveler.view.TravelerListItemView;
import com.qualerel.lib.serv.module.traveler.view.TravelerListTipsView;
import com.qualerel.lib.serv.module.traveler.view.adapter.TravelerListAdapter;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each override fills a hook of the base list activity, and most hooks guard against a null config
 * because any of them may be the first to touch mConfig.
 */
public class TravelerListActivity extends BaseTravelerListActivity {
    /**
     * onActivityResult reloads the list only for this request code with RESULT_OK, so the add and
     * edit paths must both use it.
     */
    protected static final int EDITOR_REQ_CODE = 100;
    protected TravelerConfig mConfig;
    /**
     * Selection handed in by the caller or restored from saved state. It seeds the adapter unless
     * direct-return mode is on, and syncDataOnBack uses it as the reference list.
     */
    protected ArrayList<SelectTraveler> mSelectTravelersFromBundle;
    protected TravelerListAdapter mListAdapter;
    protected TravelerListTipsView mTipView;
    /**
     * Built lazily on the first long press and then reused; its listener is replaced for each
     * traveler.
     */
    protected CommonShowInfoDialog mRemoveTravelerDialog;

    @Override
    protected void loadSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved config replaces the current one only when present, but the selection list
            // below is overwritten even when it is null.
            TravelerConfig c = (TravelerConfig) savedInstanceState.getSerializable("travelerConfig");
            if (c != null) {
                mConfig = c;
            }
            mSelectTravelersFromBundle = (ArrayList<SelectTraveler>) savedInstanceState.getSerializable("listSelectTravelers");
        }
    }

    @Override
    protected void initFromIntent(Intent intent) {
        if (mConfig == null) {
            // A default config exists before the intent is read, so every later hook sees a usable
            // config even without extras.
            mConfig = new TravelerConfig();
        }
        if (intent != null) {
            Bundle b = intent.getExtras();
            // Extras carrying "urlBridgeFlag" are ignored entirely, keeping the restored or
            // default config and selection.
            if (b != null && !b.containsKey("urlBridgeFlag")) {
                Serializable t = b.getSerializable("travelerConfig");
                // Any value that is missing or not a TravelerConfig leaves the current config in
                // place.
                mConfig = (t != null && t instanceof TravelerConfig) ? (TravelerConfig) t : mConfig;
                mSelectTravelersFromBundle = (ArrayList<SelectTraveler>) b.getSerializable("listSelectTravelers");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("travelerConfig", mConfig);
        if (mListAdapter != null) {
            // Saves the adapter's live selection, not the original bundle list, so after
            // recreation loadSaveInstanceState brings back what the user had ticked.
            outState.putSerializable("listSelectTravelers", mListAdapter.getSelectTravelers());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected ITravelerDataSource initDataSource() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        // Type 2 uses the shared local singleton and type 1 a new remote source. Any other value
        // picks by login state: for example, type 0 while logged in gives the remote source.
        if (mConfig.dataSourceType == 2) {
            return TravelerLocalDataSource.getInstance();
        } else if (mConfig.dataSourceType == 1) {
            return new TravelerRemoteDataSource(this);
        }
        return MemoryCache.Instance.isLogin() ? new TravelerRemoteDataSource(this) : TravelerLocalDataSource.getInstance();
    }

    @Override
    protected void customActionBar() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        mActionBar.setActionbarTitle(mConfig.pageTitle);
        if (!mConfig.needShowActionBarButton()) {
            setActionBarButtonVisibility(View.GONE);
        } else {
            setActionBarButtonTitle(mConfig.confirmButtonTitle);
            setActionBarButtonVisibility(View.VISIBLE);
            // The confirm button starts disabled; ensureActionBarButtonStatus enables it once the
            // selected count falls inside the allowed range.
            setActionBarButtonEnabled(false);
        }
    }

    @Override
    protected void onActionBarButtonClicked() {
        submit();
    }

    @Override
    protected View createTipsView() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        if (mConfig.isSelectable && mConfig.isShowTips) {
            // tipsMode 1 shows the maximum count and every other mode shows the minimum; for
            // example, tipsMode 1 with maxSelectCount 9 passes 9.
            int count = (mConfig.tipsMode == 1) ? mConfig.maxSelectCount : mConfig.minSelectCount;
            mTipView = new TravelerListTipsView(this, mConfig.travelerTypeName, count, mConfig.tipsMode, mConfig.htmlTips);
            return mTipView;
        } else {
            // With no tips view, mTipView stays null, and every later selected-count update is
            // skipped.
            return null;
        }
    }

    @Override
    protected View initHeaderView() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        TravelerListHeaderView v = new TravelerListHeaderView(this);
        v.setTitle(mConfig.addTravelerButtonTitle);
        // mTipView is non-null only after createTipsView has built one, so the header's top
        // divider is hidden only when a tips view exists.
        if (mConfig.isShowTips && mTipView != null) {
            v.setTopDividerVisibility(View.GONE);
        }
        v.setOnClickListener(createHeaderViewOnClickListener());
        return v;
    }

    @Override
    protected void initEmptyTips() {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        // The empty message embeds the configured traveler type name; the tip text comes straight
        // from the config.
        mEmptyMessage = "没有" + mConfig.travelerTypeName + "信息";
        mEmptyTips = mConfig.travelerEmptyTip;
    }

    @Override
    protected BaseAdapter createListAdapter() {
        mListAdapter = new TravelerListAdapter(this, mConfig);
        // In direct-return mode the incoming selection is not applied, so the list starts with
        // nothing ticked.
        if (!mConfig.needDirectReturn()) {
            mListAdapter.setSelectTravelers(mSelectTravelersFromBundle);
        }
        mListAdapter.setInfoChecker(createTravelerInfoChecker());
        mListAdapter.setOnEditButtonClickListener(createOnEditButtonClickListener());
        if (mConfig.deleteEnabled) {
            // Long press, and with it deletion, is wired only when the config enables deleting.
            mListAdapter.setOnItemLongClickListener(createOnItemLongClickListener());
        }
        mListAdapter.setOnItemSelectedChangeListener(createOnSelectedChangeListener());
        return mListAdapter;
    }

    @Override
    protected void updateAdapterData(ArrayList<Traveler> travelers) {
        if (mListAdapter != null) {
            //设置数据后，同时更新SelectTraveler中的Traveler
            mListAdapter.updateTravelers(travelers);
            mListAdapter.notifyDataSetChanged();
            if (mTipView != null) {
                // The count is refreshed from the adapter after the update, because
                // updateTravelers may drop or refresh selected entries.
                mTipView.setSelectedCount(mListAdapter.getSelectTravelersCount());
            }
            //设置完数据后，确定下是否需要隐藏ActionBar上的确认按钮
            ensureActionBarButtonStatus();
        }
    }

    /**
     * 提交从列表选择的乘机人
     */
    protected void submit() {
        // Subclasses can override confirmSelectTravelers to veto the submit; by default it always
        // passes.
        if (confirmSelectTravelers()) {//对选择的乘机人进行确认
            submitSelectTravelers();
        }
    }

    /**
     * 对选择的乘机人进行最后检查
     * @return true 检查通过，退出activity，否则不通过
     */
    protected boolean confirmSelectTravelers() {
        return true;
    }

    /**
     * 以选择的结果返回呼叫本activity的activity
     */
    protected void submitSelectTravelers() {
        Intent intent = new Intent();
        // The result is the adapter's current selection, and the activity finishes right after
        // setting it.
        intent.putExtra("selectTravelers", mListAdapter.getSelectTravelers());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and other request codes leave the list as it is.
        if (requestCode == EDITOR_REQ_CODE && resultCode == Activity.RESULT_OK) {
            loadTravelers();
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is tracked even when syncDataOnBack then blocks leaving.
        trackEvent("cylk_back");
        if (syncDataOnBack()) {
            super.onBackPressed();
        }
    }

    /**
     * 从此页面退出时，同步最新的乘机人数据：
     * 若实际参与同步，在返回前，通过confirmOnBack可以作最后一次确认（例如弹框），如果确认通过才会同步数据，该函数会返回true
     * 若实际没有参与数据同步，应返回true。
     * @return true 允许退出；false 不能退出
     */
    protected boolean syncDataOnBack() {
        boolean canFinish = true;
        // Syncing runs only when enabled and when both the incoming selection and the loaded list
        // are non-empty. Otherwise this returns true without setting any result.
        if (mConfig.syncDataOnBackEnabled && mSelectTravelersFromBundle != null && !mSelectTravelersFromBundle.isEmpty() && mTravelers != null && !mTravelers.isEmpty()) {
            ArrayList<SelectTraveler> selectTravelers = new ArrayList<SelectTraveler>();
            for (SelectTraveler oldTraveler : mSelectTravelersFromBundle) {
                // Entries with no id or no valid selection info are dropped from the returned
                // list.
                if (oldTraveler == null || TextUtils.isEmpty(oldTraveler.getTravelerId()) || oldTraveler.selectInfo == null || !oldTraveler.selectInfo.isValid()) {
                    continue;
                }
                for (Traveler travelerInfo : mTravelers) {
                    // A traveler matches when its linkerId equals the selected id. Only the first
                    // match is used, because every path below ends with break.
                    if (travelerInfo == null || !oldTraveler.getTravelerId().equals(travelerInfo.linkerId)) {
                        continue;
                    }
                    SelectTraveler newTraveler = new SelectTraveler();
                    newTraveler.travelerInfo = travelerInfo;
                    newTraveler.selectInfo = new SelectInfo();
                    // A mobile-based selection is carried over only if the fresh record still has
                    // a mobile number; either way the search for this entry stops.
                    if (oldTraveler.selectInfo.isMobile) {
                        if (newTraveler.hasMobile()) {
                            newTraveler.selectInfo.isMobile = true;
                            selectTravelers.add(newTraveler);
                        }
                        break;
                    }
                    if (oldTraveler.selectInfo.identification != null) {
                        // A certificate-based selection is matched by certificate type in the
                        // fresh record's certList. For example, if the old pick used a type the
                        // fresh record no longer has, that traveler is left out of the result.
                        Identification identification = TravelerUtils.findIdentification(oldTraveler.selectInfo.identification.certType, travelerInfo.certList);
                        if (identification != null) {
                            newTraveler.selectInfo.identification = identification;
                            selectTravelers.add(newTraveler);
                        }
                    }
                    break;
                }
            }
            // If confirmOnBack returns false, no result is set and the activity stays open.
            if (confirmOnBack(selectTravelers)) {
                setDataOnBack(selectTravelers);
            } else {
                canFinish = false;
            }
        }
        return canFinish;
    }

    /**
     * 检测待返回的乘机人列表是否完整，完整则返回true，否则返回false。可用于弹框提醒。
     */
    protected boolean confirmOnBack(ArrayList<SelectTraveler> selectTravelers) {
        return true;
    }

    /**
     * 以选择的结果返回呼叫本activity的activity
     * @param selectTravelers 选择的乘机人列表
     */
    protected void setDataOnBack(ArrayList<SelectTraveler> selectTravelers) {
        Intent intent = new Intent();
        intent.putExtra("selectTravelers", selectTravelers);
        // Unlike submitSelectTravelers this does not finish; leaving is done by
        // super.onBackPressed once this returns true.
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 创建乘机人信息检查器
     */
    protected TravelerInfoChecker createTravelerInfoChecker() {
        TravelerInfoChecker infoChecker = new TravelerInfoChecker();
        // The checker is handed to the adapter, so needCheckMobile affects how each row is
        // validated.
        infoChecker.setNeedCheckMobile(mConfig.needCheckMobile);
        return infoChecker;
    }

    protected View.OnClickListener createHeaderViewOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add path sends only the config; the edit path also sends the traveler under
                // "editTraveler".
                startActivityForResult(createIntentForEditor(), EDITOR_REQ_CODE);
                trackEvent("cylk_add");
            }
        };
    }

    protected TravelerListAdapter.OnTravelerClickListener createOnEditButtonClickListener() {
        return new TravelerListAdapter.OnTravelerClickListener() {
            @Override
            public void onClick(SelectTraveler traveler) {
                Intent intent = createIntentForEditor();
                intent.putExtra("editTraveler", traveler.travelerInfo);
                startActivityForResult(intent, EDITOR_REQ_CODE);
                trackEvent("cylk_edit");
            }
        };
    }

    protected TravelerListAdapter.OnItemLongClickListener createOnItemLongClickListener() {
        return new TravelerListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(SelectTraveler traveler) {
                if (traveler != null) {
                    showRemoveTravelerDialog(traveler.travelerInfo);
                }
            }
        };
    }

    protected TravelerListItemView.OnSelectedChangeListener createOnSelectedChangeListener() {
        return new TravelerListItemView.OnSelectedChangeListener() {
            @Override
            public void onSelectedChanged(SelectableSingleInfoView view, boolean isSelected, SelectTraveler selectTraveler) {
                if (isSelected) {
                    // checkSelectInfo first adds the traveler to the adapter. On rejection the box
                    // is unticked and selectInfo is cleared, so the row no longer counts as
                    // selected.
                    if (!checkSelectInfo(selectTraveler)) {
                        view.setChecked(false);
                        if (selectTraveler.selectInfo != null) {
                            selectTraveler.selectInfo.isSelected = false;
                            selectTraveler.selectInfo = null;
                        }
                        return;
                    }
                    // 如果是单选模式，直接返回。
                    if (mConfig.needDirectReturn()) {
                        // In direct-return mode a successful pick submits at once, and submit
                        // finishes the activity.
                        submit();
                    }
                } else {
                    // 移除被取消选中的。
                    mListAdapter.removeSelectTraveler(selectTraveler);
                }
                // 修改已选个数的显示
                if (mTipView != null) {
                    // Runs after both selecting and deselecting, so the tip shows the adapter's
                    // count after the change.
                    mTipView.setSelectedCount(mListAdapter.getSelectTravelersCount());
                }
                // 修改标题栏中的确认按钮状态
                ensureActionBarButtonStatus();
            }
        };
    }

    protected Intent createIntentForEditor() {
        Intent intent = new Intent();
        intent.setClassName(this, mConfig.editActivityClassName);
        intent.putExtra("travelerConfig", mConfig);
        return intent;
    }

    /**
     * 把勾选中的旅客加入到选中列表中，再进一步检查
     * @return false:是不能被选中；true:可以被选中
     */
    protected boolean checkSelectInfo(SelectTraveler selectTraveler) {
        // A failed add is reported as hitting the maximum selection count.
        if (!mListAdapter.addSelectTraveler(selectTraveler)) {
            UiKit.showToast(formatExceedSelectCountToast(), this);
            return false;
        }
        if (!checkEnNameLength(selectTraveler.travelerInfo)) {
            return false;
        }
        return true;
    }

    /**
     * 检查英文名总长度
     * @param traveler 待检测的数据
     * @return true检测通过，false检测未通过
     */
    protected boolean checkEnNameLength(Traveler traveler) {
        if (mConfig.needCheckEnglishNameLength) {
            if (traveler == null) {
                return false;
            }
            // Null name parts count as zero. For example, family 10 plus first 15 gives 25, which
            // is rejected, while a total of exactly 24 passes.
            int length = (traveler.familyName == null ? 0 : traveler.familyName.length()) + (traveler.firstName == null ? 0 : traveler.firstName.length());
            if (length > 24) {
                UiKit.showToast("英文姓和名总长度不能超过24个字，请将英文名缩写", this);
                return false;
            }
        }
        return true;
    }

    protected void ensureActionBarButtonStatus() {
        if (!mConfig.needShowActionBarButton()) {
            setActionBarButtonVisibility(View.GONE);
        } else {
            int selectedCount = mListAdapter.getSelectTravelersCount();
            // Both bounds are inclusive. With min 1 and max 5, a count of 0 disables the button
            // and counts 1 to 5 enable it.
            if (selectedCount >= mConfig.minSelectCount && selectedCount <= mConfig.maxSelectCount) {
                setActionBarButtonEnabled(true);
            } else {
                setActionBarButtonEnabled(false);
            }
        }
    }

    protected String formatExceedSelectCountToast() {
        String preferredFormat;
        // The format takes the max count as %1$d and the type name as %2$s; a custom format may
        // leave either out, and the extra argument is then ignored.
        if (TextUtils.isEmpty(mConfig.exceedSelectCountToast)) {
            preferredFormat = "最多只能选择%1$d个%2$s";
        } else {
            preferredFormat = mConfig.exceedSelectCountToast;
        }
        String s = "";
        try {
            // For example, with the default format, maxSelectCount 3 and type name T, this yields
            // the default text with 3 and T filled in.
            s = String.format(preferredFormat, mConfig.maxSelectCount, mConfig.travelerTypeName);
        } catch (Exception e) {
            // Do nothing.
        }
        // If formatting threw or produced an empty string, the raw custom text is used, and if
        // that is empty too, a fixed generic message.
        if (TextUtils.isEmpty(s)) {
            s = mConfig.exceedSelectCountToast;
        }
        if (TextUtils.isEmpty(s)) {
            s = "所选人数已达到上限";
        }
        return s;
    }

    protected void showRemoveTravelerDialog(Traveler traveler) {
        if (mRemoveTravelerDialog == null) {
            String info = "确定要删除该" + mConfig.travelerTypeName + "?";
            // The question text is built once, with the type name from the config at first
            // creation.
            mRemoveTravelerDialog = new CommonShowInfoDialog(this, 0, info, "取消", "确认");
        }
        // Replacing the listener each time makes the confirm action delete the traveler that was
        // most recently long-pressed.
        mRemoveTravelerDialog.setListener(createRemoveTravelerDialogListener(traveler));
        // The dialog is not shown again while it is already showing or once the activity is
        // finishing.
        if (!mRemoveTravelerDialog.isShowing() && !isFinishing()) {
            mRemoveTravelerDialog.showdialog();
        }
    }

    protected CommonShowInfoDialogListener createRemoveTravelerDialogListener(final Traveler traveler) {
        return new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only "BTN_RIGHT" deletes; any other button value is tracked as a cancel.
                if (sType.equals("BTN_RIGHT")) {
                    removeTraveler(traveler);
                    trackEvent("cylk_delete_1");
                } else {
                    trackEvent("cylk_delete_0");
                }
            }
        };
    }

    private void trackEvent(String value) {
        // All events on this screen share one event id, and the value string tells them apart.
        Track.getInstance(this).sendCommonEvent(this, "a_1072", value);
    }

    @Override
    protected String defineProjectTag() {
        // May be called before the config has been read, so a default config supplies the tag.
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        return mConfig.projectTag;
    }
}
