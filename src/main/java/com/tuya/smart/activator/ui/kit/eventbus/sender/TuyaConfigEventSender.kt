/*
 * Tells the open screens of the pairing flow to close: the native app's close event
 * (ActivityCloseEventModel) on the SDK's event bus.
 */
package com.tuya.smart.activator.ui.kit.eventbus.sender

import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.tuya.smart.android.base.TuyaSmartSdk

object TuyaConfigEventSender {
    fun sentCloseAllPageEvent(type: String) {
        TuyaSmartSdk.getEventBus().post(ActivityCloseEventModel(type))
    }
}
