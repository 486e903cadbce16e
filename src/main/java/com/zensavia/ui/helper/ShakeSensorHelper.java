/*
 * Detects one shake from accelerometer-style events and then detaches itself. Readings are sampled
 * at most every 50 ms. The change in x, y and z since the last sample is turned into a speed, and
 * once that speed reaches the threshold the listener fires once. After that the helper unregisters
 * and clears its sensor, manager and listener. The caller fills the public sensor fields and
 * registers this object.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zensavia.sdk.utils.SdkLogUtils;

public final class ShakeSensorHelper implements SensorEventListener {

    public Context context;
    private OnShakeListener listener;
    public Sensor sensor;
    /**
     * Must be set by the caller before a shake is detected, because a detected shake unregisters
     * through it.
     */
    public SensorManager sensorManager;
    private final int speedThreshold = 100;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private final int intervalMillis = 50;

    public ShakeSensorHelper(Context context) {
        this.context = context;
    }

    public final void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long curTime = System.currentTimeMillis();
        // On the first event lastTime is 0, so timeDiff is huge and the speed is near zero. That
        // first sample only seeds lastX, lastY and lastZ.
        final long timeDiff = curTime - lastTime;
        if (timeDiff >= intervalMillis) {
            lastTime = curTime;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            final float deltaX = x - lastX;
            final float deltaY = y - lastY;
            final float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            // Example: deltas of 0.3, 0.4 and 0 give a length of 0.5. Over 50 ms that is 0.5 / 50
            // * 10000 = 100, which just meets the threshold.
            double speed = (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeDiff) * 10000;
            // The null check on listener is tested after the speed check. Once a shake clears the
            // listener, any later event cannot reach the cleared sensorManager.
            if (speed >= speedThreshold && listener != null) {
                listener.onShake();
                sensorManager.unregisterListener(this);
                sensor = null;
                sensorManager = null;
                listener = null;
                SdkLogUtils.i("ShakeSensorManagerHelper", "deltaX：" + deltaX + "---deltaY：" + deltaY + "---deltaZ：" + deltaZ);
                SdkLogUtils.i("ShakeSensorManagerHelper", "speed：" + speed);
                SdkLogUtils.i("ShakeSensorManagerHelper", "isDeviceShake");
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
