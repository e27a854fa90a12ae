/*
 * Builds full-screen dialogs that place caller-supplied content in a container beneath a fixed
 * close button. The static create overloads chain the private constructor with setContentLayout
 * and setCloseListener. Each configuration method returns the dialog so calls can be chained. The
 * setContentView overrides redirect into the container, so the surrounding frame with the close
 * button is never replaced. A close click runs the optional listener and then dismisses, unless
 * dismissable(false) was set.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualerel.lib.serv.R;

/**
 * 全屏带关闭的页面工厂类
 *
 */
public final class FullScreenCloseDialogFactory {

    /**
     * These overloads are the only way to obtain the dialog, because its constructor is private.
     */
    public static FullScreenCloseDialog create(Context context) {
        return new FullScreenCloseDialog(context);
    }

    public static FullScreenCloseDialog create(Context context, View contentLayout) {
        return create(context).setContentLayout(contentLayout);
    }

    public static FullScreenCloseDialog create(Context context, View contentLayout, View.OnClickListener listener) {
        return create(context, contentLayout).setCloseListener(listener);
    }

    public static class FullScreenCloseDialog extends Dialog {
        private View mCloseIcon;
        private FrameLayout mContentContainer;
        private boolean mClickDismissable = true;

        /**
         * Calls super.setContentView directly because this class's own override would route into
         * mContentContainer, which is still null at this point.
         */
        private FullScreenCloseDialog(Context context) {
            super(context, R.style.Dialog_Fullscreen);
            super.setContentView(R.layout.dialog_full_screen_close);
            mContentContainer = (FrameLayout) findViewById(R.id.dialog_full_screen_close_container);
            mCloseIcon = findViewById(R.id.dialog_full_screen_close_button);
            // The default close handler has no callback, so the button only dismisses the dialog.
            mCloseIcon.setOnClickListener(new DismissClickListener());
        }

        public FullScreenCloseDialog setContentLayout(View contentLayout) {
            // Every setContentLayout variant clears the container before adding, so the dialog
            // holds one content view and each call replaces the previous one.
            if (mContentContainer.getChildCount() > 0) {
                mContentContainer.removeAllViews();
            }
            mContentContainer.addView(contentLayout);
            return this;
        }

        public FullScreenCloseDialog setContentLayout(int contentLayoutResId) {
            // The view is inflated against the container but not attached, so the root's XML
            // layout params are kept and the actual add happens in setContentLayout(View).
            return setContentLayout(LayoutInflater.from(getContext()).inflate(contentLayoutResId, mContentContainer, false));
        }

        public FullScreenCloseDialog setContentLayout(View contentLayout, ViewGroup.LayoutParams params) {
            if (mContentContainer.getChildCount() > 0) {
                mContentContainer.removeAllViews();
            }
            mContentContainer.addView(contentLayout, params);
            return this;
        }

        public FullScreenCloseDialog setCloseListener(View.OnClickListener listener) {
            // Replaces the default handler. Passing null behaves the same as the default: dismiss
            // only.
            mCloseIcon.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        /**
         * Affects only the close button. The back key and outside touches are controlled
         * separately by cancelable.
         */
        public FullScreenCloseDialog dismissable(boolean dismissable) {
            this.mClickDismissable = dismissable;
            return this;
        }

        /**
         * Applies one flag to both back-key cancelling and outside-touch cancelling.
         */
        public FullScreenCloseDialog cancelable(boolean cancelable) {
            setCancelable(cancelable);
            setCanceledOnTouchOutside(cancelable);
            return this;
        }

        @Override
        public void setContentView(int layoutResID) {
            setContentLayout(layoutResID);
        }

        @Override
        public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
            setContentLayout(view, params);
        }

        @Override
        public void setContentView(@NonNull View view) {
            setContentLayout(view);
        }

        @Override
        public void show() {
            // Skips showing when the context is an Activity that is finishing, since adding a
            // window for a finishing Activity can fail. Non-Activity contexts always reach
            // super.show.
            if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
                super.show();
            }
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
                // The listener runs first, while the dialog is still showing. The isShowing check
                // then avoids a second dismiss if the listener already closed it.
                if (listener != null) {
                    listener.onClick(v);
                }
                if (mClickDismissable && FullScreenCloseDialog.this.isShowing()) {
                    FullScreenCloseDialog.this.dismiss();
                }
            }
        }
    }
}
