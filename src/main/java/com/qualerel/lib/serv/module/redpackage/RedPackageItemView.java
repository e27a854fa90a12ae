package com.qualerel.lib.serv.module.redpackage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;

import java.util.ArrayList;

/**
 * 红包 封装控件
 */
public class RedPackageItemView extends RelativeLayout implements View.OnClickListener {

    private RedPackageChooseHelper mRedPackageChooseHelper;

    private TextView mRedPackageName;
    private TextView mRedPackageDesc;

    //我的红包
    private RedPackage mChoosedRedPackage;

    private RedPackageChosenListener mRedPackageListener;
    private RedPackageItemClickListener mRedPackItemClickListener;


    public RedPackageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViews();
    }

    public RedPackageItemView(Context context) {
        super(context);
        findViews();
    }


    private void findViews() {
        // With a null parent, the root layout params from the XML are not applied. The row is
        // sized by this RelativeLayout's defaults.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.red_package_item_view, null);
        mRedPackageName = (TextView) rootView.findViewById(R.id.tv_name);
        mRedPackageDesc = (TextView) rootView.findViewById(R.id.tv_red_package_desc);

        this.setOnClickListener(this);
        // Hidden from the start. Only the reload callback makes it visible, so a screen with no
        // packages never shows an empty row.
        this.setVisibility(View.GONE);

        this.addView(rootView);
    }

    /**
     * Instantiates a new red package choose helper.
     *
     * @param baseActionBarActivity 当前上下文
     * @param extraType             场景类型
     * @param projectTag            提交订单参数－--项目标记
     * @param fullPrice             提交订单参数－不包含减免的订单总价
     * @param requestCode           跳转 红包时 回调代码
     */
    public void initView(BaseActionBarActivity baseActionBarActivity, String extraType, String projectTag, float fullPrice, int requestCode) {
        // The literal 0 picks the float unitPrice overload, which then supplies payType "0".
        initView(baseActionBarActivity, extraType, projectTag, fullPrice, 0, requestCode);
    }

    public void initView(BaseActionBarActivity baseActionBarActivity, String extraType, String projectTag, float fullPrice, String payType, int requestCode) {
        initView(baseActionBarActivity, extraType, projectTag, fullPrice, 0, payType, requestCode);
    }

    /**
     * Instantiates a new red package choose helper.
     *
     * @param baseActionBarActivity 当前上下文
     * @param extraType             场景类型
     * @param projectTag            提交订单参数－--项目标记
     * @param fullPrice             提交订单参数－不包含减免的订单总价
     * @param unitPrice             乘以 一个单位  （但不包含 不包含减免的价格）
     * @param requestCode           跳转 红包时 回调代码
     */
    public void initView(BaseActionBarActivity baseActionBarActivity, String extraType, String projectTag, float fullPrice, float unitPrice, final int requestCode) {
        initView(baseActionBarActivity, extraType, projectTag, fullPrice, unitPrice, "0", requestCode);
    }

    /**
     * Instantiates a new red package choose helper.
     *
     * @param baseActionBarActivity 当前上下文
     * @param extraType             场景类型
     * @param projectTag            提交订单参数－--项目标记
     * @param fullPrice             提交订单参数－不包含减免的订单总价
     * @param unitPrice             乘以 一个单位  （但不包含 不包含减免的价格）
     * @param requestCode           跳转 红包时 回调代码
     */

    public void initView(BaseActionBarActivity baseActionBarActivity, String extraType, String projectTag, float fullPrice, float unitPrice, String payType, final int requestCode) {
        // The helper is created once and reused on later initView calls. The callback is attached
        // again each time, which is harmless because it is the same instance.
        if (mRedPackageChooseHelper == null) {
            mRedPackageChooseHelper = new RedPackageChooseHelper();
        }
        mRedPackageChooseHelper.setRedPackageDefaultRedPackageCallBack(callBack);
        mRedPackageChooseHelper.initView(baseActionBarActivity, extraType, projectTag, fullPrice, unitPrice, payType, requestCode);
    }

    /**
     * Instantiates a new red package choose helper.
     *
     * @param baseActionBarActivity 当前上下文
     * @param extraType             场景类型
     * @param projectTag            提交订单参数－--项目标记
     * @param fullPrice             提交订单参数－不包含减免的订单总价
     * @param requestCode           跳转 红包时 回调代码
     * @param extendInfo            扩展字段
     */
    public void initView(BaseActionBarActivity baseActionBarActivity, String extraType, String projectTag, float fullPrice, float unitPrice, String payType, final int requestCode, String extendInfo) {
        if (mRedPackageChooseHelper == null) {
            mRedPackageChooseHelper = new RedPackageChooseHelper();
        }
        mRedPackageChooseHelper.setRedPackageDefaultRedPackageCallBack(callBack);
        // Stored before initView so the value is already in place when initView runs.
        mRedPackageChooseHelper.setExtendInfoWithoutReload(extendInfo);
        mRedPackageChooseHelper.initView(baseActionBarActivity, extraType, projectTag, fullPrice, unitPrice, payType, requestCode);
    }


    RedPackageChooseHelper.RedPackageDefaultRedPackageCallBack callBack = new RedPackageChooseHelper.RedPackageDefaultRedPackageCallBack() {
        @Override
        public void onRedPackageReload(boolean show, RedPackage choosedRedPackage, ArrayList<RedPackage> redPackageList) {
            // Visibility follows the callback every time, so a later reload with show false hides
            // the row again.
            RedPackageItemView.this.setVisibility(show ? View.VISIBLE : View.GONE);
            // A null choice leaves the previous description text on screen, while the field below
            // is still cleared to null.
            if (choosedRedPackage != null) {
                setRedPackageDesc(choosedRedPackage.amountDesc);
            }
            mChoosedRedPackage = choosedRedPackage;
            // Runs after the field is updated, so a listener calling getChoosedRedPackage sees the
            // new value.
            if (null != mRedPackageListener) {
                mRedPackageListener.onReload(show, mChoosedRedPackage);
            }
        }
    };


    public void setOnChosenListener(RedPackageChosenListener redPackageListener) {
        mRedPackageListener = redPackageListener;
    }

    public void setOnClickedListener(RedPackageItemClickListener redPackageListener) {
        mRedPackItemClickListener = redPackageListener;
    }


    /**
     * 填充或设置 描述信息
     *
     * @param charSequence
     */
    public void setRedPackageDesc(CharSequence charSequence) {
        mRedPackageDesc.setText(charSequence);
    }

    /**
     * 设置 名称
     *
     * @param charSequence
     */
    public void setRedPackageName(CharSequence charSequence) {
        mRedPackageName.setText(charSequence);
    }


    @Override
    public void onClick(View v) {
        // The caller is told about the tap before the chooser opens.
        if (mRedPackItemClickListener != null) {
            mRedPackItemClickListener.onClicked();
        }
        chooseRedPackages();
    }


    /**
     * 设置已经选择的 红包
     *
     * @param choosedRedPackage the new choosed red package
     */
    public void setChoosedRedPackage(RedPackage choosedRedPackage) {
        // choosedRedPackage must not be null, because its amountDesc is read directly below.
        mChoosedRedPackage = choosedRedPackage;
        mRedPackageChooseHelper.setChoosedRedPackage(choosedRedPackage);
        setRedPackageDesc(choosedRedPackage.amountDesc);
    }

    /**
     * 跳转到 选择我的红包 列表
     */

    public void chooseRedPackages() {
        mRedPackageChooseHelper.chooseRedPackages();
    }

    /**
     * Reset total price.
     * <p/>
     * 重置订单总价，当没有选择红包时使用。
     *
     * @param fullPrice 提交订单参数－不包含减免的订单总价
     * @return the red package
     */
    public RedPackage resetDefaultRedPackage(float fullPrice) {
        // The helper may return null. The description is then left unchanged, and null is stored
        // and returned.
        mChoosedRedPackage = mRedPackageChooseHelper.resetTotalPrice(fullPrice);
        if (null != mChoosedRedPackage) {
            setRedPackageDesc(mChoosedRedPackage.amountDesc);
        }
        return mChoosedRedPackage;
    }


    /**
     * 获取选择的 返回的红包实体
     *
     * @return the choosed red package
     */
    public RedPackage getChoosedRedPackage() {
        return mChoosedRedPackage;
    }


    /**
     * 调用者 在Activit 的onActivityResult 中获取数据后调用此方法
     *
     * @param data 返回 data
     */
    public void setOnChosenRedPac(Intent data) {
        // Pass the Intent from onActivityResult for the request code given to initView.
        mRedPackageChooseHelper.setOnChoosenRedPac(data);
    }


    /**
     * 设置 扩展字段 ，如 手机号
     *
     * @param extendInfo
     */
    public void setExtendInfo(String extendInfo) {
        mRedPackageChooseHelper.setExtendInfo(extendInfo);
    }

    /**
     * 设置 计量单位
     *
     * @param unitPrice 乘以 一个单位  （但不包含 不包含减免的价格）
     */
    public void setUnitPrice(float unitPrice) {
        mRedPackageChooseHelper.setUnitPrice(unitPrice);
    }


    /**
     * 回调 接口
     */
    public interface RedPackageChosenListener {

        /**
         * @param show               是否有红包
         * @param choosedRedPackages (若有已选择红包，则返回）
         */
        void onReload(boolean show, RedPackage choosedRedPackages);

    }

    /**
     * 点击 监听接口
     */
    public interface RedPackageItemClickListener {
        void onClicked();
    }


}
