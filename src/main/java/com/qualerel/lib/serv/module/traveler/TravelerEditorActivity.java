/*
 * Activity for adding or editing one traveler record. It reads a TravelerConfig and an optional
 * Traveler from the intent extras, picks a local or remote data source, and builds the field
 * editors through TravelerEditorBuilder. On submit it validates the editors, copies their values
 * into mTraveler, and then adds or updates the record. Dialogs confirm an ID-card mismatch,
 * leaving with unsaved edits and removal. EventBus events from the editors, along with every user
 * action, become tracking actions prefixed by add or edit mode. Most methods read mConfig, so it
 * must be set before them, and validation, saving, the back key and activity results all need
 * mEditorBuilder, which initEditorViews creates.
 */
package com.qualerel.lib.serv.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.lib.serv.module.traveler.datasource.local.TravelerLocalDataSource;
import com.qualerel.lib.serv.module.traveler.datasource.remote.TravelerRemoteDataSource;
import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerIdentificationEvent;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.qualerel.lib.serv.module.traveler.utils.TravelerEditorBuilder;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.lib.serv.module.traveler.view.editor.ITravelerEditor;
import com.qualerel.lib.serv.module.traveler.view.editor.ITravelerIdentificationEditor;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 编辑常旅界面
 */
public class TravelerEditorActivity extends BaseTravelerEditorActivity {
    /**
     * Defaults to a new TravelerConfig; it chooses the data source, title, delete button,
     * validation switches and the tracking project tag.
     */
    protected TravelerConfig  mConfig;
    /**
     * The entity being edited or, in add mode, a fresh Traveler; it is handed to the editor
     * builder and passed to add, update or remove.
     */
    protected Traveler        mTraveler;
    /**
     * True only when initFromIntent finds no usable "editTraveler" extra; it selects add versus
     * update and the "add_"/"edit_" tracking prefix.
     */
    protected boolean         mIsAddMode; // 是否添加界面
    /**
     * Each dialog is built once, on its first show, and reused on later calls.
     */
    protected CommonDialogFactory.CommonDialog mIdCardWarnDialog, mCancelConfirmDialog, mRemoveTravelerDialog;
    /**
     * Holds the editors, keyed by integer field id, that validation, saving, change detection and
     * activity results iterate over.
     */
    protected TravelerEditorBuilder mEditorBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the two onEventMainThread handlers receive editor events; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initFromIntent(Intent intent) {
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }

