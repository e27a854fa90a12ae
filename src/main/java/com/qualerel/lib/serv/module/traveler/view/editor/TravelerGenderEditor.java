/*
 * Edits a traveler's sex with a two-choice radio row, mapping button index 0 to "1" and index 1 to
 * "0". updateView picks the button from the stored value, or from a valid ID card number when that
 * value is empty. updateValue writes the choice back, and a gender derived from the ID card takes
 * precedence. setGender records the selection as the baseline that isChanged compares against.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;

public class TravelerGenderEditor extends SimpleRadioGroupEditor implements ITravelerGenderEditor {

    private Traveler mTraveler = new Traveler();
    private Traveler mTempTraveler;
    /**
     * The selection recorded by the last setGender call; -1 means nothing was selected then.
     */
    private int mOldSelectIndex;

    public TravelerGenderEditor(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        final int padding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(padding, 0, 0, 0);
        initEditor();
    }

    private void initEditor() {
        setLabel("性别");
        setRadioButton1("男");
        setRadioButton2("女");
    }

    /**
     * Returns an empty string when no button is checked.
     */
    @Override
    public String getGender() {
        int checkStatus = getSelectIndex();
        if (checkStatus == 0) {//男
            return "1";
        } else if (checkStatus == 1) {//女
            return "0";
        }
        return "";
    }

    /**
     * Values other than "0" and "1", such as "", leave the buttons untouched, but the current
     * selection is still recorded as the baseline.
     */
    @Override
    public void setGender(String gender) {
        if ("0".equals(gender)) {//女
            setChecked(1);
        } else if ("1".equals(gender)) {//男
            setChecked(0);
        }
        mOldSelectIndex = getSelectIndex();
    }

    @Override
    public void setTraveler(Traveler traveler) {
        if (traveler != null) {
            mTraveler = traveler;
        }
    }

    @Override
    public void updateView() {
        String gender = "";
        // The sex is derived from the ID card only when the number passes IDCardValidate;
        // otherwise an empty string reaches setGender and the selection stays unchanged.
        if (TextUtils.isEmpty(mTraveler.sex)) {
            Identification idCard = TravelerUtils.findIdentification(IdentificationType.ID_CARD.getType(), mTraveler.certList);
            if (idCard != null) {
                IDCardValidator validator = new IDCardValidator();
                if (validator.IDCardValidate(idCard.certNo)) {
                    gender = TravelerUtils.generateGenderFromIDCard(idCard.certNo);
                }
            }
        } else {
            gender = mTraveler.sex;
        }
        setGender(gender);
    }

    @Override
    public Traveler updateValue() {
        // When nothing is selected, sex keeps its earlier value.
        int checkStatus = getSelectIndex();
        if (checkStatus == 0) {//男
            mTraveler.sex = "1";
        } else if (checkStatus == 1) {//女
            mTraveler.sex = "0";
        }
        // Here the card is only required to have a non-empty number, and any non-empty derived
        // gender overrides the radio choice.
        Identification idCard = TravelerUtils.findIdentification(IdentificationType.ID_CARD.getType(), mTraveler.certList);
        if (idCard != null && !TextUtils.isEmpty(idCard.certNo)) {
            String _gender = TravelerUtils.generateGenderFromIDCard(idCard.certNo);
            if (!TextUtils.isEmpty(_gender)) {
                mTraveler.sex = _gender;
            }
        }
        return mTraveler;
    }

    @Override
    public Traveler getValue() {
        if (mTempTraveler == null) {
            mTempTraveler = new Traveler();
        }

        // When nothing is checked, the reused temp traveler keeps the sex from the previous call.
        int checkStatus = getSelectIndex();
        if (checkStatus == 0) {//男
            mTempTraveler.sex = "1";
        } else if (checkStatus == 1) {//女
            mTempTraveler.sex = "0";
        }
        return mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        // For example, a traveler loaded as "1" records baseline 0; tapping the second button
        // makes the index 1, so this returns true.
        return mOldSelectIndex != getSelectIndex();
    }

    @Override
    public boolean isValid() {
        if (getSelectIndex() == -1) {
            UiKit.showToast("请填写性别", getContext());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
