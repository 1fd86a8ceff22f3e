/*
 * Broadcast receiver subclass for vendor push callbacks. A notification click triggers
 * UmengPushSdkPlugin.dispatchNotificationClick. A registration id is logged, passed to a
 * PushMessageReceiverImpl delegate and reported under the tag "vivo". Transmission messages are
 * only logged after the superclass handles them.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.common.UPLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.android.agoo.vivo.PushMessageReceiverImpl;

public class UmengVivoPushReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "UPush.VivoPushReceiver";

    private final PushMessageReceiverImpl upush = new PushMessageReceiverImpl();

    @Override
    public void onNotificationMessageClicked(final Context context,
                                             final UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        UmengPushSdkPlugin.dispatchNotificationClick(context);
    }

    /**
     * Unlike the Meizu and Mi receivers, no null or empty check is made; the id goes to the
     * delegate and the plugin as it arrives.
     */
    @Override
    public void onReceiveRegId(final Context context, final String regId) {
        super.onReceiveRegId(context, regId);
        UPLog.i(TAG, "vivo regId:" + regId);
        upush.onReceiveRegId(context, regId);
        UmengPushSdkPlugin.dispatchVendorToken(context, "vivo", regId);
    }

    @Override
    public void onTransmissionMessage(final Context context,
                                      final UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
        UPLog.i(TAG, "onTransmissionMessage");
    }
}
