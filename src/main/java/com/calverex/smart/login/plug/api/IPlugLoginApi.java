/*
 * What the login module offers the other modules besides the user's kind: its mobile binding
 * dialog, and whether it may show it now.
 */
package com.calverex.smart.login.plug.api;

import android.app.Activity;

public interface IPlugLoginApi {
    boolean canShowBindMobileDialog();

    void showBindMobileDialog(Activity activity, IBindMobileDialogCallback callback);
}
