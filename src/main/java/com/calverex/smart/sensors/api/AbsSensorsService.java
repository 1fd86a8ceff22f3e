/* The sensors service: a sensor manager for a business (bizMark) and an accelerometer interval in microseconds. */
package com.calverex.smart.sensors.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSensorsService extends MicroService {
    public abstract ISensorManager create(Context context, String bizMark, int accelerometerInterval);
}
