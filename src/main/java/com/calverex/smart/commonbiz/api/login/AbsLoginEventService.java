/*
 * The login module's events as a service (@ThingService): what runs once the user is logged out,
 * and the way back to the login page.
 */
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogout(Context context);

    public abstract void goLogin(Context context, Bundle bundle);
}
