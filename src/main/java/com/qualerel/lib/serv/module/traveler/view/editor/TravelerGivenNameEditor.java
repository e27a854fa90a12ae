/*
 * Edits a traveler's English given name in a text row that shows letters in upper case. Typed text
 * is filtered by GivenNameKeyListener and limited to 25 characters. updateValue and getValue store
 * the trimmed text upper-cased, so the stored value is upper case even though the field may hold
 * lower case.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.utils.GivenNameKeyListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.input.AllCapTransformationMethod;

public class TravelerGivenNameEditor extends SimpleEditor implements ITravelerEditor {

    /**
     * The maximum number of characters, enforced by the length filter set in initEditor.
     */
    private static final int NAME_MAX_LENGTH = 25;
    private Traveler mTraveler = new Traveler();
    private Traveler mTempTraveler;

    public TravelerGivenNameEditor(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        final int padding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(padding, 0, padding, 0);

        initEditor();
    }

    private void initEditor() {
        setLabel("英文名");
        setInputHint("名（如“SAN”）");
        setIconVisibility(View.GONE);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        setInputKeyListener(new GivenNameKeyListener());
        setInputMaxLength(NAME_MAX_LENGTH);
        // This only changes how the text is shown, which is why updateValue and getValue still
        // call toUpperCase.
        setInputTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null traveler is ignored, so the last bound traveler, or the initial empty one, is
        // kept.
        if (traveler != null) {
            mTraveler = traveler;
        }
    }

    @Override
    public void updateView() {
        setContent(mTraveler.firstName);
    }

    @Override
    public Traveler updateValue() {
        // The stored value is trimmed and upper-cased, so " san " is saved as "SAN".
        mTraveler.firstName = getInputValue().toUpperCase();
        return mTraveler;
    }

    @Override
    public Traveler getValue() {
        if (mTempTraveler == null) {
            mTempTraveler = new Traveler();
        }
        mTempTraveler.firstName = getInputValue().toUpperCase();
        return mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        // The raw trimmed text is compared, not the upper-cased text, so "san" against a stored
        // "SAN" counts as changed; a null name with empty text does not.
        return (mTraveler.firstName != null || !TextUtils.isEmpty(getInputValue())) && !getInputValue().equals(mTraveler.firstName);
    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(getInputValue())) {
            UiKit.showToast("请填写英文名", getContext());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
