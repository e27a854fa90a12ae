/*
 * Floating overlay window that lists the trace requests NTrack sends while the event toast setting
 * is on. It inflates a layout with close, clear and minimize controls and a scroll view holding a
 * text view that grows line by line. Touch events drag the whole window by updating its window
 * layout params. setEventTraceText posts each line as a message to a Handler created with the
 * view, so the text and title count change on that handler's thread rather than on the caller's.
 */
package com.qualerel.lib.serv.track;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.ReboundView;
import com.qualerel.lib.serv.utils.DimenUtils;

public class TraceEventView extends LinearLayout {

    private TextView eventTraceView,tv_title;
    private ImageView tv_clean;
    private ReboundView rv_small;
    /**
     * x and y hold the finger's raw screen position; xOfView and yOfView hold where the finger
     * landed inside the view, so dragging keeps that point under the finger.
     */
    private float x, xOfView;
    private float y, yOfView;
    /**
     * Shared by popupLogView, which sets type, size and start position, and updatePosition, which
     * moves the window.
     */
    public WindowManager.LayoutParams params;
    private WindowManager windowManager;
    /**
     * Number of lines shown since the last clear; it drives the title text.
     */
    private int count = 0;
    private Context context;
    /**
     * Starts true to match the scroll view being hidden at setup.
     */
    private boolean isSmallWindow = true;  // 标记窗口是否处于最小化

    public TraceEventView(Context context) {
        super(context);
        this.context=context;
        params = new WindowManager.LayoutParams();
        // Taken from the application context so the window manager does not depend on the context
        // passed in.
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(
                "window");
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        View layout = LayoutInflater.from(context).inflate(R.layout.event_popup_window_layout, null);
        // 初始化事件跟踪界面
        initEventTraceView(layout);
        // 为关闭按钮添加事件监听器
        ImageView dismiss = (ImageView) layout.findViewById(R.id.img_close);
        dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Removes the window; the view object itself is kept and can be added again.
                windowManager.removeView(TraceEventView.this);
            }
        });
        LinearLayout.LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 将布局文件添加到容器中
        addView(layout, params);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY() - 25; // 25是系统状态栏的高度
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the touch offset inside the view for use while moving.
                xOfView = event.getX();
                yOfView = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a touch 40 px into the view at raw x 240 places the window's left edge
                // at params.x 200.
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                yOfView = 0;
                xOfView = 0;
                break;
        }
        // Consumes every touch, so this view also receives the move and up events of a drag.
        return true;
    }


    /**
     * 初始化事件跟踪视图
     */
    public void initEventTraceView(View layout) {
        final ScrollView scrollView = (ScrollView) layout.findViewById(R.id.scrollView);
        eventTraceView = new TextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        eventTraceView.setLayoutParams(params);
        eventTraceView.setClickable(true);
        eventTraceView.setFocusable(true);
        eventTraceView.setTextColor(getResources().getColor(R.color.main_primary));
        eventTraceView.setTypeface(Typeface.MONOSPACE);
        // Converts 16 dp to pixels, rounding to nearest: a density of 2.0 gives 32.5, cast to 32;
        // a density of 1.5 gives 24.5, cast to 24.
        final int paddingDips = 16;
        final double scale = getContext().getResources().getDisplayMetrics().density;
        int paddingPixels = (int) ((paddingDips * scale) +0.5);
        eventTraceView.setPadding(paddingPixels, 0, paddingPixels, paddingPixels);
        eventTraceView.setCompoundDrawablePadding(paddingPixels);
        eventTraceView.setGravity(Gravity.BOTTOM);
        eventTraceView.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);

        tv_title = (TextView) layout.findViewById(R.id.tv_title);

        tv_clean = (ImageView) layout.findViewById(R.id.tv_clean);
        tv_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing empties the text, resets the count and restores the title without a
                // number.
                eventTraceView.setText("");
                count = 0;
                tv_title.setText("Event Trace");
            }
        });

        rv_small = (ReboundView) layout.findViewById(R.id.rv_small);
        rv_small.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tap flips between minimized, with the log hidden, and expanded.
                isSmallWindow = !isSmallWindow;
                if(isSmallWindow){
                    scrollView.setVisibility(View.GONE);
                }else{
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });
        scrollView.setVisibility(View.GONE);
        // Adds the log text view to the scroll view, which starts hidden.
        scrollView.addView(eventTraceView);
    }

    // 更新悬浮窗口位置的
    private void updatePosition() {
        // Puts the window's top-left corner so the grab point stays under the finger.
        params.x = (int) (x - xOfView);
        params.y = (int) (y - yOfView);
        windowManager.updateViewLayout(this, params);
    }

    /**
     *  弹出跟踪日志窗口
     */
    public void popupLogView(){
        // API level O and above uses the application overlay window type; older levels use the
        // system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable and not touch modal, so key input and touches outside the window still
        // reach the app beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        params.width = DimenUtils.dip2px(getContext(),300);
        params.height = DimenUtils.dip2px(getContext(),250);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Starts 200 px from the left and 400 px from the top, since gravity is top-left.
        params.x = 200;
        params.y = 400;
        windowManager.addView(this, params);
    }

    /**
     *  设置跟踪日志文本变动
     */
    public void setEventTraceText(String eventLine){
        Message message = new Message();
        // The handler acts only on messages whose what is 1.
        message.what = 1;
        message.obj = eventLine;
        mHandle.sendMessage(message);
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the view.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 追加跟踪日志并刷新标题计数
            if (msg.what == 1) {
                count++;
                tv_title.setText("Event Trace("+count+")");
                eventTraceView.setTextColor(getResources().getColor(R.color.main_primary));
                // Appends the line after a newline, keeping all earlier lines until the clear
                // button is pressed.
                eventTraceView.setText(eventTraceView.getText() + "\n" +  msg.obj.toString());
            }
        }
    };

}
