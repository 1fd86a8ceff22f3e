/*
 * The event bus channel (ThingLiveBus.of) of the notifications mini apps post.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import com.calverex.android.eventbus.ThingLiveData;

public interface MiniAppNotificationEvent {
    ThingLiveData<MiniAppNotification> onEvent();
}
