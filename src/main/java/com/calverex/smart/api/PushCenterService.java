/*
 * The push center's service as the camera's calls ask for it: it wakes the screen for a call.
 */
package com.calverex.smart.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class PushCenterService extends MicroService {
    public abstract void wakeUpScreen(Context context);
}
