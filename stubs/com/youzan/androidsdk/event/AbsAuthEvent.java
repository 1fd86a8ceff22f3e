/* Stand-in for the Youzan shop SDK's sign-in event (not served): the shop page asks whether the user signed in. */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {
    public abstract void call(Context context, boolean isLogin);
}
