/* The outcome of the login module's mobile binding dialog: bound, or not. */
package com.calverex.smart.login.plug.api;

public interface IBindMobileDialogCallback {
    void onSuccess();

    void onFailure();
}
