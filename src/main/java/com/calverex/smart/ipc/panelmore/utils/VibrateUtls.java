/*
 * Gives one short haptic pulse through the vibrator reached from the given context. On Android O
 * and later it passes a one-shot VibrationEffect at the default amplitude; on older versions it
 * calls the duration-based vibrate. Both last DEFAULT_VIBRATION_DURATION milliseconds. Without a
 * vibrator it does nothing, and any exception is printed instead of thrown.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

public class VibrateUtls {
    private static final long DEFAULT_VIBRATION_DURATION = 50;


    public static void vibrate(Context context) {
        try {
            Vibrator vibrator = ContextCompat.getSystemService(context, Vibrator.class);
            if (vibrator != null) {
                if (vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        final VibrationEffect vibrationEffect = VibrationEffect.createOneShot(DEFAULT_VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE);
                        vibrator.vibrate(vibrationEffect);

                    } else {
                        // On older versions the legacy vibrate(long) call runs for
                        // DEFAULT_VIBRATION_DURATION milliseconds.
                        vibrator.vibrate(DEFAULT_VIBRATION_DURATION);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
