/*
 * The login module's service as the other modules see it: whether the signed-in user is a
 * temporary (anonymous) one.
 */
package com.calverex.smart.login.plug.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginPlugService extends MicroService {
    public abstract boolean isTemporaryUser();
}
