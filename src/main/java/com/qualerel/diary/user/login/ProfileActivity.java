/*
 * Shows the signed-in user's profile and lets each field be edited, mostly by launching another
 * screen for a result and then refreshing one view from MemoryCache once that screen returns
 * RESULT_OK. Sex and birthday are changed in place: the choice is sent through
 * DiaryUserInfoNetUpdate, and on success it is written to AccountUserInfo and flushed. The avatar
 * takes two steps: the photo picker returns a file, then AvatarCropActivity crops it, and the
 * cropped file is uploaded. onCreate must run initView before initData, because initData fills the
 * views that initView looks up.
 */
package com.qualerel.diary.user.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseAccountActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryAccountUtil;
import com.qualerel.diary.utils.DiaryUserInfoNetUpdate;
import com.qualerel.diary.widget.AlterEmailActivity;
import com.qualerel.diary.widget.AlterNickNameActivity;
import com.qualerel.diary.widget.AlterTrueNameActivity;
import com.qualerel.diary.widget.AvatarCropActivity;
import com.qualerel.diary.widget.MobileBindActivity;
import com.qualerel.diary.widget.UpdatePasswordActivity;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.MemberBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.TraceOutLoginReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.UpdateUserInfoResBody;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.ModifiedDatePickerDialog;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * 个人资料界面
 * </p>
 */
public class ProfileActivity extends DiaryBaseAccountActivity implements View.OnClickListener {

	/**
	 * Intent extra; the value "birthday" makes initData open the date picker as soon as the screen
	 * loads.
	 */
	private static final String EXTRA_EDIT = "edit";
	/**
	 * Intent extra read as a boolean string, defaulting to false; the logout button appears only
	 * when it parses true and the user is logged in.
	 */
	private static final String EXTRA_SHOW_LOGOUT = "showLogout";

	/**
	 * Each request code has its own value so that onActivityResult can send every returning result
	 * to the right branch.
	 */
	private static final int REQUEST_CODE_PHOTO_PICKED = 1;
	private static final int REQUEST_CODE_PHOTO_CROPED = 2;
	private static final int REQUEST_CODE_ALTER_NICKNAME = 3;
	private static final int REQUEST_CODE_ALTER_TRUENAME = 4;
	private static final int REQUEST_CODE_ALTER_EMAIL = 5;
	private static final int REQUEST_CODE_CITY_SELECTED = 6;
	private static final int REQUEST_CODE_BIND_MOBILE = 7;

	/**
	 * Locally stored sex codes; the server request uses "M" and "W" instead (see onClick).
	 */
	private static final String SEX_MALE = "0";
	private static final String SEX_FEMALE = "1";
	/** 默认出生日期 */
	private static final String DEFAULT_BIRTHDAY = "1985-01-01";
	private static final String RESET_PHONE_URL = "http://app.example/internal/h5/file/7/main.html?wvc1=1&wvc2=1#/ceilVerify";

	private TextView mNickNameTextView;
	private TextView mTrueNameTextView;
	private TextView mMobileTextView;
	private TextView mEmailTextView;
	private TextView mBirthDayTextView;
	private TextView mAddressTextView;
	private ImageView mAvatarView;
	private View mSexMale;
	private View mSexFemale;
	private Button mBtnLogout;

