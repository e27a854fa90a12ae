/*
 * Shows a page's loading, no-network and no-result states inside one FrameLayout inflated from a
 * layout resource. The constructor looks up every child once into final fields and wires both
 * buttons to this class. showLoading, showNoWifi and showNoResult each call showComponent, which
 * sets all three panels so exactly one is VISIBLE and the rest INVISIBLE. The text, icon and
 * button setters only change content, so callers pair them with one of those three show methods,
 * as updateErrorUI does for each error code. Button clicks are forwarded, with the clicked view,
 * to the ErrorClickListener.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.netframe.entity.ResponseContent;

/**
 * 页面加载状态封装类
 */
@Deprecated
public class LoadingLayout extends FrameLayout implements View.OnClickListener {
    private ErrorClickListener errorClickListener;
    private final RelativeLayout loadingProgress;
    private final TextView loadingTipText;
    private final View nowifiLayout;
    private final View noresultLayout;
    private final TextView noresultText;
    private final TextView noresultTipsText;
    private final TextView nowifiText;
    private final Button nowifiButton;
    private final Button noresultButton;

    public LoadingLayout(Context context) {
        // The shorter constructors pass null attributes and a zero default style down to the full
        // constructor, so all child lookup happens in one place.
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated with this as the parent, so the children are attached immediately and
        // findViewById below can resolve them.
        inflate(context, R.layout.layout_loading, this);

        loadingProgress = (RelativeLayout) findViewById(R.id.load_pb_loading);
        loadingTipText = (TextView) findViewById(R.id.loading_tips);
        nowifiLayout = findViewById(R.id.include_nowifi);
        noresultLayout = findViewById(R.id.include_noresult);
        noresultText = (TextView) findViewById(R.id.load_tv_noresult);
        noresultTipsText = (TextView) findViewById(R.id.load_tv_tips);
        nowifiText = (TextView) findViewById(R.id.load_tv_nowifi);
        nowifiButton = (Button) findViewById(R.id.load_btn_refresh_net);
        noresultButton = (Button) findViewById(R.id.load_btn_retry);

        nowifiButton.setOnClickListener(this);
        noresultButton.setOnClickListener(this);
    }

    /**
     * set错误状态点击监听事件
     */
    public void setErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public void showLoading() {
        // Panels are made INVISIBLE rather than GONE, so hidden panels still take up layout space.
        showComponent(VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void showNoResult() {
        showComponent(INVISIBLE, INVISIBLE, VISIBLE);
    }

    public void showNoWifi() {
        showComponent(INVISIBLE, VISIBLE, INVISIBLE);
    }

    public void hideNoWifiButton() {
        nowifiButton.setVisibility(GONE);
    }

    public void hideNoResultButton() {
        noresultButton.setVisibility(GONE);
    }

    public void showNoWifiButton() {
        nowifiButton.setVisibility(VISIBLE);
    }

    public void showNoResultButton() {
        noresultButton.setVisibility(VISIBLE);
    }

    public void setNoResultText(String text) {
        // Empty or null text leaves the current text in place, so layout defaults survive a call
        // with no message.
        if (!TextUtils.isEmpty(text)) {
            noresultText.setText(text);
        }
    }
    public void setNoResultTipsText(String text) {
        if (!TextUtils.isEmpty(text)) {
            noresultTipsText.setText(text);
            // The tips line is shown only when there is text; nothing here hides it again.
            noresultTipsText.setVisibility(VISIBLE);
        }
    }

    public void setNoWifiText(String text) {
        if (!TextUtils.isEmpty(text)) {
            nowifiText.setText(text);
        }
    }

    public void setNoResultText(int resId) {
        // Resource id 0 is treated as "no text" and ignored, matching the string overloads' empty
        // check.
        if (resId != 0) {
            noresultText.setText(resId);
        }
    }

    public void setNoResultTipsText(int resId) {
        if (resId != 0) {
            noresultTipsText.setText(resId);
            noresultTipsText.setVisibility(VISIBLE);
        }
    }
    public void setNoWifiText(int resId) {
        if (resId != 0) {
            nowifiText.setText(resId);
        }
    }

    public void setNoResultButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            noresultButton.setText(text);
        }
    }

