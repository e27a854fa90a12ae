/*
 * Shows one of two error panels inflated from a single layout: a "no result" panel with a retry
 * button, a tips line and a list of removable filter conditions, and a "no network" panel with a
 * refresh button and tips. initView resolves every child view once and keeps them in fields; the
 * display methods switch which panel is visible and fill in text and icons. Clicks on either
 * button reach the ErrorClickListener set by the host. setMiddleMode sets isMiddleMode, which
 * showError later reads to decide whether the no-network title gets an icon. In edit mode nothing
 * is inflated and all child fields stay null.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.loaderr.ConditionEntity;
import com.qualerel.lib.serv.ui.view.loaderr.ConditionLayout;
import com.qualerel.lib.serv.ui.view.loaderr.DelConditionListen;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 错误状态封装
 */
public class LoadErrLayout extends RelativeLayout implements View.OnClickListener {
    public static final String ERROR_CODE_NO_RESULT = "0001";

    private LinearLayout ll_noresult_conditions;//无结果界面条件展示列表

    private View include_noresult;
    private View include_nowifi;
    private TextView load_tv_noresult;//缺省页面
    private TextView load_tv_noresult_tips;//缺省页面提示
    private TextView load_tv_nowifi;//断网页面
    private TextView load_tv_nowifi_tips;//断网页面提示
    private Button load_btn_retry;//重试按钮
    private Button load_btn_refresh_net;//刷新网络按钮
    private ErrorClickListener errorClickListener;

    /**
     * Spacer views at the top of each panel, resized together by setInnerMarginTopHeight; either
     * stays null if its include lacks the id.
     */
    private View norsult_margin_top_view,nowifi_margin_top_view;
    /**
     * Compact-style flag, set only when setMiddleMode succeeds; showError reads it to drop the
     * no-network icon.
     */
    private boolean isMiddleMode = false;

    public LoadErrLayout(Context context) {
        super(context);
        initView();
    }

    public LoadErrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadErrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public Button getLoad_btn_refresh_net() {
        return load_btn_refresh_net;
    }

    public Button getLoad_btn_retry() {
        return load_btn_retry;
    }

    public TextView getLoad_tv_nowifi() {
        return load_tv_nowifi;
    }


    public TextView getLoad_tv_noresult() {
        return load_tv_noresult;
    }

    /**
     * set错误状态点击监听事件
     */
    public void setErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    /**
     * 初始化
     */
    private void initView() {
        // In the layout editor this returns before inflating, so the view stays empty and every
        // child field remains null.
        if (!isInEditMode()) {
            setGravity(Gravity.CENTER_HORIZONTAL);
            // Inflated without a parent and attached by addView below, so the root gets this
            // RelativeLayout's default layout params rather than those in its XML.
            View errView = inflate(getContext(), R.layout.layout_err, null);
            if (errView != null) {
                include_noresult = errView.findViewById(R.id.include_noresult);
                include_nowifi = errView.findViewById(R.id.include_nowifi);
            }
            if (include_noresult != null) {
                load_tv_noresult = (TextView) include_noresult.findViewById(R.id.load_tv_noresult);//缺省页面
                norsult_margin_top_view = include_noresult.findViewById(R.id.margin_top_view);
                load_tv_noresult_tips = (TextView) include_noresult.findViewById(R.id.load_tv_tips);//缺省页面提示
                load_btn_retry = (Button) include_noresult.findViewById(R.id.load_btn_retry);//重试按钮
                ll_noresult_conditions = (LinearLayout) include_noresult.findViewById(R.id.ll_noresult_conditions);
            }
            if (include_nowifi != null) {
                load_tv_nowifi = (TextView) include_nowifi.findViewById(R.id.load_tv_nowifi);//断网页面
                nowifi_margin_top_view = include_nowifi.findViewById(R.id.nowifi_margin_top_view);
                load_tv_nowifi_tips = (TextView) include_nowifi.findViewById(R.id.load_tv_nowifi_tips);//断网页面提示
                load_btn_refresh_net = (Button) include_nowifi.findViewById(R.id.load_btn_refresh_net);//刷新网络按钮
            }
            // Both buttons share this class as their click handler; onClick tells them apart by
            // view id.
            if (load_btn_refresh_net != null) {
                load_btn_refresh_net.setOnClickListener(this);
            }
            if (load_btn_retry != null) {
                load_btn_retry.setOnClickListener(this);
            }
            addView(errView);
        }
    }

