/*
 * Shows an on/off switch for the device's SD card recording and writes the user's choice back as
 * the record_switch data point. The list layer calls isSupport to decide whether the row appears
 * at all. It calls getDisplayableItemClassType to build a spacer and a single switch, seeded from
 * the manager's current SD card recording state. It calls onOperate when the switch is toggled,
 * and the outcome reaches the caller only as Handler messages.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R

class FuncSDCardRecordSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun getId() = "FuncSDCardRecordSwitch"

    /**
     * Supported only when the manager has a device id, a camera SDK instance exists, the device is
     * not a dashboard camera and it reports the record_switch data point. Any null along the way
     * yields false.
     */
    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.devId?.let {
            val instance = ThingIPCSdk.getCameraInstance()
            (instance != null && !instance.isDashboardCamera(it)) && mIThingSmartCamera?.querySupportByDPCode(
                "record_switch"
            ) ?: false
        } ?: false
    }

    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context): String =
        context.getString(R.string.ipc_sdcard_record_switch)

    /**
     * Returns an empty string; the switch state is read from isSDCardRecordSwitch instead.
     */
    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val items = mutableListOf<IDisplayableItem<*>>()

        items.add(SpaceItem())

        // The row id is getId(), and the label comes from getDescribe because getNameResId returns
        // 0.
        val switchItem: SwitchItem = DelegateUtil.generateSwitchItem(
            id,
            getDescribe(context),
            NormaItem.LOCATE.SINGLE,
            mIThingSmartCamera.isSDCardRecordSwitch
        )

        items.add(switchItem)

        return items
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // Both outcomes send 1203 first, then 1679 on success or 1680 on failure, so the caller
        // receives 1203 whatever the result.
        mIThingSmartCamera.publishDP(
            "record_switch",
            status,
            object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    handler.sendEmptyMessage(1203)
                    handler.sendEmptyMessage(1679)
                }

                override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                    handler.sendEmptyMessage(1203)
                    handler.sendEmptyMessage(1680)
                }
            })
    }

}
