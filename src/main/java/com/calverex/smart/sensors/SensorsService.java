/*
 * Annotated service that registers under the AbsSensorsService name. Each create call returns a
 * new ThingSensorManager built from the given context, bizMark and accelerometer interval.
 */
package com.calverex.smart.sensors;

import android.content.Context;

import com.calverex.smart.sensors.api.AbsSensorsService;
import com.calverex.smart.sensors.api.ISensorManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.sensors.api.AbsSensorsService")
public class SensorsService extends AbsSensorsService {
    @Override
    public ISensorManager create(Context context, String bizMark, int accelerometerInterval) {
        return new ThingSensorManager(context, bizMark, accelerometerInterval);
    }
}
