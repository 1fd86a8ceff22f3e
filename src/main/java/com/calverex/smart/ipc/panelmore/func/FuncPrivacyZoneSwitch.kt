/*
 * Shows one on/off switch for the camera's ipc_privacy_zone data point and writes the user's new
 * state back to the device. The switch is listed whenever the device declares the data point. Its
 * checked state is read from the current value each time the list is built. Toggling publishes the
 * value asynchronously, and the outcome reaches the caller only through Handler messages.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncPrivacyZoneSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {
    
    /**
     * return func Desc text
     *
     */
    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_monitor_privacy_zone).orEmpty()
    }

    /**
     * return function id;
     */
    override fun getId(): String {
        return "FuncPrivacyZoneSwitch"
    }

    /**
     * Unlike the polygon entry, this checks only that the data point exists, so the switch stays
     * visible whether the zone is on or off.
     */
    override fun isSupport(): Boolean =
        mIThingSmartCamera?.querySupportByDPCode("ipc_privacy_zone") ?: false

    /**
     * Switch handling, publishes the new status to the device.
     *
     * @param id the func Id
     * @param status
     * @param handler
     */
    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // The publish is asynchronous and the switch is not changed here. The shown state follows
        // the device only after the host reacts to the messages and rebuilds the list.
        mIThingSmartCamera.publishDP("ipc_privacy_zone", status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // Success sends two messages in order, 1678 then 1679, while failure sends only
                // 1680, so the host tells outcomes apart by message code.
                handler?.sendEmptyMessage(1678)
                handler?.sendEmptyMessage(1679)
            }

            override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                handler?.sendEmptyMessage(1680)
            }
        })
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    /**
     * dynamic panel items
     */
    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val displayable = mutableListOf<IDisplayableItem<Any>>()
        // A null camera or an unreadable value gives an unchecked switch.
        val isChecked = mIThingSmartCamera?.queryValueByDPCode(
            "ipc_privacy_zone", Boolean::class.java
        ) ?: false
        displayable.add(
            DelegateUtil.generateSwitchItem(
                id, getDescribe(context), NormaItem.LOCATE.SINGLE, isChecked
            )!!
        )
        return displayable
    }

    override fun getNameResId(): Int {
        return 0
    }
}
