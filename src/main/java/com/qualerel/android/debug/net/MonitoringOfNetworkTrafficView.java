/*
 * Shows a small draggable overlay window with two labels that update from this app's
 * received-packet counters in TrafficStats. The constructor inflates the layout, finds the labels,
 * and starts two endless background threads. One thread posts the running total each time it
 * changes, and the other posts the one-second difference. Each thread reports to its own Handler,
 * and that Handler sets the text. showView must be called to attach the overlay. After that,
 * onTouchEvent and updatePosition move the window by rewriting the shared params.
 */
package com.qualerel.android.debug.net;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.math.BigDecimal;

public class MonitoringOfNetworkTrafficView extends RelativeLayout {

    public WindowManager.LayoutParams params;
    private WindowManager windowManager;
    private ConnectivityManager connManager;
    private View rootView;
    private TextView tv_net;
    private TextView tv_net_speed;
    private Context context;
    private float x;
    private float y;
    private float xOfView;
    private float yOfView;

    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that constructs
     * this view, so handleMessage and the TextView updates run there. Field initializers run
     * before the constructor body, so both handlers exist before the threads start.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count arrives in msg.what and is divided by 1024, then rounded half-up to two
            // decimals; for example 3072 becomes 3.0 and 1500 becomes 1.46.
            float kb = (float) msg.what / 1024;
            BigDecimal scale = new BigDecimal(kb).setScale(2,
                    BigDecimal.ROUND_HALF_UP);
            tv_net.setText("已用:" + scale.floatValue() + "M");
        }
    };
    Handler flushSpeedHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_net_speed.setText("网速:" + msg.what + "kb/s");

        }
    };

    public MonitoringOfNetworkTrafficView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent. It is attached below with WRAP_CONTENT, and only after initView
        // has found its labels.
        rootView = LayoutInflater.from(context).inflate(R.layout.debug_net_monitoing_layout, null);
        params = new WindowManager.LayoutParams();
        connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        initView();
        // Monitoring starts here, before showView is called.
        monitoringNet();
        monitoringNetSpeed();
        addView(rootView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void monitoringNetSpeed() {
        int uid = context.getApplicationInfo().uid;
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    long netDataSize = TrafficStats.getUidRxPackets(uid);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    // The reported speed is the packet count received during the one-second sleep;
                    // for example, readings of 500 and 620 post 120.
                    long auNetDataSize = TrafficStats.getUidRxPackets(uid);
                    long netSpeed = auNetDataSize - netDataSize;
                    flushSpeedHandler.sendEmptyMessage((int) netSpeed);
                }
            }
        }.start();
    }

    private void monitoringNet() {
        final int uid = context.getApplicationInfo().uid;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Starting at 0 means the first non-zero total is posted at once. After that, a
                // message is sent only when the total differs from the last one posted.
                long lastRxPackets = 0;
                while (true) {
                    if (lastRxPackets != TrafficStats.getUidRxPackets(uid)) {
                        lastRxPackets = TrafficStats.getUidRxPackets(uid);
                        handler.sendEmptyMessage((int) lastRxPackets);
                    }
                }
            }
        }.start();
    }

    private void initView() {
        tv_net = (TextView) rootView.findViewById(R.id.tv_net);
        tv_net_speed = (TextView) rootView.findViewById(R.id.tv_net_speed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        // A fixed 25 px is subtracted from the raw Y.
        y = event.getRawY() - 25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_DOWN:
                // The touch offset inside the view is stored so that the grabbed point stays under
                // the finger while dragging.
                xOfView = event.getX();
                yOfView = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                yOfView = 0;
                xOfView = 0;
                break;
        }
        // Returning true consumes the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    public void showView() {
        // TYPE_APPLICATION_OVERLAY is used from API 26 onward, and TYPE_PHONE before that.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets touches outside the 50 dp square pass
        // to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        params.width = DimenUtils.dip2px(getContext(), 50);
        params.height = DimenUtils.dip2px(getContext(), 50);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 200;
        params.y = 400;
        windowManager.addView(this, params);
    }

    private void updatePosition() {
        // Example: DOWN at view-local (10,15), then a move to raw (300,500), gives x = 290 and y =
        // 500 - 25 - 15 = 460.
        params.x = (int) (x - xOfView);
        params.y = (int) (y - yOfView);
        windowManager.updateViewLayout(this, params);
    }

}
