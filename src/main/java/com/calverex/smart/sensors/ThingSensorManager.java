/*
 * The accelerometer of the phone for one business: start registers the listener at the interval
 * (false when the phone has no accelerometer), stop unregisters it.
 */
package com.calverex.smart.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.smart.sensors.api.ISensorManager;

/**
 * One business's hold on the phone's accelerometer, with at most one listener registered at a
 * time.
 */
public class ThingSensorManager implements ISensorManager {
    private final SensorManager sensorManager;
    private final String bizMark;
    private final int accelerometerInterval;
    private SensorEventListener listener;

    public ThingSensorManager(Context context, String bizMark, int accelerometerInterval) {
        // The application context keeps the manager from holding the caller's context;
        // getSystemService may still answer null, so start and stop both check sensorManager
        // before using it.
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.bizMark = bizMark;
        this.accelerometerInterval = accelerometerInterval;
    }

    public String getBizMark() {
        return bizMark;
    }

    @Override
    public boolean start(SensorEventListener listener) {
        // Stopping first unregisters any listener left from an earlier start, so calling start
        // twice never leaves two listeners receiving readings.
        stop();
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer or no listener the answer is false, and nothing stays registered
        // because stop has already cleared the field.
        if (sensor == null || listener == null) return false;
        this.listener = listener;
        return sensorManager.registerListener(listener, sensor, accelerometerInterval);
    }

    @Override
    public void stop() {
        if (listener != null && sensorManager != null) sensorManager.unregisterListener(listener);
        // Clearing the field makes a second stop do nothing.
        listener = null;
    }
}
