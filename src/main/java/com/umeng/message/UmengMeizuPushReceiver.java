/*
 * Broadcast receiver subclass that forwards every vendor push callback to a MeizuPushMsgReceiver
 * delegate it owns. Message and notification callbacks call the superclass first; the status
 * callbacks go only to the delegate. A notification click also triggers
 * UmengPushSdkPlugin.dispatchNotificationClick. A registration status with a non-empty push id is
 * reported as a "meizu" token.
 */
package com.umeng.message;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.umeng.message.common.UPLog;

import org.android.agoo.mezu.MeizuPushMsgReceiver;

public class UmengMeizuPushReceiver extends MzPushMessageReceiver {

    private static final String TAG = "UPush.MeizuPushReceiver";

    /**
     * Created with this receiver; it gets each callback's Context as an argument rather than an
     * attached base context.
     */
    private final MeizuPushMsgReceiver upush = new MeizuPushMsgReceiver();

    @Override
    public void onMessage(final Context context,
                          final String message,
                          final String platformExtra) {
        super.onMessage(context, message, platformExtra);
        upush.onMessage(context, message, platformExtra);
    }

    @Override
    public void onNotificationArrived(final Context context,
                                      final MzPushMessage notification) {
        super.onNotificationArrived(context, notification);
        upush.onNotificationArrived(context, notification);
    }

    /**
     * Order: superclass, delegate, then the plugin click dispatch.
     */
    @Override
    public void onNotificationClicked(final Context context,
                                      final MzPushMessage notification) {
        super.onNotificationClicked(context, notification);
        upush.onNotificationClicked(context, notification);
        UmengPushSdkPlugin.dispatchNotificationClick(context);
    }

    /**
     * The status callbacks from here on skip the superclass and only forward.
     */
    @Override
    public void onPushStatus(final Context context,
                             final PushSwitchStatus state) {
        upush.onPushStatus(context, state);
    }

    /**
     * The delegate always gets the state, even when it is null.
     */
    @Override
    public void onRegisterStatus(final Context context,
                                 final RegisterStatus state) {
        upush.onRegisterStatus(context, state);
        // A null state or a null or empty push id skips logging and dispatch.
        if (state != null && state.getPushId() != null && state.getPushId().length() > 0) {
            UPLog.i(TAG, "meizu token:" + state.getPushId());
            UmengPushSdkPlugin.dispatchVendorToken(context, "meizu", state.getPushId());
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus state) {
        upush.onSubAliasStatus(context, state);
    }

    @Override
    public void onSubTagsStatus(final Context context,
                                final SubTagsStatus state) {
        upush.onSubTagsStatus(context, state);
    }

    @Override
    public void onUnRegisterStatus(final Context context,
                                   final UnRegisterStatus unRegisterStatus) {
        upush.onUnRegisterStatus(context, unRegisterStatus);
    }
}
