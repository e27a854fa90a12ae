/*
 * Edits a traveler's Chinese name and mobile number in two SimpleEditor rows, backed by a Traveler
 * object. A caller binds a Traveler with setTraveler and copies its fields into the rows with
 * updateView; updateValue writes the inputs back into that bound object, while getValue fills a
 * separate scratch Traveler and leaves the bound one as it was. isChanged compares the inputs with
 * the bound object, and isValid shows a toast for the first problem it finds. The contact icon
 * opens the phone picker on the host Activity with request code 100, and the host must pass that
 * result on to onActivityResult; clicks and imports are also posted on EventBus.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.qualerel.lib.serv.module.traveler.view.TravelerInfoWindow;
import com.qualerel.lib.serv.ui.dialog.FullScreenCloseDialogFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.contacts.ContactInfo;
import com.qualerel.lib.serv.utils.contacts.ContactsUtils;

import de.greenrobot.event.EventBus;

/**
 * 常用旅客-姓名/手机号
 */
public class TravelerNameMobileEditor extends RelativeLayout implements
		ITravelerNameMobileEditor {

	private static final int NAME_MAX_LENGTH = 25;
	private static final int MOBILE_LENGTH = 11;

	private SimpleEditor mNameEditor;
	private SimpleEditor mMobileEditor;
	private ImageView mIvContact;

	private Traveler mTraveler;
	/**
	 * One scratch object is reused, so each getValue call overwrites the result of the previous
	 * call.
	 */
	private Traveler mTempTraveler;
	/**
	 * Starts false, so the mobile number is optional until setNeedCheckMobile(true) is called.
	 */
	private boolean mNeedCheckMobile;
	/**
	 * Created lazily by showInfoWindow, or earlier by setInfoWindowContent.
	 */
	private FullScreenCloseDialogFactory.FullScreenCloseDialog mWindow;

	public TravelerNameMobileEditor(Context context) {
		super(context);
		initView();
		// Starts with a default Traveler so updateView, updateValue and isChanged work before
		// setTraveler; setTraveler ignores null, so this field never becomes null.
		mTraveler = new Traveler();
	}

	private void initView() {
		inflate(getContext(), R.layout.traveler_name_mobile_editor, this);
		initNameEditor();
		initMobileEditor();
		initContactBtn();
	}

	private void initNameEditor() {
		mNameEditor = (SimpleEditor) findViewById(R.id.traveler_name_editor);
		mNameEditor.setLabel("中文姓名");
		mNameEditor.setInputHint("与证件上保持一致");
		mNameEditor.setInputMaxLength(NAME_MAX_LENGTH);
		mNameEditor.setIconVisibility(View.VISIBLE);
		mNameEditor.setIconOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfoWindow();
				EventBus.getDefault().post(
						TravelerNameMobileEvent.nameInfoEvent());
			}
		});
	}

	private void initMobileEditor() {
		mMobileEditor = (SimpleEditor) findViewById(R.id.traveler_mobile_editor);
		mMobileEditor.setLabel("手机号码");
		mMobileEditor.setInputHint("请填写手机号码");
		mMobileEditor.setIconVisibility(View.GONE);
		mMobileEditor.setInputType(InputType.TYPE_CLASS_PHONE);
		mMobileEditor.setInputMaxLength(MOBILE_LENGTH);
	}

	private void initContactBtn() {
		mIvContact = (ImageView) findViewById(R.id.iv_contact);
		mIvContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker needs an Activity to receive the result; with any other context the
				// click does nothing and no event is posted.
				if (getContext() instanceof Activity) {
					Intent getContactIntent = new Intent(Intent.ACTION_PICK,
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
					((Activity) getContext()).startActivityForResult(
							getContactIntent,
							100);
					// Posted only after the picker has been launched.
					EventBus.getDefault().post(
							TravelerNameMobileEvent.contactClickEvent());
				}
			}
		});
	}

	/**
	 * Replacing the listener removes the built-in picker launch and its event.
	 */
	public void setContactBtnOnClickListener(View.OnClickListener listener) {
		mIvContact.setOnClickListener(listener);
	}

	private void initTravelerInfoWindow() {
		TravelerInfoWindow mInfoWindow = new TravelerInfoWindow(getContext());
		mInfoWindow
				.setWindowView(
						getResources().getString(
								R.string.traveler_chinese_name_info_title),
						getResources().getString(
								R.string.traveler_chinese_name_info_content));
		mWindow = FullScreenCloseDialogFactory.create(getContext())
				.setContentLayout(mInfoWindow);
	}

	/**
	 * When called before the first show, this creates the dialog, so showInfoWindow keeps this
	 * content instead of the default strings; each later call replaces the content.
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
	public void setNeedCheckMobile(boolean needCheckMobile) {
		mNeedCheckMobile = needCheckMobile;
		// Only the hint changes here; isValid enforces the requirement.
		if (needCheckMobile) {
			mMobileEditor.setInputHint("请填写手机号码");
		} else {
			mMobileEditor.setInputHint("请填写手机号码（选填）");
		}
	}

	@Override
	public void setIsShowContact(boolean isShowContact) {
		// Only hides the divider and icon; passing true does not show them again.
		if (!isShowContact) {
			TextView tv_right_divider = (TextView) findViewById(R.id.tv_right_divider);
			tv_right_divider.setVisibility(View.GONE);
			mIvContact.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTraveler(Traveler traveler) {
		if (traveler != null) {
			mTraveler = traveler;
		}
	}

	@Override
	public void updateView() {
		mNameEditor.setContent(mTraveler.chineseName);
		mMobileEditor.setContent(mTraveler.mobile);
	}

	@Override
	public Traveler updateValue() {
		// Writes into the object given to setTraveler, so the caller's instance is changed.
		mTraveler.chineseName = mNameEditor.getInputValue();
		mTraveler.mobile = mMobileEditor.getInputValue();
		return mTraveler;
	}

	@Override
	public Traveler getValue() {
		if (mTempTraveler == null) {
			mTempTraveler = new Traveler();
		}
		mTempTraveler.chineseName = mNameEditor.getInputValue();
		mTempTraveler.mobile = mMobileEditor.getInputValue();
		return mTempTraveler;
	}

	@Override
	public boolean isChanged() {
		// A null field counts as changed only when the input is non-empty; a non-null field is
		// compared exactly. For example, a null name with empty input gives false, and a stored
		// "张三" with input "张三 " gives true.
		return mTraveler.chineseName == null
				&& !TextUtils.isEmpty(mNameEditor.getInputValue())
				|| mTraveler.chineseName != null
				&& !mNameEditor.getInputValue().equals(
						mTraveler.chineseName)
				|| mTraveler.mobile == null
				&& !TextUtils.isEmpty(mMobileEditor.getInputValue())
				|| mTraveler.mobile != null
				&& !mMobileEditor.getInputValue().equals(
						mTraveler.mobile);
	}

	@Override
	public boolean isValid() {
		// Checks run in order: name first, then the mobile length, then whether a mobile number is
		// required. Only the length of the mobile number is checked, so "1381234" (7 characters)
		// is rejected, but an empty mobile number passes when it is optional.
		if (TextUtils.isEmpty(mNameEditor.getInputValue())) {
			UiKit.showToast("请填写中文名", getContext());
		} else {
			String mobile = mMobileEditor.getInputValue();
			if (!TextUtils.isEmpty(mobile) && mobile.length() != 11) {
				UiKit.showToast("请填写正确的手机号", getContext());
			} else if (!mNeedCheckMobile) {
				return true;
			} else {
				if (TextUtils.isEmpty(mobile)) {
					UiKit.showToast("请填写手机号", getContext());
				} else {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Data is null when the pick is cancelled, and a null URI is passed on. The name is filled
		// only when empty, but the mobile number is always overwritten. The failure toast appears
		// only for RESULT_OK, so a cancelled pick shows nothing.
		if (requestCode == 100) {
			ContactInfo contactInfo = ContactsUtils.retrieveContactInfo(
					getContext(), data != null ? data.getData() : null);
			if (contactInfo != null && contactInfo.hasPhoneNumber()) {
				if (TextUtils.isEmpty(mNameEditor.getInputValue())) {
					mNameEditor.setContent(contactInfo.getDisplayName());
				}
				mMobileEditor.setContent(contactInfo.getPhoneNumber());
				EventBus.getDefault().post(
						TravelerNameMobileEvent.contactImportEvent());
			} else if (resultCode == Activity.RESULT_OK){
				UiKit.showToast("获取姓名和手机号码失败，请手动输入", getContext());
			}
		}
	}
}
