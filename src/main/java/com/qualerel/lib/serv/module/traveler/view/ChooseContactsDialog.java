/*
 * A dialog offering two ways to pick a person: from the saved traveler list or from the phone's
 * contacts. Callers set it up through the setters, show it with showDialog, and read the pick in
 * the host activity's onActivityResult, using the request codes given to the constructor. A tap on
 * either row can first send a tracking event, then launches the matching screen. The traveler
 * screen receives the traveler config and any extra bundle. The dialog closes itself after the
 * click.
 */
package com.qualerel.lib.serv.module.traveler.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.TravelerListActivity;
import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.track.Track;

import java.util.ArrayList;

@SuppressWarnings("ConstantConditions")
public class ChooseContactsDialog extends Dialog implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult on mActivity, so the host activity can tell
     * the two results apart in onActivityResult.
     */
    private int mContactReqCode;
    private int mTravelerReqCode;
    private Activity mActivity;

    private TextView tv_choose_traveler;
    private TextView tv_choose_contact;

    /**
     * Starts as the default built by createDefConfig. The setters below change this same object,
     * so a config given through setTravelerConfig is the one they modify.
     */
    private TravelerConfig mTravelerConfig;

    /**
     * Optional extras copied into the traveler list intent; null means none are added.
     */
    private Bundle mTravelerBundle;

    /**
     * Track用到的id和event
     */
    private String mChooseTravelerEventId = "";
    /**
     * An empty event id means no tracking event is sent for that click.
     */
    private String mChooseTravelerEvent = "";
    private String mChooseContactEventId = "";
    private String mChooseContactEvent = "";

    /**
     * Uses an empty project tag.
     */
    public ChooseContactsDialog(Activity context, int travelerReqCode, int contactReqCode) {
        this(context, travelerReqCode, contactReqCode, "");
    }

    /**
     * @param projectTag 产品线
     */
    public ChooseContactsDialog(Activity context, int travelerReqCode, int contactReqCode, String projectTag) {
        super(context, R.style.MessageBox);
        mActivity = context;
        mTravelerReqCode = travelerReqCode;
        mContactReqCode = contactReqCode;
        // The project tag is written into the default config. If setTravelerConfig later replaces
        // the config, this tag is not carried over.
        mTravelerConfig = createDefConfig();
        mTravelerConfig.projectTag = projectTag;
    }

    /**
     * 创建默认的配置
     */
    private TravelerConfig createDefConfig() {
        TravelerConfig config = new TravelerConfig();
        config.isShowPersonalInfo = false;
        config.isMobileSelectable = true;
        config.identificationTypes = null;
        config.needCheckMobile = true;
        return config;
    }

    /**
     * 设置旅客信息配置。为空时保留原配置。
     */
    public void setTravelerConfig(TravelerConfig config) {
        // A null config is ignored, so the current config (default or earlier set) stays in place.
        if (config != null) {
            mTravelerConfig = config;
        }
    }

    /**
     * 获取旅客配置信息。
     */
    public TravelerConfig getTravelerConfig() {
        return mTravelerConfig;
    }

    /**
     * 提供传递给旅客列表界面的数据Bundle
     */
    public void setTravelerBundle(Bundle b) {
        mTravelerBundle = b;
    }

    /**
     * 添加一个支持的证件类型。
     */
    public void addSupportIdentificationType(IdentificationType type) {
        // The default config sets this list to null, so it is created on the first add.
        if (mTravelerConfig.identificationTypes == null) {
            mTravelerConfig.identificationTypes = new ArrayList<>();
        }
        mTravelerConfig.identificationTypes.add(type);
    }

    /**
     * 设置支持的证件类型列表。
     */
    public void setSupportIdentificationTypes(ArrayList<IdentificationType> identificationTypes) {
        // Replaces the whole list, and null is stored as given. A later
        // addSupportIdentificationType then starts a fresh list.
        mTravelerConfig.identificationTypes = identificationTypes;
    }

    /**
     * 设置选择常用旅客的显示文字。
     */
    public void setChooseTravelerText(String text) {
        // The TextView is looked up in initView, which runs from onCreate. Call this only after
        // the dialog has been created, for example after showDialog.
        tv_choose_traveler.setText(text);
    }

    /**
     * 设置选择手机联系人的显示文字。
     */
    public void setChooseContactText(String text) {
        tv_choose_contact.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_contacts_dialog);
        initView();
    }

    private void initView() {
        tv_choose_traveler = (TextView) findViewById(R.id.tv_choose_traveler);
        tv_choose_contact = (TextView) findViewById(R.id.tv_choose_contact);
        tv_choose_traveler.setOnClickListener(this);
        tv_choose_contact.setOnClickListener(this);
    }

    /**
     * 显示对话框。
     */
    public void showDialog() {
        // Window animation, centered gravity and a transparent background are all set before
        // show().
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. Only the two text views register this listener.
        if (v.getId() == tv_choose_traveler.getId()) {
            if (!TextUtils.isEmpty(mChooseTravelerEventId)) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, mChooseTravelerEventId, mChooseTravelerEvent);
            }
            Intent intent = new Intent(mActivity, TravelerListActivity.class);
            if (mTravelerBundle != null) {
                intent.putExtras(mTravelerBundle);
            }
            // Added after the bundle extras, so this config replaces any "travelerConfig" entry
            // the bundle carried.
            intent.putExtra("travelerConfig", mTravelerConfig);
            mActivity.startActivityForResult(intent, mTravelerReqCode);
        } else if (v.getId() == tv_choose_contact.getId()) {
            if (!TextUtils.isEmpty(mChooseContactEventId)) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, mChooseContactEventId, mChooseContactEvent);
            }
            // Opens the system picker for phone-number rows. The chosen row's URI comes back to
            // the host activity under mContactReqCode.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            mActivity.startActivityForResult(intent, mContactReqCode);
        }

        // Runs after either branch, so the dialog is already gone when the picked result arrives.
        cancel();
    }

    /**
     * 设置选择常用旅客事件的track参数。
     */
    public void setChooseTravelerEvent(String eventId, String event) {
        mChooseTravelerEventId = eventId;
        mChooseTravelerEvent = event;
    }

    /**
     * 设置选择手机联系人事件的track参数。
     */
    public void setChooseContactEvent(String eventId, String event) {
        mChooseContactEventId = eventId;
        mChooseContactEvent = event;
    }
}