        if (intent != null) {
            // An empty Bundle stands in for missing extras, so both lookups return null and the
            // screen falls into add mode.
            Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            if (bundle != null) {
                Serializable configExtra = bundle.getSerializable("travelerConfig");
                // A missing or non-TravelerConfig extra keeps the current config, which is the
                // default created above when none was set.
                mConfig = (configExtra != null && configExtra instanceof TravelerConfig) ? (TravelerConfig) configExtra : mConfig;

                Serializable travelerExtra = bundle.getSerializable("editTraveler");
                // Any value that is not a Traveler is treated as absent.
                mTraveler = (travelerExtra != null && travelerExtra instanceof Traveler) ? (Traveler) travelerExtra : null;

                if (mTraveler == null) {// 添加模式
                    mIsAddMode = true;
                    mTraveler = new Traveler();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("travelerConfig", mConfig);
        outState.putSerializable("editTraveler", mTraveler);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void loadSaveInstanceState(Bundle savedInstanceState) {
        // Only non-null saved values replace the fields set from the intent.
        if (savedInstanceState != null) {
            TravelerConfig config = (TravelerConfig) savedInstanceState.getSerializable("travelerConfig");
            if (config != null) {
                mConfig = config;
            }

            Traveler traveler = (Traveler) savedInstanceState.getSerializable("editTraveler");
            if (traveler != null) {
                mTraveler = traveler;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ITravelerDataSource initDataSource() {
        // Type 2 gives the local source and type 1 the remote one; any other value chooses remote
        // when logged in and local otherwise.
        if (mConfig.dataSourceType == 2) {
            // 本地数据源
            return TravelerLocalDataSource.getInstance();
        } else if (mConfig.dataSourceType == 1) {
            // 远程数据源
            return new TravelerRemoteDataSource(this);
        } else {
            // 自动适配的数据源
            return MemoryCache.Instance.isLogin() ? new TravelerRemoteDataSource(this) : TravelerLocalDataSource.getInstance();
        }
    }

    @Override
    protected void customActionBar() {
        // Add mode hides the action bar button; edit mode shows it only when deletion is enabled,
        // and clicking it opens the remove dialog.
        if (mIsAddMode) {
            mActionBar.setActionbarTitle("添加" + mConfig.travelerTypeName);
            setActionBarButtonVisibility(View.GONE);
        } else {
            mActionBar.setActionbarTitle("编辑" + mConfig.travelerTypeName);
            setActionBarButtonVisibility(mConfig.deleteEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActionBarButtonClicked() {
        showRemoveTravelerDialog(mTraveler);
    }

    @Override
    protected void initEditorViews() {
        mEditorBuilder = createEditorBuilder();
        mEditorBuilder.build();

        mEditorBuilder.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** 返回编辑控件的默认布局.除非走自定义布局，一般不用重写该方法. **/
    protected TravelerEditorBuilder createEditorBuilder() {
        return new TravelerEditorBuilder(this).data(mTraveler).identificationTypes(mConfig.identificationTypes).viewContainer(mContainer)
                .checkMobile(mConfig.needCheckMobile).tipsAboveSubmitButton(mConfig.editorTipsAboveSubmitButton)
                .linkBellowSubmitButton(mConfig.editorLinkBellowSubmitButton).showContact(mConfig.isShowContact);
    }

    protected void submit() {
        // Nothing is copied or saved unless every check passes.
        boolean isValid = confirmTravelerInfo();
        if (isValid) {
            submitTravelerInfo();
        }
    }

    protected void submitTravelerInfo() {
        // Editor values must be copied into mTraveler first, so the entity passed on below carries
        // the edits.
        updateTravelerInfo();

        if (mIsAddMode) {
            addTraveler(mTraveler);
        } else {
            updateTraveler(mTraveler);
        }

        // Example: editing with two certificates and project tag "t" tracks "save_2_t", which
        // trackEvent turns into "cylk_edit_save_2_t"; a null certList counts as 0.
        trackEvent("save_" + (mTraveler.certList == null ? 0 : mTraveler.certList.size()) + "_" + mConfig.projectTag);
    }

    protected boolean confirmTravelerInfo() {
        LinkedHashMap<Integer, ITravelerEditor> editors = mEditorBuilder.getEditors();

        // 1.必填项已经填写完整
        for (ITravelerEditor editor : editors.values()) {
            // Editors are checked in insertion order, and the first invalid one stops validation.
            if (editor != null && !editor.isValid()) {
                return false;
            }
        }

        // 2.英文姓名总长度不能超过24个字母（按配置校验）, 性别、出生日期与身份证号需一致
        boolean result = (!mConfig.needCheckEnglishNameLength || checkEnNameLength(editors)) && checkGenderAndBirthday(editors);
        return result;
    }

    /** 英文名总长度验证 **/
    protected boolean checkEnNameLength(HashMap<Integer, ITravelerEditor> editors) {
        // Key 2 is the family-name editor and key 3 the first-name editor; a missing editor or
        // name adds 0. For example, 10 and 14 letters total 24 and pass, while 10 and 15 total 25
        // and are rejected.
        ITravelerEditor familyNameEditor = editors.get(2);
        ITravelerEditor firstNameEditor = editors.get(3);
        int nameLength = 0;
        if (familyNameEditor != null && familyNameEditor.getValue() != null && familyNameEditor.getValue().familyName != null) {
            nameLength += familyNameEditor.getValue().familyName.length();
        }
        if (firstNameEditor != null && firstNameEditor.getValue() != null && firstNameEditor.getValue().firstName != null) {
            nameLength += firstNameEditor.getValue().firstName.length();
        }

        if (nameLength > 24) {
            UiKit.showToast("英文姓和名总长度不能超过24个字，请将英文名缩写", this);
            return false;
        }

        return true;
    }

    /** 出生日期，性别验证 **/
    protected boolean checkGenderAndBirthday(HashMap<Integer, ITravelerEditor> editors) {
        // Key 7 is the identification editor; without one of the identification type there is
        // nothing to compare, so the check passes.
        ITravelerEditor identifierEditor = editors.get(7);
        if (identifierEditor == null || !(identifierEditor instanceof ITravelerIdentificationEditor)) {
            return true;
        }

        // 如果删除过身份证，则不再验证
        if (((ITravelerIdentificationEditor) identifierEditor).isIdentificationToDelete(IdentificationType.ID_CARD)) {
            identifierEditor.updateValue();
            return true;
        }

        boolean canToastMsg = true;// 是否可toast提示的形式告知校验结果
        String idCardNo = ((ITravelerIdentificationEditor) identifierEditor).getIDCardValue();
        // With no ID number typed, the ID-card certificate already stored on the traveler is used
        // instead. Mismatches then lead to the dialog rather than a rejecting toast, and with no
        // stored number either the check passes.
        if (TextUtils.isEmpty(idCardNo)) {
            Identification id = TravelerUtils.findIdentification(IdentificationType.ID_CARD.getType(), mTraveler.certList);
            if (id == null || TextUtils.isEmpty(id.certNo)) {
                return true;
            }
            idCardNo = id.certNo;
            canToastMsg = false;
        }

        // 性别验证
        boolean autoFixGender = false;
        // An empty result skips the gender comparison.
        String genderDesc = TravelerUtils.generateGenderFromIDCard(idCardNo);
        if (!TextUtils.isEmpty(genderDesc)) {
            ITravelerEditor genderEditor = editors.get(5);
            if (genderEditor != null) {
                // With a gender editor, a mismatch against a typed ID is rejected with a toast,
                // while a mismatch against the stored ID only marks gender for the dialog.
                if (!genderDesc.equals(genderEditor.getValue().sex)) {
                    if (canToastMsg) {
                        UiKit.showToast("身份证上的性别与您所填性别不一致", this);
                        return false;
                    } else {
                        autoFixGender = true;
                    }
                }
            } else {
                // Without a gender editor, only a typed ID is compared, against the traveler's
                // non-empty stored sex.
                if (canToastMsg
                        && !TextUtils.isEmpty(mTraveler.sex) && !genderDesc.equals(mTraveler.sex)) {
                    autoFixGender = true;
                }
            }
        }

        // 出生日期验证
        boolean autoFixBirthday = false;
        IDCardValidator validator = new IDCardValidator();
        // The birthday check repeats the gender logic with the key 6 editor and the traveler's
        // stored birthday.
        String birthdayDesc = validator.getBirthday(idCardNo);
        if (!TextUtils.isEmpty(birthdayDesc)) {
            ITravelerEditor birthdayEditor = editors.get(6);
            if (birthdayEditor != null) {
                if (!birthdayDesc.equals(birthdayEditor.getValue().birthday)) {
                    if (canToastMsg) {
                        UiKit.showToast("身份证上的出生日期与您所填出生日期不一致", this);
                        return false;
                    } else {
                        autoFixBirthday = true;
                    }
                }
            } else {
                if (canToastMsg
                        && !TextUtils.isEmpty(mTraveler.birthday) && !birthdayDesc.equals(mTraveler.birthday)) {
                    autoFixBirthday = true;
                }
            }
        }

        // The typed-ID message is formatted with the field list alone, the stored-ID message with
        // the ID number and then the field list.
        if (autoFixGender || autoFixBirthday) {
            String hintMsg;
            if (canToastMsg) {
                hintMsg = getString(R.string.traveler_editor_id_card_warn);
            } else {
                hintMsg = getString(R.string.traveler_editor_gender_birthday_warn);
            }
            if (autoFixGender && autoFixBirthday) {
                if (canToastMsg) {
                    hintMsg = String.format(hintMsg, "性别、出生日期");
                } else {
                    hintMsg = String.format(hintMsg, idCardNo, "性别、出生日期");
                }
            } else if (autoFixGender) {
                if (canToastMsg) {
                    hintMsg = String.format(hintMsg, "性别");
                } else {
                    hintMsg = String.format(hintMsg, idCardNo, "性别");
                }
            } else {
                if (canToastMsg) {
                    hintMsg = String.format(hintMsg, "出生日期");
                } else {
                    hintMsg = String.format(hintMsg, idCardNo, "出生日期");
                }
            }
            // Returns false, so saving happens only if the user confirms in the dialog.
            showIdCardWarnDialog(hintMsg);
            return false;
        }

        return true;
    }

    /** 展示证件号与性别、出生日期不符警告 **/
    protected void showIdCardWarnDialog(String msg) {
        if (mIdCardWarnDialog == null) {
            mIdCardWarnDialog = CommonDialogFactory.createDouble(this, msg, "否", "是",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent("remind_0");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming saves directly through submitTravelerInfo, without
                            // running validation again.
                            submitTravelerInfo();
                            trackEvent("remind_1");
                        }
                    });
        }

        // This avoids showing a dialog that is already visible, or showing one on an activity that
        // is finishing.
        if (!mIdCardWarnDialog.isShowing() && !isFinishing()) {
            mIdCardWarnDialog.show();
        }
    }

    /** 更新常旅信息到主实体 **/
    protected void updateTravelerInfo() {
        LinkedHashMap<Integer, ITravelerEditor> editors = mEditorBuilder.getEditors();
        for (ITravelerEditor editor : editors.values()) {
            if (editor != null) {
                // Every non-null editor writes its value; no validity check happens here.
                editor.updateValue();
            }
        }
    }

    /** check用户的修改是否已经发生改变了 **/
    protected boolean isTravelerChanged() {
        LinkedHashMap<Integer, ITravelerEditor> editors = mEditorBuilder.getEditors();
        for (ITravelerEditor editor : editors.values()) {
            // Any single changed editor counts as a change, which makes the back key ask for
            // confirmation.
            if (editor != null && editor.isChanged()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every editor receives the result, so whichever editor started the request can handle it.
        HashMap<Integer, ITravelerEditor> editors = mEditorBuilder.getEditors();
        for (ITravelerEditor editor : editors.values()) {
            if (editor != null) {
                editor.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isTravelerChanged()) {
            showCancelConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /** 展示取消编辑框 **/
    protected void showCancelConfirmDialog() {
        if (mCancelConfirmDialog == null) {
            // Confirming finishes the activity without saving the edits.
            mCancelConfirmDialog = CommonDialogFactory.createDouble(this, "尚未保存已编辑信息，确定现在返回吗？", "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent("back_qx");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            trackEvent("back_qd");
                        }
                    });
        }

        if (!mCancelConfirmDialog.isShowing() && !isFinishing()) {
            mCancelConfirmDialog.show();
        }
    }

    /** 展示删除常用联系人对话框 **/
    protected void showRemoveTravelerDialog(final Traveler traveler) {
        if (mRemoveTravelerDialog == null) {
            // The dialog keeps the traveler and message from its first creation; the action bar
            // button always passes mTraveler.
            String msg = "确定要删除该" + mConfig.travelerTypeName + "?";
            mRemoveTravelerDialog = CommonDialogFactory.createDouble(this, msg, "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent("delete_0");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal is delegated to removeTraveler with the traveler captured
                            // when the dialog was built.
                            removeTraveler(traveler);
                            trackEvent("delete_1");
                        }
                    });
        }

        if (!mRemoveTravelerDialog.isShowing() && !isFinishing()) {
            mRemoveTravelerDialog.show();
        }
    }

    public void onEventMainThread(TravelerNameMobileEvent event) {
        if (event != null) {
            // Types 1 to 4 map to tracking actions; any other type is ignored.
            switch (event.getEventType()) {
            case 1:
                trackEvent("name_c");
                break;
            case 2:
                trackEvent("name_e");
                break;
            case 3:
                trackEvent("contact");
                break;
            case 4:
                trackEvent("contact_success");
                break;
            }
        }
    }

    public void onEventMainThread(TravelerIdentificationEvent event) {
        if (event != null) {
            // Types 1 to 4 map to certificate add, delete, replace and expiry-date actions; any
            // other type is ignored.
            switch (event.getEventType()) {
            case 1:
                trackEvent("documents_add");
                break;
            case 2:
                trackEvent("documents_delete");
                break;
            case 3:
                trackEvent("documents_replace");
                break;
            case 4:
                trackEvent("documents_edate");
                break;
            }
        }
    }

    private void trackEvent(String actionEvent) {
        // Example: "delete_1" in edit mode becomes "cylk_edit_delete_1", which is sent under event
        // id "a_1072".
        String action = "cylk_" + (mIsAddMode ? "add_" : "edit_") + actionEvent;
        Track.getInstance(this).sendCommonEvent(this, "a_1072", action);
    }

    @Override
    protected String defineProjectTag() {
        // The project tag also ends every save tracking action.
        return mConfig.projectTag;
    }
}
