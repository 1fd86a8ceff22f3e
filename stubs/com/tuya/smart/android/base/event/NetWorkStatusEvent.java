/*
 * Stand-in for the device SDK's network status subscriber: objects registered on
 * TuyaSmartSdk.getEventBus() get each change of the phone's network.
 */
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel eventModel);
}
