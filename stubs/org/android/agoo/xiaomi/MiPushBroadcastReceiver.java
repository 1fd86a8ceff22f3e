package org.android.agoo.xiaomi;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Stand-in for the push SDK's Xiaomi channel receiver, which would pass ids and messages on to the
 * push cloud; there is none here, so it takes them and keeps nothing.
 */
public class MiPushBroadcastReceiver extends PushMessageReceiver {
}
