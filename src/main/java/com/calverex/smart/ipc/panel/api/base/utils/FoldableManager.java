/*
 * Tells a page whether it runs across the fold of a foldable phone, and the fold's direction
 * (FOLD_VERTICAL 0: a book's fold, down the middle of a near-square screen; FOLD_HORIZONTAL 1: a
 * flip phone's, across a tall one). A phone is foldable when it has a hinge (its hinge angle sensor,
 * Android 11 on); the page spans the fold while the hinge is open. The listener hears each change
 * between adding and removing it for a page.
 */
package com.calverex.smart.ipc.panel.api.base.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;

public class FoldableManager {
    public static final int FOLD_VERTICAL = 0;
    public static final int FOLD_HORIZONTAL = 1;

    public interface OnFoldChangedListener {
        void onFoldChanged(boolean isFoldable, int foldDirection);
    }

    private SensorManager sensorManager;
    private OnFoldChangedListener listener;
    private SensorEventListener hingeListener;

    public void initWindowInfoTracker(Context context, OnFoldChangedListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void addWindowLayoutInfoListener(Activity activity) {
        if (sensorManager == null || listener == null || hingeListener != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        Sensor hinge = sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE);
        if (hinge == null) {
            return;
        }
        hingeListener = new SensorEventListener() {
            private Boolean open;

            @Override
            public void onSensorChanged(SensorEvent event) {
                boolean nowOpen = event.values[0] > 0;
                if (open != null && open == nowOpen) {
                    return;
                }
                open = nowOpen;
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                float ratio = (float) Math.min(metrics.widthPixels, metrics.heightPixels)
                        / Math.max(1, Math.max(metrics.widthPixels, metrics.heightPixels));
                listener.onFoldChanged(nowOpen, ratio > 0.75f ? FOLD_VERTICAL : FOLD_HORIZONTAL);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(hingeListener, hinge, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void removeWindowLayoutInfoListener() {
        if (sensorManager != null && hingeListener != null) {
            sensorManager.unregisterListener(hingeListener);
        }
        hingeListener = null;
    }
}
