/*
 * Builds a vertical web container entirely in code. The top part is a weighted frame holding the
 * WebView, a progress bar pinned to its top edge, and two full-size white overlays: a
 * loading/message view and an error view. Below it sits a bar with back, forward and refresh/stop
 * buttons. The host drives the layout from page callbacks. Progress updates hide the bar once it
 * reaches 100, and updateBottomView switches the third button between reload and stop while
 * refreshing back/forward enablement. Clicks on the overlays go either to a retry listener or
 * straight to the WebView, and after destroyWebView has cleared the WebView every click is
 * ignored.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页容器：WebView、顶部进度条、加载/错误提示与底部前进后退刷新栏
 */
public class WebViewLayout extends LinearLayout implements View.OnClickListener {

    /**
     * _Visible and _Error both show mLoadView and differ only in their default text; _Gone hides
     * it.
     */
    public enum LoadViewState {
        _Visible, _Error, _Gone
    }

    public interface OnLoadViewListener {
        void onRetry(View view);
    }

    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_ERROR = "网络不给力，点击重新加载";

    /**
     * Not final because destroyWebView sets it to null; after that getWebView returns null and the
     * internal users skip their work.
     */
    private WebView mWebView;
    private final AnimateProgressBar mProgressBar;
    private final TextView mLoadView;
    private final TextView mErrorView;
    private final LinearLayout mBottomContainer;
    private final LinearLayout mBottomLayout;
    private final TextView mBackView;
    private final TextView mForwardView;
    private final TextView mRefreshView;
    /**
     * Once disableProgressBar clears this flag, startBarAnimating and updateHorizontalProgress
     * keep the bar hidden, and nothing sets it back to true.
     */
    private boolean mProgressEnabled = true;
    /**
     * Tells onClick whether the refresh button should reload the page or stop the current load;
     * updateBottomView is the only writer.
     */
    private boolean mFinished = true;
    /**
     * URL the error overlay loads when the WebView has no current URL of its own.
     */
    private String mOriginalUrl;
    /**
     * Overwritten on every updateLoadView call, including _Gone and null listeners, so the most
     * recent call decides who receives retry clicks.
     */
    private OnLoadViewListener mLoadViewListener;

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        FrameLayout content = new FrameLayout(context);
        // A height of 0 with weight 1 lets the web frame take all the height the bottom bar leaves
        // over.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mWebView = new WebView(context);
        content.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new AnimateProgressBar(context);
        // Added after the WebView so it draws on top of it; the two overlays added next cover both
        // the WebView and the bar.
        content.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mLoadView = centerText(context, content, TEXT_LOADING);
        mLoadView.setVisibility(GONE);
        mErrorView = centerText(context, content, TEXT_ERROR);
        mErrorView.setVisibility(GONE);

