/*
 * Feeds each accelerometer reading into a 40-slot ring of timestamps and fast/slow flags, and
 * calls Listener.hearShake when readings from the last half second are mostly fast. start
 * registers this object with the given SensorManager, and stop unregisters it and clears the ring.
 * onSensorChanged does all detection on each event.
 */
package com.qualerel.lib.serv.module.comment.center;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度超过灵敏度（m/s²）的读数在最近半秒内占多数时，回调 hearShake。
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    /**
     * Half a second in nanoseconds, the same unit as SensorEvent.timestamp.
     */
    private static final long WINDOW_NS = 500000000L;

    private final Listener listener;
    /**
     * Compared squared against the squared magnitude. With 13, a reading of (9, 9, 5) gives 187 >
     * 169 and counts as fast, while gravity alone (about 96) does not.
     */
    private int accelerationThreshold = 13;
    private SensorManager sensorManager;
    private final long[] times = new long[40];
    private final boolean[] accelerating = new boolean[40];
    private int count;
    private int next;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    public void setSensitivity(int accelerationThreshold) {
        this.accelerationThreshold = accelerationThreshold;
    }

    public boolean start(SensorManager sensorManager) {
        if (this.sensorManager != null) {
            // Already started: reports success without registering a second time.
            return true;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            // Kept only when registration happens, so stop unregisters only what was registered.
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        return accelerometer != null;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        // Clearing the ring keeps readings from before a stop out of the window after a restart.
        count = 0;
        next = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0], ay = event.values[1], az = event.values[2];
        boolean fast = ax * ax + ay * ay + az * az > accelerationThreshold * accelerationThreshold;
        times[next] = event.timestamp;
        accelerating[next] = fast;
        next = (next + 1) % times.length;
        // Until the ring fills, next equals count, so indices 0 to count-1 are exactly the filled
        // slots. After that, count stays at 40.
        if (count < times.length) {
            count++;
        }
        int inWindow = 0, fastInWindow = 0;
        long oldest = Long.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            if (event.timestamp - times[i] <= WINDOW_NS) {
                inWindow++;
                oldest = Math.min(oldest, times[i]);
                if (accelerating[i]) {
                    fastInWindow++;
                }
            }
        }
        // Needs at least 4 readings, a span of at least 250 ms, and at least three quarters fast
        // by integer division: 10 readings need 7 fast.
        if (inWindow >= 4 && event.timestamp - oldest >= WINDOW_NS / 2 && fastInWindow >= (inWindow * 3) / 4) {
            // Emptying the ring stops the same fast readings from triggering again on the next
            // event.
            count = 0;
            next = 0;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