    public void setNoWifiButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            nowifiButton.setText(text);
        }
    }

    public void setLoadingTipText(String text) {
        if (!TextUtils.isEmpty(text)) {
            loadingTipText.setText(text);
        }
    }

    public void setNoResultIcon(int resId) {
        // Resource id 0 in the top slot removes the icon; the drawable is sized to its intrinsic
        // bounds.
        noresultText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setNoWifiIcon(int resId) {
        nowifiText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void updateErrorUI(ResponseContent.Header header) {
        // The header is not inspected; any header error just shows the no-result panel.
        showNoResult();
    }

    public void updateErrorUI(int errorCode) {
        // Codes -2 and -50 show the no-network panel with its retry button. Code -51 shows the
        // same panel with a server message and no button. Anything else shows no-result. For
        // example, updateErrorUI(-51) then updateErrorUI(-2) calls showNoWifiButton, so the button
        // returns.
        switch (errorCode) {
            case -2:
                setNoWifiText(R.string.common_no_network_msg);
                setNoWifiIcon(R.drawable.icon_no_result_melt);
                showNoWifiButton();
                showNoWifi();

                break;
            case -50:
                setNoWifiText(getResources().getString(R.string.common_network_connect_failed_msg));
                setNoWifiIcon(R.drawable.icon_no_result_network);
                showNoWifiButton();
                showNoWifi();
                break;
            case -51:
                setNoWifiText(R.string.common_server_error_msg);
                setNoWifiIcon(R.drawable.icon_no_result_melt);
                hideNoWifiButton();
                showNoWifi();
                break;
            default:
                showNoResult();
                break;
        }
    }

    public void setErrorPageLayoutParams(int gravity, int topMargin) {
        // The cast needs the panels to carry FrameLayout params, meaning they sit directly in this
        // FrameLayout. The same gravity and top margin go to both error panels, while the loading
        // panel is left unchanged.
        LayoutParams noResultLp = (LayoutParams) noresultLayout.getLayoutParams();
        noResultLp.gravity = gravity;
        noResultLp.topMargin = topMargin;
        noresultLayout.setLayoutParams(noResultLp);

        LayoutParams noWifiLp = (LayoutParams) nowifiLayout.getLayoutParams();
        noWifiLp.gravity = gravity;
        noWifiLp.topMargin = topMargin;
        nowifiLayout.setLayoutParams(noWifiLp);
    }

    private void showComponent(int loadingVisibility, int noWifiVisibility, int noResultVisibility) {
        loadingProgress.setVisibility(loadingVisibility);
        nowifiLayout.setVisibility(noWifiVisibility);
        noresultLayout.setVisibility(noResultVisibility);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are dispatched by view id and passed the clicked view; with no listener set, they
        // are ignored.
        if (id == R.id.load_btn_retry) {
            if (errorClickListener != null) {
                errorClickListener.noResultState(v);
            }
        } else if (id == R.id.load_btn_refresh_net) {
            if (errorClickListener != null) {
                errorClickListener.noWifiState(v);
            }
        }
    }


    public boolean isShowError() {
        // Only the no-network panel counts as an error here; a visible no-result panel returns
        // false.
        return nowifiLayout.getVisibility() == VISIBLE;
    }

    public boolean isShowLoading() {
        // Requires both this layout and the progress panel to be visible, so a hidden layout never
        // reports loading.
        return getVisibility() == VISIBLE && loadingProgress.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isInEditMode() {
        // Returns true for every call, whatever the real editor state.
        return true;
    }

    public interface ErrorClickListener {
        /**
         * 系统错误的点击事件
         *
         * @param view
         */
        void noWifiState(View view);

        /**
         * 无结果的点击事件
         *
         * @param view
         */
        void noResultState(View view);

    }
}
