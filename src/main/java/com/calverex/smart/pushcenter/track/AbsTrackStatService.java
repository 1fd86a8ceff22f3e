/*
 * The push center's statistics service: tells the analytics service a push token registered with
 * its provider.
 */
package com.calverex.smart.pushcenter.track;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTrackStatService extends MicroService {
    public abstract void trackRegister(String token, String provider);
}
