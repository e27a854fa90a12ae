/*
 * Shows a list of items from a BaseListDialogAdapter in a styled dialog and hands each tap to the
 * adapter. Fields are filled first, either through the nested Builder or the public setters, and
 * initView reads them only when onCreate runs during the first show. An item tap asks the
 * adapter's act whether to close. Once the window has focus, an optional maximum height is
 * applied.
 */
package com.qualerel.lib.serv.ui.dialog.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.dialog.StyleDialog;

/**
 * 列表式对话框
 */
public class ListDialog extends StyleDialog implements AdapterView.OnItemClickListener {

    private CharSequence mTitle;
    /**
     * Required: initView throws when this is still null, so a dialog without an adapter fails on
     * show, not on build.
     */
    private BaseListDialogAdapter<?> mAdapter;
    private boolean mHideTitle;
    /**
     * -1 means no limit, and onWindowFocusChanged then leaves the height alone.
     */
    private int mMaxHeight = -1;
    /**
     * A custom header view that, when set, replaces the plain text title and swaps the background.
     */
    private View mTitleView;


    public ListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById call there depends on
        // it.
        setContentView(R.layout.unit_dial_dialog);
        initView();
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.dial_dialog_title);
        // An empty or null title leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(mTitle)) {
            titleText.setText(mTitle);
        }
        if (mHideTitle) {
            titleText.setVisibility(View.GONE);
        }
        // The custom header check comes after the hide flag and always hides the text title,
        // whatever mHideTitle is.
        if (mTitleView != null) {
            findViewById(R.id.ll_parent).setBackgroundResource(R.drawable.bg_list_window_myrest);
            LinearLayout ll_title = (LinearLayout) findViewById(R.id.dial_dialog_title_ll);
            ll_title.setVisibility(View.VISIBLE);
            ll_title.addView(mTitleView);
            findViewById(R.id.dial_dialog_title).setVisibility(View.GONE);
        }
        //如果不传入适配器
        if (mAdapter == null) {
            throw new IllegalArgumentException("When show a CommonDialDialog, must set an adapter firstly!");
        }
        ListView contentList = (ListView) findViewById(R.id.dial_dialog_content_list);
        contentList.setAdapter(mAdapter);
        contentList.setOnItemClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void hideTitle(boolean hideTitle) {
        mHideTitle = hideTitle;
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
    }

    public void setmTitleView(View mTitleView) {
        this.mTitleView = mTitleView;
    }

    /**
     * Private but still called by the nested Builder, which Java allows within the same outer
     * class.
     */
    private <T> void setAdapter(BaseListDialogAdapter<T> adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //返回该dialog是否应该dismiss
        if (mAdapter.act(position, view)) {
            dismiss();
        }
    }

    private void setWindowAnimations(int resId) {
        getWindow().setWindowAnimations(resId);
    }

    private void setGravity(int gravity) {
        // The window exists once the Dialog is built, so Builder can set gravity and animations
        // before show.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = gravity;
        getWindow().setAttributes(wl);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mMaxHeight != -1) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // The cap applies only when the rendered height is larger: with mMaxHeight 800, a
            // decor height of 1200 becomes 800, while 600 keeps the current params.height.
            params.height = dialogWindow.getDecorView().getHeight() > mMaxHeight ? mMaxHeight : params.height;
            dialogWindow.setAttributes(params);
        }
    }

    //--------------------------------------建造者-----------------------------------------------
    public static class Builder {
        private String title;
        private boolean canceledOnTouchOutside = true;
        /**
         * The title starts hidden, so a title given to setTitle shows only after hideTitle(false).
         */
        private boolean hideTitle = true;
        private int windowAnimations = R.style.centerDialogWindowAnim;
        private int gravity = Gravity.CENTER;
        private BaseListDialogAdapter<?> adapter;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setWindowAnimations(int windowAnimations) {
            this.windowAnimations = windowAnimations;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public <T> Builder setAdapter(BaseListDialogAdapter<T> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder hideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        /**
         * Applies every stored option to a new dialog but does not show it; the null-adapter check
         * is left until show.
         */
        public ListDialog build() {
            ListDialog dialog = new ListDialog(context);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setTitle(title);
            dialog.setWindowAnimations(windowAnimations);
            dialog.setGravity(gravity);
            dialog.setAdapter(adapter);
            dialog.hideTitle(hideTitle);
            return dialog;
        }
    }
}
