/*
 * The login module's events as a service (@ThingService): what runs once the user is logged out,
 * and the way back to the login page.
 */
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.zenlanex.smart.gzlminiapp.smart.adapter.LoginEventCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogout(Context context);

    public abstract void goLogin(Context context, Bundle bundle);

    /** Told of the user's sign-in and sign-out. */
    protected final List<LoginEventCallbacks> loginEventCallbacks = new CopyOnWriteArrayList<>();

    public void registerLoginEventCallbacks(LoginEventCallbacks callbacks) {
        loginEventCallbacks.add(callbacks);
    }
}
