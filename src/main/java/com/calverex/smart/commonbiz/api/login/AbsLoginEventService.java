/*
 * The login module's events as a service (@ThingService): what runs once the user is logged out,
 * the way back to the login page, and the callbacks other modules register for the user's sign-in and
 * sign-out.
 */
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogout(Context context);

    public abstract void goLogin(Context context, Bundle bundle);

    public abstract void registerLoginEventCallbacks(LoginEventCallback callback);

    /** Told when the user signs in or out. */
    public interface LoginEventCallback {
        void onLogin();

        void onLogout();
    }
}
