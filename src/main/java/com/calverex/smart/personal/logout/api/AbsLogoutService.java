/*
 * Signing the user out (@ThingService): LogoutServiceImpl.
 */
package com.calverex.smart.personal.logout.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLogoutService extends MicroService {
    public abstract void logout(Context context);
}
