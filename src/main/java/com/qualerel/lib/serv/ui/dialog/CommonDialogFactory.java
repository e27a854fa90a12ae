/*
 * Static factories build a CommonDialog whose content text and optional left and right buttons are
 * set through chainable methods. Each button starts with a listener that only dismisses the
 * dialog, and passing a listener wraps it so that it runs first and dismissal follows. The factory
 * variants differ only in which chained calls they make; the single-button ones also turn off
 * back-key and outside-touch cancelling. show() skips a finishing Activity and sets the window's
 * animation, centering and transparent background before the dialog appears.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 通用对话框
 * <p>
 * 调用方式如下：
 * <p>
 * <pre>
 * 简单对话框：CommonDialogFactory.create(context, content);
 * 简洁的单按钮对话框：CommonDialogFactory.create(context, content).right(rightButtonText, rightButtonListener);
 * 简洁的两按钮对话框：CommonDialogFactory.create(context, content).left(leftButtonText, leftButtonListener).right(rightButtonText, rightButtonListener);
 * </pre>
 */
public class CommonDialogFactory {

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    public static CommonDialog create(Context context, CharSequence content) {
        return new CommonDialog(context).content(content);
    }

    public static CommonDialog create(Context context, CharSequence content, boolean cancelable) {
        // cancelable(false) disables both the back key and outside touch, leaving a button as the
        // only way to close the dialog.
        return create(context, content).cancelable(cancelable);
    }

    public static CommonDialog create(Context context, CharSequence content, CharSequence leftButtonText, CharSequence rightButtonText) {
        return create(context, content).left(leftButtonText).right(rightButtonText);
    }

    public static CommonDialog createConfirm(Context context, CharSequence content) {
        return createSingle(context, content, context.getString(R.string.confirm));
    }

    public static CommonDialog createSingle(Context context, CharSequence content, CharSequence buttonText) {
        return createSingle(context, content, buttonText, null);
    }

    public static CommonDialog createSingle(Context context, CharSequence content, CharSequence buttonText, View.OnClickListener listener) {
        // With a null listener the button still dismisses the dialog, because the wrapper skips
        // the null listener and then dismisses.
        return create(context, content).right(buttonText, listener).cancelable(false);
    }

    public static CommonDialog createDouble(Context context, CharSequence content, CharSequence leftButtonText, CharSequence rightButtonText) {
        // This builds exactly what the four-argument create overload does.
        return create(context, content).left(leftButtonText).right(rightButtonText);
    }

    public static CommonDialog createDouble(Context context, CharSequence content, CharSequence leftButtonText, CharSequence rightButtonText, View.OnClickListener leftButtonListener, View.OnClickListener rightButtonListener) {
        return create(context, content).left(leftButtonText, leftButtonListener).right(rightButtonText, rightButtonListener);
    }

    public static class CommonDialog extends StyleDialog {
        /**
         * This flag is read at click time, not when listeners are attached, so dismissable may be
         * called before or after the buttons are set up.
         */
        private boolean mClickDismissable = true;//点击后是否关闭对话框

        private TextView mContentText;//对话框显示的内容
        private Button mLeftButton;//左侧按钮
        private Button mRightButton;//右侧按钮

        CommonDialog(Context context) {
            super(context);
            setContentView(R.layout.dialog_common);
            mContentText = (TextView) findViewById(R.id.dialog_common_content);
            // The scrolling movement method lets long content scroll inside the text view.
            mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            mLeftButton = (Button) findViewById(R.id.dialog_common_button_left);
            // This default wrapper has no listener, so a button with no listener of its own just
            // closes the dialog.
            mLeftButton.setOnClickListener(new DismissClickListener());
            mRightButton = (Button) findViewById(R.id.dialog_common_button_right);
            mRightButton.setOnClickListener(new DismissClickListener());
        }

        /**
         * 设置点击后是否关闭对话框
         */
        public CommonDialog dismissable(boolean clickDismissable) {
            this.mClickDismissable = clickDismissable;
            return this;
        }

        /**
         * 设置是否可以取消
         */
        public CommonDialog cancelable(boolean cancelable) {
            setCancelable(cancelable);
            setCanceledOnTouchOutside(cancelable);
            return this;
        }

        /**
         * 设置内容
         */
        public CommonDialog content(CharSequence content) {
            mContentText.setText(content);
            return this;
        }

        /**
         * 设置内容位置
         */
        public CommonDialog gravity(int gravity) {
            mContentText.setGravity(gravity);
            return this;
        }

        /**
         * 显示左侧按钮，并设置按钮内容
         */
        public CommonDialog left(CharSequence text) {
            mLeftButton.setText(text);
            mLeftButton.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 设置左侧按钮文字颜色
         */
        public CommonDialog left(int color) {
            // An int argument is treated as a color, so passing a string resource id here sets a
            // color instead of button text.
            mLeftButton.setTextColor(color);
            return this;
        }

        /**
         * 设置左侧按钮的点击事件
         */
        public CommonDialog left(View.OnClickListener listener) {
            // Each call replaces the previous click listener, so only the last listener given is
            // kept.
            mLeftButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        /**
         * 显示左侧按钮，并设置按钮内容和事件
         */
        public CommonDialog left(CharSequence text, View.OnClickListener listener) {
            left(text);
            left(listener);
            return this;
        }

        /**
         * 显示右侧按钮，并设置按钮内容
         */
        public CommonDialog right(CharSequence text) {
            mRightButton.setText(text);
            mRightButton.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 设置右侧按钮的文字颜色
         */
        public CommonDialog right(int color) {
            mRightButton.setTextColor(color);
            return this;
        }

        /**
         * 设置右侧按钮的点击事件
         */
        public CommonDialog right(View.OnClickListener listener) {
            mRightButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        /**
         * 显示右侧按钮，并设置按钮内容和事件
         */
        public CommonDialog right(CharSequence text, View.OnClickListener listener) {
            right(text);
            right(listener);
            return this;
        }

        @Override
        public void show() {
            // When the context is an Activity that is finishing, nothing is shown.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }

            // The window is configured before super.show(), so the animation, centering and
            // transparent background are in place when the dialog first appears.
            Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.centerDialogWindowAnim);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.gravity = Gravity.CENTER;
                window.setAttributes(wl);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            super.show();
        }

        private class DismissClickListener implements View.OnClickListener {
            private View.OnClickListener listener;

            private DismissClickListener() {
            }

            private DismissClickListener(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // The caller's listener runs first, while the dialog is still showing, and
                // dismissal happens after it returns.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Checking isShowing keeps a listener that has already dismissed the dialog from
                // causing a second dismiss.
                if (mClickDismissable && isShowing()) {
                    dismiss();
                }
            }
        }
    }
}