    /**
     * Resizes the refresh button and, in middle mode, strips the no-network title's icon. It
     * returns false and leaves isMiddleMode unchanged when either view is missing, for example in
     * edit mode.
     */
    public boolean setMiddleMode(boolean isMiddleMode) {
        if (load_btn_refresh_net != null && load_tv_nowifi != null) {
            this.isMiddleMode = isMiddleMode;
            ViewGroup.LayoutParams nowifiBtnLp = load_btn_refresh_net.getLayoutParams();
            if (isMiddleMode) {
                // Middle mode takes the button's width, height and text size from dimension
                // resources; normal mode fills the width at 48dp high with title-size text.
                nowifiBtnLp.width = getResources().getDimensionPixelSize(R.dimen.load_btn_refresh_net_width);
                nowifiBtnLp.height = getResources().getDimensionPixelSize(R.dimen.load_btn_refresh_net_height);
                load_btn_refresh_net.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_hint));
            } else {
                nowifiBtnLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                nowifiBtnLp.height = DimenUtils.dip2px(getContext(), 48f);
                load_btn_refresh_net.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
            }
            load_btn_refresh_net.setLayoutParams(nowifiBtnLp);
            // Icons are only cleared here; turning middle mode off does not put them back, but the
            // next showError call sets them again.
            if (isMiddleMode) {
                load_tv_nowifi.setCompoundDrawables(null, null, null, null);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 展示错误界面。展示默认icon。
     *
     * @param err
     */
    public void errShow(String err) {
        // An empty or null message keeps whatever no-result text the panel already shows; the
        // panel is made visible either way.
        if (!TextUtils.isEmpty(err)) {
            load_tv_noresult.setText(err);
        }
        include_noresult.setVisibility(View.VISIBLE);
        include_nowifi.setVisibility(View.GONE);
    }

    /**
     * 展示错误界面，展示自定义icon
     *
     * @param err
     * @param iconResId
     */
    public void errShow(String err, int iconResId) {
        // Text and panel are handled first, then the icon; an invalid icon id is swallowed inside
        // setNoResultIcon.
        errShow(err);
        setNoResultIcon(iconResId);
    }

    public void errShow(int stringResId, int iconResId) {
        String err = getResources().getString(stringResId);
        errShow(err, iconResId);
    }

    /**
     * 设置断网提示内容,支持html格式
     */
    public void setNoWifiContent(String errorContent) {
        if (!TextUtils.isEmpty(errorContent)) {
            // The text is parsed as HTML, so markup such as <br> or <font> is rendered rather than
            // shown literally.
            load_tv_nowifi.setText(Html.fromHtml(errorContent));
        }
        include_noresult.setVisibility(View.GONE);
        include_nowifi.setVisibility(View.VISIBLE);
    }

    /**
     * 设置无结果错误提示
     *
     * @param errorContent
     */
    public void setResultContent(String errorContent) {
        if (!TextUtils.isEmpty(errorContent)) {
            load_tv_noresult.setText(Html.fromHtml(errorContent));
        }
        include_noresult.setVisibility(View.VISIBLE);
        include_nowifi.setVisibility(View.GONE);
    }

    /**
     * 请求错误（断网） 分类显示
     *
     * @param err        断网样式
     * @param errMessage 错误文案
     */
    public void showError(ErrorInfo err, String errMessage) {
        // Unlike most display methods, this also makes the whole layout visible, so it works after
        // the host has hidden it.
        setVisibility(VISIBLE);
        if (err != null) {
            include_noresult.setVisibility(GONE);
            include_nowifi.setVisibility(VISIBLE);
            // Restores the tips line and title-size text in case setNoWifiTipsGone shrank them
            // earlier.
            setNoWifiTipsVisible();
            // Code -50 picks the "disconnected" strings and the network icon; every other non-null
            // code falls through to the generic network-error strings and a different icon.
            if (err.getCode() == -50) {//网络未连接
                load_tv_nowifi.setText(R.string.common_nowifi_disconnect_title);
                // In middle mode the icon slot is set to null, matching setMiddleMode, which
                // cleared it.
                load_tv_nowifi.setCompoundDrawables(null, isMiddleMode ? null : UiKit.getBoundsDrawable(getContext(), R.drawable.icon_no_result_network, 0, 0), null, null);
                load_tv_nowifi_tips.setText(R.string.common_nowifi_disconnect_tips);
            } else {//网络链接出错或掉线。
                load_tv_nowifi.setText(R.string.common_nowifi_networkerror_title);
                load_tv_nowifi.setCompoundDrawables(null, isMiddleMode ? null : UiKit.getBoundsDrawable(getContext(), R.drawable.icon_no_result_melt, 0, 0), null, null);
                load_tv_nowifi_tips.setText(R.string.common_nowifi_networkerror_tips);
            }
            // The button label is reset on every call, overwriting any text set earlier through
            // setNoWifiBtnText.
            load_btn_refresh_net.setText(R.string.common_nowifi_button_retry);

        } else {
            include_nowifi.setVisibility(GONE);
            include_noresult.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(errMessage)) {
                load_tv_noresult.setText(errMessage);
            } else {
                // With no ErrorInfo and no message, the no-result panel falls back to the
                // network-error title string.
                load_tv_noresult.setText(R.string.common_nowifi_networkerror_title);


            }
        }
    }

