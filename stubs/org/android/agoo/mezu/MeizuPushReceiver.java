/*
 * Stand-in for the Meizu vendor channel's push receiver (org.android.agoo.mezu, not served): no
 * vendor push service reaches this build, so it receives nothing of its own.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
