package org.android.agoo.vivo;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * Stand-in for the push SDK's vivo channel receiver, which would pass the reg id on to the push
 * cloud; there is none here, so it takes it and keeps nothing.
 */
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
}