	/**
	 * Created in initData and shared by the avatar, sex and birthday uploads.
	 */
	private DiaryUserInfoNetUpdate mUserInfoNetUpdate;
	/**
	 * Marker next to the mobile cell; updateMobile hides it once a mobile number is cached.
	 */
	private View mRedPointMobile;
	private View mCellMobile;
	private View mCellUpdatePassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_profile);
		setActionBarTitle("个人资料管理");

		// initView has to come first, because initData writes into the views that initView stores
		// in the fields.
		initView();
		initData();
	}

	private void initView() {
		View cellAvatar = findViewById(R.id.rl_photo);
		cellAvatar.setOnClickListener(this);

		View cellNickName = findViewById(R.id.ll_nickName);
		cellNickName.setOnClickListener(this);

		View cellTrueName = findViewById(R.id.ll_truename);
		cellTrueName.setOnClickListener(this);

		View cellBirthday = findViewById(R.id.ll_birthday);
		cellBirthday.setOnClickListener(this);

		View cellEmail = findViewById(R.id.ll_email);
		cellEmail.setOnClickListener(this);

		View cellAddress = findViewById(R.id.ll_address);
		cellAddress.setOnClickListener(this);

		mCellMobile = findViewById(R.id.ll_phone);
		mCellMobile.setOnClickListener(this);

		mCellUpdatePassword = findViewById(R.id.ll_mytc_update_password);
		mCellUpdatePassword.setOnClickListener(this);

		mAvatarView = (ImageView) findViewById(R.id.myaccount_photo);
		mAvatarView.setOnClickListener(this);

		mEmailTextView = (TextView) findViewById(R.id.account_email);
		mBirthDayTextView = (TextView) findViewById(R.id.account_birthday);
		mMobileTextView = (TextView) findViewById(R.id.account_phone);
		mNickNameTextView = (TextView) findViewById(R.id.account_nickname);
		mTrueNameTextView = (TextView) findViewById(R.id.account_truename);
		mAddressTextView = (TextView) findViewById(R.id.account_address);

		mRedPointMobile = findViewById(R.id.img_xin);

		mSexFemale = findViewById(R.id.sex_female);
		mSexFemale.setOnClickListener(this);

		mSexMale = findViewById(R.id.sex_male);
		mSexMale.setOnClickListener(this);

		mBtnLogout = (Button) findViewById(R.id.btn_login_out);
		mBtnLogout.setOnClickListener(this);
	}

	private void initData() {
		mUserInfoNetUpdate = new DiaryUserInfoNetUpdate(this);

		// Shows the small version of the cached avatar, with the default icon as the placeholder.
		imageLoader.displayImage(DiaryAccountUtil.getMiniHeadImg(DiaryAccountUtil.getAvatarUri()), mAvatarView,
				R.drawable.icon_mydefaultpic);

		mNickNameTextView.setText(MemoryCache.Instance.getUserName());
		mTrueNameTextView.setText(MemoryCache.Instance.getTrueName());
		mEmailTextView.setText(getEncryptEmail());
		mBirthDayTextView.setText(MemoryCache.Instance.getBirthday());
		mAddressTextView.setText(MemoryCache.Instance.getAddress());

		// When a mobile number is bound, the change-password cell is shown and the mobile cell
		// gets a different background; with no number, both keep their layout defaults.
		if (!TextUtils.isEmpty(MemoryCache.Instance.getMobile())) {
			mCellUpdatePassword.setVisibility(View.VISIBLE);
			mCellMobile.setBackgroundResource(R.drawable.selector_cell_left_blank);
		}

		// A value other than "0" or "1", null included, leaves both sex options unselected.
		String sex = MemoryCache.Instance.getSex();
		if (SEX_MALE.equals(sex)) {
			mSexMale.setSelected(true);
		} else if (SEX_FEMALE.equals(sex)) {
			mSexFemale.setSelected(true);
		}

		// Hides the red marker and masks the number, but only when a mobile is cached; otherwise
		// the layout's text and marker stay as they are.
		updateMobile();

		// Lets a caller jump straight into editing the birthday; any other value, or no extra at
		// all, just shows the profile.
		if ("birthday".equals(getIntent().getStringExtra(EXTRA_EDIT))) {
			gotoSelectBirthday();
		}

		// Example: with the extra "true" and a logged-in user, the button is VISIBLE; if the extra
		// is missing, it falls back to false and the button is GONE.
		if (MemoryCache.Instance.isLogin() && StringConversionUtil.parseBoolean(getIntent().getStringExtra(EXTRA_SHOW_LOGOUT), false)) {
			mBtnLogout.setVisibility(View.VISIBLE);
		} else {
			mBtnLogout.setVisibility(View.GONE);
		}
	}

	/**
	 * Called on start-up and again after the bind-mobile screen returns RESULT_OK, so a newly
	 * bound number shows without reloading the page.
	 */
	private void updateMobile() {
		String mobile = MemoryCache.Instance.getMobile();
		if (!TextUtils.isEmpty(mobile)) {
			mMobileTextView.setText(DiaryAccountUtil.mobileCharEncrypt(mobile));
			mRedPointMobile.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another screen, so the screen closes if the
		// session has ended while it was in the background.
		if (!MemoryCache.Instance.isLogin()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_photo) {
			gotoPhotoPicker();
		} else if (v.getId() == R.id.ll_nickName) {
			gotoAlterNickName();
		} else if (v.getId() == R.id.ll_truename) {
			gotoAlterTrueName();
		} else if (v.getId() == R.id.ll_phone) {
			gotoUpdateMobile();
		} else if (v.getId() == R.id.ll_birthday) {
			gotoSelectBirthday();
		} else if (v.getId() == R.id.ll_email) {
			gotoAlterEmail();
		} else if (v.getId() == R.id.ll_address) {
			gotoSelectCity();
		} else if (v.getId() == R.id.ll_mytc_update_password) {
			gotoUpdatePassword();
		} else if (v.getId() == R.id.myaccount_photo) {
			gotoImageShow();
		} else if (v.getId() == R.id.sex_male) {
			// Tapping the sex already selected does nothing. With no network, a toast is shown and
			// the selection stays unchanged. The selection is switched before the request is sent.
			if (!mSexMale.isSelected() && checkNetwork()) {
				mSexMale.setSelected(true);
				mSexFemale.setSelected(false);
				// The server receives "M" or "W"; the success callback in updateSex turns the
				// current selection back into the local code "0" or "1".
				updateSex("M");

			}
		} else if (v.getId() == R.id.sex_female) {
			if (!mSexFemale.isSelected() && checkNetwork()) {
				mSexFemale.setSelected(true);
				mSexMale.setSelected(false);
				updateSex("W");
			}
		} else if (v.getId() == R.id.btn_login_out) {
			logout();
		}
	}

	/**
	 * Only the confirm button has a listener; the cancel button is given null.
	 */
	private void logout() {
		CommonDialogFactory.createDouble(this, "确认退出登录？", "取消", "确认", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sign-out request is sent with no dialog and its result is ignored. The
				// bridge logout, the toast and finish run straight away, without waiting for the
				// reply.
				traceOutLogin();
				URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGOUT);

				UiKit.showToast("注销成功", ProfileActivity.this);
				finish();
			}
		}).show();
	}

	/**
	 * 退出账户登录
	 */
	private void traceOutLogin() {
		// The member id is read before the logout bridge call that follows in the dialog listener.
		TraceOutLoginReqBody reqBody = new TraceOutLoginReqBody();
		reqBody.memberId = MemoryCache.Instance.getMemberId();

		WebService webService = new WebService(AccountParameter.TRACE_OUT_LOGIN);
		Requester requester = RequesterFactory.create(this, webService, reqBody);
		sendRequestWithNoDialog(requester, new IRequestCallback() {

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
			}
		});
	}

	/**
	 * Returns false and shows the network-failure toast when there is no connection, so callers
	 * can simply skip their action.
	 */
	private boolean checkNetwork() {
		boolean isConnected = Network.isConnected(this);
		if (!isConnected) {
			showToast(R.string.common_network_connect_failed_msg);
		}
		return isConnected;
	}

	/**
	 * <p>
	 * 进入相册获取图片
	 * </p>
	 */
	private void gotoPhotoPicker() {
		Bundle bundle = new Bundle();
		// Passes a PhotoController built with 1, serialized to JSON, as the picker configuration;
		// the result comes back under the same "photos" key.
		bundle.putString("photos", JsonHelper.getInstance().toJson(new PhotoController(1)));
		URLBridge.get().bridge(mActivity, DiaryBridge.PHOTO_PICKER, bundle, REQUEST_CODE_PHOTO_PICKED);
	}

	/**
	 * Builds the crop target path as cache root + "/avatar/" + current millis + ".avatar", for
	 * example "<root>/avatar/123456.avatar", so each crop writes to a new file.
	 */
	private void gotoCropPhoto(File file) {
		Intent intent = new Intent(mActivity, AvatarCropActivity.class);
		intent.putExtra("fromUri", file.getAbsolutePath());
		String rootPath = Cache.with(mActivity).load().useAuto().cachePath();
		String avatarPath = rootPath + File.separator + "avatar" + File.separator + DateGetter.getInstance().timeMillis() + ".avatar";
		intent.putExtra("saveUri", avatarPath);

		startActivityForResult(intent, REQUEST_CODE_PHOTO_CROPED);
	}

	/**
	 * <p>
	 * 进入修改用户昵称界面
	 * </p>
	 */
	private void gotoAlterNickName() {
		Intent intent = new Intent(mActivity, AlterNickNameActivity.class);
		startActivityForResult(intent, REQUEST_CODE_ALTER_NICKNAME);
	}

	/**
	 * <p>
	 * 进入修改真实姓名界面
	 * </p>
	 */
	private void gotoAlterTrueName() {
		// When the cached account's isWa is "1", a toast is shown and the edit screen does not
		// open.
		if ("1".equals(MemoryCache.Instance.getAccountUserInfo().isWa)) {
			showToast("该账户已提现过，不能修改姓名");
		} else {
			Intent intent = new Intent(mActivity, AlterTrueNameActivity.class);
			startActivityForResult(intent, REQUEST_CODE_ALTER_TRUENAME);
		}
	}

	/**
	 * <p>
	 * 进入修改邮箱界面
	 * </p>
	 */
	private void gotoAlterEmail() {
		Intent intent = new Intent(this, AlterEmailActivity.class);
		startActivityForResult(intent, REQUEST_CODE_ALTER_EMAIL);
	}

	/**
	 * <p>
	 * 进入城市选择界面
	 * </p>
	 */
	private void gotoSelectCity() {
		// The city chooser is reached through the bridge; on RESULT_OK, onActivityResult reads the
		// new address from MemoryCache.
		URLBridge.get().bridge(mActivity, MemberBridge.RESIDENCE, REQUEST_CODE_CITY_SELECTED);
	}

	/**
	 * <p>
	 * 进入修改密码页
	 * </p>
	 */
	private void gotoUpdatePassword() {
		Intent intent = new Intent(this, UpdatePasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * Starts the picker at the cached birthday, or at DEFAULT_BIRTHDAY when none is cached. The
	 * calendar from DateGetter is captured by the listener and changed in place.
	 */
	private void gotoSelectBirthday() {
		final Calendar calendar = DateGetter.getInstance().calendar();
		String birthday = MemoryCache.Instance.getBirthday();
		birthday = TextUtils.isEmpty(birthday) ? DEFAULT_BIRTHDAY : birthday;
		calendar.setTime(DateTimeUtils.parseFromDateOnly(birthday));

		new ModifiedDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker reports the month starting at 0, the same as Calendar.MONTH, so the
				// values are set directly without any offset.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String formatTime = DateTimeUtils.formatWithoutTime(calendar.getTime());
				// A request is sent only when the formatted date differs from the cached string;
				// picking the date already shown sends nothing.
				if (!formatTime.equals(MemoryCache.Instance.getBirthday())) {
					updateBirthDay(formatTime);
				}
			}
		}, calendar).show();
	}

	/**
	 * Tapping does something only while no mobile is bound; once a number is cached, the cell does
	 * nothing.
	 */
	private void gotoUpdateMobile() {
		if (TextUtils.isEmpty(MemoryCache.Instance.getMobile())) {
			startActivityForResult(new Intent(this, MobileBindActivity.class), REQUEST_CODE_BIND_MOBILE);
		}
	}

	/** 进入photo显示页面 */
	private void gotoImageShow() {
		// A one-item list holding the full avatar URI, shown starting at index "0".
		ArrayList<String> imageShow = new ArrayList<String>();
		imageShow.add(DiaryAccountUtil.getAvatarUri());
		Bundle bundle = new Bundle();
		bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageShow, new TypeToken<List<String>>() {
		}.getType()));
		bundle.putString("imageIndex", "0");
		URLBridge.get().bridge(mActivity, DiaryBridge.SHOW_LIST_PICS, bundle);

	}

	/**
	 * Each branch refreshes one view from MemoryCache or continues the avatar flow. Request codes
	 * that match no case are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 系统相册获取图片
		switch (requestCode) {
		case REQUEST_CODE_PHOTO_PICKED:
			// This branch checks only that data is present, not resultCode, and it crops only the
			// first selected photo.
			if (data != null) {
				PhotoController mPhotoController = (PhotoController) data.getSerializableExtra("photos");
				if (mPhotoController.getCurrentSize() > 0) {
					gotoCropPhoto(new File(mPhotoController.getselectedPhotoList().get(0)));
				}
			}
			break;
		// 图片裁剪完成
		case REQUEST_CODE_PHOTO_CROPED:
			// The crop screen hands back the save path it was given; that file is what gets
			// uploaded.
			if (resultCode == RESULT_OK && data != null) {
				final String cropSavePath = data.getStringExtra("saveUri");

				mUserInfoNetUpdate.updateAvatar(cropSavePath, new DefaultRequestCallback(this) {
					@Override
					public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
						showToast("头像上传成功");
						// After a successful upload, the avatar shown is the local cropped file,
						// not a download from the server.
						String fileUri = Uri.fromFile(new File(cropSavePath)).toString();
						imageLoader.displayImage(fileUri, mAvatarView, R.drawable.icon_mydefaultpic);

						UpdateUserInfoResBody updateUserInfoResBody = jsonResponse.getResponseBody(UpdateUserInfoResBody.class);
						// Stores both the local file URI and the server's headImg, then flushes so
						// the change persists.
						AccountUserInfo.updateAvatar(fileUri, updateUserInfoResBody.headImg);
						AccountUserInfo.flush();
					}
				});
			}
			break;

		case REQUEST_CODE_ALTER_NICKNAME:
			if (resultCode == RESULT_OK) {
				mNickNameTextView.setText(MemoryCache.Instance.getUserName());
			}
			break;
		case REQUEST_CODE_ALTER_TRUENAME:
			if (resultCode == RESULT_OK) {
				mTrueNameTextView.setText(MemoryCache.Instance.getTrueName());
			}
			break;
		case REQUEST_CODE_ALTER_EMAIL:
			if (resultCode == RESULT_OK) {
				mEmailTextView.setText(getEncryptEmail());
			}
			break;
		case REQUEST_CODE_CITY_SELECTED:
			if (resultCode == RESULT_OK) {
				mAddressTextView.setText(MemoryCache.Instance.getAddress());
			}
			break;

		// updateMobile handles the masking and hides the marker; the password cell's visibility is
		// set only in initData.
		case REQUEST_CODE_BIND_MOBILE:
			if (resultCode == RESULT_OK) {
				updateMobile();
			}
			break;
		}
	}

	/** 获得加密后的邮箱字符串 */
	private String getEncryptEmail() {
		return DiaryAccountUtil.emailCharEncrypt(MemoryCache.Instance.getEmail());
	}

	/**
	 * The sex parameter is what the server gets. The value stored locally is worked out from the
	 * views at the time of success, so it follows whatever is selected then.
	 */
	private void updateSex(String sex) {
		mUserInfoNetUpdate.updateSex(sex, new DefaultRequestCallback(mActivity) {
			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				// If neither option is selected when the reply arrives, null is stored.
				String sex = null;
				if (mSexMale.isSelected()) {
					sex = "0";
				} else if (mSexFemale.isSelected()) {
					sex = "1";
				}
				AccountUserInfo.updateSex(sex);
				AccountUserInfo.flush();
			}
		});
	}

	/**
	 * The birthday text view changes only after the server accepts the date, so on failure the old
	 * value stays on screen.
	 */
	private void updateBirthDay(final String birthDay) {
		mUserInfoNetUpdate.updateBirthday(birthDay, new DefaultRequestCallback(mActivity) {
			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				mBirthDayTextView.setText(birthDay);
				AccountUserInfo.updateBirthDay(birthDay);
				AccountUserInfo.flush();
			}
		});
	}

	/**
	 * Back always returns RESULT_OK with an empty intent, whether or not anything was edited.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

}
