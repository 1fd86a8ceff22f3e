/*
 * The gesture password's service (@ThingService), asked by PersonalServiceImpl; no module of this
 * build implements it.
 */
package com.calverex.smart.personal_gesture_password_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class GestureService extends MicroService {
    public abstract boolean isSetGesturePassword();

    public abstract void checkGesturePassword(Context context, int requestCode);
}
