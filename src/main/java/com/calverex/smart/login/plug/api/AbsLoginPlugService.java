/*
 * The login module's service as the other modules see it: whether the signed-in user is a
 * temporary (anonymous) one, the page where such a user completes the account, and its mobile
 * binding dialog (IPlugLoginApi).
 */
package com.calverex.smart.login.plug.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginPlugService extends MicroService implements IPlugLoginApi {
    public abstract boolean isTemporaryUser();

    public abstract void gotoCompleteUserInfoViewController(android.content.Context context);
}
