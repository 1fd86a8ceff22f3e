/*
 * The login core's way to the user SDK's user core (the signed-in user).
 */
package com.calverex.smart.login.core.proxy;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class UserProxy {
    public static final IUser INSTANCE = (IUser) ThingHomeSdk.getUserInstance();

    private UserProxy() {
    }
}
