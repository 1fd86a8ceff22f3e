/*
 * Toggles parking-mode video recording through the boolean data point "ipc_parking_video". The
 * switch item reflects the device's value, read fresh each time the list is built. onOperate
 * publishes the requested state directly and reports back to the handler asynchronously: on
 * success it sends 1115 and then 1203, and on failure it sends 1116.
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

class FuncParkingVideoSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String =
        "FuncParkingVideoSwitch"

    override fun getNameResId(): Int = 0

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode(
        "ipc_parking_video"
    ) ?: false

    override fun getCurrentValue(): Boolean {
        // A missing value or a null manager is treated as off, so the switch renders unchecked.
        return mIThingSmartCamera?.queryValueByDPCode("ipc_parking_video", Boolean::class.java)
            ?: false
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_parking_mode_switch)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()

        // Builds one standalone switch labelled by getDescribe and positioned from the live
        // current value.
        list.add(
            DelegateUtil.generateSwitchItem(
                id,
                getDescribe(context),
                NormaItem.LOCATE.SINGLE,
                currentValue
            )
        )
        return list
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {

        // Status is published as given, and id and type are not checked, so every operation on
        // this item writes the state. handler is non-null here and is called from the publish
        // callback.
        mIThingSmartCamera.publishDP("ipc_parking_video", status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // Both messages go out on every success, always in this order: 1115 first, then
                // 1203.
                handler.sendEmptyMessage(1115)
                handler.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(code: String?, msg: String?) {
                handler.sendEmptyMessage(1116)
            }

        })
    }
}
