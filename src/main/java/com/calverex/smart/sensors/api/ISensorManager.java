/* A business's use of the phone's accelerometer: its readings go to the listener while it is started. */
package com.calverex.smart.sensors.api;

import android.hardware.SensorEventListener;

public interface ISensorManager {
    boolean start(SensorEventListener listener);

    void stop();
}