    /**
     * 请求错误（断网） 分类显示
     *
     * @param err 错误类型(ErrorInfo)
     */
    @Deprecated
    public void errShow(ErrorInfo err, String errMessage) {
        // Older mapping from ErrorInfo codes: -2, -50 and -51 show the no-network panel with their
        // own message and icon, and any other code shows the no-result panel. Unlike showError, it
        // does not change the layout's own visibility.
        if (err != null) {
            // Both panels are hidden first, so each case only has to turn on the one it needs.
            include_noresult.setVisibility(View.GONE);
            include_nowifi.setVisibility(View.GONE);
            switch (err.getCode()) {
                case -2: // 网络未链接
                    include_nowifi.setVisibility(View.VISIBLE);
                    load_tv_nowifi.setText(getResources().getString(R.string.common_no_network_msg));
                    load_tv_nowifi.setCompoundDrawables(null, UiKit.getBoundsDrawable(getContext(), R.drawable.icon_no_result_melt, 0, 0), null, null);
                    break;
                case -50://无法连接至服务器
                    include_nowifi.setVisibility(View.VISIBLE);
                    load_tv_nowifi.setText(getResources().getString(R.string.common_network_connect_failed_msg));
                    load_tv_nowifi.setCompoundDrawables(null, UiKit.getBoundsDrawable(getContext(), R.drawable.icon_no_result_network, 0, 0), null, null);
                    break;
                case -51://服务器错误。
                    include_nowifi.setVisibility(View.VISIBLE);
                    load_tv_nowifi.setText(getResources().getString(R.string.common_server_error_msg));
                    load_tv_nowifi.setCompoundDrawables(null, UiKit.getBoundsDrawable(getContext(), R.drawable.icon_no_result_melt, 0, 0), null, null);
                    // Hides the refresh button for server errors; no later case turns it back on,
                    // so later calls keep it hidden until setNoWifiBtnVisible is called.
                    load_btn_refresh_net.setVisibility(View.GONE);
                    break;

                default:
                    if (!TextUtils.isEmpty(errMessage)) {
                        load_tv_noresult.setText(errMessage);
                    } else {
                        // With no caller message, the error's own description is shown. For
                        // example, code -1 with an empty message shows err.getDesc().
                        load_tv_noresult.setText(err.getDesc());
                    }
                    include_nowifi.setVisibility(View.GONE);
                    include_noresult.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            if (!TextUtils.isEmpty(errMessage)) {
                load_tv_noresult.setText(errMessage);
            } else {
                // Without an ErrorInfo, an empty message falls back to the server-error string.
                load_tv_noresult.setText(getResources().getString(R.string.common_server_error_msg));
            }
            include_nowifi.setVisibility(View.GONE);
            include_noresult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求结果错误
     *
     * @param header
     */
    @Deprecated
    public void errShow(ResponseContent.Header header, String errMessage) {
        setVisibility(VISIBLE);
        if (header != null) {
            // A non-null header forces the retry button visible; with a null header the button
            // keeps its current visibility.
            load_btn_retry.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(errMessage)) {
            load_tv_noresult.setText(errMessage);
        }
        include_nowifi.setVisibility(View.GONE);
        include_noresult.setVisibility(View.VISIBLE);
    }

    /**
     * 请求结果错误
     *
     * @param header
     */
    @Deprecated
    public void errShow(ResponseContent.Header header, int resId) {
        errShow(header, getResources().getString(resId));
    }

    /**
     * Hides both panels but leaves the layout's own visibility alone.
     */
    public void setViewGone() {
        include_noresult.setVisibility(View.GONE);
        include_nowifi.setVisibility(View.GONE);
    }

    public interface DeleteClickListener {
        void delClick(ConditionEntity delKey);
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by id, so views sharing these ids elsewhere in the inflated tree would
        // route here too if given this listener. With no listener set, clicks are ignored.
        int id = view.getId();
        if (id == R.id.load_btn_retry) {
            if (errorClickListener != null) {
                errorClickListener.noResultState();
            }
        } else if (id == R.id.load_btn_refresh_net) {
            if (errorClickListener != null) {
                errorClickListener.noWifiState();
            }
        }
    }


    public void setNoWifiBtnText(String btnText) {
        if (!TextUtils.isEmpty(btnText)) {
            load_btn_refresh_net.setText(btnText);
        }
    }

    public void setNoWifiBtnText(int resid) {
        String btnText = getResources().getString(resid);
        setNoWifiBtnText(btnText);
    }

    public void setNoResultBtnText(String btnText) {
        if (!TextUtils.isEmpty(btnText)) {
            load_btn_retry.setText(btnText);
        }
    }

    public void setNoResultBtnText(int resid) {
        String btnText = getResources().getString(resid);
        setNoResultBtnText(btnText);
    }

    public void setNoWifiBtnGone(){
        load_btn_refresh_net.setVisibility(GONE);
    }

    public void setNoWifiBtnVisible(){
        load_btn_refresh_net.setVisibility(VISIBLE);
    }
    public void setNoWifiTipsVisible(){
        load_tv_nowifi_tips.setVisibility(VISIBLE);
        // The title grows to title size while the tips line shows, and setNoWifiTipsGone shrinks
        // it to list size, so these two calls must be used as a pair.
        load_tv_nowifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
    }
    public void setNoWifiTipsGone(){
        load_tv_nowifi_tips.setVisibility(GONE);
        load_tv_nowifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
    }
    public void setNoResultBtnGone(){
        load_btn_retry.setVisibility(GONE);
    }
    public void setNoResultBtnVisible(){
        load_btn_retry.setVisibility(VISIBLE);
    }
    /**
     * 设置无结果错误提示顶部图标
     */
    public void setNoResultIcon(int resId) {
        // Any exception from building the drawable, such as an unknown resource id, is swallowed,
        // and the title keeps its current icon.
        try {
            load_tv_noresult.setCompoundDrawables(null, UiKit.getBoundsDrawable(getContext(), resId, 0, 0), null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 设置无结果错误提示
     *
     * @param noResultTipsId
     */
    public void setNoResultTips(int noResultTipsId) {
        // If the string id can't be resolved, the no-result title is hidden instead of showing
        // stale text.
        try {
            String noResultTips = getResources().getString(noResultTipsId);
            setNoResultTips(noResultTips);
        } catch (Exception e) {
            load_tv_noresult.setVisibility(View.GONE);
        }
    }

    /**
     * 设置无结果错误提示
     *
     * @param noResultTips
     */
    public void setNoResultTips(String noResultTips) {
        try {
            // An empty string changes nothing, so tips made visible by an earlier call stay
            // visible.
            if (!TextUtils.isEmpty(noResultTips)) {
                load_tv_noresult_tips.setVisibility(View.VISIBLE);
                load_tv_noresult_tips.setText(noResultTips);
                // Showing tips also enlarges the title to title size.
                load_tv_noresult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
            }
        } catch (Exception e) {
            load_tv_noresult.setVisibility(View.GONE);
        }
    }

    /**
     * 设置断网错误提示
     *
     * @param noWifiTipsId
     */
    public void setNoWifiTips(int noWifiTipsId) {
        try {
            String noWifiTips = getResources().getString(noWifiTipsId);
            setNoWifiTips(noWifiTips);
        } catch (Exception e) {
            load_tv_nowifi.setVisibility(View.GONE);
        }
    }

    /**
     * 设置断网错误提示
     *
     * @param noWifiTips
     */
    public void setNoWifiTips(String noWifiTips) {
        // Only the text changes; the tips line's visibility is left to setNoWifiTipsVisible and
        // setNoWifiTipsGone.
        try {
            if (!TextUtils.isEmpty(noWifiTips)) {
                load_tv_nowifi_tips.setText(noWifiTips);
            }
        } catch (Exception e) {
            load_tv_nowifi.setVisibility(View.GONE);
        }
    }

    /**
     * Get the scene textview  control
     *
     * @return TextView
     */
    public TextView getLoadNoReslutTipTextView() {
        return load_tv_noresult_tips;
    }

    //响应点击接口
    public interface ErrorClickListener {
        void noResultState();

        void noWifiState();
    }

    /**
     *
     * @param conditionsList 展示的条件
     * @param delClickListener 删除点击
     */
    public void setConditionsList(List<? extends ConditionEntity> conditionsList , final DeleteClickListener delClickListener){
        // Existing rows are cleared first, so repeated calls replace the list rather than append
        // to it.
        ll_noresult_conditions.removeAllViews();
        ConditionLayout noResultConditionLayout = new ConditionLayout(getContext());
        noResultConditionLayout.setConditionsList(conditionsList);
        // On delete, ConditionLayout hands back the rebuilt rows; they replace the container's
        // children before the host is told which condition was removed.
        noResultConditionLayout.setDelConditionListen(new DelConditionListen() {
            @Override
            public void onDelCondition(ConditionEntity delKeyWord, ArrayList<LinearLayout> llKeyWords) {
                ll_noresult_conditions.removeAllViews();
                int countte = llKeyWords.size();
                for(int k = 0;k<countte;k++){
                    ll_noresult_conditions.addView(llKeyWords.get(k));
                }
                if (delClickListener != null) {
                    delClickListener.delClick(delKeyWord);
                }
            }
        });
        // The first set of rows comes from makeConditionLayout and is added in list order.
        ArrayList<LinearLayout> conditionLists = noResultConditionLayout.makeConditionLayout();
        int count = conditionLists.size();
        for(int i = 0;i<count;i++){
            ll_noresult_conditions.addView(conditionLists.get(i));
        }
    }

    public LinearLayout getNoresultConditionLayout(){
        return ll_noresult_conditions;
    }

    /**
     * The value goes straight into LayoutParams, which are in pixels, so callers must pass a pixel
     * height. Width 0 and new LinearLayout params replace whatever each spacer had.
     */
    public void setInnerMarginTopHeight(int heightDip){
        if(norsult_margin_top_view != null){
            norsult_margin_top_view.setLayoutParams(new LinearLayout.LayoutParams(0,heightDip));
        }
        if(nowifi_margin_top_view != null){
            nowifi_margin_top_view.setLayoutParams(new LinearLayout.LayoutParams(0,heightDip));
        }
    }

}
