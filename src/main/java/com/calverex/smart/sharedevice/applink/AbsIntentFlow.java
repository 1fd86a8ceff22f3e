/*
 * A step of an app link's handling: it sees the link's intent, says whether it takes it
 * (isConsume), and then handles it for the page that received the link.
 */
package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;

public abstract class AbsIntentFlow {
    protected final Intent mIntent;
    protected final Activity mActivity;

    public AbsIntentFlow(Intent intent, Activity activity) {
        mIntent = intent;
        mActivity = activity;
    }

    public abstract boolean isConsume();

    public abstract void handle(Intent intent);
}
