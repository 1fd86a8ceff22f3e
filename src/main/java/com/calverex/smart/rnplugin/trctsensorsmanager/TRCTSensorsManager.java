/*
 * One of the device's motion or environment sensors as a React Native module, under the name its
 * package gives it (TYRCTAccelerometerManager ...). JavaScript asks whether the sensor is there,
 * sets the least time between two readings (100 ms at first), and starts and stops the readings;
 * each reading goes to JavaScript as an event of the module's name: x, y, z (a barometer's
 * pressure) and its time in ms.
 */
package com.calverex.smart.rnplugin.trctsensorsmanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.smart.android.common.utils.L;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Registers this very instance as its sensor listener, so startUpdates and stopUpdates add and
 * remove it. The intervalMs filter in onSensorChanged throttles readings on top of the system's
 * delivery rate.
 */
public class TRCTSensorsManager extends ReactContextBaseJavaModule implements SensorEventListener {
    private static final String TAG = "TRCTSensorsManager";

    private final String name;
    private final int sensorType;
    private final SensorManager sensorManager;
    /**
     * This is the least gap in ms between two emitted readings. setUpdateInterval keeps it at 0 or
     * more, and at 0 every delivered reading passes.
     */
    private long intervalMs = 100;
    /**
     * Holds the wall-clock time of the last emitted reading. stopUpdates does not reset it, so
     * after a quick restart the first reading can still fall inside the interval and be dropped.
     */
    private long lastReadingMs;
    /**
     * True only after registerListener succeeded and before stopUpdates ran. It stops a second
     * registration and drops events that arrive after stop.
     */
    private boolean started;

    public TRCTSensorsManager(ReactApplicationContext reactContext, String name, int sensorType) {
        super(reactContext);
        this.name = name;
        this.sensorType = sensorType;
        this.sensorManager = (SensorManager) reactContext.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Looks the sensor up on every call. It returns null when there is no sensor manager or no
     * sensor of this type.
     */
    private Sensor sensor() {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(sensorType);
    }

    @ReactMethod
    public void isAvailable(Promise promise) {
        if (sensor() != null) {
            promise.resolve(true);
        } else {
            // A missing sensor rejects with code "-1" instead of resolving false, so JavaScript
            // has to catch it.
            promise.reject("-1", "No " + name + " sensor on this device");
        }
    }

    @ReactMethod
    public void setUpdateInterval(double newInterval) {
        // The cast drops the fraction and the max clamps negatives. For example, 250.7 gives 250
        // and -5 gives 0.
        intervalMs = Math.max(0, (long) newInterval);
    }

    @ReactMethod
    public void startUpdates() {
        Sensor sensor = sensor();
        if (sensor == null) {
            L.e(TAG, "no sensor for " + name);
            return;
        }
        if (!started) {
            // When registration fails, started stays false and a later call tries again.
            // SENSOR_DELAY_UI only sets how often the system delivers events.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @ReactMethod
    public void stopUpdates() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Unregisters when the React instance is torn down, so the sensor manager stops calling
        // this module.
        stopUpdates();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Uses wall-clock time, not event.timestamp, so the emitted timestamp is in ms since the
        // epoch.
        long now = System.currentTimeMillis();
        // With intervalMs 100, readings at 1000, 1050 and 1120 send 1000 and 1120 and drop 1050.
        if (!started || now - lastReadingMs < intervalMs) return;
        lastReadingMs = now;
        WritableMap reading = Arguments.createMap();
        // A pressure sensor is read through values[0] alone. Every other type is read as three
        // axes.
        if (sensorType == Sensor.TYPE_PRESSURE) {
            reading.putDouble("pressure", event.values[0]);
        } else {
            reading.putDouble("x", event.values[0]);
            reading.putDouble("y", event.values[1]);
            reading.putDouble("z", event.values[2]);
        }
        reading.putDouble("timestamp", now);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, reading);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
