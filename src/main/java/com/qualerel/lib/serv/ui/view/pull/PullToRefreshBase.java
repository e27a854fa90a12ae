/*
 * Implements the pull gesture for a vertical LinearLayout of header, content and footer. At rest
 * the layout is scrolled down by one header height so only the content shows, and dragging changes
 * the scroll offset to reveal the header or footer. onInterceptTouchEvent takes over once a mostly
 * vertical move past the touch slop starts at an edge the subclass reports ready. onTouchEvent
 * then follows the finger through pullEvent and, on a release past one header height, enters the
 * refreshing state and calls the listener. The listener's return value, or a later
 * onRefreshComplete, brings everything back to reset.
 */
package com.qualerel.lib.serv.ui.view.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * A vertical container holding a refreshable view with a header above it (pull down) and a footer
 * below it (pull up). The header and footer are views of this container, not rows of a list, so
 * list positions stay as the adapter gives them.
 * Modes: 1 pull down, 2 pull up, 3 both, 4 load more automatically at the bottom, 5 = 1 + 4.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The modes are bit flags combined with OR. MODE_BOTH is 1 | 2, and 5 is pull down plus
     * automatic bottom loading.
     */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    public static final int MODE_BOTH = 0x3;
    public static final int MODE_AUTO_REFRESH = 0x4;

    /**
     * The finger must travel twice as far as the header is revealed. A 300 px drag shows 150 px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * The usual cycle is reset, then pull, then release, then refreshing, then back to reset.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    public interface OnRefreshListener {
        /**
         * @param curMode 1 pulled down, 2 pulled up, 4 reached the bottom
         * @return true when the refresh is already complete
         */
        boolean onRefresh(int curMode);
    }

    protected T refreshableView;
    private View contentView;
    private int mode = MODE_PULL_DOWN_TO_REFRESH;
    /**
     * Records which edge the current drag started from. It chooses header or footer in pullEvent
     * and setRefreshingInternal and is the value passed to onRefresh.
     */
    private int currentMode;
    private int state = STATE_RESET;
    private boolean pullToRefreshEnabled = true;
    private boolean disableScrollingWhileRefreshing = true;
    /**
     * A one-shot gate for automatic bottom loading. onReachBottom clears it, and it is set again
     * only by a completed callback or by setCurrentBottomAutoRefreshAble.
     */
    private boolean currentBottomAutoRefreshAble = true;
    private OnRefreshListener onRefreshListener;

    private TextView headerView;
    private TextView footerView;
    private int headerHeight;
    private int touchSlop;
    /**
     * initialY is where the touch went down and is the base of the pull distance. lastY and lastX
     * are the latest position, used for slop and direction checks.
     */
    private float initialY, lastY, lastX;
    private boolean isBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50 dp converted to pixels and rounded. At density 3 it is 150 px. This is the height of
        // both the header and footer and the pull distance needed to trigger a refresh.
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);

        // When constructed from code, attrs is null, so every hasValue below is false and the
        // defaults stay.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_pullmode)) {
            mode = a.getInteger(R.styleable.PullToRefresh_pullmode, MODE_PULL_DOWN_TO_REFRESH);
        }
        // The refreshable view is created before the header and footer so the attributes can style
        // it. Children are added in header, content, footer order, which the scroll offsets depend
        // on.
        refreshableView = createRefreshableView(context, attrs);
        headerView = createLoadingView(context);
        footerView = createLoadingView(context);
        if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
            int color = a.getColor(R.styleable.PullToRefresh_headerTextColor, 0xff666666);
            headerView.setTextColor(color);
            footerView.setTextColor(color);
        }
        if (a.hasValue(R.styleable.PullToRefresh_pullheaderBackground)) {
            setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_pullheaderBackground));
        }
        if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
            refreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
        }
        a.recycle();

        addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        addRefreshableView(context, refreshableView);
        addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        resetHeader();
    }

    private TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff666666);
        return view;
    }

    /**
     * By default the view is placed directly. The list subclass overrides this to wrap the view in
     * a holder first.
     */
    protected void addRefreshableView(Context context, T refreshableView) {
        addContentView(refreshableView);
    }

    /** Adds the view that fills this container between header and footer. */
    protected final void addContentView(View view) {
        contentView = view;
        // Zero height with weight 1 fills the space left between header and footer until
        // onSizeChanged fixes the height.
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    /** Allows the next automatic bottom load; it is switched off each time one starts. */
    public void setCurrentBottomAutoRefreshAble(boolean able) {
        currentBottomAutoRefreshAble = able;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * Does nothing when already reset, so a second call after the listener returned true has no
     * effect.
     */
    public void onRefreshComplete() {
        if (state != STATE_RESET) {
            resetHeader();
        }
    }

    /** Called by list subclasses when the last row comes into view. */
    protected void onReachBottom() {
        // The gate is cleared before calling the listener, so scroll events fired during the call
        // cannot start a second load. A true return reopens it at once. Otherwise the caller must
        // reopen it with setCurrentBottomAutoRefreshAble(true). This path never changes state.
        if ((mode & MODE_AUTO_REFRESH) != 0 && currentBottomAutoRefreshAble && state != STATE_REFRESHING
                && onRefreshListener != null) {
            currentBottomAutoRefreshAble = false;
            if (onRefreshListener.onRefresh(MODE_AUTO_REFRESH)) {
                currentBottomAutoRefreshAble = true;
            }
        }
    }

    private void resetHeader() {
        state = STATE_RESET;
        isBeingDragged = false;
        headerView.setText("下拉刷新");
        footerView.setText("上拉加载更多");
        // Scrolling by one header height puts the content's top at this view's top. With a 150 px
        // header the scroll Y is 150.
        scrollTo(0, headerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // the header sits above the visible area and the footer below it until pulled
        if (state == STATE_RESET && !isBeingDragged) {
            // Only re-applied while reset and not dragging, so a layout pass does not snap back a
            // header that is being pulled or is showing during a refresh.
            scrollTo(0, headerHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the refreshable view fills this view's height; header and footer lie outside it
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // The height check stops an endless relayout. Clearing the weight makes LinearLayout use
        // the fixed height, so scroll offsets from 0 to 2 * headerHeight reveal the header fully
        // at 0 and the footer fully at the top. requestLayout is posted to run after the current
        // pass.
        if (lp.height != h) {
            lp.height = h;
            lp.weight = 0;
            final View view = contentView;
            post(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With neither pull bit set, as in mode 4 alone, touches are never taken and automatic
        // loading works only through scrolling.
        if (!pullToRefreshEnabled || (mode & MODE_BOTH) == 0) {
            return false;
        }
        // While refreshing with scrolling disabled, every event is taken from the content so it
        // cannot scroll. onTouchEvent then consumes them.
        if (state == STATE_REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                float dx = Math.abs(event.getX() - lastX);
                // The move must exceed the slop and be more vertical than horizontal. With dy 20,
                // dx 5 and slop 16 it passes. The sign of dy, the mode bits and the readiness
                // check choose the edge. initialY is not moved, so the pull distance still counts
                // the slop.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx) {
                    if ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && dy > 0 && isReadyForPullDown()) {
                        currentMode = MODE_PULL_DOWN_TO_REFRESH;
                        isBeingDragged = true;
                    } else if ((mode & MODE_PULL_UP_TO_REFRESH) != 0 && dy < 0 && isReadyForPullUp()) {
                        currentMode = MODE_PULL_UP_TO_REFRESH;
                        isBeingDragged = true;
                    }
                    // lastY advances only after the slop test passes, so small moves add up from
                    // the last accepted point rather than being lost.
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            // While refreshing, events are consumed only if scrolling is disabled. With pulling
            // switched off, nothing is consumed.
            return state == STATE_REFRESHING && disableScrollingWhileRefreshing;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // Claims the down event only if a drag is already running, so a plain tap still
                // reaches the content.
                return isBeingDragged;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release past the threshold with a listener starts a refresh, and a true
                    // return completes it at once. Any shorter release snaps back through
                    // resetHeader.
                    if (state == STATE_RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setRefreshingInternal();
                        if (onRefreshListener.onRefresh(currentMode)) {
                            onRefreshComplete();
                        }
                    } else {
                        resetHeader();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int distance;
        if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
            // With initialY 100 and lastY 430, the distance is 330 / 2 = 165. With a 150 px header
            // that scrolls to -15, slightly past the header. Math.max stops a finger moving back
            // past its start from revealing the footer.
            distance = Math.round(Math.max(0, lastY - initialY) / FRICTION);
            scrollTo(0, headerHeight - distance);
        } else {
            distance = Math.round(Math.max(0, initialY - lastY) / FRICTION);
            scrollTo(0, headerHeight + distance);
        }
        TextView label = currentMode == MODE_PULL_DOWN_TO_REFRESH ? headerView : footerView;
        // The same header height serves as the threshold. Reaching it switches the label to the
        // release text and state to STATE_RELEASE_TO_REFRESH, which onTouchEvent checks on
        // release.
        if (distance >= headerHeight) {
            state = STATE_RELEASE_TO_REFRESH;
            label.setText("松开刷新");
        } else {
            state = STATE_PULL_TO_REFRESH;
            label.setText(currentMode == MODE_PULL_DOWN_TO_REFRESH ? "下拉刷新" : "上拉加载更多");
        }
    }

    private void setRefreshingInternal() {
        state = STATE_REFRESHING;
        if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
            headerView.setText("正在刷新...");
            // Scroll 0 shows the whole header above the content. 2 * headerHeight shows the whole
            // footer, since the content is as tall as this view.
            scrollTo(0, 0);
        } else {
            footerView.setText("正在加载...");
            scrollTo(0, 2 * headerHeight);
        }
    }
}
