package org.android.agoo.mezu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Stand-in for the push SDK's Meizu channel receiver, which would pass ids and messages on to the
 * push cloud; there is none here, so it takes them and keeps nothing.
 */
public class MeizuPushMsgReceiver extends MzPushMessageReceiver {
    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }
}
