/*
 * Broadcast receiver subclass that logs each vendor push callback and forwards command, register
 * and pass-through callbacks to a MiPushBroadcastReceiver delegate. Both onCommandResult and
 * onReceiveRegisterResult pass through dispatchRegisterResult, so one successful registration may
 * report the same id twice under the tag "mi". Notification clicks trigger
 * UmengPushSdkPlugin.dispatchNotificationClick. safeCommand and safeMessage build log text that
 * tolerates null.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.common.UPLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.android.agoo.xiaomi.MiPushBroadcastReceiver;

public class UmengMiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "UPush.MiPushReceiver";

    private final MiPushBroadcastReceiver upush = new MiPushBroadcastReceiver();

    /**
     * Order: superclass, delegate, log, then the registration check.
     */
    @Override
    public void onCommandResult(final Context context,
                                final MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        upush.onCommandResult(context, message);
        UPLog.i(TAG, "onCommandResult " + safeCommand(message));
        dispatchRegisterResult(context, message, "onCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(final Context context,
                                             final MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        UPLog.i(TAG, "onNotificationMessageArrived " + safeMessage(message));
    }

    /**
     * The plugin click dispatch runs before logging.
     */
    @Override
    public void onNotificationMessageClicked(final Context context,
                                             final MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        UmengPushSdkPlugin.dispatchNotificationClick(context);
        UPLog.i(TAG, "onNotificationMessageClicked " + safeMessage(message));
    }

    @Override
    public void onReceivePassThroughMessage(final Context context,
                                            final MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        upush.onReceivePassThroughMessage(context, message);
        UPLog.i(TAG, "onReceivePassThroughMessage " + safeMessage(message));
    }

    /**
     * Goes through the same path as onCommandResult; the source name only labels the log line.
     */
    @Override
    public void onReceiveRegisterResult(final Context context,
                                        final MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        upush.onReceiveRegisterResult(context, message);
        UPLog.i(TAG, "onReceiveRegisterResult " + safeCommand(message));
        dispatchRegisterResult(context, message, "onReceiveRegisterResult");
    }

    /**
     * Dispatches only when the command is "register", the result code is 0 and the first argument
     * is non-empty. For example, "register" with code 0 and args ["abc"] dispatches "abc"; any
     * non-zero code dispatches nothing.
     */
    private void dispatchRegisterResult(final Context context,
                                        final MiPushCommandMessage message,
                                        final String source) {
        UPLog.i(TAG, "dispatchRegisterResult " + safeCommand(message));
        if (message == null) {
            return;
        }
        // A null or empty argument list gives a null id, which fails the check below.
        final List<String> args = message.getCommandArguments();
        final String registerId = args == null || args.isEmpty()
                ? null : args.get(0);
        // Calling equals on the literal means a null command simply doesn't match.
        if ("register".equals(message.getCommand())
                && message.getResultCode() == 0L
                && registerId != null
                && registerId.length() > 0) {
            UPLog.i(TAG,
                    "xiaomi register token from "
                            + source
                            + ":"
                            + registerId);
            UmengPushSdkPlugin.dispatchVendorToken(context, "mi", registerId);
        }
    }

    /**
     * Returns "message:null" for null; otherwise concatenation prints any null field as "null".
     */
    private String safeCommand(final MiPushCommandMessage message) {
        if (message == null) {
            return "message:null";
        }
        return "message:"
                + message
                + " command:"
                + message.getCommand()
                + " resultCode:"
                + message.getResultCode()
                + " args:"
                + message.getCommandArguments();
    }

    /**
     * Same pattern for messages: returns "message:null" for null, else the message and its
     * content.
     */
    private String safeMessage(final MiPushMessage message) {
        if (message == null) {
            return "message:null";
        }
        return "message:"
                + message
                + " content:"
                + message.getContent();
    }
}
