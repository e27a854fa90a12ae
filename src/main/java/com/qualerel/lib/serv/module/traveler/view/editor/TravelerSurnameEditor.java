/*
 * Edits a traveler's English surname in one SimpleEditor row bound to a Traveler's familyName.
 * Input is limited to 25 characters, uses a capitals keyboard and a CharacterListener key filter,
 * and is shown through AllCapTransformationMethod. The info icon lazily builds a full-screen
 * dialog with the English-name help text and posts an event. Loading and saving follow the same
 * setTraveler, updateView and updateValue steps as the other traveler editors, with getValue
 * filling a reused scratch Traveler.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.qualerel.lib.serv.module.traveler.view.TravelerInfoWindow;
import com.qualerel.lib.serv.ui.dialog.FullScreenCloseDialogFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.input.AllCapTransformationMethod;
import com.qualerel.lib.serv.utils.input.CharacterListener;

import de.greenrobot.event.EventBus;

/**
 * 常用旅客-姓
 */
public class TravelerSurnameEditor extends SimpleEditor implements
		ITravelerEditor {

	private static final int NAME_MAX_LENGTH = 25;
	private Traveler mTraveler;
	private Traveler mTempTraveler;
	private FullScreenCloseDialogFactory.FullScreenCloseDialog mWindow;

	public TravelerSurnameEditor(Context context) {
		super(context);
        // Set before initView so the bound object is never null; setTraveler ignores null.
        mTraveler = new Traveler();
        initView();
	}

	private void initView() {
		int leftPadding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
		int rightPadding = getResources().getDimensionPixelSize(R.dimen.traveler_9dp);
        setPadding(leftPadding, 0, rightPadding, 0);
		initEditor();
	}

	private void initEditor() {
		setLabel("英文姓");
		setInputHint("姓（如“ZHANG”）");
		setIconVisibility(View.VISIBLE);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		setInputKeyListener(new CharacterListener());
		setInputMaxLength(NAME_MAX_LENGTH);
		setInputTransformationMethod(new AllCapTransformationMethod());
		setIconOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfoWindow();
				EventBus.getDefault().post(
						TravelerNameMobileEvent.enNameInfoEvent());
			}
		});
	}

	private void initTravelerInfoWindow() {
		TravelerInfoWindow mInfoWindow = new TravelerInfoWindow(getContext());
		mInfoWindow
				.setWindowView(
						getResources().getString(
								R.string.traveler_english_name_info_title),
						getResources().getString(
								R.string.traveler_english_name_info_content));
		mWindow = FullScreenCloseDialogFactory.create(getContext())
				.setContentLayout(mInfoWindow);
	}

	/**
	 * Called before the first show, this makes showInfoWindow keep this content instead of
	 * building the default dialog.
	 */
	public void setInfoWindowContent(String title, String content) {
		if (mWindow == null) {
			mWindow = FullScreenCloseDialogFactory.create(getContext());
		}
		TravelerInfoWindow mInfoWindow = new TravelerInfoWindow(getContext());
		mInfoWindow.setWindowView(title, content);
		mWindow.setContentLayout(mInfoWindow);
	}

	private void showInfoWindow() {
		if (mWindow == null) {
			initTravelerInfoWindow();
		}
		mWindow.show();
	}

	@Override
	public void setTraveler(Traveler traveler) {
		if (traveler != null) {
			mTraveler = traveler;
		}
	}

	@Override
	public void updateView() {
		setContent(mTraveler.familyName);
	}

	@Override
	public Traveler updateValue() {
		// The input is uppercased before it is stored, so familyName is saved in capitals whatever
		// getInputValue returns.
		mTraveler.familyName = getInputValue().toUpperCase();
		return mTraveler;
	}

	@Override
	public Traveler getValue() {
		if(mTempTraveler == null){
			mTempTraveler = new Traveler();
		}
		mTempTraveler.familyName = getInputValue().toUpperCase();
		return mTempTraveler;
	}

	@Override
	public boolean isChanged() {
		// Compares the input without the uppercasing that updateValue applies, so a stored "ZHANG"
		// with input "zhang" counts as changed.
		return (mTraveler.familyName != null || !TextUtils.isEmpty(getInputValue()))
                && !getInputValue().equals(mTraveler.familyName);
	}

	@Override
	public boolean isValid() {
		// Only emptiness is checked here; allowed characters and length come from the input
		// settings made in initEditor.
		if (TextUtils.isEmpty(getInputValue())) {
			UiKit.showToast("请填写英文姓", getContext());
		} else {
			return true;
		}
		return false;
	}

	/**
	 * This editor starts no activity, so it ignores every result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
