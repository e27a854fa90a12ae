/*
 * Shows another IM user's profile from a serialized info object passed in the launch intent, with
 * the remark name and description taken from the remark cache for the target id. Both extras are
 * required; without them the page finishes before any view is bound, and it also finishes on start
 * when nobody is logged in. Tapping the remark row opens the remark editor for a result, then
 * writes the returned remark and description into the two text views. Tapping the phone row asks
 * for confirmation before dialing the number shown.
 */
package com.qualerel.lib.serv.module.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.IMKVStore;
import com.qualerel.lib.serv.module.im.IMRemarks;
import com.qualerel.lib.serv.module.im.entity.resbody.IMInfoResBody;
import com.qualerel.lib.serv.module.im.listener.IMRemarkListener;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;

/**
 * IM个人资料界面
 */
public class IMProfileActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = IMProfileActivity.class.getSimpleName();

    /**
     * Required extra holding the target user's IM id; if it is empty or missing, the page closes.
     */
    public static final String EXTRA_TARGET_IM_ID = "key_target_im_id";

    /**
     * Required serializable extra holding an IMInfoResBody.
     */
    public static final String EXTRA_TARGET_IM_UESR_INFO = "key_target_im_user_info";

    /**
     * 修改备注的请求码
     */
    private static final int REQUEST_CODE_ALTER_REMARKS = 1;
    /**
     * 目标IM的ID，用于备注
     */
    private String targetImId;

    private IMInfoResBody userInfo;

    /**
     * 用户头像
     */
    private ImageView avatarView;

    /**
     * 用户性别
     */
    private ImageView genderView;

    /**
     * 用户昵称
     */
    private TextView nickNameView;

    /**
     * 用户真实姓名
     */
    private TextView trueNameView;

    /**
     * 用户地址
     */
    private TextView addressView;

    /**
     * 用户生日
     */
    private TextView birthdayView;

    /**
     * 用户手机号
     */
    private TextView phoneView;

    /**
     * 用户备注名
     */
    private TextView remarkView;

    /**
     * 用户信息
     */
    private TextView infoView;

    private IMRemarkListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_profile);

        setActionBarTitle("个人资料备注");

        // initView has to run before initData, because initData writes into the views that
        // initView looks up.
        if (!checkArgs()) {
            finish();
        } else {
            initView();
            initData();
        }
    }

    /**
     * 检查参数，若不符合要求则关闭该界面
     */
    private boolean checkArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            targetImId = intent.getStringExtra(EXTRA_TARGET_IM_ID);
            userInfo = (IMInfoResBody) intent.getSerializableExtra(EXTRA_TARGET_IM_UESR_INFO);
        }
        // An empty id counts as missing, just like a null one.
        return !TextUtils.isEmpty(targetImId) && userInfo != null;
    }

    /**
     * 初始化控件及其监听器
     */
    private void initView() {
        findViewById(R.id.ll_remarks).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        avatarView = getView(R.id.myaccount_photo);
        nickNameView = getView(R.id.myaccount_nickname);
        genderView = getView(R.id.myaccount_photo_gender);
        trueNameView = getView(R.id.account_truename);
        addressView = getView(R.id.account_address);
        birthdayView = getView(R.id.account_birthday);
        phoneView = getView(R.id.account_phone);
        remarkView = getView(R.id.account_remark);
        infoView = getView(R.id.account_info);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        imageLoader.displayImage(userInfo.iconUrl, avatarView, R.drawable.icon_man_im_chat);
        nickNameView.setText(userInfo.nickName);

        // Gender "1" gets the boy icon and "2" the girl icon; any other value leaves the layout's
        // default image.
        if(TextUtils.equals("1", userInfo.gender)){
            genderView.setImageResource(R.drawable.im_icon_travel_boy);
        }else if(TextUtils.equals("2", userInfo.gender)){
            genderView.setImageResource(R.drawable.im_icon_travel_girl);
        }
        trueNameView.setText(userInfo.name);
        addressView.setText(userInfo.residence);
        birthdayView.setText(userInfo.birth);
        phoneView.setText(userInfo.mobile);

        //获取最新的备注
        remarkView.setText(IMRemarks.getInstance().getCacheRemark(targetImId));//从缓存获取
        // The description comes from the same cache, keyed by the target IM id.
        infoView.setText(IMRemarks.getInstance().getCacheRemarkDesc(targetImId));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs each time the page becomes visible, so logging out elsewhere closes it
        // when the user returns.
        if (!MemoryCache.Instance.isLogin()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_remarks){
            gotoModifyRemarks();
        }else if(v.getId() ==R.id.ll_phone){
            // The dialog shows the number as its message, and cancel has no listener. Confirm
            // dials whatever text phoneView holds at that moment.
            CommonDialogFactory.createDouble(mActivity, phoneView.getText(),
                "取消", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListDialogUtil.dailTcPhone(mActivity, phoneView.getText().toString());
                    }
                }).cancelable(true).show();
        }
    }

    /**
     * 跳转到修改备注界面
     */
    private void gotoModifyRemarks(){

        Intent intent = new Intent(mActivity,IMAlterRemarksActivity.class);
        // The editor receives the current remark and description so it can start from the text
        // already shown.
        intent.putExtra("extra_remark",remarkView.getText().toString());
        intent.putExtra("extra_info",infoView.getText().toString());

        //备注对应的source_im_id和target_im_id
        intent.putExtra("extra_source_im_id",IMKVStore.getAccountName());//当前用户的IMID
        intent.putExtra("extra_target_im_id",targetImId);//聊天用户的IMID
        // The result comes back to onActivityResult under REQUEST_CODE_ALTER_REMARKS.
        startActivityForResult(intent, REQUEST_CODE_ALTER_REMARKS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_ALTER_REMARKS:
                // A cancelled result or null data leaves both views unchanged; a missing extra
                // yields null, which a TextView shows as empty text.
                if(resultCode == Activity.RESULT_OK && data != null){
                    remarkView.setText(data.getStringExtra("extra_remark"));//备注
                    infoView.setText(data.getStringExtra("extra_info"));//描述
                }
                break;
            default:
                break;
        }
    }
}
