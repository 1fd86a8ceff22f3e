/*
 * Stand-in for the device SDK's network status subscriber: objects registered on
 * ThingSmartSdk.getEventBus() get each change of the phone's network (ThingSdk's network monitor).
 */
package com.calverex.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel eventModel);
}