        // Two levels of nesting let hideBottomLayout hide only the buttons, while
        // hideBottomContainer hides the whole strip.
        mBottomContainer = new LinearLayout(context);
        addView(mBottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomLayout = new LinearLayout(context);
        mBottomContainer.addView(mBottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBackView = bottomButton(context, "后退");
        mForwardView = bottomButton(context, "前进");
        mRefreshView = bottomButton(context, "刷新");
        // Starts in the finished state, so the third button reads 刷新 and back/forward match the
        // new WebView's empty history.
        updateBottomView(true);
    }

    /**
     * Creates a white overlay filling the web frame whose clicks land in onClick. It is added
     * visible, so the constructor hides it right away.
     */
    private TextView centerText(Context context, FrameLayout parent, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(this);
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Appends an equal-weight button to mBottomLayout, so that field must already be assigned, as
     * it is in the constructor.
     */
    private TextView bottomButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setOnClickListener(this);
        mBottomLayout.addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setOriginalUrl(String url) {
        mOriginalUrl = url;
    }

    // ---------------- 进度条 ----------------

    public void resetHorizontalProgress() {
        mProgressBar.reset();
    }

    /**
     * Restarts the animation from the bar's current progress, and does nothing while the bar is
     * disabled.
     */
    public void startBarAnimating() {
        if (mProgressEnabled) {
            mProgressBar.setVisibility(VISIBLE);
            mProgressBar.startAnimating(mProgressBar.getProgess());
        }
    }

    public void updateHorizontalProgress(int progress) {
        mProgressBar.setProgress(progress, false);
        // For example, progress 60 keeps the bar visible and 100 hides it; a disabled bar stays
        // hidden at any value.
        mProgressBar.setVisibility(mProgressEnabled && progress < 100 ? VISIBLE : GONE);
    }

    public void disableProgressBar() {
        mProgressEnabled = false;
        mProgressBar.setVisibility(GONE);
    }

    // ---------------- 加载与错误页 ----------------

    public void updateLoadView(String text, LoadViewState state, OnLoadViewListener listener) {
        // The listener is stored before the state check, so a _Gone call also replaces it.
        mLoadViewListener = listener;
        if (state == LoadViewState._Gone) {
            mLoadView.setVisibility(GONE);
            return;
        }
        if (state == LoadViewState._Error) {
            // Null or empty text falls back to the default: _Error with null shows TEXT_ERROR on
            // this loading view, whose clicks go to the listener rather than reloading.
            mLoadView.setText(TextUtils.isEmpty(text) ? TEXT_ERROR : text);
        } else {
            mLoadView.setText(TextUtils.isEmpty(text) ? TEXT_LOADING : text);
        }
        mLoadView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mLoadView.setVisibility(GONE);
    }

    /**
     * Shows the separate error overlay; a click on it reloads the page itself instead of calling
     * the retry listener.
     */
    public void showErrorPage() {
        mErrorView.setVisibility(VISIBLE);
    }

    /**
     * Hides the loading overlay and the progress bar, but leaves the error overlay as it was.
     */
    public void showFinishPage() {
        mLoadView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    // ---------------- 底部栏 ----------------

    public void hideBottomLayout() {
        mBottomLayout.setVisibility(GONE);
    }

    public void showBottomLayout() {
        mBottomLayout.setVisibility(VISIBLE);
    }

    public void hideBottomContainer() {
        mBottomContainer.setVisibility(GONE);
    }

    /**
     * Pass false while a page loads and true when it is done. The label and mFinished always
     * change, but back/forward enablement is refreshed only while the WebView exists.
     */
    public void updateBottomView(boolean finished) {
        mFinished = finished;
        mRefreshView.setText(finished ? "刷新" : "停止");
        if (mWebView != null) {
            mBackView.setEnabled(mWebView.canGoBack());
            mForwardView.setEnabled(mWebView.canGoForward());
        }
    }

    /**
     * Detaches the WebView from its parent before destroying it, then clears the field so that
     * onClick and updateBottomView skip it; a second call does nothing.
     */
    public void destroyWebView() {
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // After destroyWebView every click is ignored, including retry clicks on the loading
        // overlay.
        if (mWebView == null) {
            return;
        }
        if (v == mErrorView) {
            mErrorView.setVisibility(GONE);
            // When the WebView reports no URL, for example because nothing was ever loaded, and an
            // original URL is set, load that URL; otherwise reload the current page.
            if (!TextUtils.isEmpty(mOriginalUrl) && TextUtils.isEmpty(mWebView.getUrl())) {
                mWebView.loadUrl(mOriginalUrl);
            } else {
                mWebView.reload();
            }
        } else if (v == mLoadView) {
            if (mLoadViewListener != null) {
                mLoadViewListener.onRetry(v);
            }
        } else if (v == mBackView) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (v == mForwardView) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } else if (v == mRefreshView) {
            // Acts on mFinished, so the action matches the label updateBottomView last set: reload
            // when finished, stop while loading.
            if (mFinished) {
                mWebView.reload();
            } else {
                mWebView.stopLoading();
            }
        }
    }
}
